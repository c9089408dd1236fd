/*
 * Builds the football search-filters screen as a two-way binding between a stream of ViewModel
 * states and a stream of UiEvent values, on top of an MVI view binding that supplies states,
 * uiEvents and disposeBag. bindViews hands the inflated views to delegated properties, and their
 * setters do the wiring. The form setter assembles an adapter from item delegates, and each
 * configure function subscribes one row to its slice of state and turns that row's input into
 * events. Five bottom sheets open and close only when their visibility flag in the state changes,
 * and they report picks and cancels back as events. Every Rx subscription made here is added to
 * disposeBag, so its lifetime follows that bag.
 */
package ooo.just.features.footballfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getTeamRoleString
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
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
import ooo.just.common.platform.recyclerview.FootballTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.features.justcareers.footballfilters.databinding.FragmentFootballfiltersBinding

/**
 * isProfessional is fixed for the view's life. It decides whether the search-options header and
 * the include-amateurs checkbox are added, and it is copied into every LeagueClicked event.
 * fragmentManager is used only to show the bottom sheets under the companion tags.
 */
class FootballFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<FootballFiltersView.UiEvent, FootballFiltersView.ViewModel, FragmentFootballfiltersBinding>(),
    MenuProvider {

    /**
     * Events pushed into uiEvents. The ...Changed events carry the whole new value, so team roles
     * and job statuses arrive as the full list of item-to-checked pairs rather than only the
     * toggled entry. The Hidden and Canceled events come from a sheet's cancel listener.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object TeamRolesClicked : UiEvent()
        class TeamRolesChanged(val teamRoles: List<Pair<FootballTeamRole, Boolean>>) : UiEvent()
        object TeamRolesHidden : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        object JobStatusesClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityCanceled : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
    }

    /**
     * One immutable state to render. Ranges are float pairs that the range bars show truncated to
     * integer strings, and a null gender is shown as an empty field. Each of the five ...Visible
     * flags opens and closes exactly one sheet.
     */
    data class ViewModel(
        val league: String,
        val teamRoles: List<Pair<FootballTeamRole, Boolean>>,
        val ageRange: Pair<Float, Float>,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val wage: String,
        val yearsOfExperience: String,
        val heightRange: Pair<Float, Float>,
        val weightRange: Pair<Float, Float>,
        val matchesPlayed: String,
        val includeAmateurs: Boolean,
        val teamRolesVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    /**
     * Reading before assignment throws. Assigning also installs the toolbar as the activity's
     * action bar and routes its back and options clicks to BackClicked and OptionsMenuClicked.
     */
    private var toolbar: Toolbar? by ToolbarDelegate(activity, this)

    /**
     * Setting this property builds the whole form, and the property keeps only the last
     * RecyclerView assigned. Each assignment creates a new adapter and new state subscriptions in
     * disposeBag without disposing the earlier ones, so it is assigned once per binding, from
     * bindViews.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        /**
         * Reading before bindViews assigns the property throws IllegalStateException naming the
         * property.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))

                // The adapter itself goes into disposeBag, tying it to the same lifetime as every
                // row subscription created below. Delegates are added one after another, with each
                // IconedTextItemDelegate header placed just before the rows it introduces.
                FormAdapter2().also { adapter ->
                    adapter.addTo(disposeBag)
                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.football),
                            ContextCompat.getDrawable(context, R.drawable.football_drawable_selector),
                            textSize = 20
                        )
                    )
                    // The team role and job status rows only display the joined checked labels;
                    // choosing happens in the sheets built by configureRolesDialog and
                    // configureJobStatusesDialog.
                    adapter.addDelegate(configureTeamRoleItem(ChooserItemDelegate2(context.getString(R.string.team_role)), context))
                    adapter.addDelegate(configureJobStatusItem(ChooserItemDelegate2(context.getString(R.string.job_status)), context))
                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.basic_info),
                            ContextCompat.getDrawable(context, R.drawable.ic_basic_info)
                        )
                    )
                    // Text is capped at YEARS_OF_EXPERIENCE_MAX_LENGTH characters and travels as a
                    // String in both directions; nothing here parses it.
                    adapter.addDelegate(configureYearOfExperienceItem(EditableItemDelegate2(resources.getString(R.string.min_years_of_experience), maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH)))
                    // The country, city and league rows only react to taps: their clicks become
                    // events, and their text comes from state.
                    adapter.addDelegate(configureCountryItem(TransitionItemDelegate2(context.getString(R.string.country_region))))
                    adapter.addDelegate(configureCityItem(TransitionItemDelegate2(context.getString(R.string.city)), context))
                    adapter.addDelegate(configureLeagueItem(TransitionItemDelegate2(context.getString(R.string.league))))
                    // Each range bar gets its bounds from the constants passed here, while its
                    // current pair is pushed in from state by the configure functions.
                    adapter.addDelegate(configureAgeItem(RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)))
                    adapter.addDelegate(configureHeightItem(RangeBarItemDelegate(context.getString(R.string.height_cm), MIN_HEIGHT, MAX_HEIGHT)))
                    adapter.addDelegate(configureWeightItem(RangeBarItemDelegate(context.getString(R.string.weight_kg), MIN_WEIGHT, MAX_WEIGHT)))
                    adapter.addDelegate(configureGenderItem(ChooserItemDelegate2(context.getString(R.string.gender)), context))

                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.limited_possibilities),
                            ContextCompat.getDrawable(context, R.drawable.ic_limited_opportunities)
                        )
                    )
                    adapter.addDelegate(configureDisabilityItem(ChooserItemDelegate2(context.getString(R.string.show_in_search_results)), context))
                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.stats),
                            ContextCompat.getDrawable(context, R.drawable.ic_stats)
                        )
                    )
                    // Matches played stays a String end to end, like years of experience.
                    adapter.addDelegate(configureMatchesPlayedItem(EditableItemDelegate2(resources.getString(R.string.matches_played), true, true)))

                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.payment),
                            ContextCompat.getDrawable(context, R.drawable.ic_payment)
                        )
                    )
                    // Salary row with a dollar-sign label from resources and input capped at
                    // WAGE_MAX_LENGTH.
                    adapter.addDelegate(
                        configureWageItem(
                            SignedEditableItemDelegate2(
                                resources.getString(R.string.salary_from),
                                resources.getString(R.string.dollar_sign),
                                true,
                                WAGE_MAX_LENGTH
                            )
                        )
                    )
                    // takeIf yields null for non-professional users, so the safe call skips
                    // addDelegate and also never evaluates its argument. For the checkbox below,
                    // that means configureIncludeAmateursItem never runs and no includeAmateurs
                    // subscriptions exist.
                    adapter.takeIf { isProfessional }?.addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.search_options),
                            ContextCompat.getDrawable(context, R.drawable.ic_search_options)
                        )
                    )
                    adapter.takeIf { isProfessional }?.addDelegate(
                        configureIncludeAmateursItem(CheckableItemDelegate(context.getString(R.string.include_amateur_sportsmen)))
                    )
                    // Here this is the RecyclerView from with(value), not the lambda's adapter, so
                    // this line attaches the finished adapter to the list.
                    this.adapter = adapter
                }
            }
        }
    }

    /**
     * Follows the same read-before-assign rule as the form; every assignment subscribes to the
     * button's clicks again.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // Each click maps to FindSportsmenClicked, which carries no filter values.
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Inflates without attaching to container, keeps the binding in the base class's property and
     * returns the root through that same property.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentFootballfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs the delegated setter above, so the rows and the button are wired here.
     * The three sheets below use the root view's context for their strings and icons.
     */
    override fun bindViews(binding: FragmentFootballfiltersBinding) {
        toolbar = binding.toolbarFootballfilters
        formFiltersView = binding.recyclerviewFootballfiltersForm
        findSportsmenButton = binding.buttonFootballfiltersFindSportsmen
        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Supplies R.menu.options when this provider's host builds its menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every item as handled without emitting any event, so nothing reaches later menu
     * handlers. The options sheet opens only when optionsMenuVisible becomes true.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Hides the keyboard when the owning fragment pauses; for an owner that is not a Fragment, or
     * a fragment without a view, nothing happens.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * League clicks carry the constructor's isProfessional flag. The row's text is the league
     * string from state, forwarded only when it changes.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.LeagueClicked(isProfessional) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Shows checked roles as one comma-separated line of localized names. For example,
     * [(r1,true),(r2,false),(r3,true)] becomes "name of r1, name of r3", and with none checked the
     * text is empty. distinctUntilChanged compares the joined text, so a state change that keeps
     * the same checked roles pushes nothing.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TeamRolesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.teamRoles.filter { it.second }.joinToString(", ") { context.getTeamRoleString(it.first) } }
            .distinctUntilChanged()
            .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * Uses the same joining as team roles, with job status names, and shows an empty string when
     * none is checked.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.JobStatusesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.jobStatuses.filter { it.second }.joinToString(", ") { context.getJobStatusString(it.first) } }
            .distinctUntilChanged()
            .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * State text is pushed into the row, and the row's text is forwarded as
     * YearsOfExperienceChanged. Unlike the range bars and the checkbox, nothing compares it with
     * the current state before sending.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.yearsOfExperience }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        item.values.map { UiEvent.YearsOfExperienceChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        return item
    }

    /**
     * Country text flows only from state; a tap just emits CountryClicked.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CountryClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.country }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The error flag and the city text are separate subscriptions, each filtered by
     * distinctUntilChanged on its own value.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CityClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                item.hasErrors.accept(hasError)
                // The message is pushed only when the flag turns true. Clearing sets hasErrors to
                // false and sends no new text to errors.
                if (hasError) item.errors.accept(context.getString(R.string.select_country_first))
            }.addTo(disposeBag)
        states.map { it.city }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Runs the round trip for the age bar. State floats are truncated to integer strings before
     * reaching the bar, and bar values equal to the latest state's strings are dropped, so a value
     * the state just pushed is not sent back as an event. Example: state (18.0, 35.7) shows ("18",
     * "35"). If the bar then emits ("18", "35"), it is filtered out, while ("20", "35") becomes
     * AgeRangeChanged(20.0 to 35.0). withLatestFrom emits nothing until states has emitted at
     * least once.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.ageRange.first.toInt().toString() to state.ageRange.second.toInt().toString() }
            .map { it.first.first.toFloat() to it.first.second.toFloat() }
            .map { UiEvent.AgeRangeChanged(it) }
            .subscribe(uiEvents).addTo(disposeBag)
        // distinctUntilChanged here compares floats, so a change from 35.2 to 35.7 still pushes
        // the same ("18", "35") strings; the distinctUntilChanged on item.values above drops that
        // repeat before the filter.
        states.map { it.ageRange }.distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Runs the same round trip as age, for height. Values are truncated rather than rounded, so
     * 182.9 shows as "182" and returns as 182.0 if the user moves the other thumb.
     */
    private fun configureHeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.heightRange.first.toInt().toString() to state.heightRange.second.toInt().toString() }
            .map { it.first.first.toFloat() to it.first.second.toFloat() }
            .map { UiEvent.HeightRangeChanged(it) }
            .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.heightRange }.distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Runs the same round trip as age, for weight, with the same truncation to whole numbers.
     */
    private fun configureWeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.weightRange.first.toInt().toString() to state.weightRange.second.toInt().toString() }
            .map { it.first.first.toFloat() to it.first.second.toFloat() }
            .map { UiEvent.WeightRangeChanged(it) }
            .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.weightRange }.distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The row text is the localized name of the state's gender, or empty when gender is null.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.GenderClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.gender.let { if (it == null) "" else context.getGenderString(it) } }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        val genderDialog = ListBottomDialogFragment()
        // The sheet lists exactly three fixed options in this order: Male, Female, NotSpecified.
        // Tapping one emits GenderSelected; show and dismiss are called only from the visibility
        // subscription below.
        genderDialog.setAdapter(SimpleTextAdapter<GenderItem>().also { adapter ->
            adapter.updateItems(
                listOf(
                    GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                    GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                    GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
                )
            )
            adapter.setItemsListener { uiEvents.accept(UiEvent.GenderSelected(it.gender)) }
        })
        genderDialog.addItemDecoration(TopBottomListPaddingDecoration)
        genderDialog.setTitle(context.getString(R.string.gender))
        states.map { it.genderSelectionVisible }.distinctUntilChanged()
            .subscribe {
                // The isVisible guards let show run only on a hidden sheet and dismiss only on a
                // visible one, so a flag that matches the sheet's current state does nothing.
                when {
                    it && !genderDialog.isVisible -> genderDialog.show(fragmentManager, TAG_GENDER)
                    !it && genderDialog.isVisible -> genderDialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Because of distinctUntilChanged, the sheet reopens only after genderSelectionVisible
        // goes false and then true again. If state keeps the flag true after a cancel, a later
        // GenderClicked cannot show it.
        genderDialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
        return item
    }

    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.DisabilityClicked }.subscribe(uiEvents).addTo(disposeBag)
        // disabilitySearch is non-null, so a label is always looked up, unlike the empty fallback
        // for gender.
        states.map { context.getDisabilitySearchString(it.disabilitySearch) }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        val disabilityDialog = ListBottomDialogFragment()
        // Options come from DisabilitySearch.values(), so every constant of that enum appears in
        // declaration order, and a new constant is listed without changes here.
        disabilityDialog.setAdapter(SimpleTextAdapter<DisabilitySearchItem>().also { adapter ->
            adapter.updateItems(DisabilitySearch.values().map { DisabilitySearchItem(it, context.getDisabilitySearchString(it)) })
            adapter.setItemsListener { uiEvents.accept(UiEvent.DisabilitySelected(it.disabilitySearch)) }
        })
        disabilityDialog.addItemDecoration(TopBottomListPaddingDecoration)
        disabilityDialog.setTitle(context.getString(R.string.limited_possibilities))
        states.map { it.disabilitySelectionVisible }.distinctUntilChanged()
            .subscribe {
                when {
                    it && !disabilityDialog.isVisible -> disabilityDialog.show(fragmentManager, TAG_DISABILITY)
                    !it && disabilityDialog.isVisible -> disabilityDialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports DisabilityCanceled; the sheet reopens only after
        // disabilitySelectionVisible has gone false and then true.
        disabilityDialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
        return item
    }

    /**
     * Uses the same unfiltered two-way wiring as years of experience.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.matchesPlayed }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        item.values.map { UiEvent.MatchesPlayedChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        return item
    }

    /**
     * The event subscription is made before the state subscription, the reverse of the other
     * editable rows; neither direction compares against the current state.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 {
        item.values.map { UiEvent.WageChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.wage }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Checkbox round trip: a value is sent only when it differs from the latest state's
     * includeAmateurs, so pushing state into the box does not produce IncludeAmateursChanged. This
     * is called only for professional users.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.includeAmateurs }
            .map { UiEvent.IncludeAmateursChanged(it.first) }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.includeAmateurs }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Builds a multi-select sheet whose rows are rebuilt from teamRoles on every change and
     * redrawn with notifyDataSetChanged.
     */
    private fun configureRolesDialog(context: Context) {
        val rolesDialog = ListBottomDialogFragment()
        val teamRolesAdapter = CheckableTextAdapter<FootballTeamRoleCheckableItem>()
        states.map { it.teamRoles }.distinctUntilChanged().subscribe {
            teamRolesAdapter.items = it.map { FootballTeamRoleCheckableItem(it.first, context.getTeamRoleString(it.first), it.second) }
            teamRolesAdapter.notifyDataSetChanged()
        }.addTo(disposeBag)
        // On any tap, the event carries every row's role and isChecked read back from the adapter
        // items, so the receiver always gets the whole list.
        teamRolesAdapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRolesChanged(teamRolesAdapter.items.map { it.teamRole to it.isChecked }))
        }
        rolesDialog.setAdapter(teamRolesAdapter)
        rolesDialog.addItemDecoration(TopBottomListPaddingDecoration)

        // Only the apply button's visibility is set here; nothing below attaches a listener to it.
        rolesDialog.setApplyButtonVisibility(View.VISIBLE)
        rolesDialog.setTitle(context.resources.getString(R.string.team_role))
        states.map { it.teamRolesVisible }.distinctUntilChanged()
            .subscribe {
                when {
                    it && !rolesDialog.isVisible -> rolesDialog.show(fragmentManager, TAG_FOOTBALL_FILTERS_TEAM_ROLES)
                    !it && rolesDialog.isVisible -> rolesDialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports TeamRolesHidden; the sheet reopens only after teamRolesVisible has
        // gone false and then true.
        rolesDialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Follows the same structure as the roles sheet, for job statuses, with cancel reported as
     * JobStatusesHidden.
     */
    private fun configureJobStatusesDialog(context: Context) {
        val jobStatusesDialog = ListBottomDialogFragment()
        val jobStatusesAdapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states.map { it.jobStatuses }.distinctUntilChanged().subscribe {
            jobStatusesAdapter.items = it.map { JobStatusCheckableItem(it.first, context.getJobStatusString(it.first), it.second) }
            jobStatusesAdapter.notifyDataSetChanged()
        }.addTo(disposeBag)
        jobStatusesAdapter.setItemsListener {
            uiEvents.accept(UiEvent.JobStatusesChanged(jobStatusesAdapter.items.map { it.jobStatus to it.isChecked }))
        }
        jobStatusesDialog.setAdapter(jobStatusesAdapter)
        jobStatusesDialog.addItemDecoration(TopBottomListPaddingDecoration)

        jobStatusesDialog.setApplyButtonVisibility(View.VISIBLE)
        jobStatusesDialog.setTitle(context.resources.getString(R.string.job_status))
        states.map { it.jobStatusesVisible }.distinctUntilChanged()
            .subscribe {
                when {
                    it && !jobStatusesDialog.isVisible -> jobStatusesDialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                    !it && jobStatusesDialog.isVisible -> jobStatusesDialog.dismiss()
                }
            }
            .addTo(disposeBag)
        jobStatusesDialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
    }

    /**
     * Builds an options sheet with a single clear-filters entry, identified by ID_MENU_ITEM_CLEAR.
     */
    private fun configureOptionsMenu(context: Context) {
        val optionsMenuDialog = ListBottomDialogFragment()
        val optionsMenuAdapter = IconedTextAdapter<OptionsMenuItem>()
        optionsMenuAdapter.updateItems(
            listOf(
                OptionsMenuItem(
                    ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    context.resources.getString(R.string.clear_filters),
                    ID_MENU_ITEM_CLEAR
                )
            )
        )
        optionsMenuAdapter.setItemClickListener {
            // ID_MENU_ITEM_CLEAR is the only id ever listed, so any other menuId throws
            // IllegalArgumentException.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        optionsMenuDialog.setAdapter(optionsMenuAdapter)
        optionsMenuDialog.addItemDecoration(OptionMenuItemDecoration)
        optionsMenuDialog.setTitle(context.resources.getString(R.string.options))
        states.map { it.optionsMenuVisible }.distinctUntilChanged()
            .subscribe {
                when {
                    it && !optionsMenuDialog.isVisible -> optionsMenuDialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                    !it && optionsMenuDialog.isVisible -> optionsMenuDialog.dismiss()
                }
            }
            .addTo(disposeBag)
        optionsMenuDialog.setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }

    /**
     * The tags name each sheet in fragmentManager when it is shown. ID_MENU_ITEM_CLEAR is matched
     * against the options item's menuId and is not used as a tag.
     */
    private companion object {
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_FOOTBALL_FILTERS_TEAM_ROLES = "tag:football_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
    }
}
