/*
 * Koin definitions for the career-creation screen, both scoped to FootballCareerCreateFragment so
 * each fragment scope gets one view and one bindings instance. The view is built from a
 * FragmentManager parameter. The bindings take a LifecycleOwner and a sportsman profile, forward
 * the profile to build the feature, and pull the shared feature and coordinator from the
 * container.
 */
package ooo.just.features.footballcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val footballCareerCreateModule = module {
    scope<FootballCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            FootballCareerCreateView(fragmentManager = fragmentManager)
        }
        // The profile is forwarded to build the feature. The type argument registers this
        // definition as AndroidBindings rather than its concrete type.
        scoped<AndroidBindings<FootballCareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            FootballCareerCreateBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(sportsmanProfile) },
                sharedFeature = get(),
                inEventId = inEventId,
                coordinator = get()
            )
        }
    }
}

/**
 * Fixed id handed to the bindings as their inbound event id.
 */
private const val inEventId: String = "event_id:to_football_career_create"
