/*
 * Renders a paged, searchable club list with a filter bottom sheet and turns user input into
 * UiEvent values. Every rendered element subscribes to the shared states stream. bindViews assigns
 * each view to a delegated property whose setter stores it and at once wires its state
 * subscriptions and input streams into uiEvents, all collected in disposeBag. Menu items arrive
 * later through onCreateMenu and keep their subscriptions in a separate menuDisposables set, which
 * is replaced each time the menu is rebuilt. The filter dialog and the Snackbar notification are
 * driven by state flags. Two-way controls compare user input with the latest state so that values
 * pushed from state do not come back as events.
 */
package ooo.just.features.chooseclub

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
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
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemPaddingShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportClubDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity
import ooo.just.features.chooseclub.databinding.FragmentChooseClubBinding

/**
 * The activity is used only by the toolbar delegate. fragmentManager hosts the filter sheet, and
 * experience decides whether the amateur filter row is added.
 */
class ChooseClubView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val experience: Experience?,
) : MviCoreViewBinding<ChooseClubView.UiEvent, ChooseClubView.ViewModel, FragmentChooseClubBinding>(), MenuProvider {

    /**
     * Everything the view can emit: events that carry a value (query, checkbox state, club) are
     * classes, and the rest are singleton objects.
     */
    sealed class UiEvent {
        object ShowSearchClicked : UiEvent()
        object HideSearchClicked : UiEvent()

        object ShowFiltersClicked : UiEvent()
        object HideFiltersClicked : UiEvent()

        object BackClicked : UiEvent()
        object LoadMoreClubsRequested : UiEvent()
        class SearchClubsClicked(val query: String) : UiEvent()
        object LeagueClicked : UiEvent()
        class IncludeAmateurChanged(val includeAmateur: Boolean) : UiEvent()
        class ShowOnlyVerifiedChanged(val newValue: Boolean) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object CreateClubClicked : UiEvent()
        object BeginShowFilters : UiEvent()
        object CloseFilters : UiEvent()
        object FiltersUpdated : UiEvent()
        class ClubSelected(val club: SportClubEntity) : UiEvent()
    }

    /**
     * Complete render state read by every subscription below. Most subscribers map one field and
     * apply distinctUntilChanged, so a new state touches only the views whose field changed. The
     * filter sheet logic compares isFiltersVisible, the requested state, with
     * isFiltersAlreadyVisible, the state the view has acknowledged.
     */
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val isSearchVisible: Boolean,
        val isFiltersVisible: Boolean,
        val isFiltersAlreadyVisible: Boolean,
        val isNeedToUpdateFilters: Boolean,
        val areAllDataLoaded: Boolean,
        val searchQuery: String,
        val league: String,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val error: Throwable?,
        val showOnlyVerified: Boolean,
        val includeAmateur: Boolean,
        val organizationType: OrganizationType,
        val showInternetConnectionLoss: Boolean,
    )

    // Each view property binds itself to the states stream as soon as it is assigned.
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    /**
     * Holds only the menu item subscriptions. onCreateMenu swaps it for a fresh set, so
     * subscriptions made for an earlier menu are disposed instead of still driving old items.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * The search action is hidden while the search field is open. The getter throws until
     * onCreateMenu has assigned the item.
     */
    private var menuItemSearch: MenuItem by object : ReadWriteProperty<Any?, MenuItem> {
        private var value: MenuItem? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MenuItem =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MenuItem) {
            this.value = value
            // This subscription goes to menuDisposables rather than disposeBag, so it ends when
            // this menu instance is replaced.
            states.map { it.isSearchVisible }.distinctUntilChanged().subscribe { isSearchVisible ->
                value.isVisible = !isSearchVisible
            }.addTo(menuDisposables)
        }
    }

    /**
     * Opposite of the search item: it is shown only while the search field is open.
     */
    private var menuItemClearSearch: MenuItem by object : ReadWriteProperty<Any?, MenuItem> {
        private var value: MenuItem? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MenuItem =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MenuItem) {
            this.value = value
            states.map { it.isSearchVisible }.distinctUntilChanged().subscribe { isSearchVisible ->
                value.isVisible = isSearchVisible
            }.addTo(menuDisposables)
        }
    }

    /**
     * Follows the same rule as the search action: it is hidden while searching.
     */
    private var menuItemFilters: MenuItem by object : ReadWriteProperty<Any?, MenuItem> {
        private var value: MenuItem? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MenuItem =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MenuItem) {
            this.value = value
            states.map { it.isSearchVisible }.distinctUntilChanged().subscribe { isSearchVisible ->
                value.isVisible = !isSearchVisible
            }.addTo(menuDisposables)
        }
    }

    /**
     * Search field bound both ways: state drives focus, clearing and visibility, and typed text
     * drives searches.
     */
    private var editSearch: EditText by object : ReadWriteProperty<Any?, EditText> {
        private var value: EditText? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText) {
            this.value = value
            states.map { it.isSearchVisible }.distinctUntilChanged()
                .filter { it }
                .subscribe { value.requestFocus() }
                .addTo(disposeBag)

            // Clearing the field when search closes makes textChanges emit empty text. The
            // isNotBlank filter below drops that, so closing search does not fire a search event.
            states.map { it.isSearchVisible }.distinctUntilChanged()
                .filter { !it }
                .subscribe { value.text.clear() }
                .addTo(disposeBag)

            // The visibility() consumer shows the field for true and hides it for false.
            states.map { it.isSearchVisible }.distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // Emits once typing pauses for DEBOUNCE_TIMEOUT_600MS. Example: the user types "ars"
            // and pauses, and "ars" is sent as SearchClubsClicked. If state.searchQuery is already
            // "ars", the comparison drops it, so the same text does not request the same search
            // twice.
            value.textChanges()
                .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                .filter { it.isNotBlank() }
                .map { it.toString() }
                .withLatestFrom(states)
                .filter { (query, state) -> query != state.searchQuery }
                .map { (query, _) -> UiEvent.SearchClubsClicked(query) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * List binding: builds its own adapter, feeds it the items list and requests further pages.
     */
    private var recyclerClubs: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // Existing decorations are removed first, so assigning the property again does not
            // stack padding.
            value.removeItemDecorations()
            value.addItemDecoration(CommonListPaddingDecoration(16, 16))

            // Delegates cover club rows, where a tap emits ClubSelected, plus progress rows and
            // shimmer placeholders.
            val adapter = HeterogeneousAdapter()
            adapter.addDelegate(
                sportClubDelegate(null) { club -> uiEvents.accept(UiEvent.ClubSelected(club)) },
            )
            adapter.addDelegate(
                progressBarDelegate(),
            )
            adapter.addDelegate(
                itemPaddingShimmerDelegate(),
            )

            // Items are pushed only when the list differs by equality from the previous state's
            // list, so unrelated state changes leave the adapter alone.
            states.distinctUntilChanged { oldState, newState ->
                oldState.items == newState.items
            }.subscribe(RecyclerClubsSetItems(adapter)).addTo(disposeBag)

            states.map { it.isLoading }.distinctUntilChanged().subscribe { isLoading ->
                if (isLoading && adapter.itemCount > 0) {
                    // When a new load starts over an existing list, the list jumps to the top so
                    // fresh results do not appear scrolled down. With an empty adapter there is
                    // nothing to scroll.
                    value.scrollToPosition(0)
                }
            }.addTo(disposeBag)

            value.adapter = adapter

            // On each scroll state change, the next page is requested only if the list cannot
            // scroll further down, no page load is running, and more data remains. Example:
            // reaching the bottom with isLoadingMore=false and areAllDataLoaded=false emits
            // LoadMoreClubsRequested. Another scroll while isLoadingMore is true emits nothing.
            value.scrollStateChanges().withLatestFrom(states)
                .filter { (_, state) ->
                    !value.canScrollVertically(1) && !state.isLoadingMore && !state.areAllDataLoaded
                }
                .map { UiEvent.LoadMoreClubsRequested }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Shown only when loading has finished and the item list is empty. During a load, an empty
     * list keeps it hidden.
     */
    private var imageViewNotFound: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            states.map { !it.isLoading && it.items.isEmpty() }.distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    private var viewNothingFound: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            states.map { !it.isLoading && it.items.isEmpty() }.distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Uses the same empty-result condition as the other placeholders, so all of them appear and
     * disappear together.
     */
    private var viewNothingFoundSubtitle: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            states.map { !it.isLoading && it.items.isEmpty() }.distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Visible under the same empty-result condition. Clicks are forwarded as CreateClubClicked
     * whatever the state is.
     */
    private var createButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            states.map { !it.isLoading && it.items.isEmpty() }.distinctUntilChanged().subscribe { isVisible ->
                value.isVisible = isVisible
            }.addTo(disposeBag)

            value.clicks()
                .map { UiEvent.CreateClubClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * The loading group follows isLoading directly, while the empty-state views require it to be
     * false.
     */
    private var loadingView: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            states.map { it.isLoading }.distinctUntilChanged().subscribe { isLoading ->
                value.isVisible = isLoading
            }.addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with attachToParent false, which leaves attaching the root to the caller.
        binding = FragmentChooseClubBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search_filters, menu)
        // Order matters. The old set is detached from disposeBag and disposed before the new set
        // is registered, and only then are the items assigned, because each assignment subscribes
        // into whatever menuDisposables currently holds.
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
        menuItemFilters = menu.findItem(R.id.menuitem_filters)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Indefinite Snackbars would otherwise stay on screen after pause. Clearing the reference
        // also lets the next error or connection-loss state create a fresh one.
        notification?.dismiss()
        notification = null
    }

    /**
     * Each assignment subscribes its view immediately, so bindViews is where the screen starts
     * rendering state.
     */
    override fun bindViews(binding: FragmentChooseClubBinding) {
        toolbar = binding.toolbarChooseclub
        editSearch = binding.edittextChooseclubSearch
        recyclerClubs = binding.recyclerviewChooseclub
        imageViewNotFound = binding.imageNotFound
        viewNothingFound = binding.viewChooseclubNotFound
        viewNothingFoundSubtitle = binding.viewChooseclubNotFoundSubtitle
        createButton = binding.buttonChooseclubCreateClub
        loadingView = binding.groupLoading

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureFiltersDialog(binding.root.context)
    }

    /**
     * Holds whichever Snackbar is current. setupNotifications, configureInternetLoss and onPause
     * all replace or dismiss it.
     */
    private var notification: Snackbar? = null

    private fun setupNotifications(view: View) {
        // Reacts only when error changes by equality. A non-null error while the root is shown
        // creates an indefinite Snackbar, falling back to "Error" when the throwable has no
        // message. Otherwise, if connection loss is flagged, the existing Snackbar is kept, and if
        // it is not, the current Snackbar is dismissed and cleared.
        states.distinctUntilChanged { oldState, newState ->
            oldState.error == newState.error
        }.subscribe { state ->
            notification = if (view.isShown && state.error != null) {
                Snackbar.make(view, state.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE).also { it.show() }
            } else if (state.showInternetConnectionLoss) {
                notification
            } else {
                notification?.dismiss()
                null
            }
        }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Each toggle of the flag replaces the current Snackbar. Turning true dismisses it and
        // shows the connection-loss message, and turning false just dismisses it. Example: an
        // error Snackbar is on screen when the connection drops, so it is dismissed and replaced.
        states.map {
            it.showInternetConnectionLoss
        }.distinctUntilChanged().subscribe { isLossInternet ->
            if (isLossInternet) {
                notification?.dismiss()
                notification = null
                notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also {
                    it.show()
                }
            } else {
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

    /**
     * Builds the filter sheet once per bindViews call. Each row both emits UiEvents and reads its
     * displayed value from state.
     */
    private fun configureFiltersDialog(context: Context) {
        val dialogBottomSheetFragment = ListBottomDialogFragment()
        dialogBottomSheetFragment.setTitle(context.getString(R.string.filters))
        dialogBottomSheetFragment.addItemDecoration(PaddingItemDecoration(16, 16, 16))
        // The adapter is added to disposeBag, so it is disposed together with the view's
        // subscriptions.
        val adapter = FormAdapter2().also { it.addTo(disposeBag) }
        adapter.addDelegate(
            configureCountryItem(
                TransitionItemDelegate2(
                    context.getString(R.string.country_region),
                ),
            ),
        )
        adapter.addDelegate(
            configureCityItem(
                TransitionItemDelegate2(
                    context.getString(R.string.city),
                ),
                context,
            ),
        )
        adapter.addDelegate(
            configureLeagueItem(
                TransitionItemDelegate2(
                    context.getString(R.string.league),
                ),
            ),
        )

        adapter.addDelegate(
            configureIncludeVerifiedItem(
                CheckableItemDelegate(
                    context.getString(R.string.show_verified_clubs),
                ),
            ),
        )

        // The amateur toggle is added only for Professional experience. A null or any other
        // experience leaves the row out.
        if (experience == Experience.Professional) {
            adapter.addDelegate(
                configureIncludeAmateurItem(
                    CheckableItemDelegate(
                        context.getString(R.string.include_amateur_clubs),
                    ),
                ),
            )
        }

        dialogBottomSheetFragment.setAdapter(adapter)

        // Cancelling the sheet is reported as HideFiltersClicked.
        dialogBottomSheetFragment.setCancelListener {
            uiEvents.accept(UiEvent.HideFiltersClicked)
        }

        // Reacts only when one of the three flags changes, and the cases are checked in order.
        // Requested but not yet shown opens the sheet and sends BeginShowFilters. Shown but no
        // longer requested dismisses it and sends CloseFilters. Shown, still requested and flagged
        // for update dismisses it and sends FiltersUpdated. Example: visible=true, already=false
        // opens it, and a later state with visible=true, already=true falls to else and does
        // nothing.
        states.distinctUntilChanged { oldState, newState ->
            oldState.isFiltersVisible == newState.isFiltersVisible &&
                oldState.isFiltersAlreadyVisible == newState.isFiltersAlreadyVisible &&
                oldState.isNeedToUpdateFilters == newState.isNeedToUpdateFilters
        }.subscribe { state ->
            when {
                state.isFiltersVisible && state.isFiltersAlreadyVisible.not() -> {
                    dialogBottomSheetFragment.show(fragmentManager, TAG_CHOOSE_CLUB_FILTERS)
                    uiEvents.accept(UiEvent.BeginShowFilters)
                }
                state.isFiltersVisible.not() && state.isFiltersAlreadyVisible -> {
                    dialogBottomSheetFragment.dismiss()
                    uiEvents.accept(UiEvent.CloseFilters)
                }
                state.isNeedToUpdateFilters && state.isFiltersAlreadyVisible -> {
                    dialogBottomSheetFragment.dismiss()
                    uiEvents.accept(UiEvent.FiltersUpdated)
                }
                else -> Unit
            }
        }.addTo(disposeBag)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Two-way checkbox binding. State values are pushed into item.values, which also carries user
     * input, and the comparison with state.showOnlyVerified drops those pushed values. Example:
     * state true pushes true, which equals the state, so no event. The user then unchecks, false
     * differs, and ShowOnlyVerifiedChanged(false) is sent.
     */
    private fun configureIncludeVerifiedItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (checked, state) -> checked != state.showOnlyVerified }
            .map { (checked, _) -> UiEvent.ShowOnlyVerifiedChanged(checked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.showOnlyVerified }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Same two-way pattern as the verified row, compared against includeAmateur.
     */
    private fun configureIncludeAmateurItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (checked, state) -> checked != state.includeAmateur }
            .map { (checked, _) -> UiEvent.IncludeAmateurChanged(checked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.includeAmateur }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * A row click emits LeagueClicked, and the text shown in the row comes from state.league.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.LeagueClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.league }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * A row click emits CountryClicked, and the row shows state.country.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.country }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.city }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Also marks the city row with isSelectCountryFirstError. The message is set only when the
        // flag turns on, while turning it off only clears the flag.
        states.map { it.isSelectCountryFirstError }.distinctUntilChanged().subscribe { hasErrors ->
            item.hasErrors.accept(hasErrors)
            if (hasErrors) {
                item.errors.accept(context.getString(R.string.select_country_first))
            }
        }.addTo(disposeBag)
        return item
    }

    private companion object {
        /**
         * Fragment tag passed when the filter sheet is shown.
         */
        const val TAG_CHOOSE_CLUB_FILTERS = "tag:choose_club_filters"
    }
}
