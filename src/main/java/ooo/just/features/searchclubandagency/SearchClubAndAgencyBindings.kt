/*
 * Connects the club-and-agency search feature to shared events, navigation and its view. At
 * construction it listens for shared events under inEventId. A filter result becomes an
 * UpdateFilter wish and a search refresh becomes UpdateSearch. It also binds feature news to the
 * coordinator as navigation events. setup binds a given view: each UI event goes to the feature as
 * a wish, and each feature state is rendered as a view model. Navigation events built here carry
 * inEventId, the same id the shared listener subscribes to.
 */
package ooo.just.features.searchclubandagency

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.SearchChangeNavigationEvent
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.SearchClubAndAgencySharedEvent
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.utilits.createListOfSearchButton
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.TypeOfSearch

/**
 * <p>
 * Привязки экрана поиска клубов и агентств.
 *
 * [feature] - функциональность поиска клубов и агентств.
 * [inEventId] - идентификатор возвращающего контента.
 * [toFiltersEventId] - идентификатор передаваемого контента.
 * <p>
 */
class SearchClubAndAgencyBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SearchClubAndAgencyFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
    toFiltersEventId: String
) : FeatureDisposeAndroidBindings<SearchClubAndAgencyView, SearchClubAndAgencyFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {

    init {
        // Events of any other type match no branch and are ignored.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, event ->
            when(event) {
                is SearchClubAndAgencySharedEvent -> {
                    // The event's filter goes to the feature unchanged inside the wish.
                    feature.accept(SearchClubAndAgencyFeature.Wish.UpdateFilter(event.filter))
                }
                is UpdateSearchSharedEvent -> {
                    // Carries no data; the wish type alone asks the feature to refresh.
                    feature.accept(SearchClubAndAgencyFeature.Wish.UpdateSearch)
                }
            }
        }

        // News with no navigation counterpart map to null through the else branch. Opening filters
        // passes the current filter together with both inEventId and toFiltersEventId.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is SearchClubAndAgencyFeature.News.ClubOrAgencyProfileShown ->
                    SearchClubAndAgencyNavigationEvent.ClubOrAgencyChosen(inEventId, news.club)
                is SearchClubAndAgencyFeature.News.SearchChangeClicked -> SearchChangeNavigationEvent(
                    typeOfSearch = news.typeOfSearch,
                    discipline = news.discipline,
                    country = news.country,
                    isProfessional = news.isProfessional,
                    isDisability = news.isDisability,
                    role = news.role
                )
                is SearchClubAndAgencyFeature.News.OpenFiltersClicked -> SearchClubAndAgencyNavigationEvent.OpenFiltersClicked(news.filter, inEventId, toFiltersEventId)
                // Matched by equality rather than a type check, so there is no data to read from
                // it; the navigation event gets only inEventId.
                SearchClubAndAgencyFeature.News.GetProStatus -> ShowSubscriptionStatusNavigationEvent(null, eventId = inEventId)
                else -> null
            }
        })
    }

    override fun setup(view: SearchClubAndAgencyView) {
        // The when is the mapped value and has no else, so the compiler requires every UI event to
        // be handled, and a new event without a branch fails to compile.
        binder.bind(view to feature using { event ->
            when (event) {
                // Back closes text search instead of leaving the screen.
                SearchClubAndAgencyView.UiEvent.BackButtonClicked -> SearchClubAndAgencyFeature.Wish.DeactivateTextSearch
                SearchClubAndAgencyView.UiEvent.ClearSearchTextClicked -> SearchClubAndAgencyFeature.Wish.ClearSearchText
                // This event and the two on the next lines all lead to the same OpenFilters wish.
                SearchClubAndAgencyView.UiEvent.FindClubAndAgenciesClicked -> SearchClubAndAgencyFeature.Wish.OpenFilters
                SearchClubAndAgencyView.UiEvent.OpenFiltersFromToolbarClicked -> SearchClubAndAgencyFeature.Wish.OpenFilters
                SearchClubAndAgencyView.UiEvent.OpenFiltersClicked -> SearchClubAndAgencyFeature.Wish.OpenFilters
                SearchClubAndAgencyView.UiEvent.TextSearchClicked -> SearchClubAndAgencyFeature.Wish.ActivateTextSearch
                // Tapping the marker that is already selected deselects it.
                SearchClubAndAgencyView.UiEvent.SelectedMarkerClicked -> SearchClubAndAgencyFeature.Wish.DeselectMarker
                SearchClubAndAgencyView.UiEvent.ShowSearchResultsClicked -> SearchClubAndAgencyFeature.Wish.ShowSearchResults
                SearchClubAndAgencyView.UiEvent.HideSearchResultsClicked -> SearchClubAndAgencyFeature.Wish.HideSearchResults
                SearchClubAndAgencyView.UiEvent.ClearMarkerBefore -> SearchClubAndAgencyFeature.Wish.ClearMarkerBefore
                SearchClubAndAgencyView.UiEvent.SearchMoreClubOrAgencyRequested -> SearchClubAndAgencyFeature.Wish.SearchMoreClubOrAgency
                SearchClubAndAgencyView.UiEvent.GetProStatus -> SearchClubAndAgencyFeature.Wish.GetProStatus
                is SearchClubAndAgencyView.UiEvent.ChangeMarkers -> SearchClubAndAgencyFeature.Wish.ChangeMarkers(event.isShowCountryMarkers)
                is SearchClubAndAgencyView.UiEvent.ChangeSearchClicked -> SearchClubAndAgencyFeature.Wish.ChangeSearchClicked(event.typeOfSearch)
                is SearchClubAndAgencyView.UiEvent.MarkerClicked -> SearchClubAndAgencyFeature.Wish.SelectMarker(event.marker)
                is SearchClubAndAgencyView.UiEvent.SearchTextChanged -> SearchClubAndAgencyFeature.Wish.ChangeSearchText(event.text)
                is SearchClubAndAgencyView.UiEvent.SearchByTextClicked -> SearchClubAndAgencyFeature.Wish.SearchByText(event.text)
                is SearchClubAndAgencyView.UiEvent.SearchSuggestSelected -> SearchClubAndAgencyFeature.Wish.SuggestSearch(event.suggestion)
                is SearchClubAndAgencyView.UiEvent.ClubSelected -> SearchClubAndAgencyFeature.Wish.ShowClubProfile(event.sportClubEntity)
            }
        })

        // Each state is rebuilt into a complete view model. The search-type buttons are built with
        // TypeOfSearch.ClubOrTeam and the state's role, discipline and organization type.
        binder.bind(feature to view using { state ->
            with(state) {
                // While isLoading is true, items hold 13 shimmer placeholders (0..12 inclusive)
                // and filteredClubs is not shown. Otherwise each club becomes a SportClubItem.
                // hidePercent follows isInitialSearch, and showInternetConnectionLoss is the
                // inverse of isConnectToInternet.
                SearchClubAndAgencyView.ViewModel(
                    textSearchEnabled = textSearchEnabled,
                    selectedMarker = selectedMarker,
                    selectedMarkerBefore = selectedMarkerBefore,
                    cityMarkers = cityMarkers,
                    countryMarkers = countryMarkers,
                    isShowCountryMarkers = isShowCountryMarkers,
                    searchText = searchText,
                    textSearchSuggestions = textSearchSuggestions,
                    chooseSearchItems = createListOfSearchButton(TypeOfSearch.ClubOrTeam, userRole, discipline, organizationType),
                    items = if (isLoading) (0..12).map { ShimmerItem } else filteredClubs.map { SportClubItem(it) },
                    organizationType = organizationType,
                    resultsVisible = resultsVisible,
                    errorOccurred = errorOccurred,
                    isLoading = isLoading,
                    isLoadingMore = isLoadingMore,
                    hidePercent = isInitialSearch,
                    areAllDataLoaded = areAllDataLoaded,
                    showInternetConnectionLoss = !isConnectToInternet
                )
            }
        })
    }
}
