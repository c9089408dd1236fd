/*
 * Koin bindings for the rugby filters screen, kept in a scope tied to RugbyFiltersFragment so each
 * fragment scope gets its own view and bindings. Callers supply runtime values through
 * parametersOf, and the lambdas destructure them in order.
 */
package ooo.just.features.rugbyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.RugbyFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val rugbyFiltersModule = module {
    scope<RugbyFiltersFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, retained: Boolean) ->
            RugbyFiltersView(activity, fragmentManager, retained)
        }

        // inEventId and rugbyFilter are forwarded to the RugbyFiltersFeature definition, while
        // outEventId and the fixed event id go to the bindings along with the shared feature and
        // coordinator.
        scoped<AndroidBindings<RugbyFiltersView>> { (lifecycleOwner: LifecycleOwner, inEventId: String, rugbyFilter: RugbyFilterEntity, outEventId: String) ->
            RugbyFiltersBindings(
                lifecycleOwner,
                get<RugbyFiltersFeature> { parametersOf(inEventId, rugbyFilter) },
                get<SharedFeature>(),
                outEventId,
                "event_id:to_rugby_filters",
                get<Coordinator>()
            )
        }
    }
}
