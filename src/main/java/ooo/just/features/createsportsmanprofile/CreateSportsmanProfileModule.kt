/*
 * Declares the Koin definitions for the sportsman profile screen, scoped to
 * CreateSportsmanProfileFragment so each fragment scope holds one view and one bindings instance.
 * Both receive their runtime values as injection parameters, and the bindings combine a feature
 * built from the discipline and experience with the shared feature, the coordinator and a fixed
 * incoming event id.
 */
package ooo.just.features.createsportsmanprofile

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.JustDisciplineEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val createSportsmanProfileModule = module(createdAtStart = false) {
    scope<CreateSportsmanProfileFragment> {
        // The parameter order must match the fragment's parametersOf(childFragmentManager,
        // discipline.entity).
        scoped<CreateSportsmanProfileView> { (fragmentManager: FragmentManager, discipline: JustDisciplineEntity) ->
            CreateSportsmanProfileView(fragmentManager, discipline = discipline)
        }

        scoped<AndroidBindings<CreateSportsmanProfileView>> {
            (lifecycleOwner: LifecycleOwner, discipline: JustDisciplineEntity, experience: Experience?) ->
                CreateSportsmanProfileBindings(
                        lifecycleOwner = lifecycleOwner,
                        feature = get<CreateSportsmanProfileFeature> { parametersOf(discipline, experience) },
                        sharedFeature = get<SharedFeature>(),
                        inEventId = inEventId(),
                        coordinator = get<Coordinator>()
                )
        }
    }
}

/**
 * Constant id handed to the bindings as inEventId.
 */
private fun inEventId() = "event_id:to_create_sportsman_profile"
