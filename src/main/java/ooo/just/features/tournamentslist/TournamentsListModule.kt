/*
 * Registers in the fragment's Koin scope a view built from the activity and a bindings object that
 * wires the tournaments list feature, coordinator and shared feature to the fragment, using a
 * fixed incoming and a given outgoing event id.
 */
package ooo.just.features.tournamentslist

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.UserEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val tournamentsListModule = module {
    scope<TournamentsListFragment> {
        scoped { (activity: AppCompatActivity) ->
            TournamentsListView(activity)
        }
        // Destructured in the order the fragment passes them: fragment, outgoing event id, user
        // entity, self flag.
        scoped<AndroidBindings<TournamentsListView>> { (fragment: Fragment, outEventId: String, userEntity: UserEntity, isSelf: Boolean) ->
            TournamentsListBindings(
                fragment,
                get<TournamentsListFeature> { parametersOf(userEntity, isSelf) },
                get<Coordinator>(),
                get<SharedFeature>(),
                tournamentsListModuleInEventId(),
                outEventId
            )
        }

    }
}

private fun tournamentsListModuleInEventId() = "event_id:to_tournaments_list"
