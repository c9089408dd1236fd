/*
 * Wires CandidatesFeature to its view, to other screens through SharedFeature, and to navigation
 * through Coordinator. The init block runs at construction and binds the flows that do not depend
 * on a view: incoming country and city results become wishes, FilterApplied news is broadcast
 * under two event ids, and navigation news is translated for the coordinator. setup binds a given
 * view in both directions, turning UI events into wishes and turning each feature state into a
 * flat ViewModel.
 */
package ooo.just.features.candidates

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.candidates.CandidatesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.candidates.CandidatesFeature.News
import ooo.just.features.candidates.CandidatesFeature.Wish
import ooo.just.features.candidates.CandidatesView.UiEvent
import ooo.just.features.candidates.CandidatesView.ViewModel

internal class CandidatesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CandidatesFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    toRequestsEventId: String,
    toVacanciesEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CandidatesView, CandidatesFeature>(lifecycleOwner, feature) {

    init {
        // Only shared events addressed to inEventId reach here; a country or city choice becomes a
        // filter wish, and any other event type maps to null and is dropped.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner,
            listener = { _, request ->

                when (request) {
                    is CountriesSharedEvent ->
                        Wish.ChangeCountry(request.country)
                    is CitiesSharedEvent ->
                        Wish.ChangeCity(request.city)
                    else ->
                        null
                }?.let {
                    feature.accept(it)
                }
            }
        )
        // The same FilterApplied news is published twice, once under toRequestsEventId and once
        // under toVacanciesEventId, so both receivers get the identical filter; other news yields
        // null here.
        binder.bind(feature.news to sharedFeature using { news ->
            if (news is News.FilterApplied) {
                CandidatesSharedEvent.RequestsFiltersApplied(
                    eventId = toRequestsEventId,
                    filter = news.filter
                )
            } else {
                null
            }
        })
        binder.bind(feature.news to sharedFeature using { news ->
            if (news is News.FilterApplied) {
                CandidatesSharedEvent.VacanciesFiltersApplied(
                    eventId = toVacanciesEventId,
                    filter = news.filter
                )
            } else {
                null
            }
        })
        // Picker navigation carries inEventId, the id the listener above filters on, so the chosen
        // country or city can come back through it; FilterApplied yields null because the two
        // bindings above already publish it.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                News.BackClicked ->
                    CandidatesNavigationEvent.BackClicked
                News.ChooseCountryClicked ->
                    CandidatesNavigationEvent.ChooseCountryClicked(inEventId)
                is News.ChooseCityClicked ->
                    CandidatesNavigationEvent.ChooseCityClicked(inEventId, news.country)
                is News.FilterApplied -> null
            }
        })
    }

    override fun setup(view: CandidatesView) {
        // Each UI event maps to exactly one wish; the when is an expression with no else branch,
        // so a new UiEvent subtype will not compile until it gets a branch here.
        binder.bind(view to feature using { event ->
            when (event) {
                UiEvent.BackClicked ->
                    Wish.NavigateBack
                UiEvent.ShowSearchClicked ->
                    Wish.ShowSearch
                UiEvent.HideSearchClicked ->
                    Wish.HideSearch
                is UiEvent.SearchCandidatesClicked ->
                    Wish.SearchCandidates(event.query)
                UiEvent.ShowFiltersClicked ->
                    Wish.ShowFilters
                UiEvent.HideFiltersClicked ->
                    Wish.HideFilters
                UiEvent.ApplyFiltersClicked ->
                    Wish.ApplyFilters
                UiEvent.CountryClicked ->
                    Wish.ChooseCountry
                UiEvent.CityClicked ->
                    Wish.ChooseCity
                is UiEvent.OrderByChanged ->
                    Wish.ChangeOrderBy(event.orderBy)
                is UiEvent.OnlyWithVideoPresentationChanged ->
                    Wish.ChangeOnlyWithVideoPresentation(event.videoPresentation)
                is UiEvent.GenderSelected ->
                    Wish.SelectGender(event.gender)
                UiEvent.GenderClicked ->
                    Wish.ChooseGenders
                UiEvent.GenderCanceled ->
                    Wish.HideGenders
                is UiEvent.AgeRangesChanged ->
                    Wish.ChangeAgeRanges(event.ageRange)
            }
        })
        binder.bind(feature to view using { state ->
            ViewModel(
                isSearchVisible = state.isSearchVisible,
                isFiltersVisible = state.isFiltersVisible,
                areAllDataLoaded = state.areAllDataLoaded,
                nothingFound = state.candidates.isEmpty(),
                error = state.error,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                genderSelectionVisible = state.genderSelectionVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                // filter
                searchQuery = state.filter.searchQuery ?: "",
                country = state.filter.country?.name ?: "",
                city = state.filter.city?.name ?: "",
                gender = state.filter.gender,
                ageRange = state.filter.ageRange ?: (3 to 3),
                orderBy = state.filter.orderBy,
                onlyWithVideoPresentation = state.filter.onlyWithVideoPresentation ?: false
            )
        })
    }
}
