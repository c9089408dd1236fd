package ooo.just.common.vendor.mvicore

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import io.reactivex.disposables.Disposable

/**
 * Bindings of a screen whose feature lives as long as the screen: the feature is disposed when
 * the lifecycle owner is destroyed.
 */
abstract class FeatureDisposeAndroidBindings<V : Any, F : Disposable>(
    lifecycleOwner: LifecycleOwner,
    private val feature: F
) : AndroidBindings<V>(lifecycleOwner) {

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                feature.dispose()
            }
        })
    }
}
