/*
 * Renders a sportsman search filter form and turns what the user does on it into UiEvent values,
 * in an MVI style: render state arrives as ViewModel emissions on states, and user actions leave
 * through uiEvents. bindViews wires up the toolbar, a RecyclerView form built from item delegates,
 * the find button and five bottom-sheet dialogs: four multi-select lists and an options menu. The
 * gender and disability sheets are created inside their form items instead. Each field is bound
 * both ways: a states subscription pushes the current value or a comma-joined summary into the
 * delegate, and the delegate's clicks or values are mapped back to events. Sheets are shown and
 * dismissed only from *Visible flags in the state, and user cancels are reported back so the state
 * can clear those flags. Every subscription is added to disposeBag.
 */
package ooo.just.features.csgofilters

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
import ooo.just.common.R
import ooo.just.common.didSet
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
import ooo.just.common.platform.recyclerview.CsgoTeamRoleCheckableItem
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
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.csgofilters.R as csgofiltersR
import ooo.just.features.justcareers.csgofilters.databinding.FragmentCsgofiltersBinding

/**
 * The screen's view layer, generic over its event type, its render state and the generated view
 * binding. isProfessional is read only while the form is built, where it adds the league item, the
 * search-options header and the include-amateurs switch. fragmentManager hosts every bottom sheet
 * this class shows.
 */
class CsgoFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<
        CsgoFiltersView.UiEvent,
        CsgoFiltersView.ViewModel,
        FragmentCsgofiltersBinding
        >(), MenuProvider {

    // Everything the screen reports outward. The parameterless objects mark clicks and dialog
    // cancellations. The classes carry the new value of a field. The four multi-select events
    // carry the whole option list with its checked flags, not just the option that was toggled.
    sealed class UiEvent {
        object BackClicked : UiEvent()

        object LeagueClicked : UiEvent()
        object TeamRolesClicked : UiEvent()
        object RankClicked : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object JobStatusesClicked : UiEvent()
        object AchievementsClicked : UiEvent()
        object GenderClicked : UiEvent()
        object DisabilityClicked : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()

        /**
         * Text fields report raw strings without parsing them. The digit and length settings are
         * only passed to the delegates that edit these fields.
         */
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        /**
         * Built in configureAgeItem from the range bar's string pair; for example, ("20", "30")
         * becomes 20.0f to 30.0f.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()

        /**
         * Sent from the gender and disability bottom sheets with the value of the tapped entry.
         */
        class GenderSelected(val gender: Gender) : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()

        /**
         * Emitted on every toggle inside the team-roles sheet, carrying all roles and their
         * checked flags as read back from the dialog adapter.
         */
        class TeamRolesChanged(
            val teamRoles: List<Pair<CsgoTeamRole, Boolean>>
        ) : UiEvent()

        /**
         * Sent when the team-roles sheet is cancelled, so the state can drop teamRolesVisible.
         * While that flag stays true, the distinctUntilChanged on it would swallow the next
         * request to reopen the sheet.
         */
        object TeamRolesHidden : UiEvent()

        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ) : UiEvent()

        object JobStatusesHidden : UiEvent()

        class AchievementsChanged(
            val achievements: List<Pair<Achievement, Boolean>>
        ) : UiEvent()

        object AchievementsHidden : UiEvent()

        class TournamentExperiencesChanged(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>
        ) : UiEvent()

        object TournamentExperiencesHidden : UiEvent()

        /**
         * ClearFiltersClicked comes from the single options-menu entry. The three Canceled events
         * play the same role for the options, gender and disability sheets that the Hidden events
         * play for the multi-select sheets.
         */
        object ClearFiltersClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityCanceled : UiEvent()
    }

    // The full render state pushed through states. Each multi-select field is a list of (option,
    // checked) pairs, and its order becomes the order of rows in its sheet. The *Visible flags
    // decide which bottom sheet is on screen, and isSelectCountryFirstError switches the city
    // item's error on or off. ageRange defaults to the full MIN_AGE to MAX_AGE span. gender is
    // null when none is chosen and then renders as an empty summary.
    data class ViewModel(
        val league: String,
        val highestRank: String,
        val teamRoles: List<Pair<CsgoTeamRole, Boolean>>,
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

    // Assigning the toolbar makes it the activity's action bar and forwards its back and options
    // clicks; the fragment registers this view as the menu provider.
    private var toolbar by CsgoFiltersToolbarDelegate(activity, this)

    // Turns the RecyclerView assigned in bindViews into the whole filter form. Each delegate is
    // created with its label, bound to states and uiEvents by one of the configure extensions
    // below, and registered with a single FormAdapter2. The configure calls subscribe at once, so
    // each assignment adds a full new set of subscriptions to disposeBag.
    private var formFiltersView: RecyclerView by didSet { formFiltersView ->
        formFiltersView.layoutManager = LinearLayoutManager(formFiltersView.context)
        /**
         * Clears decorations left by an earlier assignment, so the padding decoration added below
         * is not stacked a second time.
         */
        formFiltersView.removeItemDecorations()
        val decoration = PaddingItemDecoration(16, 16, 16)
        formFiltersView.addItemDecoration(decoration)
        val formAdapter = FormAdapter2()
        /**
         * The adapter is itself disposable and is released together with the item subscriptions.
         */
        formAdapter.addTo(disposeBag)
        val context = formFiltersView.context
        /**
         * Rows built from IconedTextItemDelegate receive only a label and a drawable, with no
         * configure call, so they neither read state nor send events.
         */
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.counter_strike_go), ContextCompat.getDrawable(context, csgofiltersR.drawable.csgo_filters_drawable)
            )
        )
        /**
         * League is a professional-only filter; when isProfessional is false the row does not
         * exist and LeagueClicked is never sent.
         */
        if (isProfessional) {
            val leagueItem = TransitionItemDelegate2(context.getString(R.string.league))
            formAdapter.addDelegate(leagueItem.configureLeagueItem())
        }
        /**
         * Highest rank is shown to every user, professional or not, and is driven by the
         * highestRank string in the state.
         */
        val highestRankItem = TransitionItemDelegate2(context.getString(R.string.highest_rank))
        formAdapter.addDelegate(highestRankItem.configureHighestRankItem())
        /**
         * Its summary text lists the checked roles; the roles themselves are picked in the sheet
         * built by configureRolesDialog.
         */
        val teamRolesDelegate = ChooserItemDelegate2(context.getString(R.string.team_role))
        formAdapter.addDelegate(teamRolesDelegate.configureTeamRoleItem(context))
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.basic_info), ContextCompat.getDrawable(context, R.drawable.ic_basic_info)
            )
        )
        /**
         * Configured as digit-only with YEARS_OF_EXPERIENCE_MAX_LENGTH; the value still travels as
         * a String in both the state and the event.
         */
        val yearOfExperienceItem = EditableItemDelegate2(
            formFiltersView.resources.getString(R.string.min_years_of_experience),
            isDigit = true,
            maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
        )
        formAdapter.addDelegate(yearOfExperienceItem.configureYearOfExperienceItem())
        val jobStatusesDelegate = ChooserItemDelegate2(context.getString(R.string.job_status))
        formAdapter.addDelegate(jobStatusesDelegate.configureJobStatusItem(context))
        /**
         * Country and city are separate transition rows. The city row also renders the
         * select-country-first error from the state.
         */
        val countryItem = TransitionItemDelegate2(context.getString(R.string.country_region))
        formAdapter.addDelegate(countryItem.configureCountryItem())
        val cityItem = TransitionItemDelegate2(context.getString(R.string.city))
        formAdapter.addDelegate(cityItem.configureCityItem(context))
        /**
         * The range bar is bounded by the same MIN_AGE and MAX_AGE that the ViewModel uses as its
         * default ageRange.
         */
        val ageItem = RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)
        formAdapter.addDelegate(ageItem.configureAgeItem())
        /**
         * Gender reuses the chooser row, but its pick list is built inside configureGenderItem
         * rather than in bindViews.
         */
        val genderDelegate = ChooserItemDelegate2(context.getString(R.string.gender))
        formAdapter.addDelegate(genderDelegate.configureGenderItem(context))
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.limited_possibilities), ContextCompat.getDrawable(
                    context, R.drawable.ic_limited_opportunities
                )
            )
        )
        /**
         * Labelled with the show-in-search-results string, while its sheet is titled with
         * limited_possibilities, the text of the header row above it.
         */
        val disabilityDelegate = ChooserItemDelegate2(context.getString(R.string.show_in_search_results))
        formAdapter.addDelegate(disabilityDelegate.configureDisabilityItem(context))

        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.sportsman_has), ContextCompat.getDrawable(context, R.drawable.ic_career_options)
            )
        )
        /**
         * The four "sportsman has" switches are separate CheckableItemDelegates, each bound to its
         * own Boolean in the state.
         */
        val captainExperienceItem = CheckableItemDelegate(
            context.getString(R.string.captain_experience)
        )
        formAdapter.addDelegate(captainExperienceItem.configureCaptainExperienceItem())
        val coachExperienceItem = CheckableItemDelegate(
            context.getString(R.string.coach_experience)
        )
        formAdapter.addDelegate(coachExperienceItem.configureCoachExperienceItem())
        val bootcampExperienceItem = CheckableItemDelegate(
            context.getString(R.string.bootcamp_experience)
        )
        formAdapter.addDelegate(bootcampExperienceItem.configureBootcampExperienceItem())
        val awayTournamentExperienceItem = CheckableItemDelegate(
            context.getString(R.string.away_tournament_experience)
        )
        formAdapter.addDelegate(awayTournamentExperienceItem.configureAwayTournamentExperienceItem())
        val tournamentExperienceDelegate = ChooserItemDelegate2(context.getString(R.string.tournament_experience))
        formAdapter.addDelegate(tournamentExperienceDelegate.configureTournamentExperienceItem(context))
        val achievementsDelegate = ChooserItemDelegate2(context.getString(R.string.achievements))
        formAdapter.addDelegate(achievementsDelegate.configureAchievementItem(context))

        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.ready_to), ContextCompat.getDrawable(context, R.drawable.ic_career_options)
            )
        )

        /**
         * The "ready to" switches map to the readyTo* fields of the ViewModel and to the
         * Relocation, TrainingInBootcamp and AwayTournaments events.
         */
        val moveToRegionItem = CheckableItemDelegate(context.getString(R.string.relocation))
        formAdapter.addDelegate(moveToRegionItem.configureRelocationItem())
        val trainingInBootcampItem = CheckableItemDelegate(context.getString(R.string.bootcamps_training))
        formAdapter.addDelegate(trainingInBootcampItem.configureTrainingInBootcampItem())
        val awayTournamentsItem = CheckableItemDelegate(context.getString(R.string.away_tournaments))
        formAdapter.addDelegate(awayTournamentsItem.configureAwayTournamentsItem())

        formAdapter.addDelegate(
            IconedTextItemDelegate(
                formFiltersView.resources.getString(R.string.payment), ContextCompat.getDrawable(context, R.drawable.ic_payment)
            )
        )
        /**
         * Built with the dollar-sign string, true and WAGE_MAX_LENGTH. The wage stays a String in
         * both the state and the WageChanged event.
         */
        val monthlySalaryFromItem = SignedEditableItemDelegate2(
            formFiltersView.resources.getString(R.string.salary_from), formFiltersView.resources.getString(R.string.dollar_sign), true, WAGE_MAX_LENGTH
        )
        formAdapter.addDelegate(monthlySalaryFromItem.configureWageItem())

        /**
         * The search-options header and the include-amateurs switch are both gated on
         * isProfessional, so the header never appears without its item.
         */
        if (isProfessional) {
            formAdapter.addDelegate(
                IconedTextItemDelegate(
                    formFiltersView.resources.getString(R.string.search_options), ContextCompat.getDrawable(context, R.drawable.ic_search_options)
                )
            )
        }
        if (isProfessional) {
            val includeAmateursItem = CheckableItemDelegate(context.getString(R.string.include_amateur_sportsmen))
            formAdapter.addDelegate(includeAmateursItem.configureIncludeAmateursItem())
        }

        /**
         * Attached only after every delegate has been registered, so the view never sees a partly
         * built adapter.
         */
        formFiltersView.adapter = formAdapter
    }

    // Every click of the find button becomes FindSportsmenClicked; nothing throttles the clicks,
    // so rapid taps send several events.
    private var findSportsmenButton: Button by didSet { findSportsmenButton ->
        findSportsmenButton.clicks()
            .map { UiEvent.FindSportsmenClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to container, as Fragment views must be; the result is kept
        // in binding and its root is returned.
        binding = FragmentCsgofiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // Assigns the three views first, and each assignment runs its property's setup. Then it
    // creates the dialogs, using the root's context for strings and drawables. The gender and
    // disability sheets are not created here; they are made while the form is built.
    override fun bindViews(binding: FragmentCsgofiltersBinding) {
        toolbar = binding.toolbarCsgofilters
        formFiltersView = binding.recyclerviewCsgofiltersForm
        findSportsmenButton = binding.buttonCsgofiltersFindSportsmen
        configureRolesDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates the shared options menu resource into the menu passed in by the host.
        menuInflater.inflate(R.menu.options, menu)
    }

    // Reports every item as handled without acting on it here, so no later MenuProvider or the
    // activity receives the selection.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

    // When the owner is a Fragment with a view, hides the soft keyboard from that view on pause.
    // Any other owner, or a fragment with no view, is skipped.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.let {
            it.view?.hideSoftKeyboard()
        }
    }

    // Transition rows share one pattern: clicks become their event, and the state's string is
    // pushed into values unchanged. distinctUntilChanged skips re-rendering when only other fields
    // of the state change.
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.LeagueClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun TransitionItemDelegate2.configureHighestRankItem(): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.highestRank }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Summarises the selection as the labels of the checked roles joined by ", ". For example,
    // [(A, true), (B, false), (C, true)] renders as A's and C's labels separated by a comma. A
    // list with nothing checked renders as "".
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                it.teamRoles.filter { it.second }
                    .joinToString(
                        separator = ", "
                    ) {
                        context.getTeamRoleString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // State pushes yearsOfExperience into values first. Then every emission of values becomes
    // YearsOfExperienceChanged, with no distinct check or comparison against the state, unlike the
    // checkable items.
    private fun EditableItemDelegate2.configureYearOfExperienceItem(): EditableItemDelegate2 {
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    // Same comma-joined summary of checked entries as the team-role item, using job-status labels.
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                it.jobStatuses.filter { it.second }
                    .joinToString(
                        separator = ", "
                    ) {
                        context.getJobStatusString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Country follows the plain transition pattern: CountryClicked on click, the state's country
    // string on render.
    private fun TransitionItemDelegate2.configureCountryItem(): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Besides the city text, this item shows the select-country-first error. hasErrors follows the
    // flag both ways, but the error text is written only when the flag turns true. When the flag
    // turns false, the last message is left in errors.
    private fun TransitionItemDelegate2.configureCityItem(context: Context): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        states.map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)

        return this
    }

    // The range bar works in pairs of strings while the state holds floats, so both directions
    // convert through whole numbers. A state of 18.9f to 40.0f renders as ("18", "40"), and a user
    // range ("20", "30") becomes AgeRangesChanged(20.0f to 30.0f). withLatestFrom holds back user
    // input until states has emitted at least once.
    private fun RangeBarItemDelegate.configureAgeItem(): RangeBarItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            // Only report ranges that differ from the one already in the state
            .filter { it.first != it.second.ageRange.first.toInt().toString() to it.second.ageRange.second.toInt().toString() }
            .map { UiEvent.AgeRangesChanged(it.first.first.toFloat() to it.first.second.toFloat()) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Converted with the same toInt().toString() form as the filter above, so a range pushed
        // from the state equals the state and is not sent back as an event.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // The summary is the localised gender name, or an empty string while gender is null.
    private fun ChooserItemDelegate2.configureGenderItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.gender?.let { context.getGenderString(it) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // The sheet lists three fixed choices in the order Male, Female, NotSpecified. Picking one
        // sends GenderSelected but does not close the sheet here; it closes only when
        // genderSelectionVisible turns false.
        val bottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>()
        adapter.updateItems(
            listOf(
                GenderItem(
                    Gender.Male,
                    context.getGenderString(
                        Gender.Male
                    )
                ),
                GenderItem(
                    Gender.Female,
                    context.getGenderString(
                        Gender.Female
                    )
                ),
                GenderItem(
                    Gender.NotSpecified,
                    context.getGenderString(
                        Gender.NotSpecified
                    )
                )
            )
        )
        adapter.setItemsListener { item ->
            uiEvents.accept(UiEvent.GenderSelected(item.gender))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setTitle(context.getString(R.string.gender))

        // Show and dismiss are guarded by the dialog's own isVisible, so a repeated true does not
        // show the sheet twice, and a sheet that is already gone is not dismissed again.
        states.map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_GENDER)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)

        // A user cancel closes the sheet outside the state's control. GenderCanceled lets the
        // state reset genderSelectionVisible; otherwise the flag stays true and
        // distinctUntilChanged swallows the next true.
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.GenderCanceled)
        }
        return this
    }

    // Unlike gender, disabilitySearch is never null, so the summary is always the label of the
    // current value.
    private fun ChooserItemDelegate2.configureDisabilityItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Every DisabilitySearch constant becomes an entry, in declaration order, so adding a
        // constant to the enum adds a row to the sheet.
        val bottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>()
        adapter.updateItems(
            DisabilitySearch.values().map {
                DisabilitySearchItem(
                    it,
                    context.getDisabilitySearchString(
                        it
                    )
                )
            }
        )
        adapter.setItemsListener { item ->
            uiEvents.accept(UiEvent.DisabilitySelected(item.disabilitySearch))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setTitle(context.getString(R.string.limited_possibilities))

        // Same guarded show and dismiss as the gender sheet, driven by disabilitySelectionVisible
        // and tagged TAG_DISABILITY.
        states.map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_DISABILITY)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)

        // DisabilityCanceled gives the state the chance to clear disabilitySelectionVisible after
        // the user closes the sheet.
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.DisabilityCanceled)
        }
        return this
    }

    // Checkable rows share one two-way pattern. Values are first de-duplicated, then paired with
    // the latest state and dropped when they equal the state field, so only changes that differ
    // from the state are sent. For example, with captainExperience false, a toggle to true emits
    // CaptainExperienceChanged(true). The same true, pushed back from the new state, is then
    // filtered out.
    private fun CheckableItemDelegate.configureCaptainExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.captainExperience }
            .map { UiEvent.CaptainExperienceChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Feeds the state into the same values stream the pipeline above reads; the equality
        // filter keeps this from being sent again as an event.
        states
            .map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same pattern as configureCaptainExperienceItem, keyed on coachExperience.
    private fun CheckableItemDelegate.configureCoachExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.coachExperience }
            .map { UiEvent.CoachExperienceChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same pattern as configureCaptainExperienceItem, keyed on bootcampExperience.
    private fun CheckableItemDelegate.configureBootcampExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.bootcampExperience }
            .map { UiEvent.BootcampExperienceChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same pattern as configureCaptainExperienceItem, keyed on awayTournamentExperience.
    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.awayTournamentExperience }
            .map { UiEvent.AwayTournamentExperienceChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same comma-joined summary as the team-role item, using tournament-experience labels.
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.TournamentExperiencesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                it.tournamentExperiences.filter { it.second }
                    .joinToString(
                        separator = ", "
                    ) {
                        context.getTournamentExperienceString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same comma-joined summary as the team-role item, using achievement labels.
    private fun ChooserItemDelegate2.configureAchievementItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.AchievementsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                it.achievements.filter { it.second }
                    .joinToString(
                        separator = ", "
                    ) {
                        context.getAchievementString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same checkable pattern, keyed on readyToRelocation and sending RelocationChanged.
    private fun CheckableItemDelegate.configureRelocationItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.readyToRelocation }
            .map { UiEvent.RelocationChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToRelocation }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same checkable pattern, keyed on readyToTrainingInBootcamp and sending
    // TrainingInBootcampChanged.
    private fun CheckableItemDelegate.configureTrainingInBootcampItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.readyToTrainingInBootcamp }
            .map { UiEvent.TrainingInBootcampChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToTrainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same checkable pattern, keyed on readyToAwayTournaments and sending AwayTournamentsChanged.
    private fun CheckableItemDelegate.configureAwayTournamentsItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.readyToAwayTournaments }
            .map { UiEvent.AwayTournamentsChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.readyToAwayTournaments }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Every value becomes WageChanged without a distinct check or a comparison with the state.
    // Here values is subscribed before the state subscription below, the reverse of the
    // years-of-experience item.
    private fun SignedEditableItemDelegate2.configureWageItem(): SignedEditableItemDelegate2 {
        values
            .map { UiEvent.WageChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Same checkable pattern, keyed on includeAmateurs. It is only bound when isProfessional,
    // since the delegate is created only then.
    private fun CheckableItemDelegate.configureIncludeAmateursItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.includeAmateurs }
            .map { UiEvent.IncludeAmateursChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    // Multi-select sheets share one shape. The state's pairs are rebuilt into checkable items
    // whenever the list changes. Any toggle reports the whole current list read from
    // adapter.items. An apply button is shown, and visibility follows the state flag. The sheet
    // and adapter live only in this function; the subscriptions that capture them keep them alive.
    private fun configureRolesDialog(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<CsgoTeamRoleCheckableItem>()
        states
            .map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { roles ->
                adapter.items = roles.map { CsgoTeamRoleCheckableItem(it.first, context.getTeamRoleString(it.first), it.second) }
                // items is replaced wholesale, so the whole list is refreshed on each change of
                // teamRoles.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // The clicked item is ignored; the event is built from every item's checked flag at the
        // time of the click.
        adapter.setItemsListener { _ ->
            uiEvents.accept(UiEvent.TeamRolesChanged(teamRoles = adapter.items.map { it.teamRole to it.isChecked }))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setApplyButtonVisibility(View.VISIBLE)
        bottomDialog.setTitle(context.resources.getString(R.string.team_role))
        // Shown only while teamRolesVisible is true and the sheet is not already visible, using
        // TAG_CSGO_FILTERS_TEAM_ROLES.
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_CSGO_FILTERS_TEAM_ROLES)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        // Cancel sends TeamRolesHidden so the state can clear teamRolesVisible; otherwise the next
        // true would be dropped by distinctUntilChanged.
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    // Same shape as configureRolesDialog for job statuses, sending JobStatusesChanged on each
    // toggle and JobStatusesHidden on cancel.
    private fun jobStatusesDialog(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatuses ->
                adapter.items = jobStatuses.map { JobStatusCheckableItem(it.first, context.getJobStatusString(it.first), it.second) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener { _ ->
            uiEvents.accept(UiEvent.JobStatusesChanged(jobStatuses = adapter.items.map { it.jobStatus to it.isChecked }))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setApplyButtonVisibility(View.VISIBLE)
        bottomDialog.setTitle(context.resources.getString(R.string.job_status))
        states.map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    // Same shape as configureRolesDialog for achievements, sending AchievementsChanged and
    // AchievementsHidden.
    private fun configureAchievementsDialog(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { it.achievements }
            .distinctUntilChanged()
            .subscribe { achievements ->
                adapter.items = achievements.map { AchievementCheckableItem(it.first, context.getAchievementString(it.first), it.second) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener { _ ->
            uiEvents.accept(UiEvent.AchievementsChanged(achievements = adapter.items.map { it.achievement to it.isChecked }))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setApplyButtonVisibility(View.VISIBLE)
        bottomDialog.setTitle(context.resources.getString(R.string.achievements))
        states.map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_FILTERS_ACHIEVEMENTS)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    // Same shape as configureRolesDialog for tournament experience, sending
    // TournamentExperiencesChanged and TournamentExperiencesHidden.
    private fun configureTournamentExperiencesDialog(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { it.tournamentExperiences }
            .distinctUntilChanged()
            .subscribe { tournamentExperiences ->
                adapter.items = tournamentExperiences.map {
                    TournamentExperienceCheckableItem(
                        it.first,
                        context.getTournamentExperienceString(it.first),
                        it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener { _ ->
            uiEvents.accept(UiEvent.TournamentExperiencesChanged(tournamentExperiences = adapter.items.map { it.tournamentExperience to it.isChecked }))
        }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setApplyButtonVisibility(View.VISIBLE)
        bottomDialog.setTitle(context.resources.getString(R.string.tournament_experience))
        states.map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_FILTERS_TOURNAMENT_EXPERIENCE)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }

    // A sheet with a single entry that carries ID_MENU_ITEM_CLEAR as its menuId. The click
    // listener dispatches on that id, and any other id throws IllegalArgumentException, so a new
    // entry needs its own when branch.
    private fun configureOptionsMenu(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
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
        adapter.setItemClickListener { item ->
            when (item.menuId) {
                ID_MENU_ITEM_CLEAR -> {
                    uiEvents.accept(UiEvent.ClearFiltersClicked)
                }
                else -> throw IllegalArgumentException()
            }
        }
        bottomDialog.setAdapter(adapter)
        // Uses the option-menu decoration rather than the list padding used by the other sheets.
        bottomDialog.addItemDecoration(OptionMenuItemDecoration)
        bottomDialog.setTitle(context.resources.getString(R.string.options))
        // Follows optionsMenuVisible with the same guarded show and dismiss; choosing Clear does
        // not close the sheet here, only the flag turning false does.
        states.map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !bottomDialog.isVisible) {
                    bottomDialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!isVisible && bottomDialog.isVisible) {
                    bottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        // OptionsMenuCanceled lets the state drop optionsMenuVisible after the user closes the
        // sheet.
        bottomDialog.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    // Fragment tags passed to show for each sheet, plus the menu id matched in
    // configureOptionsMenu. The tags are all distinct, so each sheet can be told apart within the
    // shared fragmentManager.
    private companion object {
        const val TAG_CSGO_FILTERS_TEAM_ROLES = "tag:csgo_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
    }
}
