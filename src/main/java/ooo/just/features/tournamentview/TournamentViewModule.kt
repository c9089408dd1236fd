/*
 * Registers the tournament view screen's view and bindings in Koin, scoped to a
 * TournamentViewFragment. Both definitions take runtime parameters that callers must pass in the
 * destructuring order shown.
 */
package ooo.just.features.tournamentview

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.features.tournamentsview.TournamentViewFragment
import ooo.just.features.tournamentsview.TournamentViewView

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val tournamentViewModule = module {
    scope<TournamentViewFragment> {
        // Koin creates the scoped instance on the first get in a fragment scope. Later gets in
        // that scope return the same view and ignore any new parameters.
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            TournamentViewView(activity, fragmentManager)
        }

        // Registered as AndroidBindings<TournamentViewView>, so callers must ask for that type.
        // tournamentEntity and isFromMain are passed on to the feature in that order.
        scoped<AndroidBindings<TournamentViewView>> { (lifecycleOwner: LifecycleOwner,
                      outEventId: String,
                      tournamentEntity: TournamentEntity,
                      isFromMain: Boolean
                  ) ->
            TournamentViewBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(tournamentEntity, isFromMain) },
                coordinator = get(),
                sharedFeature = get(),
                outEventId = outEventId,
            )
        }
    }
}
