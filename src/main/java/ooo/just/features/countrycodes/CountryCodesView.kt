/*
 * Connects a fragment layout for a searchable, paged list of country codes to an MVI view: the
 * `states` stream drives the widgets, and user input goes out as UiEvent values through
 * `uiEvents`. Each view reference is a delegated property whose setter subscribes the assigned
 * widget to `states` and/or forwards its input, so the work happens when bindViews assigns the
 * widgets. Menu items are assigned in onCreateMenu and tracked in a replaceable `menuDisposables`;
 * everything else goes into `disposeBag`. The error and connection-loss observers share the single
 * `notification` Snackbar field. Reading any reference before it is assigned throws
 * IllegalStateException.
 */
package ooo.just.features.countrycodes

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
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.CountryItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.CountryEntity
import ooo.just.features.countrycodes.databinding.FragmentCountrycodesBinding
import java.util.concurrent.TimeUnit

/**
 * Acts as its own MenuProvider. Menu clicks are turned into events by the toolbar's itemClicks
 * stream, not by onMenuItemSelected.
 */
class CountryCodesView(
    activity: AppCompatActivity,
) : MviCoreViewBinding<CountryCodesView.UiEvent, CountryCodesView.ViewModel, FragmentCountrycodesBinding>(),
    MenuProvider {

    /** View References **/

    private var toolbar by bindingToolbar(activity)
    /**
     * Shows or hides the search field with isSearching and keeps its text in step with searchQuery
     * in both directions.
     */
    private var editTextSearch by bindingInputMethod()
    private var listCountryCodes by bindingAdapter()
    private var textNothingFound by bindingVisibility(ViewModel::nothingFound)
    /**
     * This item and menuItemClearSearch use opposite predicates, so for any state exactly one of
     * them is visible.
     */
    private var menuItemSearch by bindingMenuItemVisibility { !it.isSearching }
    private var menuItemClearSearch by bindingMenuItemVisibility(ViewModel::isSearching)
    private var loadingView by bindingVisibility(ViewModel::isLoading)
    /**
     * Visible whenever the state carries any non-null error, whatever its message.
     */
    private var errorView by bindingVisibility { it.error != null }
    private var retryButton by bindingClicks()

    /**
     * attachToRoot is false, so the root is returned for the caller to attach rather than added to
     * `container` here.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCountrycodesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below runs its delegate's setValue, which subscribes to `states` at once.
     * Assigning the same property again adds a second set of subscriptions.
     */
    override fun bindViews(binding: FragmentCountrycodesBinding) {
        toolbar = binding.toolbarCountrycodes
        editTextSearch = binding.edittextCountrycodesSearch
        textNothingFound = binding.textviewCountrycodesNotFound
        listCountryCodes = binding.recyclerviewCountrycodesCountrycodes
        loadingView = binding.framelayoutCountrycodesLoading
        errorView = binding.groupCountrycodesError
        retryButton = binding.buttonCountrycodesRetry

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Disposes the previous menu's subscriptions and swaps in a fresh composite before the items
     * are assigned. This matters because the menu-item delegate adds to whatever `menuDisposables`
     * holds at assignment time, and stale MenuItems would otherwise keep receiving states.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    /**
     * Reports every item as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = true

    /** Interface **/

    sealed class UiEvent {

        /**
         * Emitted only after debounce, the length filter and a comparison with the current
         * searchQuery.
         */
        class SearchCountries(
            val newText: String,
        ) : UiEvent()

        /**
         * Emitted by the adapter delegate when a row is clicked.
         */
        class SelectCountryCode(
            val countryCode: CountryEntity,
        ) : UiEvent()

        object WantToSearch : UiEvent()

        object ClearSearch : UiEvent()

        /**
         * Emitted when scrolling goes idle near the end of the list while nothing is loading.
         */
        object LoadMoreCountryCodesRequested : UiEvent()

        object BackClicked : UiEvent()

        object RetryClicked : UiEvent()
    }

    /**
     * Render state. countryCodes rows are compared only by country isoCode when deciding whether
     * to reload the list.
     */
    class ViewModel(
        val isSearching: Boolean,
        val searchQuery: String,
        val countryCodes: List<CountryItem>,
        val nothingFound: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Clears `notification` as well as dismissing it. Because the error observer uses
     * distinctUntilChanged, the same error will not show a Snackbar again until the error value
     * changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    /**
     * Shared by setupNotifications and configureInternetLoss, so whichever ran last owns the
     * referenced Snackbar.
     */
    private var notification: Snackbar? = null

    /**
     * Reacts only when `error` changes by equality, not on every state.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { state, newState -> state.error == newState.error }
            .subscribe { viewModel ->
                val error = viewModel.error
                notification = when {
                    // A new error shows only while the root is on screen. Otherwise the state
                    // falls through to the branches below.
                    view.isShown && error != null -> {
                        Snackbar
                            .make(view, error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    // Keeps the connection-loss Snackbar that configureInternetLoss put in the
                    // shared field.
                    viewModel.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Fires once per change of showInternetConnectionLoss: true shows an indefinite Snackbar,
     * false dismisses it.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe { showNotification ->
                if (showNotification) {
                    // Dismisses any current Snackbar, possibly an error one, so the connection
                    // message replaces it.
                    notification?.dismiss().also { notification = null }
                    notification =
                        Snackbar
                            .make(
                                view,
                                R.string.no_internet_connection,
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .apply { show() }
                } else {
                    // Dismisses whatever is in the shared field, including an error Snackbar.
                    notification?.dismiss().also { notification = null }
                }
            }
            .addTo(disposeBag)
    }

    /** Delegates **/

    private fun bindingInputMethod() = object :
        ReadWriteProperty<Any?, EditText> {
        private var value: EditText? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): EditText =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: EditText,
        ) {
            this.value = value

            value.run {
                this@CountryCodesView.states
                    .map(ViewModel::isSearching)
                    .distinctUntilChanged()
                    .subscribe { isSearching ->
                        if (isSearching) {
                            visibility = View.VISIBLE
                            // Focus and the soft keyboard are requested 100 ms later, posted on
                            // the field's message queue, after it has been made visible.
                            postDelayed({
                                requestFocus()
                                showSoftKeyboard()
                            }, 100)
                        } else {
                            visibility = View.GONE
                            hideSoftKeyboard()
                        }
                    }
                    .addTo(disposeBag)

                // Skips setText when the field already holds the query. This avoids rewriting the
                // text the user just typed.
                this@CountryCodesView.states
                    .map(ViewModel::searchQuery)
                    .distinctUntilChanged()
                    .filter { it != text.toString() }
                    .subscribe { setText(it) }
                    .addTo(disposeBag)

                // textChanges also emits the current text on subscribe. After 600 ms without
                // typing, the last text passes only if it reaches SEARCH_QUERY_MIN_LENGTH and
                // differs from state.searchQuery. Empty text never produces SearchCountries, and
                // no event passes before the first state because of withLatestFrom.
                textChanges()
                    .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                    .filter { it.isEmpty().not() && it.length >= SEARCH_QUERY_MIN_LENGTH }
                    .map { it.toString() }
                    .withLatestFrom(this@CountryCodesView.states) { newText, state ->
                        newText to state.searchQuery
                    }
                    .filter { (newText, searchQuery) -> newText != searchQuery }
                    .map { (newText, _) ->
                        UiEvent.SearchCountries(newText)
                    }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }
    }

    private fun bindingToolbar(activity: AppCompatActivity) = object :
        ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): Toolbar =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Toolbar,
        ) {
            this.value = value

            // Makes the toolbar the activity's support action bar.
            activity.setSupportActionBar(value)

            this@CountryCodesView.states
                .map(ViewModel::isSearching)
                .distinctUntilChanged()
                .map {
                    // The title is empty while searching and shows the resource string otherwise.
                    if (it) ""
                    else value.resources.getString(R.string.choose_country_region_code)
                }
                .subscribe {
                    value.title = it
                }
                .addTo(disposeBag)

            value.itemClicks()
                .map {
                    // Any other item id throws. retry() then resubscribes to itemClicks, so that
                    // click is dropped but later clicks still arrive.
                    when (it.itemId) {
                        R.id.menuitem_search -> UiEvent.WantToSearch
                        R.id.menuitem_clear_search -> UiEvent.ClearSearch
                        else -> throw IllegalArgumentException()
                    }
                }
                .retry()
                .subscribe(uiEvents)
                .addTo(disposeBag)

            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private fun bindingAdapter() = object :
        ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): RecyclerView =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView,
        ) {
            this.value = value

            // Scroll state 0 is SCROLL_STATE_IDLE. For example, a fling that settles while
            // isLoading is false and checkLoadingMoreThreshold(50) holds for 50 rows emits one
            // LoadMoreCountryCodesRequested.
            value.scrollStateChanges()
                .withLatestFrom(this@CountryCodesView.states) { position, state ->
                    position to state
                }
                .filter { (position, state) ->
                    state.isLoading.not()
                        && position == 0
                        && value.checkLoadingMoreThreshold(state.countryCodes.size)
                }
                .map { UiEvent.LoadMoreCountryCodesRequested }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // Row clicks in the adapter are pushed straight into uiEvents.
            val adapter = HeterogeneousAdapter()
            adapter.addDelegate(countryCodeAdapterDelegate { countryCode ->
                uiEvents.accept(UiEvent.SelectCountryCode(countryCode))
            })

            this@CountryCodesView.states
                .distinctUntilChanged { old, new ->
                    val equalSize = old.countryCodes.size == new.countryCodes.size
                    // zip stops at the shorter list, so the size check is required. With old [US,
                    // DE] and new [US, DE, FR], the pairs all match but the sizes differ, so the
                    // list reloads. Rows whose isoCodes are unchanged but whose other fields
                    // differ do not trigger a reload.
                    val equalNames = old.countryCodes.zip(new.countryCodes)
                        .all { (oldCountryCode, newCountryCode) ->
                            oldCountryCode.country.isoCode == newCountryCode.country.isoCode
                        }

                    equalSize && equalNames
                }
                .subscribe { viewModel ->
                    adapter.accept(viewModel.countryCodes)
                    // Full reload (No animations)
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            value.apply {
                this.adapter = adapter
                // Clears existing decorations so the padding is not applied twice when the
                // RecyclerView is assigned again.
                removeItemDecorations()
                addItemDecoration(TopBottomListPaddingDecoration)
            }
        }
    }

    private fun bindingVisibility(isVisible: (ViewModel) -> Boolean) = object :
        ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): View =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View,
        ) {
            this.value = value

            // RxBinding's visibility() consumer sets VISIBLE for true and GONE for false.
            states
                .map { isVisible(it) }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Holds only the menu-item subscriptions. onCreateMenu replaces it each time and registers the
     * new composite in disposeBag.
     */
    private var menuDisposables = CompositeDisposable()

    private fun bindingMenuItemVisibility(isVisible: (ViewModel) -> Boolean) = object :
        ReadWriteProperty<Any?, MenuItem> {
        private var value: MenuItem? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): MenuItem =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: MenuItem,
        ) {
            this.value = value

            // Added to menuDisposables rather than disposeBag, so the next onCreateMenu disposes
            // it with its MenuItem.
            states
                .map { isVisible(it) }
                .distinctUntilChanged()
                .subscribe { value.isVisible = it }
                .addTo(menuDisposables)
        }
    }

    private fun bindingClicks() = object :
        ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): View =
            value ?: error(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: View,
        ) {
            this.value = value

            // Each click of the retry button becomes one RetryClicked event.
            value.clicks()
                .map { UiEvent.RetryClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }
}
