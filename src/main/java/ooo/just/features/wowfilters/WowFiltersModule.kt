/*
 * Declares Koin definitions scoped to WowFiltersFragment: a WowFiltersView built from the activity
 * and child fragment manager, and bindings that join the lifecycle owner, a WowFiltersFeature made
 * from slug and filter, the shared feature, both event ids and the coordinator. Callers must pass
 * the parameters in the declared order.
 */
package ooo.just.features.wowfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.WowFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val wowFiltersModule = module {
    scope<WowFiltersFragment> {
        scoped { (activity: AppCompatActivity, childFragmentManager: FragmentManager) ->
            WowFiltersView(
                activity,
                childFragmentManager
            )
        }
        // The destructuring order must match the fragment's parametersOf(this, disciplineSlug,
        // filter.entity, outEventId).
        scoped<AndroidBindings<WowFiltersView>> { (lifecycleOwner: LifecycleOwner, disciplineSlug: String, filter: WowFilterEntity, outEventId: String) ->
            WowFiltersBindings(
                lifecycleOwner,
                get<WowFiltersFeature> {
                    parametersOf(
                        disciplineSlug,
                        filter
                    )
                },
                get<SharedFeature>(),
                outEventId,
                inEventId(),
                get<Coordinator>()
            )
        }
    }
}

/**
 * Fixed id under which this screen receives incoming events.
 */
private fun inEventId() =
    "event_id:to_wow_filters"
