/*
 * Binds the countries screen's views to an MVI state stream and turns user actions into UiEvent
 * values. Each view field uses the didSet delegate, so assigning it in bindViews subscribes that
 * view to `states` and wires its clicks, text or scrolls into `uiEvents`. Those subscriptions go
 * into disposeBag, while menu item subscriptions go into menuDisposables, which is replaced each
 * time the menu is created. A single Snackbar reference is shared by the error display, the
 * connection-loss notice and onPause.
 */
package ooo.just.features.countries

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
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
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.stringsShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.CountryEntity
import ooo.just.features.countries.databinding.FragmentCountriesBinding

/**
 * Property delegate that must be assigned before it is read and runs [onSet]
 * with every newly assigned value.
 */
private inline fun <T : Any> didSet(
    crossinline onSet: (T) -> Unit
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    // Null means the property has not been assigned yet, so getValue throws instead of returning a
    // default.
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    // Each assignment runs onSet again, so assigning a field a second time adds a second set of
    // subscriptions next to the first.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        onSet(value)
    }
}

class CountriesView(
    activity: AppCompatActivity
) : MviCoreViewBinding<CountriesView.UiEvent, CountriesView.ViewModel, FragmentCountriesBinding>(),
    MenuProvider {
    /**
     * One immutable snapshot of screen state; every view subscription below maps or filters it and
     * reacts only when its own part changes.
     */
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val searchQuery: String,
        val isSearching: Boolean,
        val isLoading: Boolean,
        val isErrorLoadingCountries: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Events the view emits into uiEvents; object events carry no data, while the two classes
     * carry the typed query or the chosen country.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object SearchClicked : UiEvent()
        object RetryClicked : UiEvent()
        object ClearSearchClicked : UiEvent()
        class CountriesSearchQueryChanged(val searchQuery: String) : UiEvent()
        class CountrySelected(val country: CountryEntity) : UiEvent()
        object LoadMoreCountryRequested : UiEvent()
        object RetryLoadingMoreCountries : UiEvent()
    }

    /**
     * Shared by setupNotifications, configureInternetLoss and onPause, so each of them may dismiss
     * a snackbar that another one created.
     */
    private var notification: Snackbar? = null

    /**
     * Sets the toolbar as the support action bar, then shows an empty title while searching and
     * the choose-country string otherwise.
     */
    private var toolbar: Toolbar by didSet { newValue: Toolbar ->
        activity.setSupportActionBar(newValue)
        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .map { isSearching ->
                if (isSearching) {
                    ""
                } else {
                    newValue.resources.getString(
                        R.string.choose_country_region
                    )
                }
            }
            .subscribe { text -> newValue.title = text }
            .addTo(disposeBag)
        // Any menu id other than the two handled ones throws IllegalArgumentException; retry()
        // resubscribes to itemClicks, so later clicks still reach uiEvents.
        newValue.itemClicks()
            .map { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuitem_search -> UiEvent.SearchClicked
                    R.id.menuitem_clear_search -> UiEvent.ClearSearchClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)
        newValue.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Shows the search field and keyboard while searching, hides both otherwise, and mirrors the
     * query between the field and the state.
     */
    private var editTextSearch: EditText by didSet { newValue: EditText ->
        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .subscribe { isSearching ->
                if (isSearching) {
                    newValue.visibility = View.VISIBLE
                    // Focus and keyboard are requested 100 ms after the field is made visible, not
                    // in the same call.
                    newValue.postDelayed({
                        newValue.requestFocus()
                        newValue.showSoftKeyboard()
                    }, 100)
                } else {
                    newValue.visibility = View.GONE
                    newValue.hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)
        // Skips setText when the field already holds the query; otherwise writing the state back
        // would fire textChanges again.
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .filter { it != newValue.text.toString() }
            .subscribe(newValue::setText)
            .addTo(disposeBag)
        // Emits only after typing pauses for the debounce time and the text reaches
        // SEARCH_QUERY_MIN_LENGTH. withLatestFrom drops text until states has emitted once, and
        // the filter drops a query equal to the state's one. For example, when the state sets the
        // field to "fr", the echo "fr" is not sent back.
        newValue.textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (searchQuery, viewModel) ->
                searchQuery != viewModel.searchQuery
            }
            .map { UiEvent.CountriesSearchQueryChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Requests the next page only when the list has stopped scrolling, nothing is loading, and
     * checkLoadingMoreThreshold accepts the current item count.
     */
    private var listCountryCodes: RecyclerView by didSet { newValue: RecyclerView ->
        newValue.scrollStateChanges()
            .withLatestFrom(states)
            .filter { (scrollState, viewModel) ->
                viewModel.isLoading.not() &&
                        scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        newValue.checkLoadingMoreThreshold(viewModel.items.size)
            }
            .map { UiEvent.LoadMoreCountryRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // One delegate for each item kind; a country tap and a retry tap on the error row become
        // CountrySelected and RetryLoadingMoreCountries.
        val heterogeneousAdapter = HeterogeneousAdapter().apply {
            addDelegate(
                countryItemAdapterDelegate { item ->
                    uiEvents.accept(UiEvent.CountrySelected(item))
                }
            )
            addDelegate(progressBarDelegate())
            addDelegate(stringsShimmerDelegate())
            addDelegate(errorLoadingMoreAdapterDelegate {
                uiEvents.accept(UiEvent.RetryLoadingMoreCountries)
            })
            // Two lists count as equal when they have the same size and the old one contains every
            // new item. For example, [A, B] followed by [B, A] is skipped, so a pure reorder does
            // not refresh the list.
            states
                .distinctUntilChanged { oldViewModel, newViewModel ->
                    oldViewModel.items.size == newViewModel.items.size &&
                            oldViewModel.items.containsAll(newViewModel.items)
                }
                .subscribe { viewModel ->
                    accept(viewModel.items)
                    // Rebinds the whole list; when a ProgressBarItem is present, it scrolls to the
                    // last index so the loading row is in view.
                    notifyDataSetChanged()
                    if (viewModel.items.contains(ProgressBarItem)) {
                        newValue.layoutManager?.scrollToPosition(viewModel.items.lastIndex)
                    }
                }
                .addTo(disposeBag)
        }
        newValue.adapter = heterogeneousAdapter
        // Existing decorations are cleared first, so assigning a new list does not stack the top
        // and bottom padding twice.
        newValue.removeItemDecorations()
        newValue.addItemDecoration(TopBottomListPaddingDecoration)
        // The list is visible exactly when groupErrorLoadingCountries is hidden, because both
        // subscriptions read the same flag, one of them negated.
        states
            .map { it.isErrorLoadingCountries.not() }
            .distinctUntilChanged()
            .subscribe(newValue.visibility())
            .addTo(disposeBag)
    }

    /**
     * Shown only while searching with an empty item list; outside search, an empty list does not
     * show it.
     */
    private var textNothingFound: View by didSet { newValue: View ->
        states
            .map { it.isSearching && it.items.isEmpty() }
            .distinctUntilChanged()
            .subscribe(newValue.visibility())
            .addTo(disposeBag)
    }

    private var buttonRetry: View by didSet { newValue: View ->
        newValue.clicks()
            .map { UiEvent.RetryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var groupErrorLoadingCountries: View by didSet { newValue: View ->
        states
            .map { it.isErrorLoadingCountries }
            .distinctUntilChanged()
            .subscribe(newValue.visibility())
            .addTo(disposeBag)
    }

    /**
     * Replaced on each onCreateMenu, so only the current menu's items stay subscribed.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * Visible exactly when menuItemClearSearch is hidden; the two items swap as isSearching
     * changes.
     */
    private var menuItemSearch: MenuItem by didSet { newValue: MenuItem ->
        states
            .map { it.isSearching.not() }
            .distinctUntilChanged()
            .subscribe { isEnabled -> newValue.isVisible = isEnabled }
            .addTo(menuDisposables)
    }

    private var menuItemClearSearch: MenuItem by didSet { newValue: MenuItem ->
        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .subscribe { isEnabled -> newValue.isVisible = isEnabled }
            .addTo(menuDisposables)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // The binding is kept in the base class field, and the root view is returned from it.
        binding = FragmentCountriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs its didSet block, so the subscriptions start here and in this order.
     */
    override fun bindViews(binding: FragmentCountriesBinding) {
        with(binding) {
            toolbar = toolbarCountries
            editTextSearch = edittextCountriesSearch
            buttonRetry = buttonCountriesRetry
            groupErrorLoadingCountries = groupCountriesError
            textNothingFound = textviewCountriesNotFound
            listCountryCodes = recyclerviewCountries
        }
        // Both helpers subscribe to states and write to the shared notification field.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        // Disposes the previous menu's subscriptions and removes them from disposeBag. The new
        // container is added to disposeBag, so it is also disposed along with the view.
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    /**
     * Reports every item as handled; the actual events come from the toolbar's itemClicks stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Hides the keyboard and dismisses any snackbar on pause, and clears the reference so no later
     * code dismisses it again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when the error changes, compared with equals. While the root is shown, a
     * non-null error gets an indefinite snackbar with its message, or "Error" when the message is
     * null. Otherwise, during connection loss the current snackbar is kept, and in any other case
     * it is dismissed.
     */
    private fun setupNotifications(root: View) {
        states.distinctUntilChanged { t1, t2 ->
            t1.error == t2.error
        }.subscribe { vm ->
            notification = if (root.isShown && vm.error != null) {
                val message = vm.error?.message
                Snackbar
                    .make(
                        root,
                        message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    .also(Snackbar::show)
            } else if (vm.showInternetConnectionLoss) {
                notification
            } else {
                notification?.dismiss()
                null
            }
        }.addTo(disposeBag)
    }

    /**
     * When the connection-loss flag turns true, whatever snackbar is showing is replaced by the
     * no-internet notice. When it turns false, the current snackbar is dismissed, even if it shows
     * an error.
     */
    private fun configureInternetLoss(root: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showNotification ->
                if (showNotification) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        root,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }
}
