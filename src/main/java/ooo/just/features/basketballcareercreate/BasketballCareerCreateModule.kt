/*
 * Declares Koin definitions in the scope of BasketballCareerCreateFragment, one for the view and
 * one for the bindings that wire the feature to it. Both are scoped, so parameters matter only on
 * the first resolution within a fragment scope.
 */
package ooo.just.features.basketballcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

val basketballCareerCreateModule = module {
    scope<BasketballCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager, isProfessional: Boolean) ->
            BasketballCareerCreateView(fragmentManager, isProfessional)
        }
        // Destructured in the order the fragment passes them. The profile is forwarded as the
        // feature's parameter, next to the fixed inEventId string.
        scoped<AndroidBindings<BasketballCareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            BasketballCareerCreateBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<BasketballCareerCreateFeature> { parametersOf(sportsmanProfile) },
                sharedFeature = get<SharedFeature>(),
                inEventId = "event_id:to_basketball_career_create",
                coordinator = get<Coordinator>()
            )
        }
    }
}
