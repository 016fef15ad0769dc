/*
 * Builds an ExecutorService for background work from a given ThreadFactory and ThreadPriority.
 */
package threading;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  ExecutorService newExecutor(ThreadFactory threadFactory, ThreadPriority threadPriority);
}
