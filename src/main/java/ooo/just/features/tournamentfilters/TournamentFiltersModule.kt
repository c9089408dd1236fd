/*
 * Declares, inside the TournamentFiltersFragment scope, the screen's view and its bindings, each
 * built once per scope from the parameters the fragment passes with parametersOf. The bindings
 * also pull the filters feature, SharedFeature and Coordinator from Koin.
 */
package ooo.just.features.tournamentfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val tournamentFiltersModule = module {
    // Fixed id of events coming into this screen, given to the bindings next to the
    // caller-supplied outEventId.
    fun inEventId(): String = "event_id:to_tournament_filters"

    scope<TournamentFiltersFragment> {
        scoped { (activity: AppCompatActivity, childFragmentManager: FragmentManager, disciplineEntity: JustDisciplineEntity, isProfessional: Boolean) ->
            TournamentFiltersView(
                activity,
                childFragmentManager,
                disciplineEntity,
                isProfessional,
            )
        }
        // Registered under the AndroidBindings type so the fragment's lookup finds it, and the
        // feature receives the slug and filter as its own parameters.
        scoped<AndroidBindings<TournamentFiltersView>> { (lifecycleOwner: LifecycleOwner, disciplineSlag: String, filter: TournamentFilterEntity, outEventId: String) ->
            TournamentFiltersBindings(
                lifecycleOwner,
                get<TournamentFiltersFeature> { parametersOf(disciplineSlag, filter) },
                get<SharedFeature>(),
                outEventId,
                inEventId(),
                get<Coordinator>(),
            )
        }
    }
}
