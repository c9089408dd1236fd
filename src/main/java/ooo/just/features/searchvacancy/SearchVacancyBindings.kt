/*
 * Connects SearchVacancyFeature to the shared event bus, the navigation coordinator and the view.
 * In init, shared events arriving on inEventId become wishes, and feature news becomes navigation
 * events, with inEventId and, for filters, toFiltersEventId passed along. setup runs once a view
 * exists and binds UI events to wishes and feature state to the view model. Every binding goes
 * through the inherited binder, tied to lifecycleOwner.
 */
package ooo.just.features.searchvacancy

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.SearchChangeNavigationEvent
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.common.sharedfeature.SharedEventOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchVacancySharedEvent
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.utilits.createListOfSearchButton
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.TypeOfSearch
import ooo.just.features.searchvacancy.SearchVacancyFeature.News
import ooo.just.features.searchvacancy.SearchVacancyFeature.State
import ooo.just.features.searchvacancy.SearchVacancyFeature.Wish

class SearchVacancyBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SearchVacancyFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
    toFiltersEventId: String,
) : FeatureDisposeAndroidBindings<SearchVacancyView, SearchVacancyFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * sharedFeature must also implement SharedEventOwner or the cast throws. An ads-list update
     * and an ads-list message both lead to RefreshSearch, and any other event becomes null, which
     * the safe call skips, so the feature never sees it.
     */
    init {
        (sharedFeature as SharedEventOwner).setSharedEventListener(
            inEventId, lifecycleOwner
        ) { _, event ->
            when (event) {
                is SearchVacancySharedEvent -> Wish.UpdateFilter(event.filter)
                is AdsListUpdateSharedEvent -> Wish.RefreshSearch
                is AdsListShowMessageSharedEvent -> Wish.RefreshSearch
                is UpdateSearchSharedEvent -> Wish.UpdateSearch
                else -> null
            }?.apply { feature.accept(this) }
        }

        // VacancyChosen and OpenFiltersClicked carry inEventId, the same id the listener above
        // subscribes to, and OpenFiltersClicked also carries toFiltersEventId; news with no
        // mapping becomes null.
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.VacancyProfileShown -> SearchVacancyNavigationEvent.VacancyChosen(
                    inEventId,
                    news.vacancy,
                    news.isSelf
                )
                is News.OpenFiltersClicked -> SearchVacancyNavigationEvent.OpenFiltersClicked(
                    news.filter,
                    inEventId,
                    toFiltersEventId
                )
                is News.SearchChangeClicked -> SearchChangeNavigationEvent(
                    news.typeOfSearch,
                    news.discipline,
                    news.country,
                    news.isProfessional,
                    news.isDisability,
                    news.role
                )
                // GetProStatus is matched as an object rather than with is; its navigation event
                // gets null as the first argument and inEventId as the second.
                News.GetProStatus -> ShowSubscriptionStatusNavigationEvent(
                    null,
                    inEventId
                )
                else -> null
            }
        })
    }

    override fun setup(view: SearchVacancyView) {

        // The when has no else branch, so each UiEvent must have a branch here for the mapping to
        // compile; three different events (open filters, find vacancies, toolbar filters) all
        // produce Wish.OpenFilters.
        binder.bind(view to feature using { event: SearchVacancyView.UiEvent ->
            when (event) {
                SearchVacancyView.UiEvent.TextSearchClicked -> Wish.ActivateTextSearch
                // Back only leaves text search mode; it is not passed on as navigation.
                SearchVacancyView.UiEvent.BackButtonClicked -> Wish.DeactivateTextSearch
                SearchVacancyView.UiEvent.ClearSearchTextClicked -> Wish.ClearSearchText
                SearchVacancyView.UiEvent.OpenFiltersClicked -> Wish.OpenFilters
                SearchVacancyView.UiEvent.FindVacanciesClicked -> Wish.OpenFilters
                SearchVacancyView.UiEvent.OpenFiltersFromToolbarClicked -> Wish.OpenFilters
                SearchVacancyView.UiEvent.HideSearchResultsClicked -> Wish.HideSearchResults
                SearchVacancyView.UiEvent.ShowSearchResultsClicked -> Wish.ShowSearchResults
                is SearchVacancyView.UiEvent.SearchTextChanged -> Wish.ChangeSearchText(event.text)
                is SearchVacancyView.UiEvent.SearchByTextClicked -> Wish.SearchByText(event.text)
                is SearchVacancyView.UiEvent.VacancySelected -> Wish.ShowVacancy(event.vacancyEntity)
                is SearchVacancyView.UiEvent.SearchSuggestSelected -> Wish.SuggestSearch(event.suggestion)
                is SearchVacancyView.UiEvent.ChangeSearchClicked -> Wish.ChangeSearchClicked(event.typeOfSearch)
                is SearchVacancyView.UiEvent.ChangeMarkers -> Wish.ChangeMarkers(event.isShowCountryMarkers)
                SearchVacancyView.UiEvent.SearchMoreVacancyRequested -> Wish.SearchMoreVacancy
                SearchVacancyView.UiEvent.ClearMarkerBefore -> Wish.ClearMarkerBefore
                // Clicking the marker that is already selected clears the selection instead of
                // selecting it again.
                SearchVacancyView.UiEvent.SelectedMarkerClicked -> Wish.DeselectMarker
                is SearchVacancyView.UiEvent.MarkerClicked -> Wish.SelectMarker(event.marker)
                SearchVacancyView.UiEvent.GetProStatus -> Wish.GetProStatus
            }
        })

        // Every state emission rebuilds the whole ViewModel, including the search buttons derived
        // from role and discipline. While isLoading, the list is 13 shimmer rows (0..12 inclusive)
        // instead of filteredVacancy. showInternetConnectionLoss is the negation of
        // state.isConnectToInternet, so true means no connection.
        binder.bind(feature to view using { state: State ->
            SearchVacancyView.ViewModel(
                textSearchEnabled = state.textSearchEnabled,
                selectedMarker = state.selectedMarker,
                selectedMarkerBefore = state.selectedMarkerBefore,
                cityMarkers = state.cityMarkers,
                countryMarkers = state.countryMarkers,
                isShowCountryMarkers = state.isShowCountryMarkers,
                searchText = state.searchText,
                textSearchSuggestions = state.textSearchSuggestions,
                chooseSearchItems = createListOfSearchButton(
                    TypeOfSearch.Vacancy,
                    state.userRole,
                    state.discipline
                ),
                // placeholder rows while the first page is loading
                items = if (state.isLoading) {
                    (0..12).map { ShimmerItem }
                } else state.filteredVacancy.map { VacancyItem(it) },
                resultsVisible = state.resultsVisible,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                errorOccurred = state.errorOccurred,
                hidePercent = state.isInitialSearch,
                areAllDataLoaded = state.areAllDataLoaded,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
