/*
 * Koin module for the scope named after Dota2FiltersFragment that builds the filters view and the
 * AndroidBindings joining it to Dota2FiltersFeature, SharedFeature and Coordinator. Both are
 * scoped, so one instance lives per scope, and callers must pass their parameters in the declared
 * order.
 */
package ooo.just.features.dota2filters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.Dota2FilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dota2FiltersModule = module {
    // Fixed id passed to the bindings as their incoming event id.
    fun inEventId() = "event_id:to_dota2_filters"

    scope(named<Dota2FiltersFragment>()) {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, isProxyViewSearchActive: Boolean) ->
            Dota2FiltersView(
                activity,
                fragmentManager,
                isProxyViewSearchActive
            )
        }
        scoped<AndroidBindings<Dota2FiltersView>> { (lifecycleOwner: LifecycleOwner, outEventId: String, currentEntity: Dota2FilterEntity, eventId: String) ->
            val feature = get<Dota2FiltersFeature> { parametersOf(outEventId, currentEntity) }
            val sharedFeature = get<SharedFeature>()
            Dota2FiltersBindings(
                lifecycleOwner,
                feature,
                sharedFeature,
                eventId,
                inEventId(),
                get<Coordinator>()
            )
        }
    }
}
