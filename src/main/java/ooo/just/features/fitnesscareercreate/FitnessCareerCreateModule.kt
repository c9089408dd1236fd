/*
 * Declares this screen's objects in a Koin scope tied to FitnessCareerCreateFragment, so each
 * fragment scope gets its own view and bindings.
 */
package ooo.just.features.fitnesscareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val fitnessCareerCreateModule = module(createdAtStart = false) {

    scope<FitnessCareerCreateFragment> {

        // The FragmentManager must be supplied by the caller as a parameter.
        scoped { (fragmentManager: FragmentManager) ->
            FitnessCareerCreateView(
                    fragmentManager = fragmentManager
            )
        }

        // The profile is forwarded to the feature, while the shared feature and the coordinator
        // are resolved by type from other definitions.
        scoped<AndroidBindings<FitnessCareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            FitnessCareerCreateBindings(
                    lifecycleOwner = lifecycleOwner,
                    feature = get { parametersOf(sportsmanProfile) },
                    sharedFeature = get(),
                    inEventId = inEventId(),
                    coordinator = get()
            )
        }
    }

}

/**
 * This fixed id is handed to the bindings as their incoming event id.
 */
private fun inEventId() = "event_id:to_fitness_career_create"
