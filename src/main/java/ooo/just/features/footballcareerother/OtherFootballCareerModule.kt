/*
 * Declares what Koin provides inside each OtherFootballCareerFragment scope: one view instance,
 * and bindings built from a passed lifecycle owner and event id.
 */
package ooo.just.features.footballcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val otherFootballCareerModule = module {
    scope<OtherFootballCareerFragment> {
        scoped {
            OtherFootballCareerView()
        }

        // The parameter order must match parametersOf(this, inEventId) in the fragment.
        scoped<AndroidBindings<OtherFootballCareerView>> { (owner: LifecycleOwner, inEventId: String) ->
            OtherFootballCareerBindings(
                owner,
                get(),
                get(),
                inEventId
            )
        }
    }
}
