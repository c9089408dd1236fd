/*
 * Registers Koin definitions that live in an EditOverwatchCareerFragment's scope, so each fragment
 * scope holds one view and one bindings instance. The bindings build the feature from the profile
 * and career entities and link it with the shared feature and coordinator.
 */
package ooo.just.features.overwatchcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editOverwatchCareerModule = module {
    scope<EditOverwatchCareerFragment> {
        // The first resolution in a scope must pass the parent fragment manager; later ones return
        // the same view.
        scoped { (parentFragmentManager: FragmentManager) ->
            EditOverwatchCareerView(
                fragmentManager = parentFragmentManager
            )
        }

        // Koin reads these parameters by position, so callers must pass all five in this order;
        // the two String ids can be swapped unnoticed.
        scoped<AndroidBindings<EditOverwatchCareerView>> { (lifecycleOwner: LifecycleOwner,
                                   profileEntity: SportsmanProfileEntity,
                                   overwatchCareerEntity: OverwatchCareerEntity,
                                   chooseRankOutEventId: String,
                                   chooseLeagueOutEventId: String) ->
            EditOverwatchCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<EditOverwatchCareerFeature> {
                    // Only the two entities reach the feature definition, in this order.
                    parametersOf(profileEntity, overwatchCareerEntity)
                },
                sharedFeature = get<SharedFeature>(),
                inEventId = chooseRankOutEventId,
                outEventId = chooseLeagueOutEventId,
                coordinator = get<Coordinator>()
            )
        }
    }
}
