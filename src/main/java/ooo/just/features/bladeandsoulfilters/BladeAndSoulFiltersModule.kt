/*
 * Registers, inside each BladeAndSoulFiltersFragment's Koin scope, the screen's view and the
 * bindings that link that view to its feature, the shared feature and the coordinator.
 */
package ooo.just.features.bladeandsoulfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val bladeAndSoulFiltersModule: Module = module {
    scope<BladeAndSoulFiltersFragment> {
        // Scoped means one instance per fragment scope, so the parameters count only on the first
        // resolution. Their order must match the parametersOf call in the fragment.
        scoped { (activity: AppCompatActivity, manager: FragmentManager) ->
            BladeAndSoulFiltersView(activity, manager)
        }
        scoped<AndroidBindings<BladeAndSoulFiltersView>> {
                (owner: LifecycleOwner, disciplineSlug: String, filter: BladeAndSoulFilterEntity, outEventId: String) ->
            val feature = get<BladeAndSoulFiltersFeature> { parametersOf(disciplineSlug, filter) }
            val shared = get<SharedFeature>()
            // The incoming event id is the fixed string below, while the outgoing id comes from
            // the fragment's arguments.
            val input = bladeAndSoulFiltersInEventId()
            val coordinator = get<Coordinator>()
            BladeAndSoulFiltersBindings(owner, feature, shared, outEventId, input, coordinator)
        }
    }
}

private fun bladeAndSoulFiltersInEventId(): String = "event_id:to_blade_and_soul_filters"
