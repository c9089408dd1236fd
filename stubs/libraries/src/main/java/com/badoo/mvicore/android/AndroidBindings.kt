// Stand-in for mvicore-android's AndroidBindings (com.badoo.mvicore.android), which no registry
// serves. Written from the app's bindings: a constructor taking the lifecycle owner, a binder
// for subclasses, and setup(view) that each screen overrides.
package com.badoo.mvicore.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.Binder
import io.reactivex.Observable

/**
 * Bindings scoped to [lifecycleOwner]: what [binder] binds is connected from the owner's creation
 * and disconnected at its destruction.
 */
abstract class AndroidBindings<T : Any>(lifecycleOwner: LifecycleOwner) {

    protected val binder = Binder(lifecycle = createdUntilDestroyed(lifecycleOwner.lifecycle))

    abstract fun setup(view: T)

    private companion object {
        fun createdUntilDestroyed(lifecycle: Lifecycle): Observable<Boolean> = Observable.create { emitter ->
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> emitter.onNext(true)
                    Lifecycle.Event.ON_DESTROY -> emitter.onNext(false)
                    else -> Unit
                }
            }
            lifecycle.addObserver(observer)
            emitter.setCancellable { lifecycle.removeObserver(observer) }
        }
    }
}
