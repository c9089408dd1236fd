/*
 * Wires the single chat screen's feature to its view and to navigation through the binder. Feature
 * news is mapped to navigation events for the coordinator, feature state is turned into a view
 * model, and view events are turned into wishes. The message list is rebuilt on each state into
 * items with day headers. The news binding is made at construction, while the view bindings wait
 * until setup receives the view.
 */
package ooo.just.features.singlechat

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import java.util.Calendar
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.entities.DataEntity
import ooo.just.domain.entities.Item
import ooo.just.domain.entities.MessageEntity
import ooo.just.features.singlechat.SingleChatFeature.News
import ooo.just.features.singlechat.SingleChatFeature.Wish
import ooo.just.features.singlechat.SingleChatNavigationEvent.NavigateBack
import ooo.just.features.singlechat.SingleChatNavigationEvent.ShowProfile
import ooo.just.features.singlechat.SingleChatView.UiEvent
import ooo.just.features.singlechat.SingleChatView.ViewModel
import org.jivesoftware.smack.SmackException

class SingleChatBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SingleChatFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SingleChatView, SingleChatFeature>(lifecycleOwner, feature) {

    init {
        // Bound in init rather than setup, so news reaches the coordinator whether or not a view
        // has been set up yet.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                News.BackClicked -> NavigateBack
                is News.ToolbarClicked -> ShowProfile(news.alias)
            }
        })
    }

    override fun setup(view: SingleChatView) {
        binder.bind(feature to view using { state ->
            ViewModel(
                state.avatarUrl,
                state.displayName,
                generateContentChat(state.messages),
                state.messageDraft,
                state.isOnline,
                state.xmppStatus,
                state.isLoading,
                state.isOptionsVisible,
                if (state.error is SmackException.NotLoggedInException) null else state.error,
                !state.isConnectToInternet
            )
        })
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is UiEvent.MessageDraftChanges -> Wish.ChangeMessageDraft(uiEvent.messageDraft)
                UiEvent.OptionsClicked -> Wish.ShowOptions
                UiEvent.ToolbarClicked -> Wish.ShowProfile
                UiEvent.BackClicked -> Wish.NavigateBack
                UiEvent.SendMessageClicked -> Wish.SendMessage
                UiEvent.ClearChatClicked -> Wish.ClearChat
                UiEvent.OptionsMenuCanceled -> Wish.HideOptions
            }
        })
    }

    // Puts a date header before the messages of each day, then reverses the list.
    private fun generateContentChat(messages: List<MessageEntity>): List<Item> {
        // MessageEntity is itself an Item, so an empty list can be returned as is, without any
        // header.
        if (messages.isEmpty()) return messages

        val list = mutableListOf<Item>()
        // The first message always gets a header; on the first loop pass it matches itself, so no
        // second header is added.
        val dataHeader = DataEntity(messages.first().dateTime)
        list.add(dataHeader)
        val firstDate: Calendar = Calendar.getInstance()
        val currentDate: Calendar = Calendar.getInstance()
        firstDate.time = dataHeader.data
        messages.forEach {
            val messageDate = DataEntity(it.dateTime)
            currentDate.time = messageDate.data
            // Both year and day of year are compared, so the same calendar day in different years
            // still starts a new group.
            if (firstDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR) ||
                firstDate.get(Calendar.DAY_OF_YEAR) != currentDate.get(Calendar.DAY_OF_YEAR)
            ) {
                list.add(messageDate)
                firstDate.time = messageDate.data
            }
            list.add(it)
        }
        // Example: messages A1, A2 on one day and B1 on the next build hA, A1, A2, hB, B1, and
        // reversing gives B1, hB, A2, A1, hA, so each header follows its day's messages.
        list.reverse()
        return list
    }
}
