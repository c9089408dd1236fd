/*
 * Shows the tournament search filter form, turns user input into UiEvent values and redraws the
 * form from ViewModel states. bindViews hands the toolbar, form list and find button to delegated
 * properties whose setters wire each view's streams into uiEvents. Each form row delegate is
 * configured twice: user input becomes an event, and the matching ViewModel field is pushed back
 * into the row. Three bottom-sheet dialogs are opened and closed only by visibility flags in
 * states, so a click first emits an event and the dialog appears when the model reports its flag
 * as true. Every subscription, and the form adapter itself, goes into disposeBag, so they all end
 * together.
 */
package ooo.just.features.tournamentfilters

import android.content.Context
import android.content.getSportsmenLevelString
import android.content.getTournamentStatusString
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
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SportsmenLevelItem
import ooo.just.common.platform.recyclerview.TournamentStatusItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.getIcon
import ooo.just.features.search.tournamentfilters.databinding.FragmentTournamentsFiltersBinding

/**
 * fragmentManager hosts the three bottom-sheet dialogs, disciplineEntity fills the header row of
 * the form, and isProfessional decides whether the include-amateurs row is added.
 */
class TournamentFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val disciplineEntity: JustDisciplineEntity,
    private val isProfessional: Boolean
) : MviCoreViewBinding<TournamentFiltersView.UiEvent,
    TournamentFiltersView.ViewModel,
    FragmentTournamentsFiltersBinding>(),
    MenuProvider {

    /**
     * Numeric filters such as minAge and wageFrom are kept as the raw typed String; the three
     * flags ending in Visible decide whether the matching dialog is shown, and
     * isSelectCountryFirstError drives the error on the city row.
     */
    data class ViewModel(
        val tournamentStatus: TournamentStatus,
        val country: String,
        val city: String,
        val minAge: String,
        val minCountInTeam: String,
        val experienceLevel: ExperienceLevel,
        val wageFrom: String,
        val onlyForAmateurs: Boolean,
        val onlyForDisabilities: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val sportsmenLevelSelectionVisible: Boolean,
        val tournamentStatusSelectionVisible: Boolean
    )

    /**
     * Clicked events only ask for something to open, Selected and Changed events carry new values,
     * and Canceled events are sent from dialog cancel listeners so the model can clear the
     * matching visibility flag.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object TournamentStatusClicked : UiEvent()
        class TournamentStatusSelected(
            val tournamentStatus: TournamentStatus
        ) : UiEvent()
        object TournamentStatusCanceled : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        class MinAgeChanged(val minAge: String) : UiEvent()
        class MinCountInTeamChanged(
            val minCountInTeam: String
        ) : UiEvent()
        object SportsmenLevelClicked : UiEvent()
        class SportsmenLevelSelected(
            val experienceLevel: ExperienceLevel
        ) : UiEvent()
        object SportsmenLevelCanceled : UiEvent()
        object FindTournamentsClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        class IncludeAmateursChanged(
            val onlyForAmateurs: Boolean
        ) : UiEvent()
        class DisabilityChanged(val isDisability: Boolean) : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
    }

    // Holds the view and wires it up each time it is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until the first assignment, so reading toolbar before bindViews throws
        // IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every assignment installs the toolbar as the activity's support action bar again.
            activity.setSupportActionBar(value)
            // Each assignment adds new subscriptions to disposeBag, and those made by earlier
            // assignments stay there until the bag is cleared.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
            value.itemClicks()
                .map {
                    // Any id other than menuitem_options throws, which ends the stream with an
                    // error; the retry below resubscribes to itemClicks, so later options clicks
                    // still reach uiEvents.
                    when (it.itemId) {
                        R.id.menuitem_options -> UiEvent.OptionsMenuClicked
                        else -> throw IllegalArgumentException()
                    }
                }
                .retry()
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Each assignment builds a fresh FormAdapter2 and a full set of row delegates for the given
     * RecyclerView.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                // Old decorations are removed first, so assigning the same list again does not
                // stack a second PaddingItemDecoration.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))
                // The adapter is added to disposeBag so it is disposed with the rest of the view's
                // subscriptions; delegates are added in the order written: discipline header,
                // status chooser, country, city, minimum age, team size, level, disability, wage
                // and, optionally, amateurs.
                FormAdapter2()
                    .also { it.addTo(disposeBag) }
                    .also { adapter ->
                        adapter.addDelegate(
                            IconedTextItemDelegate(
                                label = disciplineEntity.name,
                                leftIcon = disciplineEntity.getIcon(context),
                                textSize = 20
                            )
                        )
                        // Each configure extension returns the delegate it wired, which lets
                        // also(adapter::addDelegate) add it only after its streams are connected.
                        ChooserItemDelegate2(
                            value.context.getString(R.string.tournament_is_being_held)
                        )
                            .configureOnlineStatusItem(value.context)
                            .also(adapter::addDelegate)
                        TransitionItemDelegate2(
                            value.context.getString(R.string.country_region)
                        )
                            .configureCountryItem()
                            .also(adapter::addDelegate)
                        TransitionItemDelegate2(
                            value.context.getString(R.string.city)
                        )
                            .configureCityItem(value.context)
                            .also(adapter::addDelegate)
                        // An empty sign and isDigit set to true are passed for this numeric field;
                        // the team-size row below uses the same settings.
                        SignedEditableItemDelegate2(
                            label = value.resources.getString(R.string.minimum_age),
                            sign = "",
                            isDigit = true
                        )
                            .configureMinAgeItem()
                            .also(adapter::addDelegate)
                        SignedEditableItemDelegate2(
                            label = value.resources.getString(R.string.number_of_players),
                            sign = "",
                            isDigit = true
                        )
                            .configureMinCountInTeamItem()
                            .also(adapter::addDelegate)
                        ChooserItemDelegate2(
                            value.context.getString(R.string.sportsman_level)
                        )
                            .configureSportsmenLevelItem(value.context)
                            .also(adapter::addDelegate)
                        CheckableItemDelegate(
                            value.context.getString(R.string.athlete_with_disabilities)
                        )
                            .configureDisabilityItem()
                            .also(adapter::addDelegate)
                        // Input length is capped at WAGE_MAX_LENGTH, 20 characters.
                        EditableItemDelegate2(
                            label = value.resources.getString(R.string.wage_from),
                            maxLength = WAGE_MAX_LENGTH
                        )
                            .configureWageItem()
                            .also(adapter::addDelegate)
                        // The include-amateurs row is only offered to professional searches.
                        if (isProfessional) {
                            CheckableItemDelegate(
                                value.context.getString(R.string.include_amateur_sportsmen)
                            )
                                .configureIncludeAmateursItem()
                                .also(adapter::addDelegate)
                        }
                    }
                    .also {
                        // The adapter is attached only after every delegate has been added to it.
                        value.adapter = it
                    }
            }
        }
    }

    private var findTournamentsButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // The label is set from resources here, and each click becomes FindTournamentsClicked.
            value.text = value.context.getString(R.string.find_tournaments)
            value.clicks()
                .map { UiEvent.FindTournamentsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // Inflated with attachToRoot false: container only supplies layout params, and the caller
        // decides where the root is attached.
        binding = FragmentTournamentsFiltersBinding
            .inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentTournamentsFiltersBinding) {
        with(binding) {
            // Each assignment runs the matching delegate setter, which does the actual wiring of
            // streams.
            toolbar = toolbarFilters
            formFiltersView = this.recyclerviewForm
            findTournamentsButton = buttonFind
            // Builds the options dialog and its subscriptions; calling bindViews again builds
            // another dialog with its own subscriptions.
            configureOptionsMenu(binding.root.context)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The inflated items are clicked through the toolbar, where the itemClicks subscription
        // turns them into events.
        menuInflater.inflate(R.menu.options, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true for every item without acting on it; the toolbar's itemClicks stream is
        // what emits OptionsMenuClicked.
        return true
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Wires the status chooser: clicks ask for the picker, the row text follows
     * state.tournamentStatus, and a bottom-sheet lists Any, Online and Offline.
     */
    private fun ChooserItemDelegate2.configureOnlineStatusItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.TournamentStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state -> context.getTournamentStatusString(state.tournamentStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        // The dialog is not stored in a field; the subscriptions and listeners set up below are
        // what keep it reachable.
        ListBottomDialogFragment()
            .also { fragment ->
                SimpleTextAdapter<TournamentStatusItem>().apply {
                    updateItems(
                        listOf(
                            TournamentStatusItem(
                                tournamentStatus = TournamentStatus.Any,
                                text = context.getTournamentStatusString(TournamentStatus.Any)
                            ),
                            TournamentStatusItem(
                                tournamentStatus = TournamentStatus.Online,
                                text = context.getTournamentStatusString(TournamentStatus.Online)
                            ),
                            TournamentStatusItem(
                                tournamentStatus = TournamentStatus.Offline,
                                text = context.getTournamentStatusString(TournamentStatus.Offline)
                            )
                        )
                    )
                    // Picking an item only emits TournamentStatusSelected; the sheet closes once
                    // states report tournamentStatusSelectionVisible as false.
                    setItemsListener { item ->
                        UiEvent.TournamentStatusSelected(item.tournamentStatus)
                            .also(uiEvents::accept)
                    }
                }
                    .also(fragment::setAdapter)
                fragment.addItemDecoration(TopBottomListPaddingDecoration)
                fragment.setTitle(context.getString(R.string.tournament_is_being_held))
                // Example: the flag going false to true calls show under TAG_ONLINE_STATUS only if
                // the sheet is not already visible, and true to false dismisses it only if
                // visible, so repeated states never show it twice.
                states
                    .map { it.tournamentStatusSelectionVisible }
                    .distinctUntilChanged()
                    .subscribe { visible ->
                        when {
                            visible && fragment.isVisible.not() -> fragment.show(
                                fragmentManager,
                                TAG_ONLINE_STATUS
                            )
                            visible.not() && fragment.isVisible -> fragment.dismiss()
                        }
                    }
                    .addTo(disposeBag)
                // A user cancel reports TournamentStatusCanceled, giving the model a way to reset
                // the visibility flag it reads above.
                fragment.setCancelListener {
                    uiEvents.accept(UiEvent.TournamentStatusCanceled)
                }
            }
        return this
    }

    /**
     * Wires the country row: clicks request a picker, and the row is blocked whenever the status
     * is Online.
     */
    private fun TransitionItemDelegate2.configureCountryItem() = apply {
        clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // No distinctUntilChanged here, so isBlocked receives the flag on every state, even when
        // it has not changed.
        states
            .map { state ->
                state.tournamentStatus == TournamentStatus.Online
            }
            .subscribe(isBlocked)
            .addTo(disposeBag)
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Wires the city row the same way as country, plus the select-country-first error.
     */
    private fun TransitionItemDelegate2.configureCityItem(
        context: Context
    ) = apply {
        clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state ->
                state.tournamentStatus == TournamentStatus.Online
            }
            .subscribe(isBlocked)
            .addTo(disposeBag)
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                // hasErrors gets every change of the flag, but error text is pushed only when it
                // turns true, so a false value clears the error state without replacing the
                // previous message.
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * values serves as both input and output; example: typing 18 emits MinAgeChanged with 18, the
     * new state pushes 18 back into values, and the distinctUntilChanged on values drops that
     * echo.
     */
    private fun SignedEditableItemDelegate2.configureMinAgeItem() = apply {
        values.distinctUntilChanged()
            .map(UiEvent::MinAgeChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.minAge }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same round trip as the minimum-age row, emitting MinCountInTeamChanged.
     */
    private fun SignedEditableItemDelegate2.configureMinCountInTeamItem() = apply {
        values.distinctUntilChanged()
            .map(UiEvent::MinCountInTeamChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.minCountInTeam }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Wires the level chooser: row text follows state.experienceLevel, and a bottom-sheet lists
     * Professional, Amateur and Any.
     */
    private fun ChooserItemDelegate2.configureSportsmenLevelItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.SportsmenLevelClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state -> context.getSportsmenLevelString(state.experienceLevel) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        ListBottomDialogFragment()
            .also { fragment ->
                SimpleTextAdapter<SportsmenLevelItem>().apply {
                    updateItems(
                        listOf(
                            SportsmenLevelItem(ExperienceLevel.Professional, context.getSportsmenLevelString(ExperienceLevel.Professional)),
                            SportsmenLevelItem(ExperienceLevel.Amateur, context.getSportsmenLevelString(ExperienceLevel.Amateur)),
                            SportsmenLevelItem(ExperienceLevel.Any, context.getSportsmenLevelString(ExperienceLevel.Any)),
                        )
                    )
                    // Selection emits SportsmenLevelSelected only; the sheet closes once
                    // sportsmenLevelSelectionVisible turns false in states.
                    setItemsListener { item ->
                        item.experienceLevel
                            .let(UiEvent::SportsmenLevelSelected)
                            .also(uiEvents::accept)
                    }
                }
                    .also(fragment::setAdapter)
                fragment.addItemDecoration(TopBottomListPaddingDecoration)
                fragment.setTitle(context.getString(R.string.sportsman_level))
                // Same show and dismiss guard as the status picker, under TAG_SPORTSMAN_LEVEL.
                states
                    .map { it.sportsmenLevelSelectionVisible }
                    .distinctUntilChanged()
                    .subscribe { visible ->
                        when {
                            visible && fragment.isVisible.not() -> fragment.show(
                                fragmentManager,
                                TAG_SPORTSMAN_LEVEL
                            )
                            visible.not() && fragment.isVisible -> fragment.dismiss()
                        }
                    }
                    .addTo(disposeBag)
                fragment.setCancelListener {
                    uiEvents.accept(UiEvent.SportsmenLevelCanceled)
                }
            }
        return this
    }

    /**
     * values has no distinctUntilChanged here; example: a state pushing 500 back in emits
     * WageFromChanged with 500 once more, and the state it produces is filtered out by
     * distinctUntilChanged on states, so the exchange stops there.
     */
    private fun EditableItemDelegate2.configureWageItem() = apply {
        values
            .map { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state -> state.wageFrom }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Example: with onlyForDisabilities false, ticking the box emits true, which differs from the
     * state and becomes DisabilityChanged with true; when the new state then pushes true into
     * values, it equals the state and is filtered out.
     */
    private fun CheckableItemDelegate.configureDisabilityItem() = apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.onlyForDisabilities }
            .map { (value, _) -> UiEvent.DisabilityChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state -> state.onlyForDisabilities }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same filter as the disability row, compared against onlyForAmateurs, so values coming from
     * the state never emit IncludeAmateursChanged.
     */
    private fun CheckableItemDelegate.configureIncludeAmateursItem() = apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.onlyForAmateurs }
            .map { (value, _) -> UiEvent.IncludeAmateursChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state -> state.onlyForAmateurs }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Builds the options bottom-sheet with one entry, clear filters, whose visibility follows
     * optionsMenuVisible.
     */
    private fun configureOptionsMenu(
        context: Context
    ) {
        ListBottomDialogFragment().also { fragment ->
            IconedTextAdapter<OptionsMenuItem>().apply {
                updateItems(
                    listOf(
                        OptionsMenuItem(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                            text = context.resources.getString(R.string.clear_filters),
                            menuId = ID_MENU_ITEM_CLEAR
                        )
                    )
                )
                setItemClickListener { item ->
                    when (item.menuId) {
                        ID_MENU_ITEM_CLEAR -> UiEvent.ClearFiltersClicked
                        else -> throw IllegalArgumentException()
                    }
                        .also(uiEvents::accept)
                }
            }
                .also(fragment::setAdapter)
            fragment.addItemDecoration(OptionMenuItemDecoration)
            fragment.setTitle(context.resources.getString(R.string.options))
            // Shows under TAG_FILTERS_OPTIONS_MENU only when not already visible and dismisses
            // only when visible.
            states
                .map { it.optionsMenuVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && fragment.isVisible.not() -> fragment.show(
                            fragmentManager,
                            TAG_FILTERS_OPTIONS_MENU
                        )
                        visible.not() && fragment.isVisible -> fragment.dismiss()
                    }
                }
                .addTo(disposeBag)
            // A user cancel sends OptionsMenuCanceled so the model can reset optionsMenuVisible.
            fragment.setCancelListener {
                uiEvents.accept(UiEvent.OptionsMenuCanceled)
            }
        }
    }

    private companion object {
        /**
         * The three tags identify the separate dialogs added to fragmentManager.
         */
        const val TAG_ONLINE_STATUS = "tag:online_status"
        const val TAG_SPORTSMAN_LEVEL = "tag:job_status"
        const val WAGE_MAX_LENGTH = 20
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        /**
         * Matched against OptionsMenuItem.menuId in the options click listener.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }
}
