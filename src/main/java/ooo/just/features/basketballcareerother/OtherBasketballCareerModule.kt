/*
 * Gives each OtherBasketballCareerFragment scope one view and one bindings instance.
 */
package ooo.just.features.basketballcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val otherBasketballCareerModule = module {
    scope<OtherBasketballCareerFragment> {
        scoped { OtherBasketballCareerView() }
        // The destructured order must match parametersOf(this, inEventId) in the fragment.
        scoped<AndroidBindings<OtherBasketballCareerView>> { (owner: LifecycleOwner, inEventId: String) -> OtherBasketballCareerBindings(owner, get(), get(), inEventId) }
    }
}
