/*
 * Koin definitions kept inside the CountryCodesFragment scope, so the view and its bindings are
 * created per scope and not shared app-wide.
 */
package ooo.just.features.countrycodes

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.core.qualifier.named
import org.koin.dsl.module

val countryCodesModule = module {
    scope(named<CountryCodesFragment>()) {
        scoped { (activity: AppCompatActivity) ->
            CountryCodesView(activity)
        }

        // Parameters must be passed in this order; the other three constructor arguments are
        // resolved from the scope.
        scoped { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            CountryCodesBindings(
                lifecycleOwner,
                get(),
                get(),
                inEventId,
                get()
            ) as AndroidBindings<CountryCodesView>
        }
    }
}
