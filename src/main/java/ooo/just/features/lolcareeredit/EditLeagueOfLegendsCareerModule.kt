/*
 * Registers Koin definitions that create the career editing view and its bindings inside the
 * fragment's scope, so both live only as long as that fragment's scope.
 */
package ooo.just.features.lolcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editLeagueOfLegendsCareerModule = module {
    scope<EditLeagueOfLegendsCareerFragment> {
        // The FragmentManager is supplied by the caller at resolution; being scoped, later
        // requests in the same scope reuse the first instance.
        scoped { (fragmentManager: FragmentManager) ->
            EditLeagueOfLegendsCareerView(
                fragmentManager = fragmentManager
            )
        }

        // Koin destructures these by position, so callers must pass them in exactly this order;
        // phoneKey becomes inEventId and positionKey becomes outEventId.
        scoped<AndroidBindings<EditLeagueOfLegendsCareerView>> {
                (
                lifecycleOwner: LifecycleOwner,
                sportsmanProfile: SportsmanProfileEntity,
                career: LeagueOfLegendsCareerEntity,
                phoneKey: String,
                positionKey: String
            ) ->
            EditLeagueOfLegendsCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get {
                    // The feature's own definition must read profile first, then career.
                    parametersOf(
                        sportsmanProfile,
                        career
                    )
                },
                sharedFeature = get(),
                coordinator = get(),
                inEventId = phoneKey,
                outEventId = positionKey
            )
        }
    }
}
