/*
 * Koin definitions scoped to the fragment, so each fragment gets its own view and bindings. The
 * view is built from the fragment manager it is given. The bindings combine a feature created from
 * the profile and career with a shared feature, a coordinator and the two event ids. Parameters
 * are destructured by position, so their order must match what the fragment passes.
 */
package ooo.just.features.basketballcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BasketballCareerEntity

val editBasketballCareerModule = module {
    scope<EditBasketballCareerFragment> {
        // The fragment passes its childFragmentManager as the only parameter.
        scoped { (fragmentManager: FragmentManager) ->
            EditBasketballCareerView(fragmentManager)
        }
        // Registered under AndroidBindings so the fragment can inject it by that type
        scoped<AndroidBindings<EditBasketballCareerView>> { (
            owner: LifecycleOwner,
            sportsmanProfile: SportsmanProfileEntity,
            career: BasketballCareerEntity?,
            inEventId: String,
            outEventId: String
        ) ->
            val feature =
                get<EditBasketballCareerFeature> { parametersOf(sportsmanProfile, career) }
            // The shared feature and coordinator are resolved without parameters, unlike the
            // feature, which gets the profile and career.
            val sharedFeature = get<SharedFeature>()
            val coordinator = get<Coordinator>()

            // The fragment passes itself as the lifecycle owner, which ties the bindings to the
            // fragment's lifecycle.
            EditBasketballCareerBindings(
                lifecycleOwner = owner,
                feature = feature,
                sharedFeature = sharedFeature,
                inEventId = inEventId,
                outEventId = outEventId,
                coordinator = coordinator
            )
        }
    }
}
