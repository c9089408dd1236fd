/*
 * Supplies Koin definitions scoped to Lineage2CareerEditFragment, so each fragment instance gets
 * its own view and bindings, and the bindings definition builds the feature from the profile and
 * career it receives.
 */
package ooo.just.features.lineage2careeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val lineage2CareerEditModule = module {

    scope<Lineage2CareerEditFragment> {
        // The FragmentManager is the single positional parameter that the caller passes with
        // parametersOf.
        scoped { (fragmentManager: FragmentManager) ->
            Lineage2CareerEditView(
                fragmentManager
            )
        }

        // Registered under AndroidBindings<*>, so it must be requested by that type, and the four
        // parameters are read by position in exactly this order.
        scoped<AndroidBindings<*>> { (
                                      owner: LifecycleOwner,
                                      sportsmanInfo: SportsmanProfileEntity,
                                      career: Lineage2CareerEntity?,
                                      eventId: String
                                  ) ->
            Lineage2CareerEditBindings(
                owner,
                get<Lineage2CareerEditFeature> { parametersOf(sportsmanInfo, career) },
                get<Coordinator>(),
                get<SharedFeature>(),
                eventId
            )
        }
    }
}
