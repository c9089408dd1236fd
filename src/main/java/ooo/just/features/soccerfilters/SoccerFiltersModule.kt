/*
 * Registers Koin definitions for the soccer filters screen inside the SoccerFiltersFragment scope,
 * so each fragment scope gets its own view and bindings. The bindings build the feature from the
 * fragment id and filter entity, then wire it with the shared feature and coordinator.
 */
package ooo.just.features.soccerfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.search.SoccerFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val soccerFiltersModule = module {

    scope<SoccerFiltersFragment> {

        scoped <SoccerFiltersView>
            { (activity: AppCompatActivity, fragmentManager: FragmentManager, flag: Boolean) ->
                SoccerFiltersView(
                    activity,
                    fragmentManager,
                    flag
                )
            }

        // Parameters are destructured by position, so callers must pass owner, fragment id, entity
        // and event id in this order.
        scoped <AndroidBindings<SoccerFiltersView>>
            { (owner: LifecycleOwner, fragmentId: String, soccerFilterEntity: SoccerFilterEntity, argsEventId: String) ->
                val inEventId = "event_id:to_soccer_filters"

                val feature = get<SoccerFiltersFeature> { parametersOf(fragmentId, soccerFilterEntity) }
                SoccerFiltersBindings(
                    lifecycleOwner = owner,
                    feature = feature,
                    sharedFeature = get(),
                    outEventId = argsEventId,
                    inEventId = inEventId,
                    coordinator = get()
                )
            }
    }
}
