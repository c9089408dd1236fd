/*
 * Koin definitions scoped to UnsupportedDisciplineFiltersFragment. One builds the view from four
 * runtime parameters. The other builds the bindings: it passes some of its own parameters on to
 * the feature lookup and takes the shared feature and the coordinator from the container.
 */
package ooo.just.features.unsupporteddisciplinefilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val unsupportedDisciplineFiltersModule = module {
    scope(named<UnsupportedDisciplineFiltersFragment>()) {
        // Parameters are destructured by position, so callers must pass discipline, activity,
        // fragment manager and flag in this order; the flag becomes isProfessional.
        scoped { (
            discipline: JustDisciplineEntity,
            activity: AppCompatActivity,
            fragmentManager: FragmentManager,
            findButtonStartVisible: Boolean
        ) ->
            UnsupportedDisciplineFiltersView(
                discipline = discipline,
                activity = activity,
                fragmentManager = fragmentManager,
                isProfessional = findButtonStartVisible
            )
        }
        // Registered as AndroidBindings<*>, so lookups must ask for that type; selectCityEventId
        // becomes the outgoing event id.
        scoped<AndroidBindings<*>> { (
            lifecycleOwner: LifecycleOwner,
            selectCountryEventId: String,
            city: UnsupportedDisciplineFilterEntity,
            selectCityEventId: String
        ) ->
            UnsupportedDisciplineFiltersBindings(
                lifecycleOwner = lifecycleOwner,
                outEventId = selectCityEventId,
                inEventId = inEventId(),
                feature = get {
                    // Only the country event id and the filter entity are passed to the feature's
                    // definition.
                    parametersOf(selectCountryEventId, city)
                },
                sharedFeature = get(),
                coordinator = get()
            )
        }
    }
}

/**
 * Fixed incoming event id, the same for every bindings instance built here.
 */
private fun inEventId(): String = "event_id:to_unsupported_discipline_filters"
