/*
 * Declares Koin definitions scoped to VacancyFiltersFragment, so each fragment scope gets its own
 * view and bindings. Both are built from parameters the fragment passes at injection time. The
 * bindings also pull a feature, built from the slug and entity, plus a shared feature and a
 * coordinator from the container. They add the caller's outEventId and a fixed incoming id.
 */
package ooo.just.features.vacancyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.search.VacancyFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val vacancyFiltersModule = module {
    scope<VacancyFiltersFragment> {
        // The destructured order must match the parametersOf call in the fragment.
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, isProfessional: Boolean) ->
            VacancyFiltersView(
                activity = activity,
                fragmentManager = fragmentManager,
                isProfessional = isProfessional,
            )
        }
        scoped<AndroidBindings<VacancyFiltersView>> {
                (lifecycleOwner: LifecycleOwner, disciplineSlag: String, entity: VacancyFilterEntity, outEventId: String) ->
            VacancyFiltersBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get {
                    // Forwards the slug and entity to the feature's own definition.
                    parametersOf(disciplineSlag, entity)
                },
                sharedFeature = get(),
                outEventId = outEventId,
                inEventId = inEventId(),
                coordinator = get(),
            )
        }
    }
}

/**
 * Constant id this screen uses for incoming events.
 */
private fun inEventId() = "event_id:to_vacancy_filters"
