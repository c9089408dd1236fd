/*
 * Wires the sportsmen screen's view, feature, navigation and shared events together. In setup,
 * each view UI event becomes a feature Wish, and each feature State is turned into a view
 * ViewModel. The init block maps feature News either to coordinator navigation events or to a
 * shared event. It runs when the object is built, so those routes exist whether or not a view has
 * been set up.
 */
package ooo.just.features.sportsmen

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.SportsmenListChangedSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.sportsmen.SportsmenFeature.News
import ooo.just.features.sportsmen.SportsmenFeature.State
import ooo.just.features.sportsmen.SportsmenFeature.Wish

internal class SportsmenBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SportsmenFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String,
) : FeatureDisposeAndroidBindings<SportsmenView, SportsmenFeature>(lifecycleOwner, feature) {

    /**
     * Binds the given view in both directions: user actions go into the feature, and state comes
     * back out as render models.
     */
    override fun setup(view: SportsmenView) {
        // The when has no else branch, so adding a UiEvent subtype will not compile until it is
        // mapped to a Wish here.
        binder.bind(view to feature using { uiEvent: SportsmenView.UiEvent ->
            when (uiEvent) {
                SportsmenView.UiEvent.BackClicked -> Wish.NavigateBack
                is SportsmenView.UiEvent.UserProfileClicked -> Wish.ShowUserProfile(uiEvent.alias)
                SportsmenView.UiEvent.LoadMoreDataRequested -> Wish.LoadMoreSportsmen
                is SportsmenView.UiEvent.OptionsMenuClicked -> Wish.ShowOptionsMenu(uiEvent.user)
                SportsmenView.UiEvent.OptionsMenuCanceled -> Wish.CancelOptionsMenu
                SportsmenView.UiEvent.RemoveFromMembersClicked -> Wish.RemoveFromMembers
                SportsmenView.UiEvent.WantRemoveFromMembers -> Wish.WantRemoveFromMembers
                SportsmenView.UiEvent.RemoveFromMembersCanceled -> Wish.RemoveFromMembersCanceled
                SportsmenView.UiEvent.SendMessage -> Wish.Message
            }
        })

        // Each state is rebuilt into a full ViewModel, wrapping each sportsman in a UserItem for
        // the adapter. The connection flag is inverted, so isConnectToInternet = false sets
        // showInternetConnectionLoss = true.
        binder.bind(feature to view using { state: State ->
            SportsmenView.ViewModel(
                items = state.sportsmen.map(::UserItem),
                selectedUser = state.selectedUser,
                optionsMenuVisible = state.optionsMenuVisible,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                areAllDataLoaded = state.areAllDataLoaded,
                error = state.error,
                confirmation = state.confirmation,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }

    /**
     * These bindings use only the feature, the coordinator and the shared feature, so they are
     * made once here rather than per view in setup.
     */
    init {
        // Only profile, chat and back news lead to navigation. Every other news maps to null,
        // which the binder does not forward.
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.UserProfileClicked -> SportsmenNavigationEvent.UserProfileClicked(news.alias)
                is News.Chat -> SportsmenNavigationEvent.Chat(news.chat)
                News.BackClicked -> SportsmenNavigationEvent.BackClicked
                else -> null
            }
        })

        // A change to the sportsmen list is announced to other features under outEventId, so
        // listeners can tell which screen sent it. All other news yield null and are dropped.
        binder.bind(feature.news to sharedFeature using { news: News ->
            when(news) {
                News.SportsmenListChange -> SportsmenListChangedSharedEvent(outEventId)
                else -> null
            }
        })
    }
}
