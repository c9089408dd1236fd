/*
 * Builds a filter form for searching Overwatch players and binds it both ways to an MVI state
 * stream. Each form row, bottom-sheet dialog and toolbar action turns user input into a UiEvent
 * pushed into uiEvents, and each ViewModel emitted by states is projected back onto the matching
 * row or dialog. Setup runs in bindViews: assigning the toolbar, list and button properties runs
 * their delegate setters, which install the action bar, build the whole form adapter (creating the
 * gender and disability dialogs on the way) and subscribe the button; the four multi-choice
 * dialogs and the options menu come after. Every subscription is added to disposeBag, and dialogs
 * open and close only in response to boolean flags in ViewModel.
 */
package ooo.just.features.overwatchfilters

import android.content.Context
import android.content.getAchievementString
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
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
import ooo.just.common.platform.recyclerview.AchievementCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.OverwatchTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.overwatchfilters.databinding.FragmentOverwatchfiltersBinding

/**
 * isProfessional adds three rows to the form: the league row, the search options header and the
 * include-amateurs row. activity receives the toolbar as its support action bar, and
 * fragmentManager shows every bottom-sheet dialog under one of the tags in the companion object.
 */
class OverwatchFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
) : MviCoreViewBinding<OverwatchFiltersView.UiEvent, OverwatchFiltersView.ViewModel, FragmentOverwatchfiltersBinding>(),
    MenuProvider {

    /**
     * Assigning this property runs ToolbarDelegate.setValue, which installs the toolbar as the
     * action bar and wires the back and menu clicks. Reading it before bindViews throws.
     */
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    // Setting the list builds the whole filters form
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Stays null until bindViews assigns the RecyclerView, so getValue throws
        // IllegalStateException if the property is read before then.
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment builds a new FormAdapter2 and new subscriptions. This setter should
        // therefore run once per bound view, as bindViews does.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val view = value
            val context = view.context
            // A vertical linear list, so rows appear top to bottom in the order the delegates are
            // added below.
            view.layoutManager = LinearLayoutManager(context)
            // Existing decorations are cleared before the padding is added, so assigning the same
            // RecyclerView again does not stack padding.
            view.removeItemDecorations()
            view.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            // Each addDelegate call appends one row, so the order of these calls is the on-screen
            // order of the form; moving a call moves the row.
            val adapter = FormAdapter2()
            // The adapter is disposed together with the view's other subscriptions.
            adapter.addTo(disposeBag)
            // IconedTextItemDelegate rows are static section headers with an icon; they get no
            // stream wiring, unlike the configure*Item rows.
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.overwatch),
                    ContextCompat.getDrawable(
                        view.context,
                        ooo.just.features.justcareers.overwatchfilters.R.drawable.overwatch_filters_drawable,
                    )
                )
            )
            // The league row exists only for professional searches. When it is absent, no
            // LeagueClicked event can be emitted.
            if (isProfessional) {
                adapter.addDelegate(
                    configureLeagueItem(TransitionItemDelegate2(view.context.getString(R.string.league)))
                )
            }
            adapter.addDelegate(
                configureHighestRankItem(TransitionItemDelegate2(view.context.getString(R.string.highest_rank)))
            )
            // Numeric-only text input, so HighestMmrChanged carries digits as a String; it is
            // never parsed here.
            adapter.addDelegate(
                configureHighestMmrItem(
                    EditableItemDelegate2(view.resources.getString(R.string.highest_mmr), isDigit = true)
                )
            )
            adapter.addDelegate(
                configureTeamRoleItem(ChooserItemDelegate2(view.context.getString(R.string.team_role)), view.context)
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.basic_info),
                    ContextCompat.getDrawable(view.context, R.drawable.ic_basic_info)
                )
            )
            // Numeric input capped at YEARS_OF_EXPERIENCE_MAX_LENGTH characters. The text goes
            // into YearsOfExperienceChanged unchanged.
            adapter.addDelegate(
                configureYearOfExperienceItem(
                    EditableItemDelegate2(
                        view.resources.getString(R.string.min_years_of_experience),
                        isDigit = true,
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                    )
                )
            )
            adapter.addDelegate(
                configureJobStatusItem(ChooserItemDelegate2(view.context.getString(R.string.job_status)), view.context)
            )
            adapter.addDelegate(
                configureCountryItem(TransitionItemDelegate2(view.context.getString(R.string.country_region)))
            )
            adapter.addDelegate(
                configureCityItem(TransitionItemDelegate2(view.context.getString(R.string.city)), view.context)
            )
            // The slider is bounded by MIN_AGE and MAX_AGE, the same bounds ViewModel.ageRange
            // uses as its default, so a default state maps to the slider's full span.
            adapter.addDelegate(
                configureAgeItem(RangeBarItemDelegate(view.context.getString(R.string.age), MIN_AGE, MAX_AGE))
            )
            adapter.addDelegate(
                configureGenderItem(ChooserItemDelegate2(view.context.getString(R.string.gender)), view.context)
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.limited_possibilities),
                    ContextCompat.getDrawable(view.context, R.drawable.ic_limited_opportunities)
                )
            )
            // Builds the disability row together with its single-choice bottom sheet, titled with
            // the limited_possibilities string.
            adapter.addDelegate(
                configureDisabilityItem(
                    ChooserItemDelegate2(view.context.getString(R.string.show_in_search_results)),
                    view.context,
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.sportsman_has),
                    ContextCompat.getDrawable(view.context, R.drawable.ic_career_options)
                )
            )
            adapter.addDelegate(
                configureCaptainExperienceItem(CheckableItemDelegate(view.context.getString(R.string.captain_experience)))
            )
            adapter.addDelegate(
                configureCoachExperienceItem(CheckableItemDelegate(view.context.getString(R.string.coach_experience)))
            )
            adapter.addDelegate(
                configureBootcampExperienceItem(
                    CheckableItemDelegate(view.context.getString(R.string.bootcamp_experience))
                )
            )
            adapter.addDelegate(
                configureAwayTournamentExperienceItem(
                    CheckableItemDelegate(view.context.getString(R.string.away_tournament_experience))
                )
            )
            adapter.addDelegate(
                configureTournamentExperienceItem(
                    ChooserItemDelegate2(view.context.getString(R.string.tournament_experience)),
                    view.context,
                )
            )
            adapter.addDelegate(
                configureAchievementItem(
                    ChooserItemDelegate2(view.context.getString(R.string.achievements)),
                    view.context,
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.ready_to),
                    ContextCompat.getDrawable(view.context, R.drawable.ic_career_options)
                )
            )
            adapter.addDelegate(
                configureRelocationItem(CheckableItemDelegate(view.context.getString(R.string.relocation)))
            )
            adapter.addDelegate(
                configureTrainingInBootcampItem(
                    CheckableItemDelegate(view.context.getString(R.string.bootcamps_training))
                )
            )
            adapter.addDelegate(
                configureAwayTournamentsItem(CheckableItemDelegate(view.context.getString(R.string.away_tournaments)))
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    view.resources.getString(R.string.payment),
                    ContextCompat.getDrawable(view.context, R.drawable.ic_payment)
                )
            )
            // Wage input showing the dollar_sign string, configured with WAGE_MAX_LENGTH. The row
            // forwards its text as WageChanged.
            adapter.addDelegate(
                configureWageItem(
                    SignedEditableItemDelegate2(
                        view.resources.getString(R.string.salary_from),
                        view.resources.getString(R.string.dollar_sign),
                        true,
                        WAGE_MAX_LENGTH,
                    )
                )
            )
            // The header and the include-amateurs row below are guarded by two separate
            // isProfessional checks. They must stay together at the end, or a header could appear
            // without its row.
            if (isProfessional) {
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        view.resources.getString(R.string.search_options),
                        ContextCompat.getDrawable(view.context, R.drawable.ic_search_options)
                    )
                )
            }
            if (isProfessional) {
                adapter.addDelegate(
                    configureIncludeAmateursItem(
                        CheckableItemDelegate(view.context.getString(R.string.include_amateur_sportsmen))
                    )
                )
            }
            // The adapter is attached only after all delegates are added, so the list shows the
            // complete form on its first layout.
            view.adapter = adapter
        }
    }

    /**
     * Backing holder for the search button. As with the other delegates, reading before assignment
     * throws IllegalStateException.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // Every tap becomes FindSportsmenClicked with no debouncing, so rapid taps produce one
            // event each.
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Stores the inflated binding, then returns its root. The root is null only if binding is null
     * afterwards.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentOverwatchfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The three assignments trigger their delegate setters. Wiring therefore happens here rather
     * than in createView, and it must come before any code reads toolbar, formFiltersView or
     * findSportsmenButton.
     */
    override fun bindViews(binding: FragmentOverwatchfiltersBinding) {
        toolbar = binding.toolbarOverwatchfilters
        formFiltersView = binding.recyclerviewOverwatchfiltersForm
        findSportsmenButton = binding.buttonOverwatchfiltersFindSportsmen

        // The dialogs take the root view's context to resolve their titles and item labels.
        configureRolesDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Supplies the options menu that the toolbar shows.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
        menuInflater.inflate(R.menu.options, menu)

    /**
     * Reports every item as handled without emitting anything. The OptionsMenuClicked event comes
     * from the toolbar listener set in ToolbarDelegate.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * When the owner is a Fragment with a view, the keyboard is hidden so it does not stay open
     * over the next screen; for any other owner nothing happens.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Objects signal plain taps or dismissals; classes carry the new value. The *Clicked events
     * ask for a screen or dialog, and the *Hidden / *Canceled events report that the user
     * dismissed a sheet, so the state can clear its visibility flag.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
        // basic information
        object LeagueClicked : UiEvent()
        object RankClicked : UiEvent()
        /**
         * Raw text from the numeric field, passed through as typed, including an empty string.
         */
        class HighestMmrChanged(val highestMmr: String) : UiEvent()
        /**
         * Holds every role with its checked flag, not just the toggled one, in the dialog's
         * current item order.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<OverwatchTeamRole, Boolean>>) : UiEvent()
        object TeamRolesClicked : UiEvent()
        object TeamRolesHidden : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        /**
         * Slider bounds as floats, converted from the row's string pair in configureAgeItem.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        // jobs
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        object JobStatusesClicked : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        object JobStatusesHidden : UiEvent()
        object AchievementsClicked : UiEvent()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementsHidden : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        class TournamentExperiencesChanged(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        ) : UiEvent()

        object TournamentExperiencesHidden : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        // other
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        /**
         * Carries the option picked in the disability sheet. Picking an option does not close the
         * sheet here; that waits for disabilitySelectionVisible to become false.
         */
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
    }

    /**
     * Snapshot rendered by the rows and dialogs. Each list of pairs holds every option with its
     * selection flag, in display order. The *Visible flags are the only thing that opens or closes
     * the bottom sheets, and isSelectCountryFirstError drives the city row's error.
     */
    data class ViewModel(
        // basic information
        val league: String,
        val highestRank: String,
        val highestMmr: String,
        val teamRoles: List<Pair<OverwatchTeamRole, Boolean>>,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: String,
        val city: String,
        // jobs
        val wage: String,
        val yearsOfExperience: String,
        val bootcampExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val awayTournamentExperience: Boolean,
        val readyToRelocation: Boolean,
        val readyToTrainingInBootcamp: Boolean,
        val readyToAwayTournaments: Boolean,
        // other
        val includeAmateurs: Boolean,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val achievements: List<Pair<Achievement, Boolean>>,
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        val teamRolesVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean,
    )

    /**
     * Transition rows only report taps; the text they show comes from state.league.
     * distinctUntilChanged pushes a value only when the text actually changes.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2) = item.apply {
        clicks
            .map { _ -> UiEvent.LeagueClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same tap-out, text-in wiring as the league row, using highestRank.
     */
    private fun configureHighestRankItem(item: TransitionItemDelegate2) = item.apply {
        clicks
            .map { _ -> UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.highestRank }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way text binding. State text is pushed into values, and everything values emits is
     * forwarded as HighestMmrChanged without a filter.
     */
    private fun configureHighestMmrItem(item: EditableItemDelegate2) = item.apply {
        states
            .map { it.highestMmr }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { highestMmr -> UiEvent.HighestMmrChanged(highestMmr) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The row shows a summary, and the role choices themselves are edited in the dialog built by
     * configureRolesDialog.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Only selected roles are joined, separated by a comma and space. For example, [(r1,
        // true), (r2, false), (r3, true)] shows label(r1) + ", " + label(r3), and an empty
        // selection shows an empty string.
        states
            .map { state ->
                state.teamRoles
                    .filter { (_, selected) -> selected }
                    .joinToString(separator = ", ") { (role, _) ->
                        context.getTeamRoleString(role)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same two-way text binding as the highest MMR row, carrying yearsOfExperience as
     * YearsOfExperienceChanged.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2) = item.apply {
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { years -> UiEvent.YearsOfExperienceChanged(years) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Summary of the selected job statuses, joined with ", " as for team roles. The choices are
     * edited in the dialog from jobStatusesDialog.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state ->
                state.jobStatuses
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (jobStatus, _) ->
                        context.getJobStatusString(jobStatus)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Country is chosen on another screen reached via CountryClicked; the row only mirrors
     * state.country.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2) = item.apply {
        clicks
            .map { _ -> UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same as the country row, plus an error display driven by isSelectCountryFirstError.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // errors
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { value ->
                hasErrors.accept(value)
                // hasErrors follows the flag both ways, but error text is pushed only when the
                // flag is true. When it turns false, the earlier message is not replaced here.
                if (value) {
                    errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The slider emits a pair of strings, and state holds a pair of floats. Both directions
     * compare in whole-number string form, so a value the state itself just pushed in is not sent
     * back as an event.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate) = item.apply {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (range, state) ->
                range != with(state.ageRange) {
                    // Example: state 18.0f to 35.0f becomes ("18", "35"). A slider value of ("20",
                    // "35") differs and is sent as AgeRangesChanged(20.0f to 35.0f), while ("18",
                    // "35") is dropped.
                    first.toInt().toString() to second.toInt().toString()
                }
            }
            .map { (range, _) ->
                UiEvent.AgeRangesChanged(range.first.toFloat() to range.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Fractions are truncated by toInt, so a state of 18.7f shows as "18".
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { (from, to) -> from.toInt().toString() to to.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    /**
     * Single-choice row. Tapping it sends GenderClicked, and the sheet built below opens only once
     * state sets genderSelectionVisible.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // With no gender chosen (null), the row shows an empty string.
        states
            .map { it.gender?.let { gender -> context.getGenderString(gender) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // A fresh dialog and adapter are created each time the form is built. Its options are
        // fixed: Male, Female and NotSpecified, in that order.
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>().apply {
            updateItems(
                listOf(
                    GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                    GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                    GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified)),
                )
            )

            // A pick only emits GenderSelected. The sheet stays open until state turns
            // genderSelectionVisible false.
            setItemsListener { genderItem ->
                uiEvents.accept(UiEvent.GenderSelected(genderItem.gender))
            }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.gender))
        // Because of distinctUntilChanged, the flag must go false before a later true can reopen
        // the sheet. The cancel listener below gives state the chance to clear it.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isShowGenders ->
                when {
                    // The isVisible checks keep an already-showing dialog from being shown twice
                    // under the same tag, and keep dismiss from running on a hidden one.
                    isShowGenders && !dialog.isVisible -> dialog.show(fragmentManager, TAG_GENDER)
                    !isShowGenders && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // A user dismissal is reported as GenderCanceled so state can reset
        // genderSelectionVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
    }

    /**
     * Same single-choice pattern as gender, driven by disabilitySearch and
     * disabilitySelectionVisible. disabilitySearch is non-null, so the row always shows a label.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>().apply {
            // Lists every DisabilitySearch constant in declaration order, each with its localized
            // label.
            updateItems(DisabilitySearch.values().map { DisabilitySearchItem(it, context.getDisabilitySearchString(it)) })
            setItemsListener { disabilitySearch -> uiEvents.accept(UiEvent.DisabilitySelected(disabilitySearch.disabilitySearch)) }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.limited_possibilities))
        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { isShowGenders ->
                when {
                    isShowGenders && !dialog.isVisible -> dialog.show(fragmentManager, TAG_DISABILITY)
                    !isShowGenders && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
    }

    /**
     * Two-way checkbox binding. User toggles go through distinctUntilChanged, then are paired with
     * the latest state and dropped when they already equal state.captainExperience, so state
     * pushed into values is not echoed back. Example: with state true, a true from the box is
     * dropped and a false becomes CaptainExperienceChanged(false).
     */
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.captainExperience }
            .map { (value, _) -> UiEvent.CaptainExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // State to checkbox: pushes the flag into values only when it changes.
        states
            .map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo-suppressing checkbox binding as the captain row, for coachExperience.
     */
    private fun configureCoachExperienceItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.coachExperience }
            .map { (value, _) -> UiEvent.CoachExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for bootcampExperience.
     */
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.bootcampExperience }
            .map { (value, _) -> UiEvent.BootcampExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for awayTournamentExperience.
     */
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.awayTournamentExperience }
            .map { (value, _) -> UiEvent.AwayTournamentExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Summary of selected tournament experiences joined with ", ". The choices are edited in the
     * dialog from configureTournamentExperiencesDialog.
     */
    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.TournamentExperiencesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state ->
                state.tournamentExperiences
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (tournamentExperience, _) ->
                        context.getTournamentExperienceString(tournamentExperience)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Summary of selected achievements joined with ", ". The choices are edited in
     * configureAchievementsDialog.
     */
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { _ -> UiEvent.AchievementsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { state ->
                state.achievements
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (achievement, _) ->
                        context.getAchievementString(achievement)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for readyToRelocation.
     */
    private fun configureRelocationItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToRelocation }
            .map { (value, _) -> UiEvent.RelocationChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToRelocation }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for readyToTrainingInBootcamp.
     */
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToTrainingInBootcamp }
            .map { (value, _) -> UiEvent.TrainingInBootcampChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToTrainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for readyToAwayTournaments.
     */
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToAwayTournaments }
            .map { (value, _) -> UiEvent.AwayTournamentsChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToAwayTournaments }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Unlike the checkboxes, every emission of values becomes WageChanged with no comparison to
     * state. Only the state-to-field direction is deduplicated.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2) = item.apply {
        values
            .map { value -> UiEvent.WageChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox binding, for includeAmateurs. It is wired only when the row is added, which
     * happens for professional searches.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.includeAmateurs }
            .map { (value, _) -> UiEvent.IncludeAmateursChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Multi-choice sheet for team roles. Its items are rebuilt from state, toggles report the
     * whole list, and it opens and closes with teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<OverwatchTeamRoleCheckableItem>()
        // Each change to state.teamRoles replaces all adapter items, keeping the state's order and
        // checked flags.
        states
            .map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { teamRoles ->
                adapter.items = teamRoles.map { (teamRole, selected) ->
                    OverwatchTeamRoleCheckableItem(
                        teamRole,
                        context.getTeamRoleString(teamRole),
                        selected,
                    )
                }
                // The whole list is redrawn because the items were replaced wholesale.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // The listener reads adapter.items after the toggle, so the event carries every role's
        // current isChecked, not only the tapped one.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRolesChanged(adapter.items.map { it.teamRole to it.isChecked }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        // Shows an apply button on this multi-choice sheet; the single-choice sheets do not call
        // this.
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))
        // Shown only when the flag is true and the dialog is not visible, and dismissed only in
        // the opposite case. Because of distinctUntilChanged, TeamRolesHidden must let state clear
        // the flag before another TeamRolesClicked can reopen it.
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isShowTeamRoles ->
                when {
                    isShowTeamRoles && !dialog.isVisible -> dialog.show(fragmentManager, TAG_OVERWATCH_FILTERS_TEAM_ROLES)
                    !isShowTeamRoles && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Same multi-choice sheet as team roles, built on state.jobStatuses and jobStatusesVisible.
     */
    private fun jobStatusesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatuses ->
                adapter.items =
                    jobStatuses.map { (jobStatus, selected) -> JobStatusCheckableItem(jobStatus, context.getJobStatusString(jobStatus), selected) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the complete status list with the checked flags read from the adapter after the
        // toggle.
        adapter.setItemsListener { uiEvents.accept(UiEvent.JobStatusesChanged(adapter.items.map { it.jobStatus to it.isChecked })) }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.job_status))
        // Opens and closes with jobStatusesVisible; JobStatusesHidden lets state clear the flag
        // after a user dismissal.
        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { isShowJobStatuses ->
                when {
                    isShowJobStatuses && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                    !isShowJobStatuses && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
    }

    /**
     * Same multi-choice sheet, built on state.achievements and achievementsVisible.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { it.achievements }
            .distinctUntilChanged()
            .subscribe { achievements ->
                adapter.items =
                    achievements.map { (achievement, selected) -> AchievementCheckableItem(achievement, context.getAchievementString(achievement), selected) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends every achievement with its current checked flag.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.AchievementsChanged(adapter.items.map { it.achievement to it.isChecked }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.achievements))
        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { isShowAchievements ->
                when {
                    isShowAchievements && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_ACHIEVEMENTS)
                    !isShowAchievements && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * Same multi-choice sheet, built on state.tournamentExperiences and
     * tournamentExperienceVisible.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { it.tournamentExperiences }
            .distinctUntilChanged()
            .subscribe { tournamentExperiences ->
                adapter.items = tournamentExperiences.map { (tournamentExperience, selected) ->
                    TournamentExperienceCheckableItem(
                        tournamentExperience,
                        context.getTournamentExperienceString(tournamentExperience),
                        selected,
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends every tournament experience with its current checked flag.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.TournamentExperiencesChanged(
                    adapter.items.map { it.tournamentExperience to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))
        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { isShowTournamentExperience ->
                when {
                    isShowTournamentExperience && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_TOURNAMENT_EXPERIENCE)
                    !isShowTournamentExperience && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    /**
     * The options sheet holds a single clear-filters item identified by ID_MENU_ITEM_CLEAR. It
     * opens when state sets optionsMenuVisible, usually after OptionsMenuClicked.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>().apply {
            updateItems(
                listOf(
                    OptionsMenuItem(
                        ContextCompat.getDrawable(context, R.drawable.ic_cross),
                        context.resources.getString(R.string.clear_filters),
                        ID_MENU_ITEM_CLEAR,
                    )
                )
            )
            setItemClickListener {
                when (it.menuId) {
                    // Any other menuId throws IllegalArgumentException, so adding an item to this
                    // list needs a matching branch here.
                    ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                    else -> throw IllegalArgumentException()
                }
            }
        }

        dialog.setAdapter(adapter)
        // Uses OptionMenuItemDecoration instead of the list padding used by the other sheets.
        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(context.resources.getString(R.string.options))
        // Same show/dismiss guard as the other sheets. OptionsMenuCanceled lets state clear
        // optionsMenuVisible after a user dismissal.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { isShowOptions ->
                when {
                    isShowOptions && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                    !isShowOptions && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }

    /**
     * Inner class so its setter can reach uiEvents. Reading the property before it is set throws
     * IllegalStateException, as with the other delegates.
     */
    inner class ToolbarDelegate(
        private val activity: AppCompatActivity,
        private val menuProvider: MenuProvider,
    ) : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            activity.apply {
                // The toolbar must become the support action bar first, because supportActionBar
                // is read right after.
                setSupportActionBar(value)
                // Non-null here because setSupportActionBar was just called. Enabling home-as-up
                // shows the navigation icon that the listener below handles.
                supportActionBar!!.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                }
                // The fragment registers menuProvider, this view, which inflates R.menu.options
                // into the toolbar.
            }
            // The up arrow only emits BackClicked; navigation itself is left to whatever handles
            // the event.
            value.setNavigationOnClickListener { uiEvents.accept(UiEvent.BackClicked) }
            // Any toolbar menu item emits OptionsMenuClicked and is reported as handled, whichever
            // item was tapped.
            value.setOnMenuItemClickListener {
                uiEvents.accept(UiEvent.OptionsMenuClicked)
                true
            }
        }
    }

    /**
     * Each dialog uses a distinct FragmentManager tag, so the sheets can be told apart when shown.
     */
    private companion object {
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_OVERWATCH_FILTERS_TEAM_ROLES = "tag:overwatch_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        /**
         * Compared against OptionsMenuItem.menuId in configureOptionsMenu's click listener.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }
}
