/*
 * Declares how Koin builds the screen's view and its bindings inside the EditClubInfoFragment
 * scope, so each fragment instance gets its own pair. Both factories take runtime parameters that
 * are destructured by position from the fragment's parametersOf calls, so adding or reordering a
 * parameter means changing both files.
 */
package ooo.just.features.editclubinfo

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editClubInfoModule: Module = module {
    scope<EditClubInfoFragment> {
        scoped { (manager: FragmentManager, organizationType: OrganizationType) ->
            EditClubInfoView(manager, organizationType)
        }

        // Registered under AndroidBindings so the fragment can inject it by that type
        scoped<AndroidBindings<EditClubInfoView>> { (
                      owner: LifecycleOwner,
                      sportClub: SportClubEntity,
                      eventId: String,
                      requestedEventId1: String,
                      requestedEventId2: String
                  ) ->
            val feature: EditClubInfoFeature = get { parametersOf(sportClub) }
            // The feature is built from the same club entity, while the shared feature and the
            // coordinator come from definitions resolved only by type.
            val sharedFeature: SharedFeature = get()
            val coordinator: Coordinator = get()
            EditClubInfoBindings(
                owner,
                feature,
                sharedFeature,
                eventId,
                requestedEventId1,
                requestedEventId2,
                coordinator = coordinator
            )
        }
    }
}
