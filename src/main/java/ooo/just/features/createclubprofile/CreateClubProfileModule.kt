/*
 * Registers the screen's view and its bindings inside the CreateClubProfileFragment scope, each
 * built from runtime parameters the fragment passes in. Both are scoped, so the first resolution
 * in a fragment's scope creates the instance and later ones in that scope reuse it.
 */
package ooo.just.features.createclubprofile

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val createClubProfileModule = module {
    scope<CreateClubProfileFragment> {
        // The first slot is the child fragment manager here, while the bindings definition below
        // takes the fragment itself as owner in that slot.
        scoped { (fragmentManager: FragmentManager, discipline: JustDisciplineEntity, experience: Experience?, organizationType: OrganizationType) ->
            CreateClubProfileView(fragmentManager, discipline, experience, organizationType)
        }

        // The destructuring order must match parametersOf in CreateClubProfileFragment. The
        // pickers (country, city, league) answer on inEventId.
        scoped<AndroidBindings<CreateClubProfileView>> { (owner: LifecycleOwner, discipline: JustDisciplineEntity, experience: Experience?, organizationType: OrganizationType) ->
            CreateClubProfileBindings(
                lifecycleOwner = owner,
                feature = get { parametersOf(discipline, experience, organizationType) },
                sharedFeature = get(),
                inEventId = IN_EVENT_ID,
                coordinator = get<Coordinator>()
            )
        }
    }
}

/**
 * Private to this file, so these bindings are the only users of this event id.
 */
private const val IN_EVENT_ID = "event_id:to_create_club_profile"
