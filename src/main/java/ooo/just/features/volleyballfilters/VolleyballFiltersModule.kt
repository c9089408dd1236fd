/*
 * Koin module whose definitions live in the VolleyballFiltersFragment scope, so each fragment
 * scope gets its own view and bindings. Both definitions take runtime parameters destructured by
 * position, so callers must pass them in the declared order. The bindings pull the feature, shared
 * feature and coordinator from Koin.
 */
package ooo.just.features.volleyballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.VolleyballFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val volleyballFiltersModule = module {
    scope<VolleyballFiltersFragment> {
        // Parameters must arrive as activity, FragmentManager, Boolean, in that order.
        scoped<VolleyballFiltersView> { (activity: AppCompatActivity, bars: FragmentManager, isPlayerFilter: Boolean) ->
            VolleyballFiltersView(activity, bars, isPlayerFilter)
        }
        scoped<AndroidBindings<VolleyballFiltersView>> { (lifecycleOwner: LifecycleOwner, eventId: String, filter: VolleyballFilterEntity?, outEventId: String) ->
            val feature: VolleyballFiltersFeature = get { parametersOf(eventId, filter) }
            val sharedFeature: SharedFeature = get()
            val coordinator: Coordinator = get()
            VolleyballFiltersBindings(
                lifecycleOwner,
                feature,
                sharedFeature,
                outEventId,
                inEventId(),
                coordinator
            )
        }
    }
}

/**
 * Fixed id handed to the bindings as the incoming event id, while outEventId comes from the
 * caller.
 */
private fun inEventId(): String = "event_id:to_volleyball_filters"
