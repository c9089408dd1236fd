/*
 * Connects the messaging feature to its view and to navigation. The init block binds the feature's
 * news to the coordinator as soon as the object is built, mapping each news item to a navigation
 * event. setup then binds the view's UI events to feature wishes and the feature's state to a view
 * model. The base class receives the lifecycle owner and the feature.
 */
package ooo.just.features.messaging

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class MessagingBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: MessagingFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<MessagingView, MessagingFeature>(
    lifecycleOwner, feature
) {
    init {
        // Because this binding lives in init, navigation is wired even before setup has been given
        // a view.
        binder.bind(
            feature.news to coordinator using { news: MessagingFeature.News ->
                when (news) {
                    is MessagingFeature.News.ChatSelected ->
                        MessagingNavigationEvent.ChatSelected(news.chat)
                    MessagingFeature.News.CreateChat ->
                        MessagingNavigationEvent.CreateChat
                }
            }
        )
    }

    override fun setup(view: MessagingView) {
        binder.bind(
            view to feature using { uiEvent: MessagingView.UiEvent ->
                when (uiEvent) {
                    is MessagingView.UiEvent.SearchQueryChanges ->
                        MessagingFeature.Wish.SearchChats(uiEvent.query)
                    MessagingView.UiEvent.BackClicked ->
                        MessagingFeature.Wish.HideSearch
                    MessagingView.UiEvent.ClearSearchClicked ->
                        MessagingFeature.Wish.ClearSearch
                    is MessagingView.UiEvent.ChatSelected ->
                        MessagingFeature.Wish.ShowChat(uiEvent.chat)
                    is MessagingView.UiEvent.ChatSwipedForRemoval ->
                        MessagingFeature.Wish.RemoveChat(uiEvent.swipedItemPosition)
                    MessagingView.UiEvent.FiltersClicked ->
                        MessagingFeature.Wish.ShowFilters
                    MessagingView.UiEvent.NewChatClicked ->
                        MessagingFeature.Wish.CreateChat
                    MessagingView.UiEvent.SearchClicked ->
                        MessagingFeature.Wish.ShowSearch
                }
            }
        )
        binder.bind(
            feature to view using { state: MessagingFeature.State ->
                MessagingView.ViewModel(
                    isLoading =
                        state.isLoading,
                    chats =
                        state.chats,
                    noChats =
                        !state.isLoading && state.chats.isEmpty(),
                    isSearchVisible =
                        state.isSearchVisible,
                    searchQuery =
                        state.searchQuery,
                    error =
                        state.error,
                    showInternetConnectionLoss =
                        !state.isConnectToInternet
                )
            }
        )
    }
}
