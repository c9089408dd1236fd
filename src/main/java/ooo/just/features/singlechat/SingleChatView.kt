/*
 * Renders a one-to-one chat screen from a stream of ViewModel states and turns user input into
 * UiEvent values pushed into uiEvents. bindViews assigns each widget to a delegated property, and
 * assigning it is what subscribes that widget to states and uiEvents, so those subscriptions begin
 * inside bindViews and all go into disposeBag. The single notification reference is shared by the
 * error handler, the connection-loss handler and onPause. The options bottom sheet opens and
 * closes as isOptionsVisible changes, and its cancel and item clicks return as events.
 * MessagesItemDecoration spaces message bubbles by direction and by whether neighbours share a
 * recipient.
 */
package ooo.just.features.singlechat

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_200MS
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.data.JustUser
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.Item
import ooo.just.domain.entities.MessageEntity
import ooo.just.features.chat.singlechat.databinding.FragmentSinglechatBinding
import ooo.just.features.chat.singlechat.R as SingleChatR

class SingleChatView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    user: JustUser
) : MviCoreViewBinding<SingleChatView.UiEvent, SingleChatView.ViewModel, FragmentSinglechatBinding>(),
    MenuProvider {

    /**
     * The one snackbar this view tracks; the error handler, the connection-loss handler and
     * onPause all replace or clear it.
     */
    private var notification: Snackbar? = null

    /**
     * Events the view emits into uiEvents; only MessageDraftChanges carries data, the debounced
     * text of the input field.
     */
    sealed class UiEvent {
        object OptionsClicked : UiEvent()

        object BackClicked : UiEvent()

        object ToolbarClicked : UiEvent()

        class MessageDraftChanges(val messageDraft: String) : UiEvent()

        object SendMessageClicked : UiEvent()

        object OptionsMenuCanceled: UiEvent()

        object ClearChatClicked: UiEvent()
    }

    data class ViewModel(
        val imageUrl: String,
        val title: String,
        val messages: List<Item>,
        val messageDraft: String,
        val isOnline: Boolean,
        val xmppStatus: ConnectionStatus,
        val isLoading: Boolean,
        val isOptionsVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    private var toolbar: Toolbar by ToolbarObservableProperty(activity, this)

    private var recyclerViewMessages: RecyclerView by MessagesObservableProperty(user, this)

    /**
     * Reading before bindViews assigns the view throws; assigning wires the send button's clicks
     * and its visibility.
     */
    private var buttonSendMessage: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            value.clicks()
                .map { UiEvent.SendMessageClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // The rxbinding visibility consumer shows the view on true and uses GONE on false by
            // default, so an empty draft "" hides the send button and "h" shows it;
            // distinctUntilChanged avoids setting visibility on every state.
            states.map { it.messageDraft.isNotEmpty() }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    private var editMessageDraft: EditText by object : ReadWriteProperty<Any?, EditText> {
        private var value: EditText? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText) {
            this.value = value
            // Posting defers the focus request until the field has been attached, which bindViews
            // runs before.
            value.post { value.requestFocus() }

            // Rapid typing of "h","hi" yields one "hi" after the debounce; withLatestFrom drops
            // text until states has emitted once, and the filter drops text equal to the state's
            // draft, so text written by the state-to-field sync below is not sent back as an
            // event.
            value.textChanges()
                .debounce(DEBOUNCE_TIMEOUT_200MS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .withLatestFrom(states)
                // Only report drafts that differ from the current state
                .filter { (draft, state) -> draft != state.messageDraft }
                .map { (draft) -> UiEvent.MessageDraftChanges(draft) }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // Syncs the state draft into the field; skipping equal text (a null or empty field
            // counts as equal to "") avoids a setText that would reset the cursor, while state ""
            // against field "abc" clears the field.
            states.map { it.messageDraft }
                .distinctUntilChanged()
                .filter {
                    val editable = value.text
                    !((editable.isNullOrEmpty() && it.isEmpty()) || editable.toString() == it)
                }
                .subscribe {
                    value.setText(it)
                }
                .addTo(disposeBag)
        }
    }

    /**
     * Inflates without attaching to container and keeps the result in the inherited binding before
     * returning its root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSinglechatBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The error handler subscribes before the connection-loss handler, so for a state delivered to
     * subscribers in order, the loss handler acts second on notification.
     */
    override fun bindViews(binding: FragmentSinglechatBinding) {
        recyclerViewMessages = binding.recyclerviewSinglechatMessages
        buttonSendMessage = binding.imagebuttonSinglechatSend
        editMessageDraft = binding.edittextSinglechatMessage
        toolbar = binding.toolbarSinglechat
        setupErrorNotifications(binding.coordinatorlayoutSinglechat)
        configureInternetLoss(binding.coordinatorlayoutSinglechat)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Hides the keyboard when the owner is a Fragment, then drops the snackbar; the loss banner is
     * shown again only when showInternetConnectionLoss changes, because of distinctUntilChanged.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Builds a bottom sheet holding a single clear-chat entry; each call creates a new dialog
     * whose showing follows isOptionsVisible.
     */
    private fun configureOptionsMenu(context: Context) {
        val optionsMenuAdapter = IconedTextAdapter<OptionsMenuItem>()
        val menuItems = listOf(
            OptionsMenuItem(
                ContextCompat.getDrawable(context, R.drawable.ic_cross_gray),
                context.resources.getString(R.string.clear_chat),
                ID_MENU_ITEM_CLEAR_CHAT
            )
        )
        optionsMenuAdapter.updateItems(menuItems)
        optionsMenuAdapter.notifyDataSetChanged()

        ListBottomDialogFragment().apply {
            setAdapter(optionsMenuAdapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))
            states.map { it.isOptionsVisible }
                .distinctUntilChanged()
                .subscribe { isOptionsVisible ->
                    if (isOptionsVisible && !this.isVisible) {
                        show(this@SingleChatView.fragmentManager, TAG_OPTIONS_MENU)
                    } else if (!isOptionsVisible && this.isVisible) {
                        dismiss()
                    }
                }
                .addTo(disposeBag)
            // Cancelling must go back as an event so the state can turn isOptionsVisible false; if
            // it stayed true, distinctUntilChanged would block the next true and the sheet could
            // not reopen.
            setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
            optionsMenuAdapter.setItemClickListener {
                // Maps the clicked item's menuId to an event; any id other than
                // ID_MENU_ITEM_CLEAR_CHAT throws.
                uiEvents.accept(
                    when (it.menuId) {
                        ID_MENU_ITEM_CLEAR_CHAT -> UiEvent.ClearChatClicked
                        else -> throw IllegalArgumentException("Unknown menu item")
                    }
                )
            }
        }
    }

    private fun setupErrorNotifications(view: View) {
        // Errors are compared with equals, so only a changed error gets here. A new non-null error
        // while the view is shown opens an indefinite snackbar with its message or "Error". A
        // cleared error during connection loss keeps the current snackbar, and otherwise the
        // snackbar is dismissed. A non-null error while the view is not shown falls to those two
        // branches.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                notification = when {
                    view.isShown && it.error != null -> {
                        Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    it.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // true swaps any current snackbar, an error one included, for the no-internet banner;
        // false dismisses whatever is showing.
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showingInternetLoss ->
                if (showingInternetLoss) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Adds the options menu resource to the host's menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every selection as handled without emitting any UiEvent.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Horizontal padding depends on whether a message is addressed to the current user; bottom
     * padding depends on whether the previous message has the same recipient.
     */
    class MessagesItemDecoration(resources: Resources, private val user: JustUser) : RecyclerView.ItemDecoration() {
        private val paddingIncomingTextStart = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_incoming_text_start)
        private val paddingIncomingTextEnd = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_incoming_text_end)
        private val paddingOutgoingTextStart = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_outgoing_text_start)
        private val paddingOutgoingTextEnd = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_outgoing_text_end)
        private val paddingEqualMessagesVertical = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_equal_messages_vertical)
        private val paddingDifferentMessagesVertical = resources.getDimensionPixelOffset(SingleChatR.dimen.padding_equal_different_vertical)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Top is always cleared; left, right and bottom are set only for message items.
            outRect.top = 0
            // Views with no adapter position, such as ones being removed, keep their offsets.
            val position =
                parent.getChildAdapterPosition(view).takeUnless { it == RecyclerView.NO_POSITION } ?: return
            // Assumes the list uses an AbsDelegationAdapter whose items is a List; any other
            // adapter fails the cast.
            val adapter = parent.adapter as AbsDelegationAdapter<*>

            val items = adapter.items as List<*>

            // Items that are not MessageEntity get no offsets here.
            val item = (items[position] as? MessageEntity) ?: return

            // A message sent to the current user counts as incoming.
            if (item.to == user.userId) {
                outRect.left = paddingIncomingTextStart
                outRect.right = paddingIncomingTextEnd
            } else {
                outRect.left = paddingOutgoingTextStart
                outRect.right = paddingOutgoingTextEnd
            }

            // Position 0 gets no bottom offset. With messages at 0 and 1 both to the user, item 1
            // gets the equal padding; if item 2 goes to someone else, it gets the different
            // padding.
            if (position > 0) {
                val previousItem = items.getOrNull(position - 1) as? MessageEntity ?: return
                if (previousItem.to == item.to) {
                    outRect.bottom = paddingEqualMessagesVertical
                } else {
                    outRect.bottom = paddingDifferentMessagesVertical
                }
            }
        }
    }

    /**
     * The menu id is matched in the options click listener; the tag names the bottom sheet in the
     * fragment manager.
     */
    private companion object {
        @Deprecated("move to string res")
        const val ID_MENU_ITEM_CLEAR_CHAT = "menut_item_id:clear_chat"

        @Deprecated("move to string res")
        const val TAG_OPTIONS_MENU = "tag:options_menu"
    }
}
