/*
 * Connects the favorites MVI feature to its view, to events shared between tabs and to navigation.
 * The constructor sets up the view-independent links: shared events under inEventId become
 * filtered-load wishes, and feature news becomes navigation events sent to the coordinator. setup
 * then binds view UI events to wishes and feature state to the view model.
 */
package ooo.just.features.justcontacts.favorites

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.JustContactsSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Xml-биндинги для избранного.
 *
 * @property feature Фича.
 * @property sharedFeature Фича, содержащая фичи-общение между вкладками.
 * @property inEventId Идентификатор входящего события.
 * @property coordinator Координатор.
 */
class FavoritesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FavoritesFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) :
    FeatureDisposeAndroidBindings<FavoritesView, FavoritesFeature>(
        lifecycleOwner,
        feature,
    ) {

    /**
     * Runs before setup, so shared-event handling and navigation work even before a view is
     * attached.
     */
    init {
        // The listener is registered under inEventId with lifecycleOwner. Its first argument is
        // not used.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val wish = if (event is JustContactsSharedEvent.FavoritesFiltersApplied) {
                // For example, FavoritesFiltersApplied carrying filter f becomes
                // LoadFilteredFavoriteUsers(f).
                FavoritesFeature.Wish.LoadFilteredFavoriteUsers(event.filter)
            } else {
                // Any other shared event maps to null and is dropped, so only filter changes reach
                // the feature here.
                null
            }
            if (wish != null) {
                feature.accept(wish)
            }
        }
        // Each UserClicked news becomes FavoriteUserClicked with the same user. The when is used
        // as a value, so a new News case needs a branch here.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is FavoritesFeature.News.UserClicked -> FavoritesNavigationEvent.FavoriteUserClicked(news.user)
                }
            }
        )
    }

    override fun setup(view: FavoritesView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    // First display and retry share one path, because both map to the unfiltered
                    // LoadFavoriteUsers wish.
                    FavoritesView.UiEvent.Created -> FavoritesFeature.Wish.LoadFavoriteUsers
                    FavoritesView.UiEvent.ReloadFavoriteUsersClicked -> FavoritesFeature.Wish.LoadFavoriteUsers
                    is FavoritesView.UiEvent.ShowProfileClicked -> FavoritesFeature.Wish.ShowProfile(uiEvent.user)
                }
            }
        )
        // Each user is wrapped in a UserItem. showInternetConnectionLoss is the inverse of
        // isConnectToInternet, so a state with no connection shows the banner.
        binder.bind(
            feature to view using { state ->
                FavoritesView.ViewModel(
                    items = state.users.map { user -> UserItem(user) },
                    error = state.error,
                    isLoading = state.isLoading,
                    isEmpty = state.isEmpty(),
                    showInternetConnectionLoss = state.isConnectToInternet.not()
                )
            }
        )
    }
}
