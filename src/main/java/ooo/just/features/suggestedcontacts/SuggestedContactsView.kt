/*
 * Renders the suggested-contacts screen from a stream of ViewModel states and turns user actions
 * into UiEvent values pushed to uiEvents. createView inflates the binding and bindViews assigns
 * each widget to a didSet property, whose block subscribes that widget to its slice of states as
 * soon as it is set. View subscriptions go to disposeBag. Menu items are bound later in
 * onCreateMenu, and their subscriptions live in menuDisposables, which is replaced each time the
 * menu is created. The error handler, the connection-loss handler and onPause all write the one
 * notification field, so whichever runs last decides which Snackbar stays on screen.
 */
package ooo.just.features.suggestedcontacts

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty

import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.entities.SuggestedContactsFilter
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.suggestedcontacts.databinding.FragmentSuggestedContactsBinding

class SuggestedContactsView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<SuggestedContactsView.UiEvent, SuggestedContactsView.ViewModel, FragmentSuggestedContactsBinding>(),
    MenuProvider {
    /**
     * Events the view emits; the payload variants carry the clicked contact, the chosen filter or
     * the search query.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class AddContactClicked(
            val contact: UserEntity
        ) : UiEvent()

        class ShowProfileClicked(
            val contact: UserEntity
        ) : UiEvent()

        object ShowFilterClicked : UiEvent()

        object HideFilterClicked : UiEvent()

        class ApplyFilterClicked(
            val filter: SuggestedContactsFilter
        ) : UiEvent()

        object ShowSearchClicked : UiEvent()

        object HideSearchClicked : UiEvent()

        class SearchSuggestedContactsClicked(
            val query: String
        ) : UiEvent()

        object ReloadContactsClicked : UiEvent()
    }

    /**
     * The full render state. Each subscriber below maps it to one field and uses
     * distinctUntilChanged, so a widget updates only when its own slice changes.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val error: Throwable?,
        val isLoading: Boolean,
        val isSearchVisible: Boolean,
        val isFilterVisible: Boolean,
        val filter: SuggestedContactsFilter,
        val isEmpty: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The Snackbar currently shown, or null. Only one bar is tracked, so showing a new one must
     * dismiss the old one first or it is lost.
     */
    private var notification: Snackbar? = null

    /**
     * The toolbar becomes the action bar and maps its item clicks; the fragment adds this menu
     * provider, whose `onCreateMenu` binds the menu items below.
     */
    private var toolbar by ToolbarDelegate(activity, this)

    /**
     * Three subscriptions follow isSearchVisible: they focus the field when search opens, clear it
     * when search closes, and set its visibility.
     */
    private var editSuggestedContactsSearch by didSet<EditText> {
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { it }
            .subscribe { requestFocus() }
            .addTo(disposeBag)

        // Clearing on close makes a reopened search start empty, and because blank text is
        // filtered out below, the clear sends no search event.
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe { setText("") }
            .addTo(disposeBag)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        // Typing waits DEBOUNCE_TIMEOUT_600MS milliseconds after the last change, drops blank text
        // and checks the latest state. A query typed while search is hidden, or before states has
        // emitted once, is never sent.
        textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .filter { it.isNotBlank() }
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (_, state) -> state.isSearchVisible }
            .map { (query, _) -> UiEvent.SearchSuggestedContactsClicked(query) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Holds only menu-item subscriptions, so they can be dropped when the menu is recreated
     * without touching the view subscriptions in disposeBag.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * The search item shows only while search is hidden, and the clear-search item uses the
     * opposite mapping, so exactly one of the two is visible.
     */
    private var menuItemSearch by didSet<MenuItem> {
        states
            .map { !it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isVisible = it }
            .addTo(menuDisposables)
    }

    private var menuItemClearSearch by didSet<MenuItem> {
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isVisible = it }
            .addTo(menuDisposables)
    }

    /**
     * Sort follows the search item and is hidden while searching.
     */
    private var menuItemSort by didSet<MenuItem> {
        states
            .map { !it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isVisible = it }
            .addTo(menuDisposables)
    }

    /**
     * Existing decorations are removed first, so binding the same RecyclerView again does not
     * stack a second set of paddings.
     */
    private var contactsRecycler by didSet<RecyclerView> {
        removeItemDecorations()
        addItemDecoration(SuggestedContactItemDecoration)

        val adapter = HeterogeneousAdapter()
            .apply {
                addDelegate(
                    suggestedContactDelegate(
                        onAddClick = { uiEvents.accept(UiEvent.AddContactClicked(it)) },
                        onContactClick = { uiEvents.accept(UiEvent.ShowProfileClicked(it)) }
                    )
                )
            }
            .apply { addDelegate(itemShimmerDelegate()) }

        // The list is re-rendered only when the items list differs by equals; loading, error or
        // filter changes alone do not touch the adapter.
        states
            .distinctUntilChanged { s1, s2 -> s1.items == s2.items }
            .subscribe(ContactsListRenderer(adapter))
            .addTo(disposeBag)

        // Closing search forces a full adapter refresh even if the items list itself did not
        // change.
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe { adapter.notifyDataSetChanged() }
            .addTo(disposeBag)

        // The list shows only when the state is not empty; emptyText below uses the opposite
        // mapping.
        states
            .map { !it.isEmpty }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        this.adapter = adapter
    }

    private var emptyText by didSet<TextView> {
        states
            .map { it.isEmpty }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    /**
     * Inflates without attaching to the container and keeps the result in the inherited binding
     * property; returns null if no binding was stored.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSuggestedContactsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning each property runs its didSet block, so the widget subscriptions start here in
     * this order.
     */
    override fun bindViews(binding: FragmentSuggestedContactsBinding) {
        toolbar = binding.toolbarSuggestedContacts
        editSuggestedContactsSearch = binding.edittextSuggestedContactsSearch
        contactsRecycler = binding.recyclerviewSuggestedContacts
        emptyText = binding.textviewSuggestedContactsEmpty

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureFiltersDialog()
    }

    /**
     * The old menu subscriptions are removed and disposed before the new items are bound. Without
     * this, items from a previous menu would keep receiving state updates. The new container is
     * registered in disposeBag so it is disposed along with the rest.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search_sort, menu)
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
        menuItemSort = menu.findItem(R.id.menuitem_sort)
    }

    /**
     * Consumes every selection and emits no event here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = true

    /**
     * Hides the keyboard only when the owner is a Fragment with a view. Dropping the Snackbar
     * reference means a later state must change before a new bar appears.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    /**
     * Runs when the error changes. Example: if an error arrives while the view is shown, an
     * indefinite bar appears with its message or "Error". If the error clears with no connection
     * loss, the bar is dismissed; if the error clears while offline, the current bar is kept.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { s1, s2 -> s1.error == s2.error }
            .subscribe { model ->
                notification = if (view.isShown && model.error != null) {
                    Snackbar.make(
                        view,
                        model.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(R.string.retry) {
                            // Retry asks the feature to reload rather than dismissing the bar
                            // itself.
                            uiEvents.accept(UiEvent.ReloadContactsClicked)
                        }
                        .apply { show() }
                } else if (!model.showInternetConnectionLoss) {
                    notification?.dismiss()
                    null
                } else {
                    notification
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Switching to offline replaces any bar, including an error bar, with the no-internet bar.
     * Switching back online dismisses whatever bar is shown, an error bar as well.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * A single dialog instance is created per bindViews. Its apply and cancel streams become
     * ApplyFilterClicked and HideFilterClicked.
     */
    private fun configureFiltersDialog() {
        val filterDialog = SuggestedContactsFilterDialogFragment()

        filterDialog
            .apply
            .map { UiEvent.ApplyFilterClicked(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        filterDialog
            .cancel
            .map { UiEvent.HideFilterClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .distinctUntilChanged { s1, s2 -> s1.isFilterVisible == s2.isFilterVisible }
            .subscribe {
                // The dialog is shown only when the state asks for it and it is not already
                // visible, seeded with the state's current filter. It is dismissed when the state
                // hides it.
                if (it.isFilterVisible && !filterDialog.isVisible) {
                    filterDialog.filter = it.filter
                    filterDialog.show(fragmentManager, TAG_SUGGESTED_CONTACTS_FILTERS)
                } else if (!it.isFilterVisible && filterDialog.isVisible) {
                    filterDialog.dismiss()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Paddings are in dp: 16 left and 20 top for every item.
     */
    object SuggestedContactItemDecoration : PaddingItemDecoration(
        left = 16,
        top = 20,
        right = 0,
        bottom = 0
    ) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter
            val isLast = adapter != null && parent.getChildAdapterPosition(view) == adapter.itemCount - 1

            // Example: in a list of 3 items, position 2 gets bottom dip(20) and positions 0 and 1
            // get dip(0). With no adapter, isLast is false.
            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            // The last item reuses the top padding as its bottom spacing
            outRect.bottom = view.dip(if (isLast) topPadding else bottomPadding)
        }
    }

    private companion object {
        /**
         * The fragment-manager tag used to show the filter dialog.
         */
        const val TAG_SUGGESTED_CONTACTS_FILTERS = "tag:suggested_contacts_filters"
    }
}

// The project's didSet, with the set value as the receiver of [onSet].
private fun <T : Any> didSet(onSet: T.() -> Unit): ReadWriteProperty<Any?, T> = ooo.just.common.didSet { it.onSet() }
