/*
 * Koin definitions for the filters screen, scoped to one Lineage2FiltersFragment. The view is
 * built from the activity and fragment manager that the fragment passes. The bindings link the
 * fragment's lifecycle to a feature made from the slug and filter, a shared feature and a
 * coordinator, with a fixed incoming event id.
 */
package ooo.just.features.lineage2filters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.search.Lineage2FilterEntity
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val lineage2FiltersModule: Module = module {

    fun inEventId(): String = "event_id:to_lineage2_filters"

    scope<Lineage2FiltersFragment> {

        // Destructuring is by position, so the order must match parametersOf in the fragment.
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            Lineage2FiltersView(
                activity = activity,
                fragmentManager = fragmentManager,
            )
        }

        // The lifecycle owner is the fragment itself; only the feature gets parameters, and
        // sharedFeature and coordinator resolve without any.
        scoped<AndroidBindings<Lineage2FiltersView>> {
                (lifecycleOwner: LifecycleOwner, disciplineSlug: String, filter: Lineage2FilterEntity, outEventId: String) ->
            Lineage2FiltersBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(disciplineSlug, filter) },
                sharedFeature = get(),
                outEventId = outEventId,
                inEventId = inEventId(),
                coordinator = get(),
            )
        }
    }
}
