/*
 * Registers Koin definitions scoped to a BladeAndSoulCareerEditFragment, so each fragment scope
 * builds one view and one bindings object and drops them when the scope closes. Both definitions
 * take runtime parameters, which the caller supplies when it first resolves them.
 */
package ooo.just.features.bladeandsoulcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val bladeAndSoulCareerEditModule = module {
    scope<BladeAndSoulCareerEditFragment> {
        // Because this is scoped, later lookups in the same scope return the first view and ignore
        // any new FragmentManager.
        scoped { (fragmentManager: FragmentManager) ->
            BladeAndSoulCareerEditView(fragmentManager)
        }

        // Parameters are destructured by position, so callers must pass them in this order.
        // sportsmanInfo and career are forwarded, also by position, to the feature's own
        // definition.
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner,
                                    sportsmanInfo: SportsmanProfileEntity,
                                    career: BladeAndSoulCareerEntity?,
                                    inEventId: String) ->
            BladeAndSoulCareerEditBindings(
                lifecycleOwner,
                get<BladeAndSoulCareerEditFeature> { parametersOf(sportsmanInfo, career) },
                get<Coordinator>(),
                get<SharedFeature>(),
                inEventId
            )
        }
    }
}
