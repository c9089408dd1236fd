/*
 * Builds the Valorant player-search filter screen as an MVI view: it inflates the layout, fills a
 * RecyclerView form with one item per filter, and creates bottom-sheet dialogs for the
 * multi-choice and single-choice lists. Each item and dialog is wired both ways. Incoming
 * ViewModel states flow through `states` into item text, checkbox values and dialog visibility.
 * User actions go out through `uiEvents` as UiEvent objects. Views must be assigned in bindViews
 * before any getter runs, because the property delegates do the wiring in their setters. Every
 * subscription is added to `disposeBag`, so they all share one lifetime.
 */
package ooo.just.features.valorantfilters

import android.content.Context
import android.content.getAchievementString
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
import android.content.getValorantCharacterString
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
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.ValorantCharacterCheckableItem
import ooo.just.common.platform.recyclerview.ValorantTeamRoleCheckableItem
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
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.features.justcareers.valorantfilters.databinding.FragmentValorantFiltersBinding

/**
 * Drives the filter form from ViewModel states and reports user input as UiEvents; when
 * isProfessional is false, the league row, the search-options header and the include-amateurs
 * checkbox are left out of the form.
 */
class ValorantFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<ValorantFiltersView.UiEvent, ValorantFiltersView.ViewModel, FragmentValorantFiltersBinding>(), MenuProvider {

    /**
     * Assignment goes through ToolbarDidSetDelegate, which receives the activity and this view;
     * this view is also the MenuProvider whose onCreateMenu inflates the options menu.
     */
    private var toolbar: Toolbar by ToolbarDidSetDelegate(activity, this)
    /**
     * Assigning this property builds the whole form adapter and subscribes every form item to
     * states, so it must be set exactly once per view before anything reads it; reading it earlier
     * throws IllegalStateException.
     */
    private var formFiltersView: RecyclerView by formFiltersView()
    /**
     * Assigning this property also subscribes the button's clicks, so each assignment adds a new
     * subscription that emits FindSportsmenClicked.
     */
    private var findSportsmenButton: Button by findSportsmenButton()

    /**
     * Events follow a pattern: a Clicked object asks to open a chooser, a Hidden or Canceled
     * object reports that a dialog was dismissed, and a Changed or Selected class carries the new
     * value.
     */
    sealed class UiEvent {
        object LeagueClicked : UiEvent()
        object RankClicked : UiEvent()
        object TeamRolesClicked : UiEvent()
        object TeamRolesHidden : UiEvent()
        object CharactersClicked : UiEvent()
        object CharactersHidden : UiEvent()
        object JobStatusesClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        object AchievementsClicked : UiEvent()
        object AchievementsHidden : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        object TournamentExperiencesHidden: UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object BackClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()

        // Carries every team role with its checked flag, not only the checked ones, in the order
        // the adapter holds them.
        class TeamRolesChanged(val teamRoles: List<Pair<ValorantTeamRole, Boolean>>) : UiEvent()
        class CharactersChanged(val characters: List<Pair<ValorantCharacter, Boolean>>) : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        // Both bounds are floats; the age item converts them from the range bar's string pair, so
        // "20" to "30" arrives as 20f to 30f.
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : UiEvent()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
    }

    /**
     * Holds the full screen state: current filter values, one visible flag per dialog, and the
     * select-country-first error flag used by the city row.
     */
    data class ViewModel(
        val league: String,
        val highestRank: String,
        val teamRoles: List<Pair<ValorantTeamRole, Boolean>>,
        val characters: List<Pair<ValorantCharacter, Boolean>>,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: String,
        val city: String,
        val wage: String,
        val yearsOfExperience: String,
        val bootcampExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val awayTournamentExperience: Boolean,
        val readyToRelocation: Boolean,
        val readyToTrainingInBootcamp: Boolean,
        val readyToAwayTournaments: Boolean,
        val includeAmateurs: Boolean,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val achievements: List<Pair<Achievement, Boolean>>,
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        val teamRolesVisible: Boolean,
        val charactersVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    /**
     * Inflates without attaching to the container and keeps the binding, so bindViews can later
     * reach the toolbar, form and button through it.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentValorantFiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The assignments here run the delegate setters, which do the form and button wiring; the
     * dialogs are then configured once each, all using the root view's context.
     */
    override fun bindViews(binding: FragmentValorantFiltersBinding) = with(binding) {
        toolbar = toolbarValorantfilters
        formFiltersView = recyclerviewValorantfiltersForm
        findSportsmenButton = buttonValorantfiltersFindSportsmen

        configureRolesDialog(root.context)
        configureCharactersDialog(root.context)
        jobStatusesDialog(root.context)
        configureAchievementsDialog(root.context)
        configureTournamentExperiencesDialog(root.context)
        configureOptionsMenu(root.context)
    }

    /**
     * Inflates the shared options menu resource into the toolbar menu supplied by the host.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every menu item as handled without acting on it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = true

    /**
     * Hides the soft keyboard when the owning fragment pauses, so an open editable field does not
     * leave the keyboard up; owners that are not fragments, or fragments without a view, are
     * skipped.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Returns a one-field delegate whose setter configures the given RecyclerView; the form is
     * built here rather than in bindViews.
     */
    private fun formFiltersView() = object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): RecyclerView {
            // Fails loudly with the property name instead of returning null when the view has not
            // yet been bound.
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView
        ) {
            // The view is stored before configuration, so the getter works even while the adapter
            // below is being built.
            this.value = value
            value.apply {
                layoutManager = LinearLayoutManager(context)
                // Existing decorations are cleared first, so binding the same RecyclerView again
                // does not stack padding.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))
                // Items appear in the order the delegates are added, so moving an addDelegate call
                // moves that row on screen; headers use IconedTextItemDelegate and sit before
                // their group.
                adapter = FormAdapter2().apply {
                    // The adapter itself is added to the dispose bag, so it is released together
                    // with the subscriptions.
                    addTo(disposeBag)
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.valorant),
                            leftIcon = ContextCompat.getDrawable(
                                context,
                                ooo.just.features.justcareers.valorantfilters.R.drawable.valorant_filters_drawable
                            ),
                            textSize = 20
                        )
                    )
                    // The league row is added only for professional searches; the highest-rank row
                    // below it is always added.
                    if (isProfessional) {
                        addDelegate(configureLeagueItem(TransitionItemDelegate2(context.getString(R.string.league))))
                    }
                    addDelegate(configureHighestRankItem(TransitionItemDelegate2(context.getString(R.string.highest_rank))))
                    addDelegate(configureTeamRoleItem(ChooserItemDelegate2(context.getString(R.string.team_role)), context))
                    addDelegate(
                        configureCharactersItem(
                            ChooserItemDelegate2(context.getString(R.string.most_played_characters)),
                            context
                        )
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.basic_info),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_basic_info)
                        )
                    )
                    // Accepts digits only and caps the input at YEARS_OF_EXPERIENCE_MAX_LENGTH
                    // characters.
                    addDelegate(configureYearOfExperienceItem(EditableItemDelegate2(resources.getString(R.string.min_years_of_experience), isDigit = true, maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH)))
                    addDelegate(
                        configureJobStatusItem(
                            ChooserItemDelegate2(context.getString(R.string.job_status)),
                            context
                        )
                    )
                    addDelegate(configureCountryItem(TransitionItemDelegate2(context.getString(R.string.country_region))))
                    addDelegate(configureCityItem(TransitionItemDelegate2(context.getString(R.string.city)), context))
                    // The range bar spans MIN_AGE to MAX_AGE, the same bounds as the ViewModel
                    // default, so a default state fills the whole bar.
                    addDelegate(configureAgeItem(RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)))
                    addDelegate(configureGenderItem(ChooserItemDelegate2(context.getString(R.string.gender)), context))
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.limited_possibilities),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_limited_opportunities)
                        )
                    )
                    addDelegate(
                        configureDisabilityItem(
                            ChooserItemDelegate2(context.getString(R.string.show_in_search_results)),
                            context
                        )
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.sportsman_has),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_career_options)
                        )
                    )
                    addDelegate(configureCaptainExperienceItem(CheckableItemDelegate(context.getString(R.string.captain_experience))))
                    addDelegate(configureCoachExperienceItem(CheckableItemDelegate(context.getString(R.string.coach_experience))))
                    addDelegate(configureBootcampExperienceItem(CheckableItemDelegate(context.getString(R.string.bootcamp_experience))))
                    addDelegate(configureAwayTournamentExperienceItem(CheckableItemDelegate(context.getString(R.string.away_tournament_experience))))
                    addDelegate(
                        configureTournamentExperienceItem(
                            ChooserItemDelegate2(context.getString(R.string.tournament_experience)),
                            context
                        )
                    )
                    addDelegate(
                        configureAchievementItem(
                            ChooserItemDelegate2(context.getString(R.string.achievements)),
                            context
                        )
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.ready_to),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_career_options)
                        )
                    )
                    addDelegate(configureRelocationItem(CheckableItemDelegate(context.getString(R.string.relocation))))
                    addDelegate(configureTrainingInBootcampItem(CheckableItemDelegate(context.getString(R.string.bootcamps_training))))
                    addDelegate(configureAwayTournamentsItem(CheckableItemDelegate(context.getString(R.string.away_tournaments))))
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.payment),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_payment)
                        )
                    )
                    // Wage input shows the dollar sign and is capped at WAGE_MAX_LENGTH
                    // characters.
                    addDelegate(
                        configureWageItem(
                            SignedEditableItemDelegate2(
                                resources.getString(R.string.salary_from),
                                resources.getString(R.string.dollar_sign),
                                true,
                                WAGE_MAX_LENGTH
                            )
                        )
                    )
                    // The search-options header and the include-amateurs checkbox after it appear
                    // only for professional searches; both conditions must stay in step, or a
                    // header without its row would appear.
                    if (isProfessional) {
                        addDelegate(
                            IconedTextItemDelegate(
                                label = resources.getString(R.string.search_options),
                                leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_options)
                            )
                        )
                    }
                    if (isProfessional) {
                        addDelegate(configureIncludeAmateursItem(CheckableItemDelegate(context.getString(R.string.include_amateur_sportsmen))))
                    }
                }
            }
        }
    }

    /**
     * Returns a delegate whose setter subscribes to the button's taps; like the form delegate, it
     * fails on a read before assignment.
     */
    private fun findSportsmenButton() = object : ReadWriteProperty<Any?, Button> {

        private var value: Button? = null

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): Button {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Button
        ) {
            this.value = value
            // Each tap becomes a FindSportsmenClicked event; the button does no other work here.
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Clicks ask for the league chooser; the shown text follows the league string in state and is
     * pushed only when it changes.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 = item.apply {
        clicks.map { UiEvent.LeagueClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same pattern as the league row, but for highestRank and RankClicked.
     */
    private fun configureHighestRankItem(item: TransitionItemDelegate2): TransitionItemDelegate2 = item.apply {
        clicks.map { UiEvent.RankClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.highestRank }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Shows the checked roles as one comma-separated line; for example roles [(A, true), (B,
     * false), (C, true)] show the text for A then C, joined by ", ", and no checked roles shows an
     * empty string.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.TeamRolesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { vm ->
            vm.teamRoles
                .filter { it.second }
                .joinToString { context.getTeamRoleString(it.first) }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same summary rule as team roles, applied to the checked characters in state order.
     */
    private fun configureCharactersItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.CharactersClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { vm ->
            vm.characters
                .filter { it.second }
                .joinToString { context.getValorantCharacterString(it.first) }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * State text is pushed into the field only when yearsOfExperience changes; each value the
     * field emits becomes a YearsOfExperienceChanged event with the raw string.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 = item.apply {
        states.map { it.yearsOfExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        values.map { UiEvent.YearsOfExperienceChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Summarises the checked job statuses as a comma-separated line; clicking asks for the job
     * status dialog.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.JobStatusesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { vm -> vm.jobStatuses.filter { it.second }.joinToString { context.getJobStatusString(it.first) } }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the league row, for the country text.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 = item.apply {
        clicks.map { UiEvent.CountryClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.country }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Besides the city text, this row shows an error driven by isSelectCountryFirstError.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 = item.apply {
        clicks.map { UiEvent.CityClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.city }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        // hasErrors follows the flag on every change; the message is pushed only when the flag
        // turns true, so clearing the error leaves the last message text but hides the error
        // state.
        states.map { it.isSelectCountryFirstError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.select_country_first))
        }.addTo(disposeBag)
    }

    /**
     * Values are compared as whole-number strings, so a state of 18f to 30f becomes "18" to "30";
     * when the user drags to "20" to "30" the pair differs and AgeRangesChanged(20f to 30f) is
     * sent, while the echo "18" to "30" pushed from state is dropped.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate = item.apply {
        // Only user changes are reported; values that mirror the current state are skipped
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != "${state.ageRange.first.toInt()}" to "${state.ageRange.second.toInt()}" }
            .map { (value, _) ->
                UiEvent.AgeRangesChanged(ageRange = value.first.toFloat() to value.second.toFloat())
            }.subscribe(uiEvents).addTo(disposeBag)
        // Float bounds are truncated with toInt before being pushed, so 18.7f is shown as "18".
        states.map { it.ageRange }
            .distinctUntilChanged()
            .map { "${it.first.toInt()}" to "${it.second.toInt()}" }
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Every emitted wage string becomes a WageChanged event; state wage is pushed back only when
     * it changes.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 = item.apply {
        values.map { UiEvent.WageChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.wage }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Checkbox pattern: a value is reported only when it differs from the latest state, so pushing
     * the state value into the checkbox does not echo back as an event; if states has not emitted
     * yet, withLatestFrom drops the value.
     */
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.captainExperience }
            .map { (value, _) ->
                UiEvent.CaptainExperienceChanged(captainExperience = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        // Pushes the state flag into the checkbox only when it changes.
        states.map { it.captainExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern as captain experience, for coachExperience.
     */
    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.coachExperience }
            .map { (value, _) ->
                UiEvent.CoachExperienceChanged(coachExperience = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.coachExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, for bootcampExperience.
     */
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.bootcampExperience }
            .map { (value, _) ->
                UiEvent.BootcampExperienceChanged(bootcampExperience = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.bootcampExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, for awayTournamentExperience.
     */
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.awayTournamentExperience }
            .map { (value, _) ->
                UiEvent.AwayTournamentExperienceChanged(awayTournamentExperience = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.awayTournamentExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Summarises the checked tournament experiences, filtering with the pair's second (checked)
     * value.
     */
    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.TournamentExperiencesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.tournamentExperiences
                .filter(Pair<TournamentExperience, Boolean>::second)
                .joinToString { tournamentExperience -> context.getTournamentExperienceString(tournamentExperience.first) }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Summarises the checked achievements as a comma-separated line in state order.
     */
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.AchievementsClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.achievements
                .filter(Pair<Achievement, Boolean>::second)
                .joinToString { achievement -> context.getAchievementString(achievement.first) }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Unlike the multi-choice rows, this row owns its own single-choice dialog, created here while
     * the form adapter is being built.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.GenderClicked }.subscribe(uiEvents).addTo(disposeBag)
        // A null gender maps to an empty string through orEmpty.
        states.map { it.gender?.let { gender -> context.getGenderString(gender) }.orEmpty() }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>()
        // The dialog lists a fixed set of three options: Male, Female and NotSpecified, each
        // labelled by getGenderString.
        adapter.updateItems(
            listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
            )
        )
        // Tapping an option only sends GenderSelected; closing the dialog is left to a later state
        // with genderSelectionVisible set to false.
        adapter.setItemsListener { uiEvents.accept(UiEvent.GenderSelected(gender = it.gender)) }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.gender))
        // Visibility follows state: the dialog is shown when the flag turns true and is not yet
        // visible, and dismissed when it turns false while visible, so repeated flags do not show
        // it twice.
        states.map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    // The tag lets the FragmentManager tell this sheet apart from the other
                    // dialogs on the screen.
                    dialog.show(fragmentManager, TAG_GENDER)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        // A user cancel is reported as GenderCanceled; the visible flag itself changes only
        // through a new state.
        dialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
    }

    /**
     * Single-choice dialog like gender, but its options are built from the DisabilitySearch
     * values.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = item.apply {
        clicks.map { UiEvent.DisabilityClicked }.subscribe(uiEvents).addTo(disposeBag)
        // The row always shows a label, because disabilitySearch is not nullable.
        states.map { context.getDisabilitySearchString(it.disabilitySearch) }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>()
        // Lists every DisabilitySearch constant in declaration order, each labelled with the same
        // string that the row uses.
        adapter.updateItems(
            DisabilitySearch.values().map {
                DisabilitySearchItem(
                    disabilitySearch = it,
                    text = context.getDisabilitySearchString(it)
                )
            }
        )
        // Selection sends DisabilitySelected; dismissal is driven by disabilitySelectionVisible in
        // later states.
        adapter.setItemsListener { uiEvents.accept(UiEvent.DisabilitySelected(disabilitySearch = it.disabilitySearch)) }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        // The title reuses the limited-possibilities header string rather than the row label.
        dialog.setTitle(context.getString(R.string.limited_possibilities))
        // Same show-or-dismiss sync as the gender dialog, keyed on disabilitySelectionVisible.
        states.map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_DISABILITY)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
    }

    /**
     * Same checkbox pattern, reporting RelocationChanged only when the value differs from
     * readyToRelocation.
     */
    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToRelocation }
            .map { (value, _) ->
                UiEvent.RelocationChanged(relocation = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.readyToRelocation }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, for readyToTrainingInBootcamp.
     */
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToTrainingInBootcamp }
            .map { (value, _) ->
                UiEvent.TrainingInBootcampChanged(trainingInBootcamp = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.readyToTrainingInBootcamp }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, for readyToAwayTournaments.
     */
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.readyToAwayTournaments }
            .map { (value, _) ->
                UiEvent.AwayTournamentsChanged(awayTournaments = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.readyToAwayTournaments }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, for includeAmateurs; the row exists only when isProfessional is true.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate = item.apply {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.includeAmateurs }
            .map { (value, _) ->
                UiEvent.IncludeAmateursChanged(includeAmateurs = value)
            }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.includeAmateurs }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Multi-choice dialog for team roles with an apply button; its list is rebuilt from state and
     * each check change is reported as the whole list.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<ValorantTeamRoleCheckableItem>()
        // Rebuilds the dialog rows whenever the teamRoles list in state changes, so checks made in
        // the dialog are replaced by whatever state sends back.
        states
            .map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { rolesDialogItems(adapter, context, it) }
            .addTo(disposeBag)
        // Reads the checked flags from every adapter item, not only the one tapped, so
        // TeamRolesChanged always carries the full list.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.TeamRolesChanged(
                    teamRoles = adapter.items.map { it.teamRole to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))
        // Opens or closes the sheet as teamRolesVisible changes, guarded by isVisible to avoid a
        // double show or a stray dismiss.
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_VALORANT_FILTERS_TEAM_ROLES)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        // Reports a user dismissal as TeamRolesHidden.
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Replaces all adapter items with one checkable row per role, keeping the state order and
     * checked flags, then redraws the whole list.
     */
    private fun rolesDialogItems(
        adapter: CheckableTextAdapter<ValorantTeamRoleCheckableItem>,
        context: Context,
        teamRoles: List<Pair<ValorantTeamRole, Boolean>>
    ) {
        adapter.items = teamRoles.map {
            ValorantTeamRoleCheckableItem(
                teamRole = it.first,
                text = context.getTeamRoleString(it.first),
                isChecked = it.second
            )
        }
        // Needed because the items are replaced by assignment; without a notify call the list
        // would keep showing the old rows.
        adapter.notifyDataSetChanged()
    }

    /**
     * Same dialog wiring as team roles, for characters, with CharactersChanged and
     * CharactersHidden.
     */
    private fun configureCharactersDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<ValorantCharacterCheckableItem>()
        states
            .map { it.characters }
            .distinctUntilChanged()
            .subscribe { charactersDialogItems(adapter, context, it) }
            .addTo(disposeBag)
        // Sends every character with its checked flag, taken from the adapter's current items.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.CharactersChanged(
                    characters = adapter.items.map { it.character to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        val title = context.resources.getString(R.string.most_played_characters)
        dialog.setTitle(title)
        // Show-or-dismiss sync keyed on charactersVisible.
        states.map { it.charactersVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_VALORANT_FILTERS_CHARACTERS)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.CharactersHidden) }
    }

    /**
     * Builds one checkable row per character from the pair list, then redraws the list.
     */
    private fun charactersDialogItems(
        adapter: CheckableTextAdapter<ValorantCharacterCheckableItem>,
        context: Context,
        teamRoles: List<Pair<ValorantCharacter, Boolean>>
    ) {
        adapter.items = teamRoles.map {
            ValorantCharacterCheckableItem(
                character = it.first,
                text = context.getValorantCharacterString(it.first),
                isChecked = it.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same dialog wiring as team roles, for job statuses, with JobStatusesChanged and
     * JobStatusesHidden.
     */
    private fun jobStatusesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatusesDialogItems(adapter, context, it) }
            .addTo(disposeBag)
        // Sends every job status with its checked flag, taken from the adapter's current items.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.JobStatusesChanged(
                    jobStatuses = adapter.items.map { it.jobStatus to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.job_status))
        // Show-or-dismiss sync keyed on jobStatusesVisible.
        states.map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
    }

    /**
     * Builds one checkable row per job status from the pair list, then redraws the list.
     */
    private fun jobStatusesDialogItems(
        adapter: CheckableTextAdapter<JobStatusCheckableItem>,
        context: Context,
        teamRoles: List<Pair<JobStatus, Boolean>>
    ) {
        adapter.items = teamRoles.map {
            JobStatusCheckableItem(
                jobStatus = it.first,
                text = context.getJobStatusString(it.first),
                isChecked = it.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same dialog wiring as team roles, for achievements, with AchievementsChanged and
     * AchievementsHidden.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { it.achievements }
            .distinctUntilChanged()
            .subscribe { achievementsDialogItems(adapter, context, it) }
            .addTo(disposeBag)
        // Sends every achievement with its checked flag, taken from the adapter's current items.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.AchievementsChanged(
                    achievements = adapter.items.map { it.achievement to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.achievements))
        // Show-or-dismiss sync keyed on achievementsVisible.
        states.map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_ACHIEVEMENTS)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * Builds one checkable row per achievement, then redraws the list.
     */
    private fun achievementsDialogItems(
        adapter: CheckableTextAdapter<AchievementCheckableItem>,
        context: Context,
        achievements: List<Pair<Achievement, Boolean>>
    ) {
        adapter.items = achievements.map {
            AchievementCheckableItem(
                achievement = it.first,
                text = context.getAchievementString(it.first),
                isChecked = it.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same dialog wiring as team roles, for tournament experiences, with
     * TournamentExperiencesChanged and TournamentExperiencesHidden.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { it.tournamentExperiences }
            .distinctUntilChanged()
            .subscribe { tournamentExperiencesDialogItems(adapter, context, it) }
            .addTo(disposeBag)
        // Sends every tournament experience with its checked flag, taken from the adapter's
        // current items.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.TournamentExperiencesChanged(
                    tournamentExperiences = adapter.items.map { it.tournamentExperience to it.isChecked }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))
        // Show-or-dismiss sync keyed on tournamentExperienceVisible.
        states.map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_TOURNAMENT_EXPERIENCE)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    /**
     * Builds one checkable row per tournament experience, then redraws the list.
     */
    private fun tournamentExperiencesDialogItems(
        adapter: CheckableTextAdapter<TournamentExperienceCheckableItem>,
        context: Context,
        tournamentExperiences: List<Pair<TournamentExperience, Boolean>>
    ) {
        adapter.items = tournamentExperiences.map {
            TournamentExperienceCheckableItem(
                tournamentExperience = it.first,
                text = context.getTournamentExperienceString(it.first),
                isChecked = it.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds the options sheet with a single clear-filters entry; its visibility follows
     * optionsMenuVisible like the other dialogs.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        // The only entry carries ID_MENU_ITEM_CLEAR, the id the click listener below matches on.
        adapter.updateItems(
            listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    text = context.resources.getString(R.string.clear_filters),
                    menuId = ID_MENU_ITEM_CLEAR
                )
            )
        )
        // Only the clear id is handled; any other menuId throws IllegalArgumentException, so a new
        // entry needs a matching branch here.
        adapter.setItemClickListener { optionMenuItem ->
            when (optionMenuItem.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)
        val title = context.resources.getString(R.string.options)
        dialog.setTitle(title)
        // Show-or-dismiss sync keyed on optionsMenuVisible.
        states.map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!visible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)
        // Reports a user dismissal as OptionsMenuCanceled.
        dialog.setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }

    /**
     * FragmentManager tags for each bottom sheet, plus the menu id that links the options entry to
     * its click branch; each tag is distinct, so the sheets can be told apart.
     */
    private companion object {
        private const val TAG_VALORANT_FILTERS_TEAM_ROLES = "tag:valorant_filters_team_roles"
        private const val TAG_VALORANT_FILTERS_CHARACTERS = "tag:valorant_filters_characters"
        private const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        private const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        private const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        private const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        private const val TAG_GENDER = "tag:gender"
        private const val TAG_DISABILITY = "tag:disability"
        private const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }
}
