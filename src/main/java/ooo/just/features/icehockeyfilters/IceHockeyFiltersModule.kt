/*
 * Declares a Koin module whose definitions live only inside the scope named after
 * IceHockeyFiltersFragment, so the view and bindings are created once per scope and share its
 * lifetime.
 */
package ooo.just.features.icehockeyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.search.IceHockeyFilterEntity

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val iceHockeyFiltersModule = module {

    scope(named<IceHockeyFiltersFragment>()) {

        // Parameters are destructured by position, so callers must pass the activity, fragment
        // manager and flag in this order.
        scoped { (activity: AppCompatActivity, fm: FragmentManager, flag: Boolean) ->
            IceHockeyFiltersView(activity, fm, flag)
        }

        // Registered as AndroidBindings<*> rather than its concrete type, so lookups must request
        // that type; the feature is resolved with filterKey and searchFilterEntity as parameters,
        // while sharedFeature and coordinator are resolved without any.
        scoped<AndroidBindings<*>> { (view: LifecycleOwner, filterKey: String, searchFilterEntity: IceHockeyFilterEntity, outEventId: String) ->
            IceHockeyFiltersBindings(
                lifecycleOwner = view,
                feature = get(parameters = { parametersOf(filterKey, searchFilterEntity) }),
                sharedFeature = get(),
                outEventId = outEventId,
                inEventId = inEventId(),
                coordinator = get()
            )
        }
    }
}

/**
 * Fixed id handed to the bindings as inEventId.
 */
private fun inEventId() = "event_id:to_ice_hockey_filters"
