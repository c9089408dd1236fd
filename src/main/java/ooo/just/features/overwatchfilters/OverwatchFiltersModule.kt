/*
 * Declares Koin bindings, scoped to an OverwatchFiltersFragment, for the filters view and its
 * MVICore bindings. Callers pass runtime parameters positionally: the view takes activity,
 * fragment manager and drawer flag, while the bindings take lifecycle owner, filter key, filter
 * and outgoing event id. The filter key and filter are forwarded to the OverwatchFiltersFeature
 * lookup, and the bindings also receive the shared feature and coordinator.
 */
package ooo.just.features.overwatchfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.OverwatchFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val overwatchFiltersModule = module {

    // Fixed id handed to the bindings next to the caller-supplied outEventId.
    fun inEventId() = "event_id:to_overwatch_filters"

    scope<OverwatchFiltersFragment> {

        scoped { (activity: AppCompatActivity, fm: FragmentManager, hasDrawer: Boolean) ->
            OverwatchFiltersView(activity, fm, hasDrawer)
        }

        scoped<AndroidBindings<OverwatchFiltersView>> { (lifecycleOwner: LifecycleOwner, filterKey: String, filter: OverwatchFilterEntity, outEventId: String) ->
            OverwatchFiltersBindings(
                lifecycleOwner,
                get<OverwatchFiltersFeature> { parametersOf(filterKey, filter) },
                get<SharedFeature>(),
                outEventId,
                inEventId(),
                get<Coordinator>()
            )
        }
    }
}
