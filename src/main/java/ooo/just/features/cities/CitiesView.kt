/*
 * Renders a city-picker screen from an MVI state stream and turns user actions into UiEvent
 * values. Each view or menu item is held in a didSet property, so assigning it in bindViews or
 * onCreateMenu subscribes that widget to its own slice of `states` and feeds its clicks or text
 * into `uiEvents`. View subscriptions live in disposeBag, while menu-item subscriptions go into
 * menuDisposables, which is replaced on every menu inflation. The `notification` Snackbar is
 * shared by the error and internet-loss handlers, each of which may dismiss or replace it.
 */
package ooo.just.features.cities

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
import ooo.just.domain.entities.CityEntity
import ooo.just.features.cities.CitiesView.UiEvent.BackClicked
import ooo.just.features.cities.CitiesView.UiEvent.CitySelected
import ooo.just.features.cities.CitiesView.UiEvent.ClearSearchClicked
import ooo.just.features.cities.CitiesView.UiEvent.LoadMoreRequested
import ooo.just.features.cities.CitiesView.UiEvent.Resumed
import ooo.just.features.cities.CitiesView.UiEvent.RetryClicked
import ooo.just.features.cities.CitiesView.UiEvent.RetryLoadingMore
import ooo.just.features.cities.CitiesView.UiEvent.SearchClicked
import ooo.just.features.cities.CitiesView.UiEvent.SearchQueryChanged
import ooo.just.features.cities.databinding.FragmentCitiesBinding

/**
 * Acts both as the view binding for FragmentCitiesBinding and as the MenuProvider that supplies
 * the search menu.
 */
internal class CitiesView(
    activity: AppCompatActivity
) : MviCoreViewBinding<CitiesView.UiEvent, CitiesView.ViewModel, FragmentCitiesBinding>(), MenuProvider {

    // region Properties
    private var notification: Snackbar? = null

    private var toolbar by didSet<Toolbar> {

        activity.setSupportActionBar(it)

        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .map { isSearching -> if (isSearching) "" else it.resources.getString(R.string.choose_city) }
            .subscribe(it::setTitle)
            .addTo(disposeBag)

        // An unknown item id makes map throw, and retry() then resubscribes to the toolbar's
        // clicks so later clicks still produce events.
        it.itemClicks()
            .map {
                when (it.itemId) {
                    R.id.menuitem_search -> SearchClicked
                    R.id.menuitem_clear_search -> ClearSearchClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)

        it.navigationClicks()
            .map { BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var editTextSearch by didSet<EditText> { editText ->

        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    editText.visibility = View.VISIBLE
                    // Focus and the soft keyboard are requested on a post delayed by 100 ms rather
                    // than right after the field turns visible.
                    editText.postDelayed({
                        editText.requestFocus()
                        editText.showSoftKeyboard()
                    }, 100)
                } else {
                    editText.visibility = View.GONE
                    editText.hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)

        // The filter skips setText when the field already holds the query; setText fires the text
        // watcher, which would send the same text back through textChanges.
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .filter { it != editText.text.toString() }
            .subscribe(editText::setText)
            .addTo(disposeBag)

        // Typing is debounced, so only the text present 600 ms after the last keystroke is
        // considered. Text shorter than SEARCH_QUERY_MIN_LENGTH, including an empty field, never
        // produces an event, and text equal to the current state's query is dropped, so typing
        // "Lon" then "Lond" quickly emits only SearchQueryChanged("Lond").
        editText.textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (text, state) -> text != state.searchQuery }
            .map { (text, _) -> SearchQueryChanged(text) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var listCountryCodes by didSet<RecyclerView> {

        // Scroll state 0 is RecyclerView's idle state, so more cities are requested only after
        // scrolling stops, no load is running and checkLoadingMoreThreshold approves the current
        // item count.
        it.scrollStateChanges()
            .withLatestFrom(states)
            .filter { (index, state) -> !state.isLoading && index == 0 && it.checkLoadingMoreThreshold(state.items.size) }
            .map { LoadMoreRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(cityItemAdapterDelegate { city -> uiEvents.accept(CitySelected(city)) })
        adapter.addDelegate(progressBarDelegate())
        adapter.addDelegate(stringsShimmerDelegate())
        adapter.addDelegate(errorLoadingMoreAdapterDelegate { uiEvents.accept(RetryLoadingMore) })

        // States count as unchanged when the lists have equal size and the new items are all
        // contained in the old ones. A reorder from [A, B] to [B, A] is therefore not rendered.
        states
            .distinctUntilChanged { currentState, newState ->
                currentState.items.size == newState.items.size && currentState.items.containsAll(newState.items)
            }
            .subscribe { model ->
                adapter.accept(model.items)
                adapter.notifyDataSetChanged()
                // When a ProgressBarItem is among the items, the list scrolls to the last index so
                // the loading row is in view.
                if (model.items.contains(ProgressBarItem)) it.layoutManager?.scrollToPosition(model.items.lastIndex)
            }
            .addTo(disposeBag)

        it.adapter = adapter

        // Existing decorations are cleared first so a repeated binding does not stack the padding
        // decoration.
        it.removeItemDecorations()
        it.addItemDecoration(TopBottomListPaddingDecoration)

        // The list is visible exactly when the error group is hidden, the inverse of the binding
        // on groupErrorLoadingCountries.
        states
            .map { !it.isErrorLoadingCountries }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    private var textNothingFound by didSet<View> {

        // "Nothing found" shows only while searching and the item list is empty.
        states
            .map { it.isSearching && it.items.isEmpty() }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    private var buttonRetry by didSet<View> {

        it.clicks()
            .map { RetryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var groupErrorLoadingCountries by didSet<View> {

        states
            .map { it.isErrorLoadingCountries }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    /**
     * Kept apart from disposeBag so onCreateMenu can drop subscriptions tied to a previous menu
     * without touching the view subscriptions.
     */
    private var menuDisposables = CompositeDisposable()

    private var menuItemSearch by didSet<MenuItem> {

        states
            .map { !it.isSearching }
            .distinctUntilChanged()
            .subscribe { isVisible -> it.isVisible = isVisible }
            .addTo(menuDisposables)
    }

    private var menuItemClearSearch by didSet<MenuItem> {

        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .subscribe { isVisible -> it.isVisible = isVisible }
            .addTo(menuDisposables)
    }
    // endregion

    // region MviCoreViewBinding
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCitiesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentCitiesBinding) {

        toolbar = binding.toolbarCities
        editTextSearch = binding.edittextCitiesSearch
        buttonRetry = binding.buttonCitiesRetry
        groupErrorLoadingCountries = binding.groupCitiesError
        textNothingFound = binding.textviewCitiesNotFound
        listCountryCodes = binding.recyclerviewCities

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }
    // endregion

    // region MenuProvider
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        // The old menu's subscriptions are removed from disposeBag and disposed, and a fresh
        // composite is registered before the items below are assigned, so their didSet
        // subscriptions land in the new composite.
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }

        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    /**
     * Every item is reported as handled here; the toolbar's itemClicks stream is what turns clicks
     * into events.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true
    // endregion

    // region LifecycleObserver
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Resumed is sent on each resume, not only the first.
        uiEvents.accept(Resumed)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // Any Snackbar is dismissed and forgotten on pause.
        notification?.dismiss()
        notification = null
    }
    // endregion

    // region Private Implementation
    private fun setupNotifications(view: View) {
        // Errors are compared by equality, so only a changed error reaches the when. A new
        // non-null error on a shown view opens an indefinite Snackbar with the error message, or
        // "Error" when the message is null. While internet loss is flagged the current Snackbar is
        // kept, and otherwise it is dismissed and cleared.
        states
            .distinctUntilChanged { state, newState -> state.error == newState.error }
            .subscribe {
                notification =
                    when {
                        view.isShown && it.error != null -> {
                            Snackbar.make(view, it.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE).also { it.show() }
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

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // On connection loss any current Snackbar, an error one included, is dismissed
                // before the indefinite no-connection Snackbar replaces it; when the flag clears,
                // the Snackbar is dismissed and cleared.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification =
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }
    // endregion

    // region Models
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val searchQuery: String,
        val isSearching: Boolean,
        val isLoading: Boolean,
        val isErrorLoadingCountries: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Every user action the screen can report; the object cases carry no data, while CitySelected
     * and SearchQueryChanged carry the chosen city and the query text.
     */
    sealed class UiEvent {
        object Resumed : UiEvent()
        class CitySelected(val city: CityEntity) : UiEvent()
        object BackClicked : UiEvent()
        object SearchClicked : UiEvent()
        object ClearSearchClicked : UiEvent()
        class SearchQueryChanged(val searchQuery: String) : UiEvent()
        object LoadMoreRequested : UiEvent()
        object RetryClicked : UiEvent()
        object RetryLoadingMore : UiEvent()
    }
    // endregion
}

/**
 * Delegate that stores a non-null value and runs [onSet] with it every time it is assigned.
 * Reading before the first assignment throws.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, which is why getValue throws before then.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        // onSet runs on every assignment, even with the same object, so assigning a property again
        // adds a second set of subscriptions next to the first.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
