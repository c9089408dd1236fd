/*
 * Registers the create/edit ad screen's view and its MVI bindings inside the CreateEditAdsFragment
 * scope, so each fragment gets one instance of each.
 */
package ooo.just.features.adscreateedit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val createEditAdsModule = module {

    scope<CreateEditAdsFragment> {

        scoped { (fragmentManager: FragmentManager) ->
            CreateEditAdsView(fragmentManager)
        }

        // Parameters are destructured by position, in the order the fragment passes them. The club
        // and vacancy are forwarded to resolve the second constructor argument. The incoming event
        // id is fixed, while the outgoing one comes from the caller.
        scoped<AndroidBindings<CreateEditAdsView>> {
            (owner: LifecycleOwner,
             outEventId: String,
                sportClub: SportClubEntity,
                vacancy: VacancyEntity?) ->
            CreateEditAdsBindings(
                owner,
                get { parametersOf(sportClub, vacancy) },
                get<SharedFeature>(),
                get<Coordinator>(),
                inEventId(),
                outEventId
            )
        }
    }
}

private fun inEventId() = "event_id:to_ads_create_edit"
