/*
 * Registers Koin factories inside a CsgoFiltersFragment scope, so each fragment scope gets its own
 * filters view and bindings. The bindings factory resolves the filters feature from the incoming
 * event id and filter. It then wires that feature to the shared feature, the coordinator and both
 * the outgoing and local event ids.
 */
package ooo.just.features.csgofilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.CsgoFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val csgoFiltersModule = module {

    scope<CsgoFiltersFragment> {

        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, isIndividual: Boolean) ->
            CsgoFiltersView(activity, fragmentManager, isIndividual)
        }

        // Parameters are destructured by position, so callers must pass owner, in-event id, filter
        // and out-event id in exactly this order.
        scoped<AndroidBindings<CsgoFiltersView>> { (owner: LifecycleOwner, inEventId: String, inFilter: CsgoFilterEntity, outEventId: String) ->

            val feature = get<CsgoFiltersFeature> { parametersOf(inEventId, inFilter) }
            val sharedFeature = get<SharedFeature>()
            // A fixed id, unlike the caller-supplied inEventId that is used only to build the
            // feature.
            val localInEventId = csgoFiltersInEventId()
            val coordinator: Coordinator = get()

            CsgoFiltersBindings(
                owner,
                feature,
                sharedFeature,
                outEventId,
                localInEventId,
                coordinator
            )
        }
    }

}

// Event id under which this screen receives navigation results.
private fun csgoFiltersInEventId(): String = "event_id:to_csgo_filters"
