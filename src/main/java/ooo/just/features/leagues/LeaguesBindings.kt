/*
 * Connects LeaguesFeature to the rest of the app and to its screen. At construction, News goes two
 * ways: to the shared feature as a LeaguesSharedEvent tagged with outEventId, and to the
 * coordinator as a close-navigation event. Once setup receives a view, each feature state becomes
 * a LeaguesView.ViewModel, and each UI event becomes a Wish. The news bindings exist before any
 * view does.
 */
package ooo.just.features.leagues

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.LeagueItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.leagues.LeaguesFeature.News
import ooo.just.features.leagues.LeaguesFeature.Wish
import ooo.just.features.leagues.LeaguesView.UiEvent.BackClicked
import ooo.just.features.leagues.LeaguesView.UiEvent.ClearSearchClicked
import ooo.just.features.leagues.LeaguesView.UiEvent.LeaguesBecomeVisible
import ooo.just.features.leagues.LeaguesView.UiEvent.LoadMoreLeaguesRequested
import ooo.just.features.leagues.LeaguesView.UiEvent.RetryLoadingLeaguesClicked
import ooo.just.features.leagues.LeaguesView.UiEvent.RetryLoadingMoreLeaguesClicked
import ooo.just.features.leagues.LeaguesView.UiEvent.SearchClicked

internal class LeaguesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: LeaguesFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<LeaguesView, LeaguesFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // Only LeagueSelected yields a shared event, carrying this screen's outEventId; every
        // other news maps to null.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is News.LeagueSelected -> LeaguesSharedEvent(
                        eventId = outEventId,
                        league = news.league
                    )
                    else -> null
                }
            }
        )

        // Selecting a league and pressing back both close the screen. This when has no else
        // branch, so a new News subtype must be handled here.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is News.LeagueSelected -> LeaguesNavigationEvent.LeaguesClosed
                    News.BackClicked -> LeaguesNavigationEvent.LeaguesClosed
                }
            }
        )
    }

    override fun setup(view: LeaguesView) {
        binder.bind(
            feature to view using { state ->
                LeaguesView.ViewModel(
                    isSearchVisible = state.isSearching,
                    searchQuery = state.searchQuery,
                    nothingFound = state.leagues.isEmpty() && !state.isLoading && state.error == null,
                    areAllDataLoaded = state.areAllDataLoaded,
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    isLoadingError = state.error != null && state.error !is LoadMoreLeaguesError,
                    isLoadingMoreError = state.error != null && state.error is LoadMoreLeaguesError,
                    items = state.leagues.map(::LeagueItem),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )

        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is LeaguesView.UiEvent.SearchQueryChanges -> Wish.SearchQueryChanges(uiEvent.query)
                    LeaguesBecomeVisible -> Wish.LoadLeagues
                    is LeaguesView.UiEvent.LeagueSelected -> Wish.SelectLeague(uiEvent.league)
                    SearchClicked -> Wish.SearchLeagues
                    BackClicked -> Wish.BackClicked
                    ClearSearchClicked -> Wish.ClearSearch
                    LoadMoreLeaguesRequested -> Wish.LoadMoreLeagues
                    // Retry reuses the same wishes as the first load and the scroll-end request.
                    RetryLoadingLeaguesClicked -> Wish.LoadLeagues
                    RetryLoadingMoreLeaguesClicked -> Wish.LoadMoreLeagues
                }
            }
        )
    }
}
