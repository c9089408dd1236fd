/*
 * Koin module giving each OtherSoccerCareerFragment scope one view and one bindings instance, both
 * kept for the life of that scope.
 */
package ooo.just.features.soccercareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.module.Module
import org.koin.dsl.module

val otherSoccerCareerModule: Module = module {
    scope<OtherSoccerCareerFragment> {
        scoped { OtherSoccerCareerView() }
        // Parameters arrive positionally as lifecycle owner, then event id, matching the order of
        // the fragment's parametersOf call.
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherSoccerCareerBindings(
                    lifecycleOwner,
                    get<OtherSoccerCareerFeature>(),
                    get<SharedFeature>(),
                    inEventId
            )
        }
    }
}
