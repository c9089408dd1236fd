/*
 * Connects a SearchTournamentsFeature to its view, to shared cross-screen events and to navigation
 * through an MVICore binder. The constructor wires two inputs before any view is attached. Shared
 * events arriving under inEventId are turned into feature wishes, and the feature's news is mapped
 * to navigation events delivered to the coordinator. setup(view) then adds the view side: UI
 * events become wishes, and each feature state is mapped to a complete ViewModel. After setup the
 * binder holds three connections: news, UI events and state.
 */
package ooo.just.features.searchtournaments

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.SearchChangeNavigationEvent
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchTournamentsSharedEvent
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.utilits.createListOfSearchButton
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.TypeOfSearch

/**
 * inEventId has two roles. It is the id the shared-event listener receives on, and it is also
 * passed as outEventId to the screens opened from here. toFiltersEventId becomes the filters
 * screen's inEventId.
 */
class SearchTournamentsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SearchTournamentsFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
    toFiltersEventId: String,
) : FeatureDisposeAndroidBindings<SearchTournamentsView, SearchTournamentsFeature>(lifecycleOwner, feature) {

    init {
        // Events of any other type map to null and the safe call drops them. So only filter
        // updates, the two ads events and search updates reach the feature, and both ads events
        // produce the same RefreshSearch wish.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is SearchTournamentsSharedEvent -> SearchTournamentsFeature.Wish.UpdateFilter(filter = event.filter)
                is AdsListUpdateSharedEvent -> SearchTournamentsFeature.Wish.RefreshSearch
                is AdsListShowMessageSharedEvent -> SearchTournamentsFeature.Wish.RefreshSearch
                is UpdateSearchSharedEvent -> SearchTournamentsFeature.Wish.UpdateSearch
                else -> null
            }?.let { feature.accept(it) }
        }

        // News without a navigation counterpart falls to else and yields null. With the binder's
        // using transformer, null results are not passed on to the coordinator.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is SearchTournamentsFeature.News.TournamentShown -> SearchTournamentsNavigationEvent.TournamentsChosen(
                        outEventId = inEventId,
                        tournament = news.tournament,
                        isSelf = news.isSelf,
                    )
                    is SearchTournamentsFeature.News.SearchChangeClicked -> SearchChangeNavigationEvent(
                        typeOfSearch = news.typeOfSearch,
                        discipline = news.discipline,
                        country = news.country,
                        isProfessional = news.isProfessional,
                        isDisability = news.isDisability,
                        role = news.role,
                    )
                    is SearchTournamentsFeature.News.OpenFiltersClicked -> SearchTournamentsNavigationEvent.OpenFiltersClicked(
                        filter = news.filter,
                        discipline = news.discipline,
                        outEventId = inEventId,
                        inEventId = toFiltersEventId,
                    )
                    // GetProStatus is matched by equality rather than with is, as it carries no
                    // data. The subscription event gets null as its first argument and inEventId
                    // as its eventId.
                    SearchTournamentsFeature.News.GetProStatus -> ShowSubscriptionStatusNavigationEvent(
                        null,
                        eventId = inEventId,
                    )
                    else -> null
                }
            }
        )
    }

    /**
     * Adds the two view-facing connections to the binder already holding the news connection from
     * init. The state mapping below also sets hidePercent from isInitialSearch.
     */
    override fun setup(view: SearchTournamentsView) {
        // This when is used as the lambda's value and has no else branch, so it must stay
        // exhaustive over UiEvent. A new UI event that is not mapped here stops the code from
        // compiling.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is SearchTournamentsView.UiEvent.ChangeSearchClicked -> SearchTournamentsFeature.Wish.ChangeSearchClicked(typeOfSearch = uiEvent.typeOfSearch)
                    is SearchTournamentsView.UiEvent.ChangeMarkers -> SearchTournamentsFeature.Wish.ChangeMarkers(isShowCountryMarkers = uiEvent.isShowCountryMarkers)
                    is SearchTournamentsView.UiEvent.MarkerClicked -> SearchTournamentsFeature.Wish.SelectMarker(marker = uiEvent.marker)
                    // Data-less events are matched by value and data-carrying ones with is.
                    // Tapping the selected marker maps to DeselectMarker, which carries no marker.
                    SearchTournamentsView.UiEvent.SelectedMarkerClicked -> SearchTournamentsFeature.Wish.DeselectMarker
                    is SearchTournamentsView.UiEvent.SearchTextChanged -> SearchTournamentsFeature.Wish.ChangeSearchText(searchText = uiEvent.text)
                    is SearchTournamentsView.UiEvent.SearchByTextClicked -> SearchTournamentsFeature.Wish.SearchByText(searchQuery = uiEvent.text)
                    is SearchTournamentsView.UiEvent.SearchSuggestSelected -> SearchTournamentsFeature.Wish.SuggestSearch(suggestionEntity = uiEvent.suggestion)
                    is SearchTournamentsView.UiEvent.TournamentSelected -> SearchTournamentsFeature.Wish.ShowTournament(tournamentEntity = uiEvent.tournamentEntity)
                    SearchTournamentsView.UiEvent.TextSearchClicked -> SearchTournamentsFeature.Wish.ActivateTextSearch
                    // The back button is mapped to DeactivateTextSearch, so here it ends text
                    // search instead of producing navigation.
                    SearchTournamentsView.UiEvent.BackButtonClicked -> SearchTournamentsFeature.Wish.DeactivateTextSearch
                    SearchTournamentsView.UiEvent.ClearSearchTextClicked -> SearchTournamentsFeature.Wish.ClearSearchText
                    // Three UI events all open the filters: this one, FindTournamentsClicked and
                    // OpenFiltersFromToolbarClicked.
                    SearchTournamentsView.UiEvent.OpenFiltersClicked -> SearchTournamentsFeature.Wish.OpenFilters
                    SearchTournamentsView.UiEvent.FindTournamentsClicked -> SearchTournamentsFeature.Wish.OpenFilters
                    SearchTournamentsView.UiEvent.OpenFiltersFromToolbarClicked -> SearchTournamentsFeature.Wish.OpenFilters
                    // Hiding and showing results are separate wishes. The outcome reaches the view
                    // through the state's resultsVisible in the mapping below.
                    SearchTournamentsView.UiEvent.HideSearchResultsClicked -> SearchTournamentsFeature.Wish.HideSearchResults
                    SearchTournamentsView.UiEvent.ShowSearchResultsClicked -> SearchTournamentsFeature.Wish.ShowSearchResults
                    SearchTournamentsView.UiEvent.SearchMoreTournamentsRequested -> SearchTournamentsFeature.Wish.SearchMoreTournaments
                    SearchTournamentsView.UiEvent.ClearMarkerBefore -> SearchTournamentsFeature.Wish.ClearMarkerBefore
                    // The view's GetProStatus becomes a wish; the feature's GetProStatus news is
                    // mapped to the subscription navigation event in init.
                    SearchTournamentsView.UiEvent.GetProStatus -> SearchTournamentsFeature.Wish.GetProStatus
                }
            }
        )

        // While loading, the list shows 13 shimmer placeholders (0..12 is inclusive) in place of
        // results. showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(
            feature to view using { state: SearchTournamentsFeature.State ->
                SearchTournamentsView.ViewModel(
                    textSearchEnabled = state.textSearchEnabled,
                    selectedMarker = state.selectedMarker,
                    selectedMarkerBefore = state.selectedMarkerBefore,
                    cityMarkers = state.cityMarkers,
                    countryMarkers = state.countryMarkers,
                    isShowCountryMarkers = state.isShowCountryMarkers,
                    searchText = state.searchText,
                    textSearchSuggestions = state.textSearchSuggestions,
                    chooseSearchItems = createListOfSearchButton(
                        selectedButton = TypeOfSearch.Tournaments,
                        role = state.userRole,
                        discipline = state.discipline
                    ),
                    items = if (state.isLoading) (0..12).map { ShimmerItem } else state.filteredTournaments.map { TournamentItem(it) },
                    resultsVisible = state.resultsVisible,
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    errorOccurred = state.errorOccurred,
                    hidePercent = state.isInitialSearch,
                    areAllDataLoaded = state.areAllDataLoaded,
                    showInternetConnectionLoss = state.isConnectToInternet.not(),
                )
            }
        )
    }
}
