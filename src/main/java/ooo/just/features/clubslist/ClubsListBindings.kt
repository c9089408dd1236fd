/*
 * Wires the clubs-list feature to the coordinator and to the view through the binder. Feature news
 * becomes navigation events as soon as the bindings are built. View events and state rendering are
 * bound only in setup, once a view exists. UI events become wishes, and each state becomes a fresh
 * view model.
 */
package ooo.just.features.clubslist

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import com.just.features.clublist.ClubsListFeature
import com.just.features.clublist.ClubsListView
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Binds a [ClubsListFeature] to the View.
 */
class ClubsListBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ClubsListFeature,
    coordinator: Coordinator,
    outEventId: String
) : FeatureDisposeAndroidBindings<ClubsListView, ClubsListFeature>(lifecycleOwner, feature) {

    /**
     * Bound in init rather than setup, so news reaches the coordinator even without an attached
     * view; a clicked club is forwarded together with the outEventId given at construction.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news: ClubsListFeature.News ->
                when (news) {
                    is ClubsListFeature.News.SportClubClicked ->
                        ClubsListNavigationEvent.SportClubsClick(outEventId, news.sportClubEntity)
                    // The when is used as a value, so it must cover every News case; object cases
                    // are matched by equality.
                    ClubsListFeature.News.BackClicked ->
                        ClubsListNavigationEvent.BackClicked
                }
            }
        )
    }

    /**
     * Runs for each view being attached, adding the view-to-feature and feature-to-view
     * connections to the same binder.
     */
    override fun setup(view: ClubsListView) {
        binder.bind(
            view to feature using { uiEvent: ClubsListView.UiEvent ->
                when (uiEvent) {
                    ClubsListView.UiEvent.BackClicked ->
                        ClubsListFeature.Wish.NavigateBack
                    is ClubsListView.UiEvent.SportClubClicked ->
                        ClubsListFeature.Wish.ShowSportClub(sportClubEntity = uiEvent.sportClubEntity)
                    // A request for more data maps to the wish that loads further clubs.
                    ClubsListView.UiEvent.LoadMoreDataRequested ->
                        ClubsListFeature.Wish.LoadMoreSportsClubs
                }
            }
        )
        // Every state becomes a full ViewModel. The connection-loss warning depends only on
        // connectivity, not on whether an error is set.
        binder.bind(
            feature to view using { state: ClubsListFeature.State ->
                ClubsListView.ViewModel(
                    items = state.sportsmen.map { entity -> SportClubItem(entity) },
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    areAllDataLoaded = state.areAllDataLoaded,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet,
                )
            }
        )
    }
}
