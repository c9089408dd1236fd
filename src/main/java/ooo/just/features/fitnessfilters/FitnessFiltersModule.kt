/*
 * Registers Koin definitions scoped to FitnessFiltersFragment: one builds the view from an
 * activity, fragment manager and progress flag, and the other builds the bindings that connect
 * that view to the fitness filters feature, the shared feature and the coordinator. Both take
 * their inputs as positional parameters, so callers must pass them in the declared order.
 */
package ooo.just.features.fitnessfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.FitnessFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val fitnessFiltersModule =
    module {

        @Suppress("SpellCheckingInspection")
        fun inEventId() = "event_id:to_fitness_filters"

        scope<FitnessFiltersFragment> {
            scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, progressVisibility: Boolean) ->
                FitnessFiltersView(
                    activity,
                    fragmentManager,
                    progressVisibility
                )
            }

            // The first id goes to the feature together with the persisted filter, while
            // outExitEventId becomes the bindings' outEventId.
            scoped<AndroidBindings<FitnessFiltersView>> { (viewLifecycleOwner: LifecycleOwner, outEventId: String, persistedFilter: FitnessFilterEntity?, outExitEventId: String) ->
                FitnessFiltersBindings(
                    lifecycleOwner = viewLifecycleOwner,
                    feature = get<FitnessFiltersFeature> { parametersOf(outEventId, persistedFilter) },
                    sharedFeature = get<SharedFeature>(),
                    outEventId = outExitEventId,
                    inEventId = inEventId(),
                    coordinator = get<Coordinator>()
                )
            }
        }
    }
