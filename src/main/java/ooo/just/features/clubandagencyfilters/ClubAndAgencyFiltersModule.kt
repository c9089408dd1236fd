/*
 * Declares the Koin definitions scoped to the filter fragment: its view and its MVI bindings. The
 * bindings pass a feature built from the discipline slug and filter, two injected dependencies,
 * and the outgoing and incoming event ids. Runtime parameters are destructured by position, so
 * they must match the fragment's parametersOf calls.
 */
package ooo.just.features.clubandagencyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val clubAndAgencyFiltersModule = module {
    // Event id under which this screen receives results
    fun inEventId() = "event_id:to_club_and_agency_filters"

    scope<ClubAndAgencyFiltersFragment> {
        // Scoped means one instance per fragment scope: later lookups in the same scope return it
        // and ignore new parameters.
        scoped { (activity: AppCompatActivity, manager: FragmentManager, isProfessional: Boolean, type: OrganizationType) -> ClubAndAgencyFiltersView(activity, manager, isProfessional, type) }
        scoped<AndroidBindings<ClubAndAgencyFiltersView>> { (owner: LifecycleOwner, disciplineSlug: String, filter: ClubAndAgencyFilterEntity?, outEventId: String) ->
            ClubAndAgencyFiltersBindings(
                owner,
                get<ClubAndAgencyFiltersFeature> { parametersOf(disciplineSlug, filter) },
                get(),
                outEventId,
                inEventId(),
                get()
            )
        }
    }
}
