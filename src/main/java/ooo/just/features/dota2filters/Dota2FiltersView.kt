/*
 * Builds the Dota 2 filters screen for finding sportsmen as an MVI view. Each ViewModel emitted on
 * states is turned into form rows and bottom sheets, and taps, typed text and toggles are turned
 * into UiEvent values sent to uiEvents. createView inflates the binding first. bindViews then
 * assigns the list and the button, whose delegated setters build the form and wire the clicks, and
 * after that creates five bottom sheets. Wired rows and sheets share one scheme: a state field is
 * mapped, passed through distinctUntilChanged and pushed into the widget, while user input is
 * mapped to an event. Sheets open and close only when their visible flag in the state changes, and
 * user cancels are sent back as events; all subscriptions and the form adapter go into disposeBag.
 */
package ooo.just.features.dota2filters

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
import ooo.just.common.platform.recyclerview.Dota2TeamRoleCheckableItem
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
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.dota2filters.databinding.FragmentDota2filtersBinding

class Dota2FiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<Dota2FiltersView.UiEvent, Dota2FiltersView.ViewModel, FragmentDota2filtersBinding>(),
    MenuProvider {

    private var toolbar by ToolbarDelegate(activity, this)
    /**
     * Uses a custom delegate, so assigning the list in bindViews also builds and attaches the
     * whole filters form. Reading it before that assignment throws IllegalStateException.
     */
    private var formFiltersView: RecyclerView by formFiltersViewDidSet()
    /**
     * Assigning the button in bindViews subscribes its clicks as FindSportsmenClicked events.
     * Reading it before then throws.
     */
    private var findSportsmenButton: Button by findSportsmenButtonDidSet()

    /**
     * Each tag names one bottom sheet when it is shown through fragmentManager. ID_MENU_ITEM_CLEAR
     * is the menuId of the single options entry and is matched again in that entry's click
     * listener.
     */
    private companion object {
        const val TAG_DOTA2_FILTERS_TEAM_ROLES = "tag:dota2_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }

    /**
     * Keeps the inflated binding in the inherited binding field and returns its root, or null if
     * binding is null at that point. The layout is inflated without attaching it to container.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentDota2filtersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The three assignments come first because their delegated setters do the wiring: the list
     * setter builds the form and the button setter forwards clicks. The five sheets are then built
     * against the root view's context. Each sheet subscribes to states, so every call builds a new
     * set of sheets and subscriptions.
     */
    override fun bindViews(binding: FragmentDota2filtersBinding) {
        toolbar = binding.toolbarDota2filters
        formFiltersView = binding.recyclerviewDota2filtersForm
        findSportsmenButton = binding.buttonDota2filtersFindSportsmen
        configureRolesDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Inflates the shared options menu resource into the host's menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * After the parent's onPause, hides the soft keyboard when the owner is a Fragment that has a
     * view. Any other owner, or a Fragment without a view, is skipped.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * The whole screen state read from states. Each list field holds every option paired with its
     * checked flag, and the form summary shows only the checked ones. The *Visible flags open and
     * close the matching bottom sheets. ageRange defaults to MIN_AGE..MAX_AGE and is shown as
     * whole numbers.
     */
    data class ViewModel(
        val league: String,
        val highestRank: String,
        val teamRoles: List<Pair<Dota2TeamRole, Boolean>>,
        val ageRange: Pair<Float, Float> = Pair(MIN_AGE, MAX_AGE),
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
     * Everything the view reports through uiEvents. Clicked events ask for a screen or a sheet,
     * Changed and Selected events carry the new value, and Hidden and Canceled events come from
     * the sheets' cancel listeners.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object LeagueClicked : UiEvent()
        object RankClicked : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        /**
         * Carries the bounds as floats parsed from the range bar's string values; for example
         * ("20", "35") becomes (20.0f, 35.0f).
         */
        class AgeRangesChanged(val ageBoundaries: Pair<Float, Float>) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        object TeamRolesClicked : UiEvent()
        object JobStatusesClicked : UiEvent()
        object AchievementsClicked : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        object GenderClicked : UiEvent()
        object DisabilityClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        object AchievementsHidden : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object TeamRolesHidden : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityCanceled : UiEvent()
        /**
         * Carries the full role list with every role's checked flag, not only the role that was
         * toggled. The three list events below follow the same rule.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<Dota2TeamRole, Boolean>>) : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : UiEvent()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) :
            UiEvent()

        class GenderSelected(val gender: Gender) : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
    }

    // Fills the filters form as soon as the list is assigned.
    private fun formFiltersViewDidSet(): ReadWriteProperty<Any?, RecyclerView> =
        object : ReadWriteProperty<Any?, RecyclerView> {
            // Backing field; stays null until the first assignment.
            private var value: RecyclerView? = null

            // Fails with IllegalStateException when the list is read before bindViews has assigned
            // it.
            override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Each assignment rebuilds the form from scratch, with a new layout manager, a new
            // FormAdapter2 and a new set of subscriptions on states.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
                this.value = value
                val view = value
                val context = view.context
                view.layoutManager = LinearLayoutManager(context)
                // Clearing existing decorations first stops a repeated assignment from stacking a
                // second padding decoration on the same list.
                view.removeItemDecorations()
                view.addItemDecoration(PaddingItemDecoration(16, 16, 16))
                // The adapter itself goes into disposeBag, so it is disposed together with the row
                // subscriptions. Rows appear in the order of the addDelegate calls. The
                // IconedTextItemDelegate rows are section headers and have no wiring.
                FormAdapter2().apply {
                    addTo(disposeBag)
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.dota_2),
                            leftIcon = ContextCompat.getDrawable(
                                view.context,
                                ooo.just.features.justcareers.dota2filters.R.drawable.dota2_filters_drawable
                            ),
                            textSize = 20
                        )
                    )
                    // League is offered only when isProfessional is true. Otherwise the highest
                    // rank row comes right after the Dota 2 header.
                    if (isProfessional) {
                        addDelegate(TransitionItemDelegate2(view.context.getString(R.string.league)).configureLeagueItem())
                    }
                    addDelegate(TransitionItemDelegate2(view.context.getString(R.string.highest_rank)).configureHighestRankItem())
                    addDelegate(
                        ChooserItemDelegate2(view.context.getString(R.string.team_role))
                            .configureTeamRoleItem(view.context)
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.basic_info),
                            leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_basic_info)
                        )
                    )
                    // The value stays a String here. The delegate is told the field takes digit
                    // input of at most YEARS_OF_EXPERIENCE_MAX_LENGTH characters.
                    addDelegate(
                        EditableItemDelegate2(
                            label = view.resources.getString(R.string.min_years_of_experience),
                            isDigit = true,
                            maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                        ).configureYearOfExperienceItem()
                    )
                    addDelegate(
                        ChooserItemDelegate2(view.context.getString(R.string.job_status))
                            .configureJobStatusItem(view.context)
                    )
                    addDelegate(
                        TransitionItemDelegate2(view.context.getString(R.string.country_region)).configureCountryItem()
                    )
                    // This row gets the context because it also shows the select-country-first
                    // error message.
                    addDelegate(
                        TransitionItemDelegate2(view.context.getString(R.string.city))
                            .configureCityItem(view.context)
                    )
                    // The bar spans MIN_AGE to MAX_AGE, the same bounds as the ViewModel's default
                    // ageRange, so a default state fills the whole bar.
                    addDelegate(
                        RangeBarItemDelegate(
                            label = view.context.getString(R.string.age),
                            minValue = MIN_AGE,
                            maxValue = MAX_AGE
                        ).configureAgeItem()
                    )
                    addDelegate(
                        ChooserItemDelegate2(label = view.context.getString(R.string.gender))
                            .configureGenderItem(view.context)
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.limited_possibilities),
                            leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_limited_opportunities)
                        )
                    )
                    addDelegate(
                        ChooserItemDelegate2(label = view.context.getString(R.string.show_in_search_results))
                            .configureDisabilityItem(view.context)
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.sportsman_has),
                            leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_career_options)
                        )
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.captain_experience))
                            .configureCaptainExperienceItem()
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.coach_experience))
                            .configureCoachExperienceItem()
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.bootcamp_experience))
                            .configureBootcampExperienceItem()
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.away_tournament_experience))
                            .configureAwayTournamentExperienceItem()
                    )
                    addDelegate(
                        ChooserItemDelegate2(view.context.getString(R.string.tournament_experience))
                            .configureTournamentExperienceItem(view.context)
                    )
                    addDelegate(
                        ChooserItemDelegate2(view.context.getString(R.string.achievements))
                            .configureAchievementItem(view.context)
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.ready_to),
                            leftIcon = ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_career_options
                            )
                        )
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.relocation))
                            .configureRelocationItem()
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.bootcamps_training))
                            .configureTrainingInBootcampItem()
                    )
                    addDelegate(
                        CheckableItemDelegate(view.context.getString(R.string.away_tournaments))
                            .configureAwayTournamentsItem()
                    )
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.payment),
                            leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_payment)
                        )
                    )
                    // The dollar sign is passed as the row's sign. The value is digit input of at
                    // most WAGE_MAX_LENGTH characters and goes out as text.
                    addDelegate(
                        SignedEditableItemDelegate2(
                            label = view.resources.getString(R.string.salary_from),
                            sign = view.resources.getString(R.string.dollar_sign),
                            isDigit = true,
                            maxLength = WAGE_MAX_LENGTH
                        ).configureWageItem()
                    )
                    // The search options header and the include amateurs row are added only when
                    // isProfessional is true, so IncludeAmateursChanged is sent only in that case.
                    if (isProfessional) {
                        addDelegate(
                            IconedTextItemDelegate(
                                label = view.resources.getString(R.string.search_options),
                                leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_search_options)
                            )
                        )
                    }
                    if (isProfessional) {
                        addDelegate(
                            CheckableItemDelegate(label = view.context.getString(R.string.include_amateur_sportsmen))
                                .configureIncludeAmateursItem()
                        )
                    }
                    // Assigned last, so the list receives an adapter that already holds every row.
                    view.adapter = this
                }
            }
        }

    /**
     * Row wiring shared by the transition and chooser rows. Taps go out as a fixed UiEvent, and
     * one field of each new state is pushed into the row's values. distinctUntilChanged lets only
     * a changed field through, so an unrelated state change does not rewrite this row.
     */
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.LeagueClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.league }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same wiring as the league row, for highestRank and RankClicked.
     */
    private fun TransitionItemDelegate2.configureHighestRankItem(): TransitionItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.highestRank }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * The row text holds only the checked roles, each turned into its string and joined with ", ".
     * With two of five roles checked, for example, the text is those two strings joined by ", ",
     * and with none checked it is empty. Taps ask for the sheet built in configureRolesDialog.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model ->
                model.teamRoles
                    .filter { p -> p.second }
                    .joinToString(", ") { p -> context.getTeamRoleString(p.first) }
            }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Unlike the checkbox rows, the outgoing side has no comparison with the current state. Every
     * value the field emits becomes YearsOfExperienceChanged, while state text reaches the field
     * only when yearsOfExperience itself changes.
     */
    private fun EditableItemDelegate2.configureYearOfExperienceItem(): EditableItemDelegate2 = this.also {
        states
            .map { model -> model.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
        it.values
            .map { years -> UiEvent.YearsOfExperienceChanged(years) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Same checked-only summary as the team role row, over jobStatuses. Taps ask for the sheet
     * built in jobStatusesDialog.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model ->
                model.jobStatuses
                    .filter { p -> p.second }
                    .joinToString(", ") { p -> context.getJobStatusString(p.first) }
            }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same wiring as the league row, for country and CountryClicked.
     */
    private fun TransitionItemDelegate2.configureCountryItem(): TransitionItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.country }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Besides the city text, the row shows an error driven by isSelectCountryFirstError.
     */
    private fun TransitionItemDelegate2.configureCityItem(context: Context): TransitionItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.city }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
        // hasErrors follows the flag on every change, but the message is sent only when the flag
        // turns true. Turning false updates hasErrors alone and leaves the last message in place.
        states
            .map { model -> model.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { error ->
                it.hasErrors.accept(error)
                if (error) {
                    it.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The range bar works with string bounds. On the way out, a pair equal to the model's range
     * written as whole numbers is dropped, so state pushed into the bar is not sent back as an
     * event. With ageRange (18.0f, 35.0f) the bar gets ("18", "35"), and a drag to ("20", "35")
     * differs, so it sends AgeRangesChanged(20.0f, 35.0f).
     */
    private fun RangeBarItemDelegate.configureAgeItem(): RangeBarItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (boundaries, model) ->
                boundaries != Pair(
                    model.ageRange.first.toInt().toString(),
                    model.ageRange.second.toInt().toString()
                )
            }
            .map { (boundaries, _) ->
                UiEvent.AgeRangesChanged(Pair(boundaries.first.toFloat(), boundaries.second.toFloat()))
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // toInt truncates, so a range of (18.9f, 35.0f) is shown as ("18", "35").
        states
            .map { model -> model.ageRange }
            .distinctUntilChanged()
            .map { range ->
                Pair(
                    range.first.toInt().toString(),
                    range.second.toInt().toString()
                )
            }
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Builds the gender row and its own single-choice sheet. The row text is the chosen gender's
     * string, or empty when gender is null.
     */
    private fun ChooserItemDelegate2.configureGenderItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.gender?.let(context::getGenderString).orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        // A new sheet is created on each call and kept alive by the lambdas below that capture it.
        val genderSelector = ListBottomDialogFragment()
        val dialogAdapter = SimpleTextAdapter<GenderItem>()
        // A fixed list of three choices, in this order.
        dialogAdapter.updateItems(
            listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
            )
        )
        // Choosing an entry only sends GenderSelected. The listener does not dismiss the sheet; it
        // closes when genderSelectionVisible turns false.
        dialogAdapter.setItemsListener {
            uiEvents.accept(UiEvent.GenderSelected(it.gender))
        }
        genderSelector.setAdapter(dialogAdapter)
        genderSelector.addItemDecoration(TopBottomListPaddingDecoration)
        genderSelector.setTitle(context.getString(R.string.gender))
        // Opens the sheet when the flag turns true and closes it when the flag turns false. The
        // isVisible checks avoid showing a sheet that is already shown or dismissing one that is
        // hidden. Because of distinctUntilChanged, only changes of the flag take effect.
        states
            .map { model -> model.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !genderSelector.isVisible ->
                        genderSelector.show(fragmentManager, TAG_GENDER)

                    !visible && genderSelector.isVisible ->
                        genderSelector.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel closes the sheet without changing the flag, so GenderCanceled is sent.
        // While the flag stays true, distinctUntilChanged would block a later true from reopening
        // the sheet.
        genderSelector.setCancelListener {
            uiEvents.accept(UiEvent.GenderCanceled)
        }
        // Returns the receiver so the call can be passed to addDelegate in the same way as the
        // also-based helpers.
        return this
    }

    /**
     * Same pattern as the gender row, over DisabilitySearch. The field is non-null, so no empty
     * fallback is applied to the row text.
     */
    private fun ChooserItemDelegate2.configureDisabilityItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> context.getDisabilitySearchString(model.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        val genderSelector = ListBottomDialogFragment()
        val dialogAdapter = SimpleTextAdapter<DisabilitySearchItem>()
        // Entries come from DisabilitySearch.values(), so the sheet lists every constant in
        // declaration order, and a new constant appears here without edits.
        dialogAdapter.updateItems(
            DisabilitySearch.values().map { DisabilitySearchItem(it, context.getDisabilitySearchString(it)) }
        )
        dialogAdapter.setItemsListener {
            uiEvents.accept(UiEvent.DisabilitySelected(it.disabilitySearch))
        }
        genderSelector.setAdapter(dialogAdapter)
        genderSelector.addItemDecoration(TopBottomListPaddingDecoration)
        genderSelector.setTitle(context.getString(R.string.limited_possibilities))
        // Same show and dismiss sync as the gender sheet, keyed on disabilitySelectionVisible and
        // tagged TAG_DISABILITY.
        states
            .map { model -> model.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !genderSelector.isVisible ->
                        genderSelector.show(fragmentManager, TAG_DISABILITY)

                    !visible && genderSelector.isVisible ->
                        genderSelector.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as DisabilityCanceled, for the same reason as GenderCanceled.
        genderSelector.setCancelListener {
            uiEvents.accept(UiEvent.DisabilityCanceled)
        }
        return this
    }

    /**
     * Checkbox pattern used by every checkable row. On the way out, a value equal to the model's
     * captainExperience is dropped, so a value that came from state does not turn into an event. A
     * tap from false to true while the model still holds false sends
     * CaptainExperienceChanged(true). On the way in, the model field is pushed into values each
     * time it changes.
     */
    private fun CheckableItemDelegate.configureCaptainExperienceItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (captainExperience, model) ->
                captainExperience != model.captainExperience
            }
            .map { (captainExperience, _) -> UiEvent.CaptainExperienceChanged(captainExperience) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.captainExperience }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against coachExperience.
     */
    private fun CheckableItemDelegate.configureCoachExperienceItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (coachExperience, model) ->
                coachExperience != model.coachExperience
            }
            .map { (coachExperience, _) -> UiEvent.CoachExperienceChanged(coachExperience) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.coachExperience }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against bootcampExperience.
     */
    private fun CheckableItemDelegate.configureBootcampExperienceItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (bootcampExperience, model) ->
                bootcampExperience != model.bootcampExperience
            }
            .map { (bootcampExperience, _) -> UiEvent.BootcampExperienceChanged(bootcampExperience) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against awayTournamentExperience.
     */
    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (awayTournamentExperience, model) ->
                awayTournamentExperience != model.awayTournamentExperience
            }
            .map { (awayTournamentExperience, _) -> UiEvent.AwayTournamentExperienceChanged(awayTournamentExperience) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checked-only summary as the team role row, over tournamentExperiences. Taps ask for the
     * sheet built in configureTournamentExperiencesDialog.
     */
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context): ChooserItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.TournamentExperiencesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model ->
                model.tournamentExperiences
                    .filter { p -> p.second }
                    .joinToString(", ") { p -> context.getTournamentExperienceString(p.first) }
            }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checked-only summary as the team role row, over achievements. Taps ask for the sheet
     * built in configureAchievementsDialog.
     */
    private fun ChooserItemDelegate2.configureAchievementItem(context: Context): ChooserItemDelegate2 = this.also {
        it.clicks
            .map { UiEvent.AchievementsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model ->
                model.achievements
                    .filter { p -> p.second }
                    .joinToString(", ") { p -> context.getAchievementString(p.first) }
            }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against readyToRelocation.
     */
    private fun CheckableItemDelegate.configureRelocationItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (relocation, model) ->
                relocation != model.readyToRelocation
            }
            .map { (relocation, _) -> UiEvent.RelocationChanged(relocation) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.readyToRelocation }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against readyToTrainingInBootcamp.
     */
    private fun CheckableItemDelegate.configureTrainingInBootcampItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (trainingInBootcamp, model) ->
                trainingInBootcamp != model.readyToTrainingInBootcamp
            }
            .map { (trainingInBootcamp, _) -> UiEvent.TrainingInBootcampChanged(trainingInBootcamp) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.readyToTrainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against readyToAwayTournaments.
     */
    private fun CheckableItemDelegate.configureAwayTournamentsItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (awayTournaments, model) ->
                awayTournaments != model.readyToAwayTournaments
            }
            .map { (awayTournaments, _) -> UiEvent.AwayTournamentsChanged(awayTournaments) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.readyToAwayTournaments }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Like years of experience, every emitted wage text is sent as WageChanged with no comparison
     * to state. The model's wage reaches the field only when it changes.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(): SignedEditableItemDelegate2 = this.also {
        it.values
            .map { value -> UiEvent.WageChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.wage }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    /**
     * Same checkbox pattern, compared against includeAmateurs. This row is built only when
     * isProfessional is true.
     */
    private fun CheckableItemDelegate.configureIncludeAmateursItem(): CheckableItemDelegate = this.also {
        it.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (includeAmateurs, model) ->
                includeAmateurs != model.includeAmateurs
            }
            .map { (includeAmateurs, _) -> UiEvent.IncludeAmateursChanged(includeAmateurs) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { model -> model.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(it.values)
            .addTo(disposeBag)
    }

    // Forwards the button clicks as soon as the button is assigned.
    private fun findSportsmenButtonDidSet(): ReadWriteProperty<Any?, Button> =
        object : ReadWriteProperty<Any?, Button> {
            // Backing field; null until bindViews assigns the button.
            private var value: Button? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Each assignment adds its own click subscription to disposeBag, and each click then
            // becomes FindSportsmenClicked.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
                this.value = value
                value.clicks()
                    .map { UiEvent.FindSportsmenClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }

    /**
     * Builds the multi-choice team role sheet. The adapter mirrors teamRoles: each change of that
     * list replaces every item with the role, its string and its checked flag.
     */
    private fun configureRolesDialog(context: Context) {
        val teamRolesDialog = ListBottomDialogFragment()
        val teamRolesAdapter = CheckableTextAdapter<Dota2TeamRoleCheckableItem>()
        states
            .map { model -> model.teamRoles }
            .distinctUntilChanged()
            .subscribe {
                teamRolesAdapter.items = it.map { teamRoleModel ->
                    Dota2TeamRoleCheckableItem(
                        teamRole = teamRoleModel.first,
                        text = context.getTeamRoleString(teamRoleModel.first),
                        isChecked = teamRoleModel.second
                    )
                }
                // The whole list is replaced, and the adapter is then notified that every
                // row may have changed.
                teamRolesAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Any item click rebuilds the pairs from the adapter's current items and sends them all in
        // TeamRolesChanged. The checked flags are taken as the adapter holds them at that moment.
        teamRolesAdapter.setItemsListener {
            val teamRoles = teamRolesAdapter.items.map { p -> Pair(p.teamRole, p.isChecked) }
            uiEvents.accept(UiEvent.TeamRolesChanged(teamRoles))
        }
        teamRolesDialog.setAdapter(teamRolesAdapter)
        teamRolesDialog.addItemDecoration(TopBottomListPaddingDecoration)
        // Shows the sheet's apply button. The single-choice gender and disability sheets do not
        // set it.
        teamRolesDialog.setApplyButtonVisibility(View.VISIBLE)
        teamRolesDialog.setTitle(context.resources.getString(R.string.team_role))
        // Same show and dismiss sync as the gender sheet, keyed on teamRolesVisible.
        states
            .map { model -> model.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !teamRolesDialog.isVisible ->
                        teamRolesDialog.show(fragmentManager, TAG_DOTA2_FILTERS_TEAM_ROLES)

                    !visible && teamRolesDialog.isVisible ->
                        teamRolesDialog.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as TeamRolesHidden. Without it the flag would stay true, and a
        // later true could not reopen the sheet.
        teamRolesDialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    /**
     * Same construction as the team role sheet, over jobStatuses, with its own tag and title.
     */
    private fun jobStatusesDialog(context: Context) {
        val jobStatusesDialog = ListBottomDialogFragment()
        val jobStatusesAdapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { model -> model.jobStatuses }
            .distinctUntilChanged()
            .subscribe {
                jobStatusesAdapter.items = it.map { jobStatusModel ->
                    JobStatusCheckableItem(
                        jobStatus = jobStatusModel.first,
                        text = context.getJobStatusString(jobStatusModel.first),
                        isChecked = jobStatusModel.second
                    )
                }
                jobStatusesAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the whole list of job status pairs as the adapter holds them after the click.
        jobStatusesAdapter.setItemsListener {
            val jobStatuses = jobStatusesAdapter.items.map { p -> Pair(p.jobStatus, p.isChecked) }
            uiEvents.accept(UiEvent.JobStatusesChanged(jobStatuses))
        }
        jobStatusesDialog.setAdapter(jobStatusesAdapter)
        jobStatusesDialog.addItemDecoration(TopBottomListPaddingDecoration)
        jobStatusesDialog.setApplyButtonVisibility(View.VISIBLE)
        jobStatusesDialog.setTitle(context.resources.getString(R.string.job_status))
        states
            .map { model -> model.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !jobStatusesDialog.isVisible ->
                        jobStatusesDialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)

                    !visible && jobStatusesDialog.isVisible ->
                        jobStatusesDialog.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as JobStatusesHidden.
        jobStatusesDialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    /**
     * Same construction as the team role sheet, over achievements.
     */
    private fun configureAchievementsDialog(context: Context) {
        val achievementsDialog = ListBottomDialogFragment()
        val achievementsAdapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { model -> model.achievements }
            .distinctUntilChanged()
            .subscribe {
                achievementsAdapter.items = it.map { achievement ->
                    AchievementCheckableItem(
                        achievement = achievement.first,
                        text = context.getAchievementString(achievement.first),
                        isChecked = achievement.second
                    )
                }
                achievementsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the whole list of achievement pairs as the adapter holds them after the click.
        achievementsAdapter.setItemsListener {
            val achievements = achievementsAdapter.items.map { p -> Pair(p.achievement, p.isChecked) }
            uiEvents.accept(UiEvent.AchievementsChanged(achievements))
        }
        achievementsDialog.setAdapter(achievementsAdapter)
        achievementsDialog.addItemDecoration(TopBottomListPaddingDecoration)
        achievementsDialog.setApplyButtonVisibility(View.VISIBLE)
        achievementsDialog.setTitle(context.resources.getString(R.string.achievements))
        states
            .map { model -> model.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !achievementsDialog.isVisible ->
                        achievementsDialog.show(fragmentManager, TAG_FILTERS_ACHIEVEMENTS)

                    !visible && achievementsDialog.isVisible ->
                        achievementsDialog.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as AchievementsHidden.
        achievementsDialog.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    /**
     * Same construction as the team role sheet, over tournamentExperiences.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val tournamentExperiencesDialog = ListBottomDialogFragment()
        val tournamentExperiencesAdapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { model -> model.tournamentExperiences }
            .distinctUntilChanged()
            .subscribe {
                tournamentExperiencesAdapter.items = it.map { experience ->
                    TournamentExperienceCheckableItem(
                        tournamentExperience = experience.first,
                        text = context.getTournamentExperienceString(experience.first),
                        isChecked = experience.second
                    )
                }
                tournamentExperiencesAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the whole list of tournament experience pairs as the adapter holds them after the
        // click.
        tournamentExperiencesAdapter.setItemsListener {
            val experiences = tournamentExperiencesAdapter.items.map { p -> Pair(p.tournamentExperience, p.isChecked) }
            uiEvents.accept(UiEvent.TournamentExperiencesChanged(experiences))
        }
        tournamentExperiencesDialog.setAdapter(tournamentExperiencesAdapter)
        tournamentExperiencesDialog.addItemDecoration(TopBottomListPaddingDecoration)
        tournamentExperiencesDialog.setApplyButtonVisibility(View.VISIBLE)
        tournamentExperiencesDialog.setTitle(context.resources.getString(R.string.tournament_experience))
        states
            .map { model -> model.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !tournamentExperiencesDialog.isVisible ->
                        tournamentExperiencesDialog.show(fragmentManager, TAG_FILTERS_TOURNAMENT_EXPERIENCE)

                    !visible && tournamentExperiencesDialog.isVisible ->
                        tournamentExperiencesDialog.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as TournamentExperiencesHidden.
        tournamentExperiencesDialog.setCancelListener {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }

    /**
     * Builds the options sheet, which holds a single clear-filters entry. It opens and closes with
     * optionsMenuVisible like the other sheets, but uses an IconedTextAdapter and
     * OptionMenuItemDecoration.
     */
    private fun configureOptionsMenu(context: Context) {
        val optionsMenu = ListBottomDialogFragment()
        val optionsMenuAdapter = IconedTextAdapter<OptionsMenuItem>()
        optionsMenuAdapter.updateItems(
            listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    text = context.resources.getString(R.string.clear_filters),
                    menuId = ID_MENU_ITEM_CLEAR
                )
            )
        )
        // Dispatches on the entry's menuId; ID_MENU_ITEM_CLEAR sends ClearFiltersClicked.
        optionsMenuAdapter.setItemClickListener {
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> {
                    uiEvents.accept(UiEvent.ClearFiltersClicked)
                }

                else -> {
                    // Any other menuId throws. The adapter holds only the clear entry, so this
                    // branch is reached only if another entry is added without a matching case.
                    throw IllegalArgumentException()
                }
            }
        }
        optionsMenu.setAdapter(optionsMenuAdapter)
        optionsMenu.addItemDecoration(OptionMenuItemDecoration)
        optionsMenu.setTitle(context.resources.getString(R.string.options))
        // Same show and dismiss sync as the other sheets, keyed on optionsMenuVisible.
        states
            .map { model -> model.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !optionsMenu.isVisible ->
                        optionsMenu.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)

                    !visible && optionsMenu.isVisible ->
                        optionsMenu.dismiss()
                }
            }.addTo(disposeBag)
        // A user cancel is reported as OptionsMenuCanceled.
        optionsMenu.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }
}
