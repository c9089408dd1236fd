/*
 * Koin wiring for the leagues screen, providing the view and the bindings within the
 * LeaguesFragment scope. The LeaguesFeature is resolved with the discipline slug, country and
 * professional flag, while outEventId goes only to the bindings with the shared feature and
 * coordinator.
 */
package ooo.just.features.leagues

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.CountryEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val leaguesModule = module {
    scope<LeaguesFragment> {

        // Scoped, so each fragment scope holds one view, built from the activity passed as the
        // only parameter when it is first resolved.
        scoped { (activity: AppCompatActivity) ->
            LeaguesView(activity)
        }

        // Parameters are positional, matching parametersOf(this, disciplineSlug, outEventId,
        // country, isProfessional) in the fragment; country and isProfessional may be null.
        scoped<AndroidBindings<LeaguesView>> { (owner: LifecycleOwner, disciplineSlug: String, outEventId: String, country: CountryEntity?, isProfessional: Boolean?) ->
            LeaguesBindings(
                owner,
                get<LeaguesFeature> { parametersOf(disciplineSlug, country, isProfessional) },
                get<SharedFeature>(),
                outEventId,
                get<Coordinator>()
            )
        }
    }
}
