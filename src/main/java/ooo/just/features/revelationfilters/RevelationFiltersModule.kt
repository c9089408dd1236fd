/*
 * Declares Koin definitions scoped to RevelationFiltersFragment, so each fragment scope gets its
 * own view and bindings. Both are built from parameters passed at injection, and the bindings
 * combine a feature made from the slug and filter with the shared feature, the coordinator and
 * both event ids.
 */
package ooo.just.features.revelationfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.RevelationFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Passed as the incoming event id, next to the outgoing id supplied by the caller.
 */
private val inEventId get() = "event_id:to_revelation_online_filters"

val revelationFiltersModule = module {
    scope<RevelationFiltersFragment> {

        scoped<RevelationFiltersView> { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            RevelationFiltersView(activity, fragmentManager)
        }

        // Destructured by position, so a caller must pass owner, slug, filter entity and event id
        // in this order.
        scoped<AndroidBindings<RevelationFiltersView>> { (lifecycleOwner: LifecycleOwner, disciplineSlug: String, filter: RevelationFilterEntity, outEventId: String) ->
            RevelationFiltersBindings(
                lifecycleOwner,
                get<RevelationFiltersFeature> { parametersOf(disciplineSlug, filter) },
                get<SharedFeature>(),
                outEventId,
                inEventId,
                get<Coordinator>()
            )
        }
    }
}
