/*
 * Holds the shared ExecutorFactory, which starts as a default that builds single-thread pools
 * whose idle thread exits after a minute.
 */
package threading;

import android.annotation.SuppressLint;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * General executors provider.
 **/
public class ExecutorProvider {

  public static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();

  /**
   * Volatile, so a factory swapped in on one thread is seen by later getFactory calls on other
   * threads.
   */
  public static volatile ExecutorFactory factory = defaultFactory;

  public static ExecutorFactory getFactory() {
    return factory;
  }

  public static class DefaultExecutorFactory implements ExecutorFactory {
    @SuppressLint("ThreadPoolCreation")
    public ExecutorService createExecutor(int corePoolSize, ThreadFactory threadFactory,
        ThreadPriority priority) {
      // Core and max sizes match and the queue is unbounded, so extra tasks wait instead of
      // starting threads; with core timeout on, idle threads end after 60 seconds.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 60L,
          TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back to it and resize it.
      return Executors.unconfigurableExecutorService(executor);
    }

    @Override
    public ExecutorService newExecutor(ThreadFactory factory, ThreadPriority priority) {
      return createExecutor(1, factory, priority);
    }
  }
}
