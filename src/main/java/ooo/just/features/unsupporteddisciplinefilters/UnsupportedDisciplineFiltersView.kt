/*
 * Builds and drives a filter form for searching sportsmen in one discipline: it renders a
 * ViewModel state and emits UiEvent values through the MviCoreViewBinding base. When bindViews
 * runs, assigning the toolbar, recycler and button delegated properties runs their setup, and the
 * four dialog helpers then subscribe to the shared states stream. Each form row is a delegate
 * whose shown value is fed from states and whose user changes go back out as events on uiEvents,
 * with every subscription added to disposeBag. Bottom-sheet dialogs open and close only through
 * visibility flags in the state, and their cancel listeners send events so the state can reset
 * those flags.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.content.Context
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getAchievementString
import android.content.getDisabilitySearchString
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
import kotlin.Pair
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
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.getIcon
import ooo.just.features.justcareers.unsupporteddisciplinefilters.databinding.FragmentUnsupporteddisciplinefiltersBinding

/**
 * discipline and activity are plain constructor parameters, read only while the form and toolbar
 * are set up; fragmentManager hosts every bottom-sheet dialog, and isProfessional decides whether
 * the search-options rows are added.
 */
class UnsupportedDisciplineFiltersView(
    discipline: JustDisciplineEntity,
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<UnsupportedDisciplineFiltersView.UiEvent, UnsupportedDisciplineFiltersView.ViewModel, FragmentUnsupporteddisciplinefiltersBinding>(),
    MenuProvider {
    //region Companion

    private companion object {
        /**
         * Fragment tags passed to show for each bottom sheet, so each dialog is added under its
         * own tag.
         */
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        /**
         * Menu id given to the single options-menu entry and matched in configureOptionsMenu's
         * click listener to emit ClearFiltersClicked.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }

    //endregion

    //region Properties

    // Setting the toolbar also makes it the support action bar and forwards its back and options
    // clicks. The fragment registers this class as the MenuProvider, which brings in onCreateMenu.
    private var toolbar by ToolbarDidSetProperty(activity, this)

    /**
     * A hand-written delegate: reading before the first assignment throws IllegalStateException,
     * and each assignment rebuilds the whole form on the given RecyclerView.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every row's streams are subscribed here, so states, uiEvents and disposeBag must already
        // be usable when bindViews assigns this property.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val recycler = value
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            // Existing decorations are cleared first so that assigning a new or the same recycler
            // again does not stack a second padding decoration.
            recycler.removeItemDecorations()
            recycler.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            val adapter = FormAdapter2()
            // The adapter is a Disposable and is disposed together with every other subscription
            // in the bag.
            adapter.addTo(disposeBag)

            // Basic Info
            adapter.addDelegate(
                IconedTextItemDelegate(
                    leftIcon = discipline.getIcon(recycler.context),
                    label = discipline.name
                )
            )
            // Rows appear in the order they are added. For a discipline that is neither classic
            // nor esports, the form gets the discipline row, this header, years, job status,
            // country, city, age, gender, the limited-opportunities header and the disability
            // chooser: 10 rows, or 12 when isProfessional adds the search-options pair.
            adapter.addDelegate(
                IconedTextItemDelegate(
                    leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_basic_info),
                    label = recycler.resources.getString(R.string.basic_info)
                )
            )
            // Height
            if (discipline.isClassic) {
                // Height and weight ranges are added only for classic disciplines; their bounds
                // are fixed here in the delegate, not taken from the state.
                adapter.addDelegate(
                    configureHeightItem(
                        RangeBarItemDelegate(
                            label = recycler.context.getString(R.string.height_cm),
                            minValue = 90F,
                            maxValue = 220F
                        )
                    )
                )
            }
            // Weight
            if (discipline.isClassic) {
                adapter.addDelegate(
                    configureWeightItem(
                        RangeBarItemDelegate(
                            label = recycler.context.getString(R.string.weight_kg),
                            minValue = 30F,
                            maxValue = 200F
                        )
                    )
                )
            }
            // Years of Experience
            adapter.addDelegate(
                configureYearOfExperienceItem(
                    EditableItemDelegate2(
                        label = recycler.resources.getString(R.string.min_years_of_experience),
                        isDigit = true,
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                    )
                )
            )
            // Job Status
            adapter.addDelegate(
                configureJobStatusItem(
                    ChooserItemDelegate2(
                        label = recycler.context.getString(R.string.job_status)
                    ),
                    recycler.context
                )
            )
            // Country
            adapter.addDelegate(
                configureCountryItem(
                    TransitionItemDelegate2(
                        label = recycler.context.getString(R.string.country_region)
                    )
                )
            )
            // City
            adapter.addDelegate(
                configureCityItem(
                    TransitionItemDelegate2(
                        label = recycler.context.getString(R.string.city)
                    ),
                    recycler.context
                )
            )
            // Age
            adapter.addDelegate(
                configureAgeItem(
                    RangeBarItemDelegate(
                        label = recycler.context.getString(R.string.age),
                        minValue = MIN_AGE,
                        maxValue = MAX_AGE
                    )
                )
            )
            // Gender
            adapter.addDelegate(
                configureGenderItem(
                    ChooserItemDelegate2(
                        label = recycler.context.getString(R.string.gender)
                    ),
                    recycler.context
                )
            )
            // Limited Opportunities
            adapter.addDelegate(
                IconedTextItemDelegate(
                    leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_limited_opportunities),
                    label = recycler.resources.getString(R.string.limited_possibilities)
                )
            )
            // The chooser shows the label for the current DisabilitySearch and opens the
            // single-choice sheet built in configureDisabilityItem.
            adapter.addDelegate(
                configureDisabilityItem(
                    ChooserItemDelegate2(
                        label = recycler.context.getString(R.string.show_in_search_results)
                    ),
                    recycler.context
                )
            )
            // Stats
            if (discipline.isClassic) {
                // The stats header and its three numeric fields exist only for classic
                // disciplines.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_stats),
                        label = recycler.resources.getString(R.string.stats)
                    )
                )
                adapter.addDelegate(
                    configureMatchesPlayedItem(
                        EditableItemDelegate2(
                            recycler.resources.getString(R.string.matches_played),
                            true,
                            true
                        )
                    )
                )
                adapter.addDelegate(
                    configureGoalsItem(
                        EditableItemDelegate2(
                            recycler.resources.getString(R.string.goals),
                            true,
                            true
                        )
                    )
                )
                adapter.addDelegate(
                    configurePassesItem(
                        EditableItemDelegate2(
                            recycler.resources.getString(R.string.passes),
                            true,
                            true
                        )
                    )
                )
            }
            // Sportsman has
            if (discipline.isEsports || discipline.isClassic) {
                // Captain, coach and away-tournament experience rows appear for both esports and
                // classic disciplines, while bootcamp experience, tournament experience and
                // achievements are esports-only; the interleaved if blocks keep that row order.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_career_options),
                        label = recycler.resources.getString(R.string.sportsman_has)
                    )
                )
                adapter.addDelegate(
                    configureCaptainExperienceItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.captain_experience))
                    )
                )
                adapter.addDelegate(
                    configureCoachExperienceItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.coach_experience))
                    )
                )
            }
            // Bootcamp experience sits between coach experience and away-tournament experience, so
            // this block must stay between those two.
            if (discipline.isEsports) {
                adapter.addDelegate(
                    configureBootcampExperienceItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.bootcamp_experience))
                    )
                )
            }
            if (discipline.isEsports || discipline.isClassic) {
                adapter.addDelegate(
                    configureAwayTournamentExperienceItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.away_tournament_experience))
                    )
                )
            }
            // Both multi-choice rows here open dialogs that bindViews always creates, whichever
            // discipline type is shown; for other disciplines those dialogs can still open if the
            // state sets their flags.
            if (discipline.isEsports) {
                adapter.addDelegate(
                    configureTournamentExperienceItem(
                        ChooserItemDelegate2(
                            label = recycler.context.getString(R.string.tournament_experience)
                        ),
                        recycler.context
                    )
                )
                adapter.addDelegate(
                    configureAchievementItem(
                        ChooserItemDelegate2(
                            label = recycler.context.getString(R.string.achievements)
                        ),
                        recycler.context
                    )
                )
            }
            // Ready to
            if (discipline.isEsports || discipline.isClassic) {
                // The "ready to" section mirrors the ordering above: relocation for both types,
                // bootcamp training only for esports, then away tournaments for both.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_career_options),
                        label = recycler.resources.getString(R.string.ready_to)
                    )
                )
                adapter.addDelegate(
                    configureRelocationItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.relocation))
                    )
                )
            }
            // Kept between relocation and away tournaments so the esports row order is relocation,
            // bootcamp training, away tournaments.
            if (discipline.isEsports) {
                adapter.addDelegate(
                    configureTrainingInBootcampItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.bootcamps_training))
                    )
                )
            }
            if (discipline.isEsports || discipline.isClassic) {
                adapter.addDelegate(
                    configureAwayTournamentsItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.away_tournaments))
                    )
                )
            }
            // Payment
            if (discipline.isEsports || discipline.isClassic) {
                // The payment section appears only for esports or classic disciplines; the wage
                // field shows the currency sign string next to a digit-only input.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_payment),
                        label = recycler.resources.getString(R.string.payment)
                    )
                )
                adapter.addDelegate(
                    configureWageItem(
                        SignedEditableItemDelegate2(
                            label = recycler.resources.getString(R.string.salary_from),
                            sign = recycler.resources.getString(R.string.dollar_sign),
                            isDigit = true,
                            maxLength = WAGE_MAX_LENGTH
                        )
                    )
                )
            }
            // Search Options
            (if (isProfessional) adapter else null)?.let {
                // The let block runs only when isProfessional is true, because the if yields null
                // otherwise; the header and the include-amateurs row are guarded by the same test.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        leftIcon = ContextCompat.getDrawable(recycler.context, R.drawable.ic_search_options),
                        label = recycler.resources.getString(R.string.search_options)
                    )
                )
            }
            (if (isProfessional) adapter else null)?.let {
                adapter.addDelegate(
                    configureIncludeAmateursItem(
                        CheckableItemDelegate(recycler.context.getString(R.string.include_amateur_sportsmen))
                    )
                )
            }
            // The adapter is attached only after every delegate has been added, so the recycler
            // first binds the complete row list.
            recycler.adapter = adapter
        }
    }

    /**
     * Same throwing-before-set delegate as the form; each assignment subscribes the button's
     * clicks to uiEvents as FindSportsmenClicked.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    //endregion

    //region MviCoreViewBinding implementation

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to the container; the fragment machinery attaches the
        // returned root.
        binding = FragmentUnsupporteddisciplinefiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Order matters only in that every subscription here needs the view's context and the shared
     * streams; the three property assignments run their setters, and the dialog helpers add their
     * own state subscriptions afterwards.
     */
    override fun bindViews(binding: FragmentUnsupporteddisciplinefiltersBinding) {
        toolbar = binding.toolbarUnsupporteddisciplinefilters
        formFiltersView = binding.recyclerviewUnsupporteddisciplinefiltersForm
        findSportsmenButton = binding.buttonUnsupporteddisciplinefiltersFindSportsmen
        jobStatusesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Ranges are (min, max) floats; numeric text inputs are kept as strings; multi-choice lists
     * pair each option with its selected flag, in the order the dialogs list them; the Visible
     * flags open and close the bottom sheets.
     */
    data class ViewModel(
        val achievements: List<Pair<Achievement, Boolean>>,
        val achievementsVisible: Boolean,
        val ageRange: Pair<Float, Float>,
        val awayTournamentExperience: Boolean,
        val bootcampExperience: Boolean,
        val captainExperience: Boolean,
        val city: String,
        val coachExperience: Boolean,
        val country: String,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean,
        val goals: String,
        val heightRange: Pair<Float, Float>,
        val includeAmateurs: Boolean,
        val isSelectCountryFirstError: Boolean,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val jobStatusesVisible: Boolean,
        val matchesPlayed: String,
        val optionsMenuVisible: Boolean,
        val passes: String,
        val readyToAwayTournaments: Boolean,
        val readyToRelocation: Boolean,
        val readyToTrainingInBootcamp: Boolean,
        val tournamentExperienceVisible: Boolean,
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        val wage: String,
        val weightRange: Pair<Float, Float>,
        val yearsOfExperience: String
    )

    /**
     * Clicked events ask for a dialog or screen, Hidden and Canceled report a sheet closed by the
     * user, and Changed or Selected events carry the new value, or for multi-choice lists the
     * whole list of pairs.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class YearsOfExperienceChanged(val years: String) : UiEvent()

        object JobStatusesClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()

        object CountryClicked : UiEvent()

        object CityClicked : UiEvent()

        /**
         * Carries floats parsed from the range bar's string pair, so the values are whole numbers
         * even when the state held fractions.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()

        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()

        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()

        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : UiEvent()

        object AchievementsClicked : UiEvent()
        object AchievementsHidden : UiEvent()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : UiEvent()

        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()

        class WageChanged(val wage: String) : UiEvent()

        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()

        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()

        object FindSportsmenClicked : UiEvent()
    }

    //endregion

    //region Fields Configuration

    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 = item.also {
        // States feed the text field only when the years string changes, so unrelated state
        // updates do not rewrite the field.
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // No comparison with the state is done here, so each value item.values emits, typed or
        // pushed from state, is sent as YearsOfExperienceChanged.
        item.values
            .map(UiEvent::YearsOfExperienceChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.also {
        // The row only asks for the dialog; the selection itself is edited in the sheet built by
        // jobStatusesDialog.
        item.clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map {
                // The summary lists the labels of selected statuses in state order, joined by ",
                // ". For [(A, true), (B, false), (C, true)] it shows "labelA, labelC"; with
                // nothing selected it shows an empty string.
                it.jobStatuses
                    .filter { pair -> pair.second }
                    .joinToString(", ") { pair -> context.getJobStatusString(pair.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 = item.also {
        // Country is not edited in this form: a click only emits CountryClicked, and the shown
        // text comes back through the state.
        it.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 = item.also {
        it.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // The error flag and its message are pushed separately: hasErrors gets every distinct
        // flag, and the "select country first" text is pushed only when the flag turns true; on
        // false only hasErrors changes.
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                item.hasErrors.accept(hasError)
                if (hasError) {
                    item.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
    }

    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate = item.also {
        // Range values arrive as string pairs. Each distinct pair is compared with the state range
        // converted the same way, so a pair the state itself just pushed is dropped instead of
        // being sent back as an event.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) ->
                value != Pair(
                    state.ageRange.first.toInt().toString(),
                    state.ageRange.second.toInt().toString()
                )
            }
            .map { (value, _) ->
                UiEvent.AgeRangesChanged(
                    Pair(
                        value.first.toFloat(),
                        value.second.toFloat()
                    )
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Float bounds are shown as truncated whole numbers, since toInt drops the fraction, and
        // this must match the conversion used in the filter above for the echo check to work.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureHeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate = item.also {
        // Same echo check as the age range, applied to heightRange; only a pair that differs from
        // the state's truncated height range becomes HeightRangeChanged.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) ->
                value != Pair(
                    state.heightRange.first.toInt().toString(),
                    state.heightRange.second.toInt().toString()
                )
            }
            .map { (value, _) ->
                UiEvent.HeightRangeChanged(
                    Pair(
                        value.first.toFloat(),
                        value.second.toFloat()
                    )
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Truncates the height bounds to whole-number strings the same way as the filter above.
        states
            .map { it.heightRange }
            .distinctUntilChanged()
            .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureWeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate = item.also {
        // Same echo check as the age range, applied to weightRange.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) ->
                value != Pair(
                    state.weightRange.first.toInt().toString(),
                    state.weightRange.second.toInt().toString()
                )
            }
            .map { (value, _) ->
                UiEvent.WeightRangeChanged(
                    Pair(
                        value.first.toFloat(),
                        value.second.toFloat()
                    )
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Truncates the weight bounds to whole-number strings the same way as the filter above.
        states
            .map { it.weightRange }
            .distinctUntilChanged()
            .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.also {
        it.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // A null gender shows as an empty string rather than a label.
        states
            .map { it.gender?.let { gender -> context.getGenderString(gender) } ?: "" }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // A single-choice sheet with three fixed options; choosing one emits GenderSelected, and
        // closing it is left to the state's genderSelectionVisible flag.
        val genderDialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<GenderItem>().apply {
                updateItems(
                    listOf(
                        GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                        GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                        GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
                    )
                )
                setItemsListener { uiEvents.accept(UiEvent.GenderSelected(it.gender)) }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.gender))
        }
        // The sheet is shown only when the flag turns true and it is not already visible, and
        // dismissed only when the flag turns false while it is visible. Because of
        // distinctUntilChanged the state has to go back to false before another true can reopen
        // it.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && genderDialog.isVisible.not()) genderDialog.show(
                    fragmentManager,
                    TAG_GENDER
                )
                else if (show.not() && genderDialog.isVisible) genderDialog.dismiss()
            }
            .addTo(disposeBag)

        // The cancel event lets the state clear genderSelectionVisible; without that reset the
        // next true would be filtered out and the sheet would not open again.
        genderDialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
    }

    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.also {
        it.clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Every DisabilitySearch value, including the current one, is shown through the same
        // string helper used for the dialog entries.
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Options are built from DisabilitySearch.values(), so the sheet lists every enum constant
        // in declaration order.
        val disabilitySearchDialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<DisabilitySearchItem>().apply {
                updateItems(
                    DisabilitySearch.values().map { disabilitySearch ->
                        DisabilitySearchItem(
                            disabilitySearch = disabilitySearch,
                            text = context.getDisabilitySearchString(disabilitySearch)
                        )
                    }
                )
                setItemsListener { uiEvents.accept(UiEvent.DisabilitySelected(it.disabilitySearch)) }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.limited_possibilities))
        }
        // Same show-or-dismiss rule as the gender sheet, keyed on disabilitySelectionVisible.
        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && disabilitySearchDialog.isVisible.not()) disabilitySearchDialog.show(
                    fragmentManager,
                    TAG_DISABILITY
                )
                else if (show.not() && disabilitySearchDialog.isVisible) disabilitySearchDialog.dismiss()
            }
            .addTo(disposeBag)

        // Lets the state clear disabilitySelectionVisible when the user dismisses the sheet, so a
        // later true can reopen it.
        disabilitySearchDialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
    }

    private fun configureMatchesPlayedItem(item: EditableItemDelegate2): EditableItemDelegate2 = item.also {
        // Numeric stats fields use the same two-way pattern as years of experience: state to field
        // on each change, and every field value out as an event.
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Sent without comparing to the state, so a value pushed from the state and emitted again
        // by item.values also becomes MatchesPlayedChanged.
        item.values
            .map(UiEvent::MatchesPlayedChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configureGoalsItem(item: EditableItemDelegate2): EditableItemDelegate2 = item.also {
        // Feeds the goals text from the state only when that string changes.
        states
            .map { it.goals }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Forwards each goals value from the field as GoalsChanged, with no comparison to the
        // state.
        item.values
            .map(UiEvent::GoalsChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configurePassesItem(item: EditableItemDelegate2): EditableItemDelegate2 = item.also {
        // Feeds the passes text from the state only when that string changes.
        states
            .map { it.passes }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Forwards each passes value from the field as PassesChanged, with no comparison to the
        // state.
        item.values
            .map(UiEvent::PassesChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // A toggle is sent only when it differs from the state's flag, so the state pushing its
        // own value into item.values below does not produce an event; the value is asserted
        // non-null with !! before it is wrapped.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.captainExperience }
            .map { (value, _) -> UiEvent.CaptainExperienceChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same echo-suppressing toggle pattern as captain experience, compared against
        // coachExperience.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.coachExperience }
            .map { (value, _) -> UiEvent.CoachExperienceChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against bootcampExperience; this row exists only for
        // esports disciplines.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.bootcampExperience }
            .map { (value, _) -> UiEvent.BootcampExperienceChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against awayTournamentExperience.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.awayTournamentExperience }
            .map { (value, _) -> UiEvent.AwayTournamentExperienceChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 =
        item.also {
            it.clicks
                .map { UiEvent.TournamentExperiencesClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map {
                    // Builds the same comma-joined summary of selected labels as the job-status
                    // row, so an empty selection shows an empty string.
                    it.tournamentExperiences
                        .filter { pair -> pair.second }
                        .joinToString(", ") { pair -> context.getTournamentExperienceString(pair.first) }
                }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        }

    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.also {
        it.clicks
            .map { UiEvent.AchievementsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map {
                // Comma-joined labels of selected achievements, in state order.
                it.achievements
                    .filter { pair -> pair.second }
                    .joinToString(", ") { pair -> context.getAchievementString(pair.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against readyToRelocation.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToRelocation }
            .map { (value, _) -> UiEvent.RelocationChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToRelocation }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against readyToTrainingInBootcamp.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToTrainingInBootcamp }
            .map { (value, _) -> UiEvent.TrainingInBootcampChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToTrainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against readyToAwayTournaments.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToAwayTournaments }
            .map { (value, _) -> UiEvent.AwayTournamentsChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToAwayTournaments }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    /**
     * The event subscription is made before the state subscription here, the reverse of the other
     * text fields; each wage value from the field is sent without comparing to the state.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 = item.also {
        item.values
            .map(UiEvent::WageChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate = item.also {
        // Same toggle pattern, compared against includeAmateurs; this row exists only when
        // isProfessional is true.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.includeAmateurs }
            .map { (value, _) -> UiEvent.IncludeAmateursChanged(value!!) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    //endregion

    //region Dialogs Configuration

    private fun jobStatusesDialog(context: Context) {
        // One adapter serves the dialog for the life of the view; its items are replaced from the
        // state on each distinct list, and the sheet displays whatever the adapter holds.
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatuses ->
                adapter.items = jobStatuses.map { JobStatusCheckableItem(it.first, context.getJobStatusString(it.first), it.second) }
                // The whole list is swapped at once, so a full refresh is needed instead of
                // per-item notifications.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // On any item change the event carries the full list of (status, checked) pairs read back
        // from the adapter, not only the item that changed, so the state receives the complete
        // selection in the same order.
        adapter.setItemsListener { uiEvents.accept(UiEvent.JobStatusesChanged(adapter.items.map { Pair(it.jobStatus, it.isChecked) })) }

        val jobStatusesDialog = ListBottomDialogFragment().apply {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            // Unlike the single-choice sheets, the multi-choice sheets show an apply button.
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.job_status))
        }

        // Show-or-dismiss rule tied to jobStatusesVisible; opening needs the flag to go from false
        // to true.
        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && jobStatusesDialog.isVisible.not()) jobStatusesDialog.show(
                    fragmentManager,
                    TAG_FILTERS_JOB_STATUSES
                )
                else if (show.not() && jobStatusesDialog.isVisible) jobStatusesDialog.dismiss()
            }
            .addTo(disposeBag)

        // Reports a user dismissal so the state can reset jobStatusesVisible to false.
        jobStatusesDialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
    }

    private fun configureAchievementsDialog(context: Context) {
        // Mirrors jobStatusesDialog for achievements: the adapter is refilled from the state on
        // each distinct list and refreshed in full.
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { it.achievements }
            .distinctUntilChanged()
            .subscribe { achievements ->
                adapter.items = achievements.map { AchievementCheckableItem(it.first, context.getAchievementString(it.first), it.second) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Emits the complete (achievement, checked) list from the adapter on any change.
        adapter.setItemsListener { uiEvents.accept(UiEvent.AchievementsChanged(adapter.items.map { Pair(it.achievement, it.isChecked) })) }

        val achievementsDialog = ListBottomDialogFragment().apply {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.achievements))
        }

        // Show-or-dismiss rule tied to achievementsVisible.
        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && achievementsDialog.isVisible.not()) achievementsDialog.show(
                    fragmentManager,
                    TAG_FILTERS_ACHIEVEMENTS
                )
                else if (show.not() && achievementsDialog.isVisible) achievementsDialog.dismiss()
            }
            .addTo(disposeBag)

        // Lets the state reset achievementsVisible after the user dismisses the sheet.
        achievementsDialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    private fun configureTournamentExperiencesDialog(context: Context) {
        // Mirrors jobStatusesDialog for tournament experience, rebuilding adapter items from each
        // distinct list in the state.
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { it.tournamentExperiences }
            .distinctUntilChanged()
            .subscribe { tournamentExperiences ->
                adapter.items = tournamentExperiences.map {
                    TournamentExperienceCheckableItem(it.first, context.getTournamentExperienceString(it.first), it.second)
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Reads every item's checked flag back from the adapter and sends the whole list as one
        // TournamentExperiencesChanged event.
        adapter.setItemsListener {
            val tournamentExperiences = adapter.items.map { Pair(it.tournamentExperience, it.isChecked) }
            uiEvents.accept(UiEvent.TournamentExperiencesChanged(tournamentExperiences))
        }

        val tournamentExperiencesDialog = ListBottomDialogFragment().apply {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.tournament_experience))
        }

        // Show-or-dismiss rule tied to tournamentExperienceVisible.
        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && tournamentExperiencesDialog.isVisible.not()) tournamentExperiencesDialog.show(
                    fragmentManager,
                    TAG_FILTERS_TOURNAMENT_EXPERIENCE
                )
                else if (show.not() && tournamentExperiencesDialog.isVisible) tournamentExperiencesDialog.dismiss()
            }
            .addTo(disposeBag)

        // Lets the state reset tournamentExperienceVisible after the user dismisses the sheet.
        tournamentExperiencesDialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    private fun configureOptionsMenu(context: Context) {
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        // The options sheet has exactly one entry, the clear-filters item tagged with
        // ID_MENU_ITEM_CLEAR.
        adapter.updateItems(listOf(OptionsMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_cross),context.resources.getString(R.string.clear_filters), ID_MENU_ITEM_CLEAR)))
        // Dispatch is by menu id; clear emits ClearFiltersClicked, and any other id throws
        // IllegalArgumentException.
        adapter.setItemClickListener {
            when(it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }

        // Uses the option-menu decoration instead of the list padding, and shows no apply button.
        val optionsMenuDialog = ListBottomDialogFragment().apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))
        }

        // Show-or-dismiss rule tied to optionsMenuVisible.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && optionsMenuDialog.isVisible.not()) optionsMenuDialog.show(
                    fragmentManager,
                    TAG_FILTERS_OPTIONS_MENU
                )
                else if (show.not() && optionsMenuDialog.isVisible) optionsMenuDialog.dismiss()
            }
            .addTo(disposeBag)

        // Reports a dismissal so the state can reset optionsMenuVisible.
        optionsMenuDialog.setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }

    //region MenuProvider implementation

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates the toolbar's options menu.
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Returns true for every item, reporting each selection as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

    override fun onPause(owner: LifecycleOwner) {
        // The keyboard is hidden only when the owner is a Fragment with a created view; for any
        // other owner nothing else happens.
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    //endregion

    //endregion
}
