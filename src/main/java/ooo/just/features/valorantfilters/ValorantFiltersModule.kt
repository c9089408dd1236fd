/*
 * Tells Koin how to build the filters view and its MVICore bindings inside a
 * ValorantFiltersFragment scope. The parameters are supplied by the caller when the objects are
 * looked up. Both definitions are scoped, so one instance is kept for each fragment scope.
 */
package ooo.just.features.valorantfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.search.ValorantFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val valorantFiltersModule = module {
    scope<ValorantFiltersFragment> {

        // Callers must pass the parameters in this order: activity, fragment manager, flag.
        scoped {
            (activity: AppCompatActivity, fragmentManager: FragmentManager, flag: Boolean) ->
            ValorantFiltersView(
                    activity,
                    fragmentManager,
                    flag
            )
        }

        scoped<AndroidBindings<ValorantFiltersView>> {
            (lifecycleOwner: LifecycleOwner, id: String, filter: ValorantFilterEntity, vendor: String) ->
            ValorantFiltersBindings(
                    lifecycleOwner,
                    get<ValorantFiltersFeature> {
                        // The id and filter given to the bindings are passed on to build the
                        // feature.
                        parametersOf(id, filter)
                    },
                    get(),
                    vendor,
                    valorantFiltersEventId(),
                    get()
            )
        }
    }
}

/**
 * This fixed event id string is passed to ValorantFiltersBindings.
 */
private fun valorantFiltersEventId() = "event_id:to_valorant_filters"
