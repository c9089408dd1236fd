/*
 * Renders an outgoing-requests screen from a stream of ViewModel states and turns toolbar, menu,
 * search-field and list clicks into UiEvent values pushed into uiEvents. Each widget property uses
 * the didSet delegate, so assigning it in bindViews both stores it and wires its state
 * subscriptions into disposeBag. Menu items are wired the same way, but into menuDisposables,
 * which is rebuilt on every onCreateMenu. The nullable notification field is shared by the error
 * handler, the connection-loss handler and onPause, so whichever runs last decides which snackbar
 * is on screen.
 */
package ooo.just.features.outgoingrequests

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.dip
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
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.features.outgoingrequests.adapterdelegates.outgoingRequestsShimmerDelegate
import ooo.just.features.outgoingrequests.adapterdelegates.requestClubDelegate
import ooo.just.features.outgoingrequests.adapterdelegates.requestContactDelegate
import ooo.just.features.outgoingrequests.databinding.FragmentOutgoingrequestsBinding

/**
 * The activity is captured only by the toolbar delegate, which makes the toolbar its support
 * action bar.
 */
class OutgoingRequestsView(
        activity: AppCompatActivity
) : MviCoreViewBinding<OutgoingRequestsView.UiEvent, OutgoingRequestsView.ViewModel, FragmentOutgoingrequestsBinding>(), MenuProvider {

    /**
     * Events sent to the feature through uiEvents. ReloadRequestsClicked comes only from the error
     * snackbar's retry action, and SearchRequestsClicked only from the debounced search text.
     */
    sealed class UiEvent {
        object ReloadRequestsClicked : UiEvent()
        class ShowProfileClicked(val user: UserEntity) : UiEvent()
        class ShowClubClicked(val sportClubSportsmanRequestEntity: SportClubSportsmanRequestEntity) : UiEvent()
        class CancelAddingToContactsClicked(val user: UserEntity) : UiEvent()
        class CancelAddingToClubClicked(val sportClubSportsmanRequestEntity: SportClubSportsmanRequestEntity) : UiEvent()
        class SearchRequestsClicked(val query: String) : UiEvent()
        object ShowSearchClicked : UiEvent()
        object HideSearchClicked : UiEvent()
        object BackClicked : UiEvent()
    }

    /**
     * One full render state. isEmpty and isLoading are read together, so the empty text stays
     * hidden while loading even if isEmpty is true.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val isSearchVisible: Boolean,
        val searchQuery: String,
        val error: Throwable?,
        val isEmpty: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /** Delegate that keeps the assigned value and runs [onSet] on every assignment. */
    private fun <T : Any> didSet(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
            object : ReadWriteProperty<Any?, T> {
                /**
                 * Null means not yet assigned. Reading a widget property before bindViews
                 * therefore throws instead of returning null.
                 */
                private var value: T? = null

                override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

                /**
                 * Stores the value first, so onSet can rely on the property already being
                 * readable. onSet runs again on every assignment, including later ones.
                 */
                override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                    this.value = value
                    onSet(value)
                }
            }

    private var notification: Snackbar? = null

    private var menuDisposables = CompositeDisposable()

    /**
     * Becoming the support action bar lets the activity's menu hosting call onCreateMenu, which
     * fills the menu items below.
     */
    private var toolbar: Toolbar by didSet<Toolbar> { toolbar ->
        activity.setSupportActionBar(toolbar)
        toolbar.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        // Toolbar item clicks are turned into search show or hide events here, not in
        // onMenuItemSelected.
        toolbar.itemClicks()
                .map {
                    when (it.itemId) {
                        R.id.menuitem_search -> UiEvent.ShowSearchClicked
                        R.id.menuitem_clear_search -> UiEvent.HideSearchClicked
                        else -> throw IllegalArgumentException()
                    }
                }
                .retry()
                .subscribe(uiEvents)
                .addTo(disposeBag)

        // distinctUntilChanged means the title is reset only on the first state and on each change
        // from search shown to search hidden.
        states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .filter { !it }
                .subscribe { toolbar.setTitle(R.string.my_requests) }
                .addTo(disposeBag)
    }

    /**
     * The three state subscriptions below split one visibility flag into focus and keyboard on
     * show, keyboard and text clearing on hide, and the field's own visibility.
     */
    private var editContactsSearch: EditText by didSet<EditText> { editText ->
        states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .filter { it }
                .subscribe { editText.post { editText.requestFocus(); editText.showSoftKeyboard() } }
                .addTo(disposeBag)

        states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .filter { !it }
                .subscribe { editText.hideSoftKeyboard(); editText.text.clear() }
                .addTo(disposeBag)

        states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .subscribe(editText.visibility())
                .addTo(disposeBag)

        // A query is sent only after typing pauses for DEBOUNCE_TIMEOUT_600MS, is at least
        // SEARCH_QUERY_MIN_LENGTH long, and differs from the searchQuery in the latest state.
        // Retyping the current query sends nothing.
        editText.textChanges()
                .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
                .map { it.toString() }
                .withLatestFrom(states)
                .filter { it.first != it.second.searchQuery }
                .map { UiEvent.SearchRequestsClicked(it.first) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Search and clear-search items are inverse: exactly one of them is visible for any state.
     */
    private var menuItemContactsSearch: MenuItem by didSet<MenuItem> { menuItem ->
        states
                .map { !it.isSearchVisible }
                .distinctUntilChanged()
                .subscribe { menuItem.isVisible = it }
                .addTo(menuDisposables)
    }

    private var menuItemContactsClearSearch: MenuItem by didSet<MenuItem> { menuItem ->
        states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .subscribe { menuItem.isVisible = it }
                .addTo(menuDisposables)
    }

    /**
     * Existing decorations are removed first so that rebinding does not stack
     * RequestItemDecoration offsets.
     */
    private var requestsRecycler: RecyclerView by didSet<RecyclerView> { recycler ->
        recycler.removeItemDecorations()
        recycler.addItemDecoration(RequestItemDecoration)
        // Delegates forward row clicks as UiEvents. The shimmer delegate takes no callbacks.
        val requestsAdapter = HeterogeneousAdapter().apply {
            addDelegate(requestContactDelegate(
                    { uiEvents.accept(UiEvent.ShowProfileClicked(it)) },
                    { uiEvents.accept(UiEvent.CancelAddingToContactsClicked(it)) }
            ))
            addDelegate(requestClubDelegate(
                    { uiEvents.accept(UiEvent.ShowClubClicked(it)) },
                    { uiEvents.accept(UiEvent.CancelAddingToClubClicked(it)) }
            ))
            addDelegate(outgoingRequestsShimmerDelegate())

            // The comparator treats states as equal only when their item lists are equal, so
            // loading or error changes alone do not reset the adapter. A changed list replaces all
            // items and redraws the whole list.
            states
                    .distinctUntilChanged { old, new ->
                        old.items.size == new.items.size &&
                                old.items.containsAll(new.items) &&
                                old.items == new.items
                    }
                    .subscribe {
                        setItems(it.items)
                        notifyDataSetChanged()
                    }
                    .addTo(disposeBag)
        }

        // The list stays visible while loading even with no items, so the adapter's rows can show
        // during loading.
        states
                .map { it.items.isNotEmpty() || it.isLoading }
                .distinctUntilChanged()
                .subscribe(recycler.visibility())
                .addTo(disposeBag)

        recycler.adapter = requestsAdapter
    }

    private var emptyText: TextView by didSet<TextView> { textView ->
        states
                .map { it.isEmpty && !it.isLoading }
                .distinctUntilChanged()
                .subscribe(textView.visibility())
                .addTo(disposeBag)
    }

    /**
     * Sets the inherited binding field, which bindViews then receives.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentOutgoingrequestsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs its didSet block, so the order here is the order in which subscriptions
     * are made.
     */
    override fun bindViews(binding: FragmentOutgoingrequestsBinding) {
        toolbar = binding.toolbarOutgoingrequests
        editContactsSearch = binding.edittextOutgoingrequestsSearch
        requestsRecycler = binding.recyclerviewOutgoingrequests
        emptyText = binding.textviewOutgoingrequestsEmpty

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Dismissing and clearing notification stops a stale snackbar from outliving the paused
     * screen. The next state change can show one again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Runs only when error changes, so repeated states with the same error do not stack snackbars.
     */
    private fun setupNotifications(view: View) {
        states
                .distinctUntilChanged { old, new -> old.error == new.error }
                .subscribe {
                    // If the view is shown and there is an error, an indefinite snackbar with a
                    // retry action is shown; a null message falls back to "Error". If connection
                    // loss is set, the current snackbar is kept. Otherwise the current snackbar is
                    // dismissed.
                    notification = when {
                        view.isShown && it.error != null -> {
                            Snackbar.make(view, it.error?.message
                                    ?: "Error", Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.retry) {
                                        uiEvents.accept(UiEvent.ReloadRequestsClicked)
                                    }.also { it.show() }
                        }
                        it.showInternetConnectionLoss -> notification
                        else -> {
                            notification?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Reacts only to changes of the connection-loss flag. On true, any current snackbar is
     * replaced by an indefinite no-connection one; on false, whatever is shown is dismissed.
     */
    private fun configureInternetLoss(view: View) {
        states
                .map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe {
                    if (it) {
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(
                                view,
                                R.string.no_internet_connection,
                                Snackbar.LENGTH_INDEFINITE
                        )
                        notification?.show()
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * The old composite is detached from disposeBag and disposed before a fresh one is made. This
     * must happen before the items are assigned, because their didSet blocks add subscriptions to
     * menuDisposables, and a disposed composite would dispose them immediately.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemContactsSearch = menu.findItem(R.id.menuitem_search)
        menuItemContactsClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    /**
     * Returns true for every item; the actual click handling comes from the toolbar's itemClicks
     * stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Applies the padding values through view.dip on every side, with special handling for the
     * bottom of the last row.
     */
    object RequestItemDecoration : PaddingItemDecoration(16, 0, 16, 0) {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter
            // Is false when the list has no adapter, so every row then uses the bottom padding.
            val isLast = adapter != null && parent.getChildAdapterPosition(view) == adapter.itemCount - 1
            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            // The last item gets the top padding below it as well
            outRect.bottom = view.dip(if (isLast) topPadding else bottomPadding)
        }
    }
}
