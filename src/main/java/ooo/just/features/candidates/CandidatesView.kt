/*
 * Binds the candidates screen to an MVI feature: every UI event goes out through uiEvents, and
 * every view is driven by the states stream. Views reach the class through delegated properties
 * whose setters open their subscriptions when bindViews assigns them. The subscriptions go into
 * disposeBag, except the menu item's, which go into a menuDisposables set that each menu inflation
 * replaces. The filters and gender bottom sheets are rebuilt on each bind and show or hide only by
 * following state flags. Each form row is bound both ways: state pushes values into the row, and
 * the row sends an event only when its value differs from the current state.
 */
package ooo.just.features.candidates

import android.content.Context
import android.content.getGenderString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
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
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SortingType
import ooo.just.features.candidates.databinding.FragmentCandidatesBinding

/**
 * activity is used by ToolbarDidSet and to read the tab titles. viewPagerAdapterProvider is called
 * only when the bound ViewPager2 has no adapter yet.
 */
class CandidatesView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val viewPagerAdapterProvider: () -> CandidatesTabsPagerAdapter
) : MviCoreViewBinding<CandidatesView.UiEvent, CandidatesView.ViewModel, FragmentCandidatesBinding>(),
    MenuProvider {

    // Each view property binds its view to the state stream as soon as it is assigned.
    private var toolbar: Any by ToolbarDidSet(activity, this)

    /**
     * The getter throws until bindViews assigns the field. The setter opens three state
     * subscriptions and one text subscription on the given EditText, and all of them live in
     * disposeBag.
     */
    private var editCandidatesSearch: EditText by object : ReadWriteProperty<Any?, EditText> {

        private var value: EditText? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText) {
            this.value = value

            // distinctUntilChanged makes focus requests happen only on the hidden-to-visible edge,
            // not on every state emission while search stays open.
            states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .filter { it }
                .subscribe { value.requestFocus() }
                .addTo(disposeBag)

            // Clearing on hide means the next open starts empty. The resulting empty text change
            // is then dropped by the isNotEmpty filter below, so closing search never sends a
            // query.
            states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .filter { !it }
                .subscribe { value.setText("") }
                .addTo(disposeBag)

            // RxBinding's visibility consumer shows the field for true and uses View.GONE for
            // false by default.
            states
                .map { it.isSearchVisible }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // Text is sent only after typing pauses for DEBOUNCE_TIMEOUT_600MS. withLatestFrom
            // drops text typed before states has emitted. A query equal to state.searchQuery is
            // dropped, so if state already holds "anna" and the field shows "anna" after
            // rebinding, nothing is sent.
            value.textChanges()
                .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .map { it.toString() }
                .withLatestFrom(states)
                .filter { (query, state) -> query != state.searchQuery }
                .map { (query, _) -> UiEvent.SearchCandidatesClicked(query) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Kept apart from disposeBag's other entries so onCreateMenu can drop the old item's
     * subscription without touching the rest.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * The setter binds the item's visibility to optionsMenuVisible. Its subscription goes into the
     * current menuDisposables, so it is replaced the next time the menu is created.
     */
    private var menuItemSort: MenuItem by object : ReadWriteProperty<Any?, MenuItem> {

        private var value: MenuItem? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MenuItem =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MenuItem) {
            this.value = value

            states
                .map { it.optionsMenuVisible }
                .distinctUntilChanged()
                .subscribe { value.isVisible = it }
                .addTo(menuDisposables)
        }
    }

    /**
     * The setter reads tabLayout for TabLayoutMediator, so tabLayout must be assigned first. If it
     * is not, its getter throws IllegalStateException.
     */
    private var viewPager: ViewPager2 by object : ReadWriteProperty<Any?, ViewPager2> {

        private var value: ViewPager2? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ViewPager2 =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ViewPager2) {
            this.value = value

            // When the pager already has an adapter, nothing is done, and no mediator is attached
            // again.
            if (value.adapter == null) {
                val adapter = viewPagerAdapterProvider()
                // Tab position 0 is FromClub with the requests title and position 1 is
                // FromVacancies. The mediator below reads titles by these positions.
                adapter.titles = listOf(
                    CandidatesTabItem.FromClub(activity.getString(R.string.requests)),
                    CandidatesTabItem.FromVacancies(activity.getString(R.string.vacancies))
                )
                adapter.notifyDataSetChanged()

                value.adapter = adapter

                // The third argument is autoRefresh, which rebuilds the tabs when the adapter's
                // data changes. The cast relies on the adapter set just above being a
                // CandidatesTabsPagerAdapter.
                TabLayoutMediator(tabLayout, value, true) { tab, position ->
                    tab.text = (value.adapter as CandidatesTabsPagerAdapter).titles[position].title
                }.attach()
            }
        }
    }

    /**
     * Only a holder: it opens no subscriptions, and it exists so the viewPager setter can read the
     * TabLayout.
     */
    private var tabLayout: TabLayout by object : ReadWriteProperty<Any?, TabLayout> {

        private var value: TabLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TabLayout =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TabLayout) {
            this.value = value
        }
    }

    /**
     * The indefinite error Snackbar currently owned by this view, or null when none is showing.
     */
    private var errorNotifications: Snackbar? = null

    /**
     * Keeps the binding for bindViews and returns its root as the fragment's view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCandidatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The assignment order matters: tabLayout must come before viewPager, because the viewPager
     * setter attaches a mediator to it.
     */
    override fun bindViews(binding: FragmentCandidatesBinding) {
        with(binding) {
            toolbar = toolbarCandidates
            editCandidatesSearch = edittextCandidatesSearch
            tabLayout = tablayoutCandidates
            viewPager = viewpagerCandidates

            configureNotifications(root)
            configureFiltersDialog(root.context)
        }
    }

    /**
     * Each inflation gets a new MenuItem. The old set is taken out of disposeBag and disposed so
     * the previous item stops being updated. A fresh set is then registered in disposeBag before
     * menuItemSort opens its subscription in it.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.sort, menu)
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }

        menuItemSort = menu.findItem(R.id.menuitem_sort)
    }

    /**
     * Every item is reported as handled. The sort item's clicks reach the feature through the
     * toolbar's own item listener, which ToolbarDidSet sets.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

    /**
     * Hides the keyboard only when the owner is a Fragment with a view. The snackbar is dismissed
     * and forgotten so a later error can show a new one.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        errorNotifications?.dismiss()
        errorNotifications = null
    }

    /**
     * Fires only when error changes by ==, which for Throwable is identity unless it is
     * overridden. A snackbar is shown only when the error is non-null, the view is on screen, and
     * none is showing. In every other case the else branch dismisses the current one. For example,
     * if error A is showing and a different error B arrives, the snackbar is dismissed rather than
     * replaced.
     */
    private fun configureNotifications(view: View) {
        states
            .distinctUntilChanged { prev, next -> prev.error == next.error }
            .subscribe {
                if (it.error != null && view.isShown && errorNotifications?.isShown != true) {
                    errorNotifications = Snackbar.make(
                        view,
                        R.string.unknown_error,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    errorNotifications?.dismiss()
                    errorNotifications = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Builds the filters sheet from form row delegates, each wired to state and uiEvents by its
     * configure helper. It then lets isFiltersVisible decide whether the sheet is shown.
     */
    private fun configureFiltersDialog(context: Context) {
        // Each start makes a new sheet, so the one the fragment manager restores from the previous
        // start (e.g. after a picker) is dismissed first; its rows were unbound at the stop.
        (fragmentManager.findFragmentByTag(TAG_CANDIDATES_FILTERS) as? CandidatesFiltersDialog)?.dismiss()
        val dialog = CandidatesFiltersDialog().apply {
            addItemDecoration(PaddingItemDecoration(16, 16, 16))
        }

        // The adapter is itself added to disposeBag, so it is released together with the row
        // subscriptions that feed it.
        val adapter = FormAdapter2().apply {
            addTo(disposeBag)
        }

        // Delegates are added in this order: sorting header, six sort options, show header,
        // video-only check, country, city, gender, age.
        adapter.addDelegate(
            IconedTextItemDelegate(
                label = context.getString(R.string.sorting)
            )
        )
        // The six sort options stay mutually exclusive only through state. Each one compares its
        // check against its own SortingType, so choosing one unchecks the others when the new
        // orderBy arrives.
        adapter.addDelegate(
            configureOrderByDateAsc(
                CheckableItemDelegate(
                    label = context.getString(R.string.date_ascending),
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.selector_checkable_circle
                    )
                )
            )
        )
        adapter.addDelegate(
            configureOrderByDateDesc(
            CheckableItemDelegate(
                label = context.getString(R.string.date_descending),
                drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_checkable_circle
                )
            )))
        adapter.addDelegate(
            configureOrderByAgeAsc(
                CheckableItemDelegate(
                    label = context.getString(R.string.age_ascending),
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.selector_checkable_circle
                    )
                )
            )
        )
        adapter.addDelegate(
            configureOrderByAgeDesc(
            CheckableItemDelegate(
                label = context.getString(R.string.age_descending),
                drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_checkable_circle
                )
            )))
        adapter.addDelegate(
            configureOrderByOnline(
                CheckableItemDelegate(
                    label = context.getString(R.string.online_first),
                    drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.selector_checkable_circle
                    )
                )
            )
        )
        adapter.addDelegate(
            configureOrderByQuality(
            CheckableItemDelegate(
                label = context.getString(R.string.by_profile_quality),
                drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_checkable_circle
                )
            )))

        adapter.addDelegate(
            IconedTextItemDelegate(
                label = context.getString(R.string.show)
            )
        )
        adapter.addDelegate(
            configureOnlyWithVideoPresentation(
                CheckableItemDelegate(
                    label = context.getString(
                        R.string.with_video_presentation_only
                    )
                )
            )
        )

        adapter.addDelegate(
            configureCountryItem(
                TransitionItemDelegate2(
                    label = context.getString(R.string.country_region)
                )
            )
        )

        adapter.addDelegate(
            context.configureCityItem(
                TransitionItemDelegate2(
                    label = context.getString(R.string.city)
                )
            )
        )

        adapter.addDelegate(
            context.configureGenderItem(
                ChooserItemDelegate2(label = context.getString(R.string.gender))
            )
        )

        // The bar spans 3 to 65, and its values travel as strings, as configureAgeItem shows.
        adapter.addDelegate(
            configureAgeItem(
                RangeBarItemDelegate(
                label = context.getString(R.string.age),
                minValue = 3.0f,
                maxValue = 65.0f
            )))

        // Apply and cancel only send events. The sheet closes when state turns isFiltersVisible
        // off.
        dialog.setAdapter(adapter)
        dialog.applyListener = { uiEvents.accept(UiEvent.ApplyFiltersClicked) }
        dialog.cancelListener = { uiEvents.accept(UiEvent.HideFiltersClicked) }

        // The dialog mirrors isFiltersVisible. The isVisible checks keep this start's dialog from
        // being shown twice and avoid dismissing one that is not showing. Apply and Cancel only
        // send events, and state then closes the dialog.
        states
            .distinctUntilChanged { prev, next ->
                prev.isFiltersVisible == next.isFiltersVisible
            }
            .subscribe {
                if (it.isFiltersVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_CANDIDATES_FILTERS)
                } else if (!it.isFiltersVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * delegate.values is both the row's output and the target of the state subscription below. The
     * filter breaks the loop: when state pushes true and the row echoes true, that matches orderBy
     * == DateAsc and is dropped. A user change that differs from state sends
     * OrderByChanged(DateAsc), whether it is a check or an uncheck, because the map ignores the
     * boolean.
     */
    private fun configureOrderByDateAsc(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.DateAsc)
            }
            .map { UiEvent.OrderByChanged(SortingType.DateAsc) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Drives the check from state. For example, when orderBy becomes DateDesc this row
        // receives false, and its echo of false matches state and is filtered above.
        states
            .map { it.orderBy == SortingType.DateAsc }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Same two-way binding as configureOrderByDateAsc, for SortingType.DateDesc.
     */
    private fun configureOrderByDateDesc(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.DateDesc)
            }
            .map { UiEvent.OrderByChanged(SortingType.DateDesc) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.orderBy == SortingType.DateDesc }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Same two-way binding as configureOrderByDateAsc, for SortingType.AgeAsc.
     */
    private fun configureOrderByAgeAsc(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.AgeAsc)
            }
            .map { UiEvent.OrderByChanged(SortingType.AgeAsc) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.orderBy == SortingType.AgeAsc }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Same two-way binding as configureOrderByDateAsc, for SortingType.AgeDesc.
     */
    private fun configureOrderByAgeDesc(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.AgeDesc)
            }
            .map { UiEvent.OrderByChanged(SortingType.AgeDesc) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.orderBy == SortingType.AgeDesc }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Same two-way binding as configureOrderByDateAsc, for SortingType.OnlineFirst.
     */
    private fun configureOrderByOnline(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.OnlineFirst)
            }
            .map { UiEvent.OrderByChanged(SortingType.OnlineFirst) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.orderBy == SortingType.OnlineFirst }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Same two-way binding as configureOrderByDateAsc, for SortingType.QualityProfilesFirst.
     */
    private fun configureOrderByQuality(
        delegate: CheckableItemDelegate
    ): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isOrderBy, state) ->
                isOrderBy != (state.orderBy == SortingType.QualityProfilesFirst)
            }
            .map { UiEvent.OrderByChanged(SortingType.QualityProfilesFirst) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.orderBy == SortingType.QualityProfilesFirst }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Unlike the sort rows, the event carries the row's new boolean. If state holds false and the
     * user checks the row, true differs and OnlyWithVideoPresentationChanged(true) is sent. The
     * state echo of true then matches and is dropped.
     */
    private fun configureOnlyWithVideoPresentation(delegate: CheckableItemDelegate): CheckableItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (onlyWithVideoPresentation, state) ->
                onlyWithVideoPresentation != state.onlyWithVideoPresentation
            }
            .map {
                UiEvent.OnlyWithVideoPresentationChanged(
                    videoPresentation = it.first
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.onlyWithVideoPresentation }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Every click is forwarded, with no state check. The row only displays state.country; the
     * choice itself happens outside this row.
     */
    private fun configureCountryItem(
        delegate: TransitionItemDelegate2
    ): TransitionItemDelegate2 {
        delegate.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Declared on Context so getString can load the error text. Clicks are forwarded like the
     * country row's.
     */
    private fun Context.configureCityItem(
        delegate: TransitionItemDelegate2
    ): TransitionItemDelegate2 {
        delegate.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                // hasErrors follows the flag both ways. The text is pushed only when the flag is
                // true, so turning the flag off clears the error only through hasErrors.
                delegate.hasErrors.accept(it)

                if (it) {
                    delegate.errors.accept(getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Values are string pairs, so state's Int pair is compared as strings. With state (3, 65) and
     * the bar moved to ("18", "30"), the pairs differ and AgeRangesChanged(18 to 30) is sent.
     * toInt requires integer text; any other string throws NumberFormatException.
     */
    private fun configureAgeItem(
        delegate: RangeBarItemDelegate
    ): RangeBarItemDelegate {
        delegate.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { pair ->
                pair.first != (pair.second.ageRange.first.toString() to
                        pair.second.ageRange.second.toString())
            }
            .map {
                UiEvent.AgeRangesChanged(
                    ageRange = it.first.first.toInt() to
                            it.first.second.toInt()
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged runs on the Int pair before it becomes strings, so an unchanged
        // range is not pushed back into the bar.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toString() to it.second.toString() }
            .subscribe(delegate.values)
            .addTo(disposeBag)

        return delegate
    }

    /**
     * Declared on Context for getGenderString and getString. A null gender shows as an empty
     * label.
     */
    private fun Context.configureGenderItem(
        delegate: ChooserItemDelegate2
    ): ChooserItemDelegate2 {
        delegate.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.gender?.let { gender -> getGenderString(gender) } ?: "" }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)

        (fragmentManager.findFragmentByTag(TAG_GENDER) as? ListBottomDialogFragment)?.dismiss()
        // A sheet that the fragment manager restored under TAG_GENDER is dismissed by the
        // preceding statement before this new one is built.
        val listDialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<GenderItem>().apply {
                // The list always offers these three genders in this order, each labelled through
                // getGenderString.
                updateItems(
                    listOf(
                        GenderItem(Gender.Male, getGenderString(Gender.Male)),
                        GenderItem(Gender.Female, getGenderString(Gender.Female)),
                        GenderItem(Gender.NotSpecified, getGenderString(Gender.NotSpecified))
                    )
                )
                // Picking an item only sends GenderSelected. The sheet closes when state clears
                // genderSelectionVisible.
                setItemsListener {
                    uiEvents.accept(
                        UiEvent.GenderSelected(it.gender)
                    )
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(this@configureGenderItem.getString(R.string.gender))
        }

        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // This follows the same pattern as the filters sheet. The isVisible checks keep
                // the sheet from being shown twice and skip dismissing one that is not showing.
                if (it && !listDialog.isVisible) {
                    listDialog.show(fragmentManager, TAG_GENDER)
                } else if (!it && listDialog.isVisible) {
                    listDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling sends GenderCanceled, and state then decides whether the sheet should stay
        // hidden.
        listDialog.setCancelListener {
            uiEvents.accept(UiEvent.GenderCanceled)
        }

        return delegate
    }

    /**
     * Events delivered through uiEvents. Those that carry a value are classes, so each send is a
     * new instance; the others are singletons.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        object ShowSearchClicked : UiEvent()
        object HideSearchClicked : UiEvent()
        class SearchCandidatesClicked(val query: String) : UiEvent()

        object ShowFiltersClicked : UiEvent()
        object HideFiltersClicked : UiEvent()
        object ApplyFiltersClicked : UiEvent()

        class OrderByChanged(val orderBy: SortingType) : UiEvent()
        class OnlyWithVideoPresentationChanged(val videoPresentation: Boolean) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()

        class AgeRangesChanged(val ageRange: Pair<Int, Int>) : UiEvent()
    }

    /**
     * A plain class without equals. Each subscription therefore maps it to a single field before
     * calling distinctUntilChanged, except the error subscription, which compares error directly.
     */
    class ViewModel(
        val isSearchVisible: Boolean,
        val isFiltersVisible: Boolean,

        val areAllDataLoaded: Boolean,
        val nothingFound: Boolean,

        val error: Throwable?,

        val searchQuery: String,
        val orderBy: SortingType,

        val onlyWithVideoPresentation: Boolean,

        val country: String,
        val city: String,

        val gender: Gender?,

        val ageRange: Pair<Int, Int>,
        val isSelectCountryFirstError: Boolean,

        val genderSelectionVisible: Boolean,

        val optionsMenuVisible: Boolean
    )

    /**
     * Fragment tags used both to show the sheets and to find instances restored by the fragment
     * manager so they can be dismissed.
     */
    private companion object {
        @Deprecated("Delete as soon as filters dialog is moved to the Candidates feature.")
        const val TAG_CANDIDATES_FILTERS = "tag:candidates_filters"
        @Deprecated("")
        const val TAG_GENDER = "tag:gender"
    }
}
