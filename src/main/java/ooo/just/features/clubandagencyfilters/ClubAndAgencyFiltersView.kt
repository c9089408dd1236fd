/*
 * Renders the club or agency search filter screen and links it to an MVI store: `states` deliver a
 * ViewModel, and user actions leave as UiEvent values through `uiEvents`. `bindViews` assigns the
 * inflated views to delegated properties whose setters do the wiring, so the toolbar, the filter
 * form and the find button are each set up the moment they are assigned. Each form row turns
 * clicks or checkbox changes into events and mirrors its own field of the state back into the row.
 * The options bottom sheet is shown or dismissed only from `optionsMenuVisible`, and every Rx
 * subscription made here is added to `disposeBag`.
 */
package ooo.just.features.clubandagencyfilters

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.OrganizationType
import ooo.just.features.clubandagencyfilters.databinding.FragmentClubAndAgencyFiltersBinding

/**
 * `isProfessional` and `organizationType` decide which rows and labels the form gets, and
 * `fragmentManager` hosts the options sheet.
 */
internal class ClubAndAgencyFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
    private val organizationType: OrganizationType
) : MviCoreViewBinding<ClubAndAgencyFiltersView.UiEvent, ClubAndAgencyFiltersView.ViewModel, FragmentClubAndAgencyFiltersBinding>(), MenuProvider {

    /**
     * Assigning this property makes it the activity's support action bar and subscribes to its
     * navigation and menu clicks.
     */
    private var toolbar: Toolbar by ClubAndAgencyFiltersViewToolbarDelegate(activity, this)

    // Builds the filter form once the recycler view is bound
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Stays null until `bindViews` assigns the recycler view, so reading it earlier throws.
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))
                // Each assignment builds a new adapter and registers the rows in this order.
                adapter = FormAdapter2().apply {
                    addTo(disposeBag)
                    addDelegate(configureCountryItem(TransitionItemDelegate2(context.getString(R.string.country_region))))
                    addDelegate(configureCityItem(TransitionItemDelegate2(context.getString(R.string.city)), context))
                    addDelegate(configureLeagueItem(TransitionItemDelegate2(context.getString(R.string.league))))
                    addDelegate(configureIncludeVerifiedItem(CheckableItemDelegate(context.getString(R.string.show_verified_clubs))))
                    // The amateur-clubs row exists only for professional users filtering clubs.
                    if (isProfessional && organizationType == OrganizationType.Club) {
                        addDelegate(configureIncludeAmateursItem(CheckableItemDelegate(context.getString(R.string.include_amateur_clubs))))
                    }
                    addDelegate(
                        configureDisabilityItem(
                            CheckableItemDelegate(
                                context.getString(
                                    if (organizationType == OrganizationType.Club) {
                                        R.string.clubs_for_sportsmen_with_disabilities
                                    } else {
                                        R.string.agencies_for_sportsmen_with_disabilities
                                    }
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    // Sets the button label and forwards its clicks once the button is bound
    private var findClubOrAgencyButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            val button = value
            // The `when` has no else branch, so OrganizationType has exactly these two values, and
            // a new value forces this label to be handled.
            button.text = when (organizationType) {
                OrganizationType.Club -> button.context.getString(R.string.find_clubs)
                OrganizationType.Agency -> button.context.getString(R.string.find_agencies)
            }
            // Every tap becomes `FindClubsOrAgenciesClicked`.
            button.clicks().map { UiEvent.FindClubsOrAgenciesClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept so it can be passed to `bindViews`, and null is returned only if it
        // is missing.
        binding = FragmentClubAndAgencyFiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The toolbar is assigned first, so the support action bar is set before the other views are
     * wired and before the options sheet is configured.
     */
    override fun bindViews(binding: FragmentClubAndAgencyFiltersBinding) = with(binding) {
        this@ClubAndAgencyFiltersView.toolbar = toolbarFilters
        this@ClubAndAgencyFiltersView.formFiltersView = recyclerviewForm
        this@ClubAndAgencyFiltersView.findClubOrAgencyButton = buttonFind
        configureOptionsMenu(binding.root.context)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every selected item as handled without acting on it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that still has a view.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * The three strings are the texts shown in the transition rows, `optionsMenuVisible` drives
     * the bottom sheet, and `isSelectCountryFirstError` drives the city row's error.
     */
    internal data class ViewModel(
        val league: String,
        val country: String,
        val city: String,
        val includeAmateurs: Boolean,
        val includeVerified: Boolean,
        val isDisability: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean
    )

    sealed class UiEvent {
        object FindClubsOrAgenciesClicked : UiEvent()
        object BackClicked : UiEvent()
        object CountryClicked : UiEvent()
        /**
         * Carries the `isProfessional` flag from the constructor, not from the state.
         */
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        object CityClicked : UiEvent()
        class IncludeVerifiedChanged(val includeVerified: Boolean) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        class DisabilityChanged(val isDisability: Boolean) : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
    }

    /**
     * Returns the same item through `apply`, so each configure call can be passed straight to
     * `addDelegate`.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2) = item.apply {
        clicks.map {
            UiEvent.LeagueClicked(isProfessional)
        }.subscribe(uiEvents).addTo(disposeBag)
        // `distinctUntilChanged` pushes the league text only when it actually changes between
        // states.
        states.map {
            it.league
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    private fun configureCountryItem(item: TransitionItemDelegate2) = item.apply {
        clicks.map {
            UiEvent.CountryClicked
        }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.country
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    private fun configureCityItem(item: TransitionItemDelegate2, context: Context) = item.apply {
        clicks.map {
            UiEvent.CityClicked
        }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.isSelectCountryFirstError
        }.distinctUntilChanged().subscribe {
            hasErrors.accept(
                it
            )
            if (it) {
                errors.accept(context.getString(R.string.select_country_first))
            }
        }.addTo(disposeBag)
        states.map {
            it.city
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    private fun configureIncludeVerifiedItem(item: CheckableItemDelegate) = item.apply {
        // Only changes that differ from the current state become events, so a value pushed from
        // the state back into the row is not echoed. Example: the state holds true and writes true
        // into `values`, giving the pair (true, true), which is dropped. The user then unchecks
        // the row, giving (false, true), which emits `IncludeVerifiedChanged(false)`.
        values.distinctUntilChanged().withLatestFrom(states).filter {
            it.first != it.second.includeVerified
        }.map {
            UiEvent.IncludeVerifiedChanged(it.first)
        }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.includeVerified
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    private fun configureIncludeAmateursItem(item: CheckableItemDelegate) = item.apply {
        // Uses the same echo filter as the verified row, checked against `includeAmateurs`.
        values.distinctUntilChanged().withLatestFrom(states).filter {
            it.first != it.second.includeAmateurs
        }.map {
            UiEvent.IncludeAmateursChanged(it.first)
        }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.includeAmateurs
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    private fun configureDisabilityItem(item: CheckableItemDelegate) = item.apply {
        // Uses the same echo filter, checked against `isDisability`.
        values.distinctUntilChanged().withLatestFrom(states).filter {
            it.first != it.second.isDisability
        }.map {
            UiEvent.DisabilityChanged(it.first)
        }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.isDisability
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Builds a bottom sheet with one "clear filters" entry. Its visibility follows the state, and
     * a tap or cancel is only reported as an event.
     */
    private fun configureOptionsMenu(context: Context) {
        val listDialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.updateItems(
            listOf(
                OptionsMenuItem(
                    ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    context.resources.getString(R.string.clear_filters),
                    ID_MENU_ITEM_CLEAR
                )
            )
        )
        adapter.setItemClickListener {
            // Only the clear entry is registered, so any other id throws.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> {
                    uiEvents.accept(UiEvent.ClearFiltersClicked)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
        listDialogFragment.setAdapter(adapter)
        listDialogFragment.addItemDecoration(OptionMenuItemDecoration)
        listDialogFragment.setTitle(context.resources.getString(R.string.options))
        states.map {
            it.optionsMenuVisible
        }.distinctUntilChanged().subscribe { visible ->
            if (visible && !listDialogFragment.isVisible) {
                listDialogFragment.show(
                    fragmentManager,
                    TAG_FILTERS_OPTIONS_MENU
                )
            } else if (!visible && listDialogFragment.isVisible) {
                listDialogFragment.dismiss()
            }
        }.addTo(disposeBag)
        // A user cancel is reported so the store can set `optionsMenuVisible` back to false.
        // Without that, a later `true` state would be suppressed by `distinctUntilChanged`.
        listDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    /**
     * `TAG_FILTERS_OPTIONS_MENU` tags the sheet in the fragment manager, and `ID_MENU_ITEM_CLEAR`
     * matches the clear entry in the click listener.
     */
    private companion object {
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }
}
