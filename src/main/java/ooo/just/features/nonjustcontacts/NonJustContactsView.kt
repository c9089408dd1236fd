/*
 * Drives a phone-contacts screen with search and a bulk invite: each emitted ViewModel state
 * becomes widget updates, and user actions become UiEvent objects pushed into uiEvents. Widgets
 * are wired through bindView properties, where assigning a view runs its setup block, which
 * subscribes to states and adds the subscription to disposeBag. createView sets binding, and
 * bindViews then assigns the layout views and starts the notification, connection-loss and
 * invitation handlers. Menu items arrive separately through onCreateMenu, whose subscriptions are
 * tracked so a rebuilt menu replaces them. One notification field is shared by the error and
 * connection-loss handlers, and onPause dismisses it.
 */
package ooo.just.features.nonjustcontacts

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_INDEFINITE
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.letterAdapterDelegate
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.BackClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.CancelInviteContactsConfirmationClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.ConfirmContactsInvitationClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.ContactClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.HideSearchClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.ReloadContactsClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.SearchContactsClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.ShowInviteContactsConfirmationClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent.ShowSearchClicked
import ooo.just.features.nonjustcontacts.NonJustContactsView.ViewModel
import ooo.just.features.nonjustcontacts.databinding.FragmentNonjustcontactsBinding

class NonJustContactsView(
    activity: AppCompatActivity
) : MviCoreViewBinding<UiEvent, ViewModel, FragmentNonjustcontactsBinding>(), MenuProvider {

  /**
   * Dialog for the current inviting state, kept so a later inviting state or the end of inviting
   * can dismiss it.
   */
  private var confirmInvitationDialog: AlertDialog? = null
  /**
   * Only one Snackbar is tracked at a time; setupNotifications, configureInternetLoss and onPause
   * each replace or clear it, so whichever runs last owns it.
   */
  private var notification: Snackbar? = null
  /**
   * Subscriptions tied to the current menu's items, kept apart from the rest so onCreateMenu can
   * drop them before binding a new menu.
   */
  private val menuSubscriptions = mutableListOf<Disposable>()

  /**
   * isLoading combines with isEmpty to decide the empty text, and with items to decide whether the
   * list is visible.
   */
  data class ViewModel(
      val items: List<HeterogeneousAdapter.Item>,
      val isLoading: Boolean,
      val isInviting: Boolean,
      val isSearching: Boolean,
      val searchQuery: String,
      val selectedContactCount: Int,
      val error: Throwable?,
      val isEmpty: Boolean,
      val showInternetConnectionLoss: Boolean
  )

  sealed class UiEvent {
    object BackClicked : UiEvent()
    object ReloadContactsClicked : UiEvent()
    object ShowSearchClicked : UiEvent()
    object HideSearchClicked : UiEvent()
    class SearchContactsClicked(val query: String) : UiEvent()
    class ContactClicked(val contact: PhoneContactEntity) : UiEvent()
    object ShowInviteContactsConfirmationClicked : UiEvent()
    object CancelInviteContactsConfirmationClicked : UiEvent()
    object ConfirmContactsInvitationClicked : UiEvent()
  }

  /**
   * Assigning the toolbar makes it the activity's action bar and routes navigation and menu item
   * clicks into uiEvents.
   */
  private var toolbar by bindView<Toolbar> { toolbar ->
    activity.setSupportActionBar(toolbar)

    toolbar.navigationClicks()
        .map { BackClicked }
        .subscribe(uiEvents)
        .addTo(disposeBag)

    toolbar.itemClicks()
        .map {
          // Any item id other than the two search items throws, and retry() then resubscribes to
          // itemClicks, so that click is dropped while later clicks still arrive.
          when (it.itemId) {
            R.id.menuitem_search -> ShowSearchClicked
            R.id.menuitem_clear_search -> HideSearchClicked
            else -> throw IllegalArgumentException()
          }
        }
        .retry()
        .subscribe(uiEvents)
        .addTo(disposeBag)

    // The title is reset only when searching turns off, or on a first non-searching state; while
    // searching it is left as is.
    states.map { it.isSearching }
        .distinctUntilChanged()
        .filter { !it }
        .subscribe {
          toolbar.setTitle(R.string.phone_contacts)
        }
        .addTo(disposeBag)
  }

  /**
   * Visible exactly when not searching; the subscription also goes into menuSubscriptions so a
   * recreated menu can drop it.
   */
  private var menuItemContactsSearch by bindView<MenuItem> { menuItem ->
    states.map { !it.isSearching }
        .distinctUntilChanged()
        .subscribe {
          menuItem.isVisible = it
        }
        .addTo(disposeBag)
        .also { menuSubscriptions.add(it) }
  }

  /**
   * Opposite of the search item: visible only while searching, tracked the same way for menu
   * recreation.
   */
  private var menuItemContactsClearSearch by bindView<MenuItem> { menuItem ->
    states.map { it.isSearching }
        .distinctUntilChanged()
        .subscribe {
          menuItem.isVisible = it
        }
        .addTo(disposeBag)
        .also { menuSubscriptions.add(it) }
  }

  private var editContactsSearch by bindView<EditText> { editText ->
    states.map { it.isSearching }
        .distinctUntilChanged()
        .filter { it }
        .subscribe {
          // post defers focus and keyboard to a later main-thread pass, after the current state
          // has been handled, including the visibility update below.
          editText.post {
            editText.requestFocus()
            editText.showSoftKeyboard()
          }
        }
        .addTo(disposeBag)

    states.map { it.isSearching }
        .distinctUntilChanged()
        .filter { !it }
        .subscribe {
          editText.hideSoftKeyboard()
        }
        .addTo(disposeBag)

    // RxBinding's visibility consumer maps true to VISIBLE and false to GONE, so the field takes
    // no space outside search.
    states.map { it.isSearching }
        .distinctUntilChanged()
        .subscribe(editText.visibility())
        .addTo(disposeBag)

    // Text shorter than 2 characters is dropped after the debounce, so deleting down to one
    // character never sends a search. Only text that stays unchanged for 600 ms is sent.
    editText.textChanges()
        .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
        .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
        .map { it.toString() }
        .withLatestFrom(states)
        .filter { (query, state) -> query != state.searchQuery }
        .map { (query, _) -> SearchContactsClicked(query) }
        .subscribe(uiEvents)
        .addTo(disposeBag)
  }

  /**
   * Shown only once loading has finished with an empty result, e.g. isEmpty=true with
   * isLoading=true keeps it hidden.
   */
  private var emptyText by bindView<TextView> { textView ->
    states.map { it.isEmpty && !it.isLoading }
        .distinctUntilChanged()
        .subscribe(textView.visibility())
        .addTo(disposeBag)
  }

  private var recyclerRequests by bindView<RecyclerView> { recyclerView ->

    val heterogeneousAdapter = HeterogeneousAdapter().apply {
      // Letter rows get a no-op click handler.
      addDelegate(letterAdapterDelegate {})
      addDelegate(itemShimmerDelegate())
      // Contact rows report taps straight into uiEvents as ContactClicked.
      addDelegate(nonJustContactDelegate { uiEvents.accept(ContactClicked(it)) })
    }

    // States whose items list equals the previous one are skipped, so changes to other fields such
    // as isSearching don't redraw the list; a changed list is replaced whole.
    states
        .distinctUntilChanged { old, new ->
          return@distinctUntilChanged old.items.size == new.items.size
              && old.items.containsAll(new.items)
              && old.items == new.items
        }
        .subscribe { state ->
          heterogeneousAdapter.setItems(state.items)
          heterogeneousAdapter.notifyDataSetChanged()
        }
        .addTo(disposeBag)

    // When loading starts, placeholders replace the list until a state with a different items list
    // is redrawn by the subscription above.
    states
        .map { it.isLoading }
        .distinctUntilChanged()
        .filter { it }
        .subscribe({
          // 0..12 is inclusive, giving 13 ShimmerItem rows.
          heterogeneousAdapter.setItems((0..12).map { ShimmerItem })
          heterogeneousAdapter.notifyDataSetChanged()
        })
        .addTo(disposeBag)

    // The list also shows while loading, so the shimmer rows are visible even when items is empty.
    states
        .map { it.items.isNotEmpty() || it.isLoading }
        .distinctUntilChanged()
        .subscribe(recyclerView.visibility())
        .addTo(disposeBag)

    recyclerView.adapter = heterogeneousAdapter
  }

  /**
   * Taps only ask for the confirmation; configureInvitation shows the dialog once the state
   * reports isInviting.
   */
  private var inviteButton by bindView<View> { button ->
    button.clicks()
        .map { ShowInviteContactsConfirmationClicked }
        .subscribe(uiEvents)
        .addTo(disposeBag)

    states.map { !it.isEmpty }
        .distinctUntilChanged()
        .subscribe(button.visibility())
        .addTo(disposeBag)
  }

  /**
   * Inflated without attaching; the container only supplies layout parameters.
   */
  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = FragmentNonjustcontactsBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.search, menu)
    // Removing from the CompositeDisposable also disposes, so the previous menu's visibility
    // subscriptions stop before new ones start.
    menuSubscriptions.forEach { disposeBag.remove(it) }
    menuSubscriptions.clear()
    // These assignments start the bindView visibility subscriptions. Each new menu creation
    // replaces the previous set.
    menuItemContactsSearch = menu.findItem(R.id.menuitem_search)
    menuItemContactsClearSearch = menu.findItem(R.id.menuitem_clear_search)
  }

  /**
   * Every selection is reported as handled; the actual search actions come from the toolbar
   * itemClicks subscription.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    return true
  }

  /**
   * Each assignment runs its bindView setup block, so the subscriptions start here in this order.
   */
  override fun bindViews(binding: FragmentNonjustcontactsBinding) {
    toolbar = binding.toolbarNonjustcontacts
    editContactsSearch = binding.edittextNonjustcontactsSearch
    recyclerRequests = binding.recyclerviewNonjustcontacts
    emptyText = binding.textviewNonjustcontactsEmpty
    inviteButton = binding.buttonNonjustcontactsInvite

    // These handlers subscribe after the bindView ones, so for each state they run after the
    // widget updates.
    setupNotifications(binding.root)
    configureInternetLoss(binding.root)
    configureInvitation(binding.root.context)
  }

  /**
   * The soft keyboard is hidden through the fragment's view, if the owner is a Fragment with a
   * view; any Snackbar is dropped so it doesn't stay on screen.
   */
  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    (owner as? Fragment)?.view?.hideSoftKeyboard()

    notification?.dismiss()
    notification = null
  }

  /**
   * Runs only when error changes by equals. A visible view with an error gets an indefinite
   * Snackbar with retry; during connection loss the loss Snackbar is kept; otherwise any Snackbar
   * is dismissed.
   */
  private fun setupNotifications(view: View) {
    states
        .distinctUntilChanged { old, new ->
          return@distinctUntilChanged old.error == new.error
        }
        .subscribe { state ->
          notification = when {
            // A null message falls back to the literal "Error"; isShown keeps Snackbars off a
            // detached or hidden view.
            view.isShown && state.error != null -> Snackbar
                .make(view, state.error.message ?: "Error", LENGTH_INDEFINITE)
                .setAction(R.string.retry) {
                  uiEvents.accept(ReloadContactsClicked)
                }
                .apply { show() }
            // Keeps whatever configureInternetLoss put in notification rather than replacing it.
            state.showInternetConnectionLoss -> notification
            else -> {
              notification?.dismiss()
              null
            }
          }
        }
        .addTo(disposeBag)
  }

  /**
   * Reacts only to changes in showInternetConnectionLoss, replacing any current Snackbar, error
   * ones included, when loss starts and clearing it when loss ends.
   */
  private fun configureInternetLoss(view: View) {
    states
        .map { it.showInternetConnectionLoss }
        .distinctUntilChanged()
        .subscribe { isLoss ->
          if (isLoss) {
            // The previous Snackbar is dismissed first so two indefinite bars never stack.
            notification?.dismiss()
            notification = null

            notification = Snackbar
                .make(view, R.string.no_internet_connection, LENGTH_INDEFINITE)
                .apply { show() }
          } else {
            notification?.dismiss()
            notification = null
          }
        }
        .addTo(disposeBag)
  }

  /**
   * distinctUntilChanged compares whole ViewModel data objects, so any field change while
   * inviting, such as selectedContactCount going from 2 to 3, rebuilds the dialog.
   */
  private fun configureInvitation(context: Context) {
    states
        .filter { it.isInviting }
        .distinctUntilChanged()
        .subscribe { state ->
          confirmInvitationDialog?.dismiss()
          // The title string is formatted with the selected count, e.g. 3 for three chosen
          // contacts.
          confirmInvitationDialog = AlertDialog.Builder(context)
              .setTitle(context.resources.getString(R.string.invite_people_title, state.selectedContactCount))
              .setMessage(R.string.invite_people_message)
              .setPositiveButton(android.R.string.ok) { _, _ -> uiEvents.accept(ConfirmContactsInvitationClicked) }
              .setNegativeButton(android.R.string.cancel) { _, _ -> uiEvents.accept(CancelInviteContactsConfirmationClicked) }
              .setOnCancelListener { uiEvents.accept(CancelInviteContactsConfirmationClicked) }
              .show()
        }
        .addTo(disposeBag)

    // Any non-inviting state dismisses the dialog, so a confirm or cancel that clears isInviting
    // closes it.
    states
        .filter { !it.isInviting }
        .distinctUntilChanged()
        .subscribe {
          confirmInvitationDialog?.dismiss()
          confirmInvitationDialog = null
        }
        .addTo(disposeBag)
  }

  /** Non-null delegate that runs [onSet] with every value assigned to it. */
  private inline fun <T : Any> bindView(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
      object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment; reading before that throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
          this.value = value
          // onSet runs on every assignment, not just the first, and each run adds new
          // subscriptions to disposeBag.
          onSet(value)
        }
      }
}
