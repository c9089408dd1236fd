/*
 * Renders a recipient picker and turns toolbar, menu, search-field and list interactions into
 * UiEvent values pushed into uiEvents, while every widget follows the shared states stream of
 * ViewModel snapshots. bindViews assigns the binding's widgets to didSet-backed properties, and
 * each assignment immediately subscribes that widget, mostly into disposeBag. onCreateMenu does
 * the same for the menu items but puts their subscriptions in menuDisposables, which is replaced
 * each time the menu is built. Error and connection-loss handling share one notification Snackbar
 * field, so whichever subscription runs last decides what is on screen.
 */
package ooo.just.features.chooserecipient

import android.graphics.Canvas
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import ooo.just.common.platform.recyclerview.adapterdelegates.itemPaddingShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.letterAdapterDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.chat.chooserecipient.databinding.FragmentChooserecipientsBinding

/**
 * The activity is captured only by the toolbar binding, which makes the toolbar its support action
 * bar; MenuProvider supplies the menu.
 */
class ChooseRecipientView(activity: AppCompatActivity) :
    MviCoreViewBinding<ChooseRecipientView.UiEvent, ChooseRecipientView.ViewModel, FragmentChooserecipientsBinding>(),
    MenuProvider {

    /**
     * Events sent out of the view; SearchQueryChanged is emitted only after the search filtering
     * chain below lets a query through.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object SearchClicked : UiEvent()
        object ClearSearchClicked : UiEvent()
        class SearchQueryChanged(val query: String) : UiEvent()
        class RecipientSelected(val recipient: UserEntity) : UiEvent()
    }

    data class ViewModel(
        val isLoading: Boolean,
        val items: List<HeterogeneousAdapter.Item>,
        val isSearchVisible: Boolean,
        val searchQuery: String,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Holds at most one Snackbar, set by the error or connection-loss subscriptions and cleared in
     * onPause so a stale bar is not dismissed later.
     */
    private var notification: Snackbar? = null

    private var toolbar: Toolbar by didSet<Toolbar> {
        activity.setSupportActionBar(this)

        navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        // An unknown item id throws, and retry() resubscribes so later toolbar clicks still reach
        // uiEvents.
        itemClicks().map {
            when (it.itemId) {
                R.id.menuitem_search -> UiEvent.SearchClicked
                R.id.menuitem_clear_search -> UiEvent.ClearSearchClicked
                else -> throw IllegalArgumentException()
            }
        }.retry().subscribe(uiEvents).addTo(disposeBag)

        // Because the stream emits the first value, the title is also set at bind time whenever
        // search starts out hidden.
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe {
                setTitle(R.string.new_message)
            }
            .addTo(disposeBag)
    }
    /**
     * Kept apart from the other bindings so menu subscriptions can be thrown away when the menu is
     * rebuilt, without touching the view's other bindings.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * The search item shows exactly when the search field is hidden, the mirror image of the
     * clear-search item below.
     */
    private var menuItemContactsSearch: MenuItem by didSet<MenuItem> {
        states
            .map { !it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isVisible = it }
            .addTo(menuDisposables)
    }
    private var menuItemContactsClearSearch: MenuItem by didSet<MenuItem> {
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { isVisible = it }
            .addTo(menuDisposables)
    }
    private var editRecipientSearch: EditText by didSet<EditText> {
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                // post defers focus until the visibility subscription further down, which reacts
                // to the same state after this one, has shown the field.
                post {
                    requestFocus()
                    showSoftKeyboard()
                }
            }
            .addTo(disposeBag)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe {
                hideSoftKeyboard()
                // Clearing the text fires textChanges with an empty string, which the
                // minimum-length filter below drops unless SEARCH_QUERY_MIN_LENGTH is zero or
                // less.
                text.clear()
            }
            .addTo(disposeBag)

        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        // Only the last text after a quiet debounce period counts, and it must reach the minimum
        // length. Text equal to the current state's searchQuery is dropped, so restored text does
        // not re-send the same query. Text typed before states first emits is lost because of
        // withLatestFrom.
        textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { it.first != it.second.searchQuery }
            .map { UiEvent.SearchQueryChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    private var recyclerViewRecipients: RecyclerView by didSet<RecyclerView> {
        // Clears decorations the view already carries, so the list starts without any added
        // earlier.
        removeItemDecorations()

        val adapter = HeterogeneousAdapter()
        // The empty handler means letter rows send no event; only recipient rows send
        // RecipientSelected.
        adapter.addDelegate(letterAdapterDelegate { })
        adapter.addDelegate(itemPaddingShimmerDelegate())
        adapter.addDelegate(recipientAdapterDelegate { uiEvents.accept(ChooseRecipientView.UiEvent.RecipientSelected(it)) })

        // The list is reset only when the items differ; the size and containsAll checks can end
        // the comparison before the full list equality runs.
        states
            .distinctUntilChanged { old, new ->
                old.items.size == new.items.size && old.items.containsAll(new.items) && old.items == new.items
            }.subscribe {
                adapter.setItems(it.items)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // Because filter runs before distinctUntilChanged, only the first true value passes, so
        // placeholders appear on the first loading state only and later loading phases keep the
        // current rows.
        states
            .map { it.isLoading }
            .filter { it }
            .distinctUntilChanged()
            .subscribe {
                // 0..12 is inclusive, giving 13 ShimmerItem rows; the subscription above has
                // already set the state's items, and this replaces them.
                adapter.setItems((0..12).map { ShimmerItem })
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // The list stays visible while loading even if no items exist yet, so the shimmer rows can
        // show.
        states
            .map { it.items.isNotEmpty() || it.isLoading }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        setAdapter(adapter)
    }
    /**
     * Shown only when loading has finished with no items and no error; without
     * distinctUntilChanged, visibility is reapplied on every state.
     */
    private var noContactsView: View by didSet<View> {
        states
            .map { !it.isLoading && it.items.isEmpty() && it.error == null }
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    /**
     * Stores the binding for the base class to pass to bindViews.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentChooserecipientsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment triggers that property's didSet block, so subscriptions start right here, in
     * this order.
     */
    override fun bindViews(binding: FragmentChooserecipientsBinding) {
        toolbar = binding.toolbarChooserecipient
        editRecipientSearch = binding.edittextChooserecipientSearch
        recyclerViewRecipients = binding.recyclerviewChooserecipient
        noContactsView = binding.textviewChooserecipientNoContacts
        setupErrorNotifications(binding.coordinatorlayoutChooserecipient)
        configureInternetLoss(binding.coordinatorlayoutChooserecipient)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        // Unlinks the old set from disposeBag and disposes it before new items are bound, so
        // hidden menu items from an earlier build stop being updated; the new set is added so it
        // ends with the other bindings.
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemContactsSearch = menu.findItem(R.id.menuitem_search)
        menuItemContactsClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    /**
     * Every item is reported handled; the actual reactions come from the toolbar's itemClicks
     * stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = true

    /**
     * Hides the keyboard on the fragment's root view and drops any Snackbar; an error bar comes
     * back only when a later state carries a different error.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when the error value changes, compared with ==, so the same error in later
     * states does not show a second bar.
     */
    private fun setupErrorNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                notification = when {
                    // Shown only while the coordinator is on screen, using the message or "Error"
                    // when the message is null, and kept until dismissed in code.
                    view.isShown && it.error != null -> Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply { show() }
                    // With no error to show while offline, the current bar, which can be the
                    // connection-loss bar, is kept rather than dismissed.
                    it.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // Going offline replaces whatever bar is up, error included, with the
                // connection-loss bar; coming back online dismisses the current bar.
                if (it) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                        show()
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Draws a divider under recipient rows only, inset 98 dp from the left and 16 dp from the
     * right inside the list's padding.
     */
    object RecipientItemDecoration : PaddingItemDecoration(0) {
        private const val lineLeftPadding = 98
        private const val lineRightPadding = 16

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft + parent.dip(lineLeftPadding)
            val right = parent.width - parent.paddingRight - parent.dip(lineRightPadding)

            // A missing drawable throws, so the divider resource must exist.
            val divider = ContextCompat.getDrawable(parent.context, R.drawable.line_divider) ?: throw IllegalArgumentException()

            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                // getOrNull returns null for positions outside the items, including -1 for
                // children with no adapter position, so no divider is drawn; the cast requires a
                // HeterogeneousAdapter.
                val item = (parent.adapter as HeterogeneousAdapter).items.getOrNull(parent.getChildAdapterPosition(view))
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Example: a child whose bottom is at 200 px, with no margin or list padding, gets
                // a divider from 200 px plus the dip value of bottomPadding, down by the
                // drawable's intrinsic height.
                val top = view.bottom + layoutParams.bottomMargin + parent.paddingBottom + parent.dip(bottomPadding)
                val bottom = top + divider.intrinsicHeight
                if (item is UserItem) {
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }
}

// Property that must be set before it is read; every assignment runs [block] on the new value.
private inline fun <T : Any> didSet(crossinline block: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment; reading it first throws with the property name.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // Runs on every assignment, not just the first, so reassigning a property adds a fresh
            // set of subscriptions for the new value.
            value.block()
        }
    }
