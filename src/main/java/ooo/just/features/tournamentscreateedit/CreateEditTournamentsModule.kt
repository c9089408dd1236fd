/*
 * Koin definitions, scoped to CreateEditTournamentFragment, that build the screen's view and its
 * MVICore bindings from parameters the fragment passes in; the bindings also pull the feature,
 * SharedFeature and Coordinator from the container.
 */
package ooo.just.features.tournamentscreateedit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val createEditTournamentsModule = module {
  fun inEventId() = "event_id:to_tournaments_create_edit"

  scope<CreateEditTournamentFragment> {
    // Parameters are destructured in order: fragment manager, then user, and only the user's
    // discipline reaches the view.
    scoped { (fm: FragmentManager, user: UserEntity) ->
      CreateEditTournamentsView(
          fragmentManager = fm, disciplineEntity = user.discipline
      )
    }

    // Parameters are positional; the nullable tournament is passed together with the user to the
    // feature.
    scoped<AndroidBindings<CreateEditTournamentsView>> { (owner: LifecycleOwner,
                 outEventId: String,
                 user: UserEntity,
                 tournament: TournamentEntity?) ->
      CreateEditTournamentsBindings(
          lifecycleOwner = owner,
          feature = get<CreateEditTournamentsFeature> { parametersOf(user, tournament) },
          sharedFeature = get<SharedFeature>(),
          coordinator = get<Coordinator>(),
          inEventId = inEventId(),
          outEventId = outEventId
      )
    }
  }
}
