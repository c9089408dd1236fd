/*
 * Turns a RecyclerView assigned through Kotlin property delegation into the chat message list and
 * binds it to chatView. Assigning the view stores it, builds an adapter from several item
 * delegates, attaches scroll helpers, and subscribes to chatView.states. Message lists from those
 * states go through DiffUtil into the adapter, and loading flags go to ProgressBarToggler. Every
 * subscription is added to chatView.disposeBag, so its lifetime follows that bag rather than this
 * object. Reading the property before it has been assigned throws.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.itemRangeInserted
import androidx.recyclerview.widget.removeItemDecorations
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.platform.recyclerview.decorators.StickyHeaderItemDecoration
import ooo.just.data.JustUser
import ooo.just.domain.entities.Item
import ooo.just.features.singlechat.adapterdelegates.FallbackItemDelegate
import ooo.just.features.singlechat.adapterdelegates.IncomingTextMessageDelegate
import ooo.just.features.singlechat.adapterdelegates.OutgoingTextMessageDelegate
import ooo.just.features.singlechat.adapterdelegates.dataMessageDelegate
import ooo.just.features.singlechat.adapterdelegates.progressBarChatDelegate

/**
 * Setup Chat UI
 */
class MessagesObservableProperty(
    private val user: JustUser,
    private val chatView: SingleChatView
) : ReadWriteProperty<Any, RecyclerView> {

    /**
     * Stays null until the first assignment, and getValue throws IllegalStateException with the
     * property name until then.
     */
    private var value: RecyclerView? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): RecyclerView {
        return value ?: throw java.lang.IllegalStateException("Property ${property.name} should be initialized before get.")
    }


    override fun setValue(thisRef: Any, property: KProperty<*>, value: RecyclerView) {
        this.value = value

        // The third argument turns on reverse layout, so adapter position 0 is drawn at the bottom
        // of the list.
        value.layoutManager = LinearLayoutManager(value.context, RecyclerView.VERTICAL, true)

        // Create adapter
        val adapterDelegatesManager = AdapterDelegatesManager<List<Item>>()
            .addDelegate(IncomingTextMessageDelegate(user.userId))
            .addDelegate(OutgoingTextMessageDelegate(user.userId))
            .addDelegate(dataMessageDelegate())
            .addDelegate(progressBarChatDelegate())
        // Any item that none of the four delegates accepts is rendered by this fallback, so the
        // adapter does not fail its delegate lookup.
        adapterDelegatesManager.fallbackDelegate = FallbackItemDelegate

        val chatItemsAdapter = ListDelegationAdapter(adapterDelegatesManager)

        val layoutCallback = MessageStickyHeader(value, chatItemsAdapter)

        val layoutChangeListener = ScrollOnLayoutShrink(value)
        // This observer is registered before the message subscription below, so it already sees
        // the first inserts that DiffUtil dispatches.
        chatItemsAdapter.registerAdapterDataObserver(ScrollOnInsert(value))
        value.addOnLayoutChangeListener(layoutChangeListener)

        chatItemsAdapter.itemRangeInserted()
            .subscribe(ScrollToTopOnPair(value))
            .addTo(chatView.disposeBag)

        // Because of distinctUntilChanged on the selected draft value, ScrollToTopOnDraft runs
        // only when that value changes, not on every state.
        chatView.states
            .map(DraftSelectorForScroll)
            .distinctUntilChanged()
            .subscribe(ScrollToTopOnDraft(value))
            .addTo(chatView.disposeBag)

        // MessagesUnchanged drops any state it judges equal to the previous one, so a diff is
        // computed only when the messages differ.
        chatView.states
            .distinctUntilChanged(MessagesUnchanged)
            .map(MessagesSelector)
            .subscribe { items ->
                DiffUtil.calculateDiff(MessageDiffCallback(chatItemsAdapter, items), false)
                    .dispatchUpdatesTo(chatItemsAdapter)
                // The list is assigned only after dispatching. MessageDiffCallback is built from
                // the adapter, which still holds the previous list while the diff runs. Because
                // detectMoves is false, reordered items show up as removals plus insertions.
                chatItemsAdapter.items = items
            }.addTo(chatView.disposeBag)

        chatView.states
            .distinctUntilChanged(LoadingStateUnchanged)
            .map(IsLoadingSelector)
            .subscribe(ProgressBarToggler(chatItemsAdapter, value))
            .addTo(chatView.disposeBag)

        value.adapter = chatItemsAdapter

        value.removeItemDecorations()
        value.addItemDecoration(StickyHeaderItemDecoration(value, layoutCallback))
        value.addItemDecoration(SingleChatView.MessagesItemDecoration(value.resources, user))
    }
}
