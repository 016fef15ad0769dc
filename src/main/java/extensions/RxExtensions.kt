package extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Lets disposables += d call add on the composite.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/** Disposes unless already disposed; null is ignored. */
fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) dispose()
}
