/*
 * Registers a Koin module scoped to SearchClubAndAgencyFragment that provides the view and the
 * MVICore bindings for the search screen. The bindings factory builds one ClubAndAgencyDelegate
 * from its parameters, hands that delegate to the resolved SearchClubAndAgencyFeature, and joins
 * the feature with the SharedFeature and two event ids.
 */
package ooo.just.features.searchclubandagency

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val searchClubAndAgencyModule = module {
    scope<SearchClubAndAgencyFragment> {
        // Koin passes parameters by position, so the caller must supply the Point first and the
        // discipline second.
        scoped { (location: Point, organization: JustDisciplineEntity) ->
            SearchClubAndAgencyView(location, organization)
        }

        // The five parameters are destructured in this exact order, so the fragment's parametersOf
        // call must match it.
        scoped<AndroidBindings<*>> { (
                      viewLifecycle: LifecycleOwner,
                      discipline: JustDisciplineEntity,
                      booleans: Pair<Boolean, Boolean>,
                      organizationWithOutEventId: Triple<OrganizationType, Role, CountryEntity?>,
                      league: LeagueEntity?
                  ) ->
            val organization = organizationWithOutEventId.first

            // booleans.first is the professional flag and booleans.second the disability flag, as
            // the fragment pairs them; swapping the pair silently swaps both filters.
            val delegate = ClubAndAgencyDelegate(
                discipline = discipline,
                organizationType = organization,
                isProfessional = booleans.first,
                isDisability = booleans.second,
                league = league,
                searchClubAndAgency = get(),
                getClubAndAgencyMapMarkersUseCase = get(),
            )

            // The feature gets the same delegate instance built above, along with the professional
            // flag but not the disability flag.
            val feature =
                get<SearchClubAndAgencyFeature> { parametersOf(delegate, discipline, booleans.first, organizationWithOutEventId, league) }

            val sharedFeature = get<SharedFeature>()

            // The bindings take this id as their fourth argument and toFiltersId as their sixth.
            val inEventId = configId1

            SearchClubAndAgencyBindings(
                viewLifecycle,
                feature,
                sharedFeature,
                inEventId,
                get(),
                toFiltersId,
            )
        }
    }
}

/**
 * Both are getters that return constant event-id strings, so each access yields an equal value.
 */
private val configId1 get() = "event_id:to_search_clubs"
private val toFiltersId get() = "event_id:to_filters"
