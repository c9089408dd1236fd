/*
 * Koin wiring for the cities screen. Inside the CitiesFragment scope it builds the view from an
 * activity and the bindings. The bindings join a CitiesFeature, resolved for the given country,
 * with the shared feature, the coordinator and outEventId.
 */
package ooo.just.features.cities

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.CountryEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val citiesModule = module {
    scope<CitiesFragment> {

        // Scoped, so each fragment scope holds one view, built from the activity passed as the
        // only parameter on first resolution.
        scoped { (activity: AppCompatActivity) ->
            CitiesView(activity)
        }

        // Parameters are positional, matching parametersOf(this, outEventId, country).
        scoped<AndroidBindings<CitiesView>> { (owner: LifecycleOwner, outEventId: String, country: CountryEntity) ->
            CitiesBindings(
                owner,
                get<CitiesFeature> { parametersOf(country) },
                get<SharedFeature>(),
                outEventId,
                get<Coordinator>()
            )
        }
    }
}
