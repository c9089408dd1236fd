/*
 * Binds a messaging screen's layout to a stream of ViewModel states and turns taps, swipes and
 * typing into UiEvents pushed to uiEvents. Each widget sits in a property delegated to
 * bindProperty, so assigning it in bindViews or onCreateMenu is what subscribes it to states and
 * its event sources. Widget subscriptions go into disposeBag; menu item subscriptions go into
 * menuDisposables, which is cleared whenever the menu is created again and when disposeBag is
 * disposed. One Snackbar field is shared by the error and connection-loss handlers and is
 * dismissed on pause.
 */
package ooo.just.features.messaging

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.recyclerview.SwipeToDeleteItemTouchCallback
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.ChatEntity
import ooo.just.features.chat.messaging.R
import ooo.just.features.chat.messaging.databinding.FragmentMessagingBinding

class MessagingView(
    activity: AppCompatActivity
) : MviCoreViewBinding<MessagingView.UiEvent, MessagingView.ViewModel, FragmentMessagingBinding>(), MenuProvider {
    /**
     * The single snackbar being tracked; onPause and both notification handlers dismiss it and set
     * it back to null.
     */
    private var notification: Snackbar? = null

    /**
     * Kept apart from disposeBag because menu items can be replaced by a new menu, and their old
     * subscriptions must be dropped without touching the widget ones.
     */
    private val menuDisposables = CompositeDisposable()

    /**
     * Assigning the toolbar makes it the action bar and wires its icon, title, navigation clicks
     * and menu item clicks.
     */
    private var toolbar: Toolbar by bindProperty { value ->
        activity.setSupportActionBar(value)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isSearchVisible ->
                value.navigationIcon = if (isSearchVisible) {
                    // The back arrow is shown only in search mode, so a navigation click always
                    // comes from that mode.
                    ContextCompat.getDrawable(value.context, ooo.just.common.R.drawable.ic_arrow_back)
                } else {
                    null
                }
                // The title is left empty while searching, when the search field is visible
                // instead.
                value.title = if (!isSearchVisible) {
                    value.context.getString(ooo.just.common.R.string.messages)
                } else {
                    ""
                }
            }
            .addTo(disposeBag)

        value.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Any item other than search or clear-search, such as a filters item, maps to
        // FiltersClicked.
        value.itemClicks()
            .map { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuitem_messaging_search -> {
                        UiEvent.SearchClicked
                    }
                    R.id.menuitem_messaging_clear_search -> {
                        UiEvent.ClearSearchClicked
                    }
                    else -> {
                        UiEvent.FiltersClicked
                    }
                }
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var editSearch: EditText by bindProperty { value ->
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                with(value) {
                    // post defers focus and the keyboard to a later pass of the UI thread, after
                    // the visibility subscription below has made the field visible for the same
                    // state.
                    post {
                        requestFocus()
                        showSoftKeyboard()
                    }
                }
            }
            .addTo(disposeBag)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe {
                value.hideSoftKeyboard()
            }
            .addTo(disposeBag)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe(value.visibility())
            .addTo(disposeBag)

        // Text is debounced, then compared with the query already in state. This stops an echo:
        // when the state sets "ab" into the field, textChanges emits "ab", it matches
        // state.searchQuery and no event is sent.
        value.textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (enteredText, state) ->
                enteredText != state.searchQuery
            }
            .map { (enteredText, state) ->
                UiEvent.SearchQueryChanges(enteredText)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Text is written only when it differs from what the field holds, so text the user has
        // typed is not overwritten.
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .filter { it != value.text.toString() }
            .subscribe { value.setText(it) }
            .addTo(disposeBag)
    }

    private var chatsListView: RecyclerView by bindProperty { value ->
        value.removeItemDecorations()

        // The adapter is also an event source; Observable.wrap turns its selections into
        // ChatSelected events.
        val adapter = ChatsAdapter()

        Observable.wrap(adapter)
            .map { chatListItemData -> UiEvent.ChatSelected(chatListItemData) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Only a change in the chats list reaches the adapter; changes to loading, search or error
        // state are ignored here.
        states
            .distinctUntilChanged { viewModel, anotherViewModel ->
                viewModel.chats == anotherViewModel.chats
            }
            .subscribe {
                adapter.accept(it.chats)
                // The whole list is redrawn on each new chats list.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        val callback = SwipeToDeleteItemTouchCallback(value.context)

        // The swipe callback emits the swiped adapter position; the row is removed from the list
        // first, and then ChatSwipedForRemoval carries that same position to the feature.
        Observable.wrap(callback)
            .map { swipedItemPosition ->
                adapter.notifyItemRemoved(swipedItemPosition)

                UiEvent.ChatSwipedForRemoval(swipedItemPosition)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The swipe callback only takes effect once it is attached to the list.
        ItemTouchHelper(callback)
            .attachToRecyclerView(value)

        value.adapter = adapter
    }

    private var buttonMessage: View by bindProperty { value ->
        value.clicks()
            .map { UiEvent.NewChatClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var viewLoading: View by bindProperty { value ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(value.visibility())
            .addTo(disposeBag)
    }

    private var groupNoChats: View by bindProperty { value ->
        states
            .map { it.noChats }
            .subscribe(value.visibility())
            .addTo(disposeBag)
    }

    /**
     * Shown only while search is hidden; its subscription is tied to menuDisposables, so it ends
     * when the menu is recreated.
     */
    private var menuItemPeopleSearch: MenuItem by bindProperty { value ->
        states
            .map { !it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe {
                value.isVisible = it
            }
            .addTo(menuDisposables)
    }

    /**
     * The exact opposite of the search item, so only one of the two is visible at a time.
     */
    private var menuItemPeopleClearSearch: MenuItem by bindProperty { value ->
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe {
                value.isVisible = it
            }
            .addTo(menuDisposables)
    }

    /**
     * User actions sent from the view to the feature through uiEvents.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class ChatSelected(val chat: ChatEntity) : UiEvent()

        /**
         * Carries a position in the adapter, not a chat id.
         */
        class ChatSwipedForRemoval(
            val swipedItemPosition: Int
        ) : UiEvent()

        object NewChatClicked : UiEvent()

        object SearchClicked : UiEvent()

        object ClearSearchClicked : UiEvent()

        class SearchQueryChanges(val query: String) : UiEvent()

        object FiltersClicked : UiEvent()
    }

    /**
     * The state rendered by the view; noChats is a flag of its own and is not derived from chats
     * here.
     */
    data class ViewModel(
        val isLoading: Boolean,
        val chats: List<ChatEntity>,
        val noChats: Boolean,
        val isSearchVisible: Boolean,
        val searchQuery: String,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Inflates without attaching to the parent (false) and stores the binding before returning its
     * root.
     */
    override fun createView(
        layoutInflater: LayoutInflater,
        parentViewGroup: ViewGroup?
    ): View? {
        binding = FragmentMessagingBinding
            .inflate(
                layoutInflater,
                parentViewGroup,
                false
            )

        return binding?.root
    }

    /**
     * Each assignment below runs that property's bindProperty block, so this is where the widget
     * subscriptions are created.
     */
    override fun bindViews(binding: FragmentMessagingBinding) {
        toolbar = binding.toolbarMessaging
        editSearch = binding.edittextMessagingSearch
        chatsListView = binding.recyclerviewMessagingChats
        viewLoading = binding.progressbarMessaging
        buttonMessage = binding.fabMessagingCreateChat
        groupNoChats = binding.groupMessagingNoChats

        // Disposing disposeBag also clears the menu subscriptions, so menu items are not updated
        // after the views are unbound.
        Disposables.fromAction { menuDisposables.clear() }
            .addTo(disposeBag)

        // Both kinds of notification use the same coordinator layout as their anchor.
        setupErrorNotifications(binding.coordinatorLayoutMessaging)
        configureInternetLoss(binding.coordinatorLayoutMessaging)
    }

    /**
     * The menu is inflated before findItem is called; clearing first drops the subscriptions of
     * any items from an earlier menu before the new ones are bound.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.messaging, menu)

        menuDisposables.clear()
        menuItemPeopleSearch = menu.findItem(R.id.menuitem_messaging_search)
        menuItemPeopleClearSearch = menu.findItem(R.id.menuitem_messaging_clear_search)
    }

    /**
     * Leaving the screen hides the keyboard through the fragment's view, if the owner is a
     * fragment, and removes any open snackbar.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        if (notification != null) {
            notification!!.dismiss()
            notification = null
        }
    }

    /**
     * Reacts only when the error value changes. A non-null error on a shown anchor opens an
     * indefinite snackbar with the error's message, or "Error" if there is none. A cleared error
     * dismisses the snackbar, unless the connection-loss notice is meant to stay.
     */
    private fun setupErrorNotifications(anchor: View) {
        states
            .distinctUntilChanged { viewModel, anotherViewModel ->
                viewModel.error == anotherViewModel.error
            }
            .subscribe {
                if (anchor.isShown && it.error != null) {
                    notification = Snackbar.make(
                        anchor,
                        it.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).also { snackbar ->
                        snackbar.show()
                    }
                } else if (it.showInternetConnectionLoss) {
                    // keep the connection loss notification
                } else if (notification != null) {
                    notification!!.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * When the connection-loss flag turns true, any current snackbar is dismissed and replaced by
     * an indefinite no-connection one. When it turns false, the snackbar is dismissed, whichever
     * notice it shows.
     */
    private fun configureInternetLoss(anchor: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    if (notification != null) {
                        notification!!.dismiss()
                        notification = null
                    }

                    notification = Snackbar.make(
                        anchor,
                        ooo.just.common.R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )

                    notification?.show()
                } else {
                    if (notification != null) {
                        notification!!.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Every item is reported as handled; the item clicks themselves reach uiEvents through the
     * toolbar's itemClicks stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }
}

/** Property delegate that runs [onSet] with every value assigned to the property. */
private inline fun <T : Any> bindProperty(
    crossinline onSet: (T) -> Unit
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    // Stays null until the first assignment.
    private var value: T? = null

    // Reading before the first assignment throws and names the property.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        // Runs on every assignment, including a second assignment of the same property, so each
        // one adds a new set of subscriptions.
        onSet(value)
    }
}
