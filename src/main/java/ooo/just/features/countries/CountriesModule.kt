/*
 * Declares Koin definitions scoped to CountriesFragment, one instance of each per fragment scope.
 * The view is built from the activity, and the bindings from the owner and outEventId passed at
 * injection plus CountriesFeature, SharedFeature and Coordinator resolved from Koin.
 */
package ooo.just.features.countries

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

val countriesModule = module {
    scope<CountriesFragment> {

        // Parameters are used only on the first resolution within a scope.
        scoped { (activity: AppCompatActivity) ->
            CountriesView(activity)
        }

        // Typed as AndroidBindings<CountriesView> to match the fragment's inject type.
        scoped<AndroidBindings<CountriesView>> { (owner: LifecycleOwner, outEventId: String) ->
            CountriesBindings(
                owner,
                get<CountriesFeature>(),
                get<SharedFeature>(),
                outEventId,
                get<Coordinator>()
            )
        }
    }
}
