/*
 * Declares Koin definitions scoped to each fragment instance: one view, and bindings built from a
 * lifecycle owner and event id supplied by the fragment, plus a feature and shared feature
 * resolved from other definitions.
 */
package ooo.just.features.lolcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val otherLeagueOfLegendsCareerModule = module {
    scope<OtherLeagueOfLegendsCareerFragment> {
        scoped {
            OtherLeagueOfLegendsCareerView()
        }

        // The parameters are destructured in the order the fragment passes them to parametersOf:
        // the owner first, then the id.
        scoped<AndroidBindings<OtherLeagueOfLegendsCareerView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherLeagueOfLegendsCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                sharedFeature = get(),
                inEventId = inEventId
            )
        }
    }
}
