/*
 * Wires the blocked users screen together. Feature news become navigation events for the
 * coordinator, view UI events become feature wishes, and feature state is turned into the view's
 * ViewModel. The news binding is made once in init, while the view bindings are made in setup for
 * each view passed in.
 */
package ooo.just.features.blockedusers

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.blockedusers.delegates.BlockedUserItem

/**
 * Binding between  [BlockedUsersView] and [BlockedUsersFeature].
 */
class BlockedUsersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BlockedUsersFeature,

    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<BlockedUsersView, BlockedUsersFeature>
    (lifecycleOwner, feature) {

    init {
        // UserClicked passes its user into the navigation event, and BackClicked maps to the
        // object event.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is BlockedUsersFeature.News.UserClicked ->
                        BlockedUsersNavigationEvent.UserClicked(news.user)

                    BlockedUsersFeature.News.BackClicked -> BlockedUsersNavigationEvent.BackClicked
                }
            }
        )
    }

    override fun setup(view: BlockedUsersView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    // The back and hide-options events are objects, so they map without data; the
                    // other events pass their user through.
                    BlockedUsersView.UiEvent.BackClicked -> BlockedUsersFeature.Wish.NavigateBack

                    is BlockedUsersView.UiEvent.ShowBlockedUserOptionsClicked ->
                        BlockedUsersFeature.Wish.ShowBlockedUserOptions(uiEvent.user)

                    is BlockedUsersView.UiEvent.UnblockUserClicked ->
                        BlockedUsersFeature.Wish.UnblockUser(uiEvent.user)

                    is BlockedUsersView.UiEvent.ShowUserProfileClicked ->
                        BlockedUsersFeature.Wish.ShowUserProfile(uiEvent.user)

                    BlockedUsersView.UiEvent.HideBlockedUserOptionsClicked ->
                        BlockedUsersFeature.Wish.HideBlockedUserOptions
                }
            }
        )

        // Each state becomes a full ViewModel with one BlockedUserItem per blocked user, in list
        // order. showInternetConnectionLoss is the inverse of isConnectToInternet, so a state with
        // no connection gives true.
        binder.bind(
            feature to view using { state: BlockedUsersFeature.State ->
                BlockedUsersView.ViewModel(
                    items = state.blockedUsers.map(::BlockedUserItem),
                    selectedUser = state.selectedUser,
                    isOptionsMenuVisible = state.isOptionsMenuVisible,
                    isLoading = state.isLoading,
                    error = state.error,
                    isEmpty = state.isEmpty,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
