/*
 * Binds the Lol filters form to an MVI-style loop: each ViewModel on states is split field by
 * field into form rows, bottom-sheet dialogs and dialog visibility, and each user action goes back
 * out as a UiEvent on uiEvents. bindViews must run first, because assigning toolbar,
 * formFiltersView and findSportsmenButton through their delegates is what builds the rows and
 * subscribes them, and it then creates one bottom sheet per multi-choice list plus the options
 * menu. Each subscription made by the form and button setters and the configure methods is added
 * to disposeBag, so they all end together. The isProfessional flag, fixed at construction, decides
 * whether the league row, the search-options header and the include-amateurs row are added at all.
 */
package ooo.just.features.lolfilters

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
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.LolTeamRoleCheckableItem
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
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.lolfilters.databinding.FragmentLeagueoflegendsfiltersBinding

/**
 * View for LeagueOfLegendsFilters screen. It can show different versions of screen depend on input.
 */
internal class LolFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<LolFiltersView.UiEvent, LolFiltersView.ViewModel, FragmentLeagueoflegendsfiltersBinding>(), MenuProvider {

    /**
     * FragmentManager tags, one per bottom sheet, so each shown dialog is registered under its own
     * name.
     */
    private companion object {
        const val TAG_LOL_FILTERS_TEAM_ROLES = "tag:lol_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_ACHIEVEMENTS = "tag:filters_achievements"
        const val TAG_FILTERS_TOURNAMENT_EXPERIENCE = "tag:filters_tournament_experience"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        /**
         * Id for the single options-menu entry; the menu click listener matches on this value to
         * decide which event to send.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }

    /**
     * Every user action this view can report. The Clicked events only announce a tap, and the
     * feature decides what opens. The Changed events carry the new value or, for multi-choice
     * lists, the full list of (option, checked) pairs. The Hidden and Canceled events are sent
     * when a bottom sheet is cancelled, so the matching visibility flag can go back to false.
     */
    sealed class UiEvent {
        object JobStatusesHidden : UiEvent()
        object TeamRolesHidden : UiEvent()
        object BackClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object LeagueClicked : UiEvent()
        object RankClicked : UiEvent()
        object TeamRolesClicked : UiEvent()
        /**
         * Carries every role with its checked flag, in the adapter's order, not only the roles
         * that changed.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        object JobStatusesClicked : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object AchievementsClicked : UiEvent()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementsHidden : UiEvent()
        object TournamentExperiencesClicked : UiEvent()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        /**
         * The bounds come from the range bar's string pair parsed with toFloat, so they are always
         * whole numbers, for example 20.0f to 35.0f.
         */
        class AgeRangesChanged(val ageBoundaries: Pair<Float, Float>) : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object DisabilityClicked : UiEvent()
        class DisabilitySelected(val disabilitySearch : DisabilitySearch) : UiEvent()
        object DisabilityCanceled : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
    }

    /**
     * Full render state pushed on states. The plain string fields are shown as they are. Each list
     * of pairs drives both a chooser row summary (checked entries only) and a checkable dialog
     * (all entries). The *Visible flags open or dismiss the matching bottom sheet.
     * isSelectCountryFirstError puts an error on the city row. A null gender renders as an empty
     * row, and ageRange defaults to MIN_AGE to MAX_AGE.
     */
    data class ViewModel(
        val league: String,
        val highestRank: String,
        val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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

    /**
     * Returns true for any item, so every selection counts as consumed, and no UiEvent is sent
     * from this path.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Assigning the toolbar also installs it as the support action bar and forwards its back and
     * options clicks; the fragment registers this view as menu provider. Reading it before any
     * assignment throws IllegalStateException.
     */
    private var toolbar by ToolbarDelegate(activity, this)

    /**
     * Building the form is a side effect of assignment. The setter installs the layout manager,
     * decorations and a FormAdapter2 with all rows, and each configure call in it subscribes a row
     * to states right away. Assign it once per binding, from bindViews.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        // Throws if read before bindViews has assigned the RecyclerView, because there is no
        // default list to fall back on.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.let {

                it.layoutManager = LinearLayoutManager(it.context)

                // Clears any decorations left from an earlier binding of the same RecyclerView, so
                // padding does not stack on each assignment.
                it.removeItemDecorations()

                val paddingItemDecoration = PaddingItemDecoration(16, 16, 16)
                it.addItemDecoration(paddingItemDecoration)

                val formAdapter = FormAdapter2()
                // The adapter is added to disposeBag, so it is disposed together with the row
                // subscriptions when the bag is cleared.
                formAdapter.addTo(disposeBag)

                // Rows appear in the order addDelegate is called. This header with its game
                // drawable is always first, and each later header groups the rows after it.
                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.league_of_legends),
                        leftIcon = ContextCompat.getDrawable(
                            it.context,
                            ooo.just.features.justcareers.lolfilters.R.drawable.lol_filters_drawable
                        ),
                        textSize = 20
                    )
                )

                // Only professional searches get a league row, and with it the only source of
                // LeagueClicked events.
                if (isProfessional) {

                    formAdapter.addDelegate(
                        delegate = it.context.getString(R.string.league).let { string ->
                            TransitionItemDelegate2(
                                label = string
                            )
                        }.let { item ->
                            configureLeagueItem(item)
                        }
                    )
                }

                // Highest rank is shown in both modes. A tap only emits RankClicked, and the
                // displayed text comes back through states.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.highest_rank).let { string ->
                        TransitionItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        configureHighestRankItem(item)
                    }
                )

                // A multi-choice row. Its text is a summary of the checked team roles, and the
                // list itself is edited in the dialog built by configureRolesDialog.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.team_role).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureTeamRoleItem(item, context)
                    }
                )

                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.basic_info),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_basic_info)
                    )
                )

                // Digit-only input capped at YEARS_OF_EXPERIENCE_MAX_LENGTH characters. The value
                // travels as a String in both the model and the event.
                formAdapter.addDelegate(
                    delegate = it.resources.getString(R.string.min_years_of_experience).let { string ->
                        EditableItemDelegate2(
                            label = string,
                            isDigit = true,
                            maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                        )
                    }.let { item ->
                        configureYearOfExperienceItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.job_status).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureJobStatusItem(item, context)
                    }
                )

                // Country and city are separate transition rows. Whether a city can be chosen yet
                // is decided by the feature and shown back through isSelectCountryFirstError.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.country_region).let { string ->
                        TransitionItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        configureCountryItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.city).let { string ->
                        TransitionItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureCityItem(item, context)
                    }
                )

                // The bar's limits are MIN_AGE and MAX_AGE, the same constants used for the
                // ViewModel's default ageRange, so a fresh model spans the whole bar.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.age).let { string ->
                        RangeBarItemDelegate(
                            label = string,
                            minValue = MIN_AGE,
                            maxValue = MAX_AGE
                        )
                    }.let { item ->
                        configureAgeItem(item)
                    }
                )

                // Single-choice row. Unlike the checkable lists, its bottom sheet is created
                // inside configureGenderItem, not in bindViews.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.gender).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureGenderItem(item, context)
                    }
                )

                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.limited_possibilities),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_limited_opportunities)
                    )
                )

                // Row for how disability is treated in search results. Its options come from every
                // DisabilitySearch value, set up in configureDisabilityItem.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.show_in_search_results).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureDisabilityItem(item, context)
                    }
                )

                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.sportsman_has),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options)
                    )
                )

                // Each two-state row below is bound both ways by its own configure method, which
                // drops UI values that already match the model.
                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.captain_experience).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureCaptainExperienceItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.coach_experience).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureCoachExperienceItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.bootcamp_experience).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureBootcampExperienceItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.away_tournament_experience).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureAwayTournamentExperienceItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.tournament_experience).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureTournamentExperienceItem(item, context)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.achievements).let { string ->
                        ChooserItemDelegate2(
                            label = string
                        )
                    }.let { item ->
                        val context = it.context
                        configureAchievementItem(item, context)
                    }
                )

                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.ready_to),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options)
                    )
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.relocation).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureRelocationItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.bootcamps_training).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureTrainingInBootcampItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = it.context.getString(R.string.away_tournaments).let { string ->
                        CheckableItemDelegate(
                            label = string
                        )
                    }.let { item ->
                        configureAwayTournamentsItem(item)
                    }
                )

                formAdapter.addDelegate(
                    delegate = IconedTextItemDelegate(
                        label = it.resources.getString(R.string.payment),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_payment)
                    )
                )

                // The salary field shows a currency sign and caps input at WAGE_MAX_LENGTH. The
                // value is sent as typed, as a String.
                formAdapter.addDelegate(
                    delegate = SignedEditableItemDelegate2(
                        label = it.resources.getString(R.string.salary_from),
                        sign = it.resources.getString(R.string.dollar_sign),
                        maxLength = WAGE_MAX_LENGTH
                    ).let { item ->
                        configureWageItem(item)
                    }
                )

                // The search-options header and the include-amateurs row each get their own
                // isProfessional check. Both are absent for non-professional searches, so
                // IncludeAmateursChanged can only come from a professional form.
                if (isProfessional) {

                    formAdapter.addDelegate(
                        delegate = IconedTextItemDelegate(
                            label = it.resources.getString(R.string.search_options),
                            leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_search_options)
                        )
                    )
                }

                if (isProfessional) {

                    formAdapter.addDelegate(
                        delegate = it.context.getString(R.string.include_amateur_sportsmen).let { string ->
                            CheckableItemDelegate(
                                label = string
                            )
                        }.let { item ->
                            configureIncludeAmateursItem(item)
                        }
                    )
                }

                // The adapter is attached only after every delegate is added, so the list is first
                // laid out with the complete row set.
                it.adapter = formAdapter
            }
        }
    }

    /**
     * Same lazy-assign pattern as formFiltersView. Reading it before assignment throws, and the
     * setter is where click forwarding is wired.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // Each tap becomes FindSportsmenClicked. The button keeps no state, and any validation
            // is left to whoever consumes uiEvents.
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Inflates without attaching to the container, which is left to the fragment. The binding is
     * stored on the base class and its root returned, which is null only if the binding is.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {

        binding = FragmentLeagueoflegendsfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }


    /**
     * Order matters only in that every step needs the binding. The toolbar, form and button
     * setters subscribe their parts, and the four list dialogs and the options menu are created
     * once per call. Each call therefore makes new dialog instances and new subscriptions.
     */
    override fun bindViews(binding: FragmentLeagueoflegendsfiltersBinding) {

        toolbar = binding.toolbarLeagueoflegendsfilters
        formFiltersView = binding.recyclerviewLeagueoflegendsfiltersForm
        findSportsmenButton = binding.buttonLeagueoflegendsfiltersFindSportsmen
        // Every dialog reads strings from the root view's context, which is also the context used
        // for its item texts.
        configureRolesDialog(context = binding.root.context)
        jobStatusesDialog(context = binding.root.context)
        configureAchievementsDialog(context = binding.root.context)
        configureTournamentExperiencesDialog(context = binding.root.context)
        configureOptionsMenu(context = binding.root.context)
    }

    /**
     * Inflates the shared options menu resource. Item selection is handled by onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Hides the soft keyboard when the owner is a Fragment with a view, so a focused text row does
     * not leave the keyboard open after the screen pauses. Other owners are ignored.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Click out, text in. Taps become LeagueClicked, and the row shows the model's league string,
     * pushed only when it differs from the last one.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.LeagueClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same pattern as the league row, for highestRank and RankClicked.
     */
    private fun configureHighestRankItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.highestRank }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * The row shows only the checked roles, joined with ", " in list order. For three roles
     * flagged true, false, true, it shows the first and third role strings as "A, C". With none
     * checked it shows an empty string, and distinctUntilChanged skips re-pushing the same
     * summary.
     */
    private fun configureTeamRoleItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.teamRoles
                    .filter { it.second }
                    .joinToString(", ") { team ->
                        context.getTeamRoleString(team.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Two-way binding with no echo filter. Model values are pushed into the field only when they
     * change, and every value the field emits becomes a YearsOfExperienceChanged event.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // If item.values re-emits what the state side pushes, that value comes back as an event
        // carrying the current model value. The distinctUntilChanged above stops it from repeating
        // once model and field agree.
        item.values
            .map { UiEvent.YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Age is bound both ways through string pairs, because the range bar works on strings while
     * the model stores floats.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate {

        // Bar values are compared with the latest model, truncated the same way. With a model
        // range of 18.0f to 35.0f and the bar at ("20","35"), the pairs differ, so
        // AgeRangesChanged(20.0f to 35.0f) is sent. When the model echo ("20","35") comes back, it
        // equals the model and is dropped. withLatestFrom drops bar values that arrive before the
        // first state.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (rangeBounds, model) ->
                rangeBounds != model.ageRange.first.toInt().toString() to model.ageRange.second.toInt().toString()
            }
            .map { (rangeBounds, _) ->
                UiEvent.AgeRangesChanged(rangeBounds.first.toFloat() to rangeBounds.second.toFloat()
            )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // toInt truncates, so a model range of 18.9f to 35.0f is shown as ("18","35"). Because the
        // filter above compares the same truncated strings, that display does not trigger an event
        // of its own.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { intRangeBounds ->
                intRangeBounds.first.toInt().toString() to intRangeBounds.second.toInt().toString()
            }
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Single-choice gender row. A tap emits GenderClicked, the model's genderSelectionVisible
     * opens a bottom sheet, and a pick sends GenderSelected.
     */
    private fun configureGenderItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // A null gender shows an empty string, so the row can be blank until a gender is chosen.
        states
            .map { model ->
                model.gender?.let { gender ->
                    context.getGenderString(gender)
                } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // One sheet and adapter per call, with a fixed choice of Male, Female and NotSpecified in
        // that order. Each item's text is resolved once here and does not follow later locale
        // changes.
        val listBottomDialogFragment = ListBottomDialogFragment()
        val textAdapter = SimpleTextAdapter<GenderItem>()
        textAdapter.updateItems(listOf(
            GenderItem(
                gender = Gender.Male,
                text = context.getGenderString(Gender.Male)
            ),
            GenderItem(
                gender = Gender.Female,
                text = context.getGenderString(Gender.Female)
            ),
            GenderItem(
                gender = Gender.NotSpecified,
                text = context.getGenderString(Gender.NotSpecified)
            )
        ))
        // A pick only reports the gender. Closing the sheet is left to the model setting
        // genderSelectionVisible to false.
        textAdapter.setItemsListener {
            uiEvents.accept(UiEvent.GenderSelected(it.gender))
        }
        listBottomDialogFragment.setAdapter(textAdapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)

        listBottomDialogFragment.setTitle(context.getString(R.string.gender))

        // Opens the sheet when the flag becomes true and it is not showing, and dismisses it when
        // the flag becomes false and it is showing. The isVisible checks prevent showing twice or
        // dismissing a sheet that is not up.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && listBottomDialogFragment.isVisible.not()) {
                    listBottomDialogFragment.show(fragmentManager, TAG_GENDER)
                } else if (visible.not() && listBottomDialogFragment.isVisible) {
                    listBottomDialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // A cancelled sheet reports GenderCanceled so the model can clear genderSelectionVisible.
        // If the flag stayed true, the next true would not pass distinctUntilChanged and the sheet
        // could not reopen.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.GenderCanceled)
        }

        return item
    }

    /**
     * Same summary pattern as team roles: the checked job statuses are joined with ", ", and an
     * empty selection gives an empty string. The list is edited in the dialog built by
     * jobStatusesDialog.
     */
    private fun configureJobStatusItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.jobStatuses
                    .filter { it.second }
                    .joinToString(", ") { job ->
                        getJobStatusString(context, job.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Click out, text in, for the country string, following the league row pattern.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Besides the city text, this row shows an error driven by isSelectCountryFirstError.
     */
    private fun configureCityItem(
        item: TransitionItemDelegate2,
        context: Context
    ): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // hasErrors follows the flag in both directions, but the message is set only when the flag
        // is true. Clearing the flag turns the error state off and leaves the last message text in
        // the relay.
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { showError ->
                item.hasErrors.accept(showError)
                if (showError) {
                    item.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)

        return item
    }

    /**
     * Two-way like years of experience. Every field value becomes WageChanged without comparing it
     * to the model, and model values are pushed back only when they differ from the last one.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 {

        item.values
            .map { UiEvent.WageChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Single-choice disability row, built like the gender row, with DisabilityClicked,
     * DisabilitySelected and DisabilityCanceled. Its summary text comes from
     * getDisabilitySearchString, and there is no empty case because the field is not nullable.
     */
    private fun configureDisabilityItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { getDisabilitySearchString(context, it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val listBottomDialogFragment = ListBottomDialogFragment()
        val textAdapter = SimpleTextAdapter<DisabilitySearchItem>()
        // Lists every DisabilitySearch constant in declaration order, so adding a constant adds a
        // choice without any change here.
        textAdapter.updateItems(
            DisabilitySearch
                .values()
                .map {
                    DisabilitySearchItem(
                        disabilitySearch = it,
                        text = getDisabilitySearchString(context, it)
                    )
                }
        )
        textAdapter.setItemsListener {
            uiEvents.accept(UiEvent.DisabilitySelected(it.disabilitySearch))
        }
        listBottomDialogFragment.setAdapter(textAdapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)

        listBottomDialogFragment.setTitle(context.getString(R.string.limited_possibilities))

        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && listBottomDialogFragment.isVisible.not()) {
                    listBottomDialogFragment.show(fragmentManager, TAG_DISABILITY)
                } else if (visible.not() && listBottomDialogFragment.isVisible) {
                    listBottomDialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.DisabilityCanceled)
        }

        return item
    }

    /**
     * Two-way binding for a two-state row. UI values that equal the latest model are dropped, so
     * values pushed in from the model never return as events, and only a real toggle sends
     * CaptainExperienceChanged.
     */
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {

        // For example, with the model at false, a tap to true is sent. When the model echo true
        // comes back, it matches the model and is filtered. distinctUntilChanged also drops
        // repeated identical taps, and withLatestFrom ignores taps before the first state.
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (captainExperience, model) ->
                captainExperience != model.captainExperience
            }
            .map { (captainExperience, _) ->
                UiEvent.CaptainExperienceChanged(captainExperience)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Model values are pushed into the row only when they change. This is what keeps the
        // filter above consistent with what the row shows.
        states
            .map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same echo-filtered two-way binding as the captain row, for coachExperience and
     * CoachExperienceChanged.
     */
    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (coachExperience, model) ->
                coachExperience != model.coachExperience
            }
            .map { (coachExperience, _) ->
                UiEvent.CoachExperienceChanged(coachExperience)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same two-way binding, for bootcampExperience and BootcampExperienceChanged.
     */
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (bootcampExperience, model) ->
                bootcampExperience != model.bootcampExperience
            }
            .map { (bootcampExperience, _) ->
                UiEvent.BootcampExperienceChanged(bootcampExperience)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same two-way binding, for awayTournamentExperience and AwayTournamentExperienceChanged.
     */
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (awayTournamentsExperience, model) ->
                awayTournamentsExperience != model.awayTournamentExperience
            }
            .map { (awayTournamentsExperience, _) ->
                UiEvent.AwayTournamentExperienceChanged(awayTournamentsExperience)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Summary of the checked tournament experiences, joined with ", ", where none checked gives an
     * empty string. Tapping sends TournamentExperiencesClicked, and editing happens in
     * configureTournamentExperiencesDialog.
     */
    private fun configureTournamentExperienceItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.TournamentExperiencesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.tournamentExperiences
                    .filter { it.second }
                    .joinToString(", ") { tournamentExperience ->
                        getTournamentExperienceString(context, tournamentExperience.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Summary of the checked achievements in the same format. The list is edited in
     * configureAchievementsDialog.
     */
    private fun configureAchievementItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.AchievementsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.achievements
                    .filter { it.second }
                    .joinToString(", ") { achievement ->
                        getAchievementString(context, achievement.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same echo-filtered two-way binding, for readyToRelocation and RelocationChanged.
     */
    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (readyToRelocation, model) ->
                readyToRelocation != model.readyToRelocation
            }
            .map { (readyToRelocation, _) ->
                UiEvent.RelocationChanged(readyToRelocation)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToRelocation }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same pattern, for readyToTrainingInBootcamp and TrainingInBootcampChanged.
     */
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (readyToTrainingInBootcamp, model) ->
                readyToTrainingInBootcamp != model.readyToTrainingInBootcamp
            }
            .map { (readyToTrainingInBootcamp, _) ->
                UiEvent.TrainingInBootcampChanged(readyToTrainingInBootcamp)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToTrainingInBootcamp}
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same pattern, for readyToAwayTournaments and AwayTournamentsChanged.
     */
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (readyToAwayTournaments, model) ->
                readyToAwayTournaments != model.readyToAwayTournaments
            }
            .map { (readyToAwayTournaments, _) ->
                UiEvent.AwayTournamentsChanged(readyToAwayTournaments)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.readyToAwayTournaments }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same pattern, for includeAmateurs. This row exists only in professional mode, so the method
     * is called only then.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter{ (includeAmateurs, model) ->
                includeAmateurs != model.includeAmateurs
            }
            .map { (includeAmateurs, _) ->
                UiEvent.IncludeAmateursChanged(includeAmateurs)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Multi-choice team roles sheet. The adapter is rebuilt from the model's teamRoles whenever
     * that list changes, edits go out as a full TeamRolesChanged list, and teamRolesVisible opens
     * or closes the sheet.
     */
    private fun configureRolesDialog(context: Context) {

        val listBottomDialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<LolTeamRoleCheckableItem>()

        // Every change to the list replaces all adapter items, with texts resolved from context
        // and checked flags taken from the model. The model is therefore the source of truth for
        // what the sheet shows.
        states
            .map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { roles ->

                adapter.items = roles.map {
                    val text = context.getTeamRoleString(it.first)
                    LolTeamRoleCheckableItem(
                        teamRole = it.first,
                        text = text,
                        isChecked = it.second
                    )
                }
                // Required after replacing items directly, because the adapter is not told about
                // the new list any other way.
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)

        // Reads the adapter's current checked flags, not the model's, and sends all of them. For
        // example, after one role is toggled, the event holds every role with its current flag, in
        // adapter order.
        adapter.setItemsListener {
            val roles = adapter.items.map { it.teamRole to it.isChecked }
            uiEvents.accept(UiEvent.TeamRolesChanged(roles))
        }
        listBottomDialogFragment.setAdapter(adapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        // Multi-choice sheets show an apply button, unlike the single-choice gender, disability
        // and options sheets.
        listBottomDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialogFragment.setTitle(context.resources.getString(R.string.team_role))

        // Opens the sheet when the flag becomes true and it is not showing, and dismisses it when
        // the flag becomes false and it is showing. Repeated equal flags are dropped before
        // reaching this point.
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {

                if (it) {
                    if (!listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.show(fragmentManager, TAG_LOL_FILTERS_TEAM_ROLES)
                    }
                } else {
                    if (listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.dismiss()
                    }
                }

            }.addTo(disposeBag)

        // Cancelling reports TeamRolesHidden so the model can lower teamRolesVisible. While the
        // flag stays true, a new true cannot pass distinctUntilChanged and reopen the sheet.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    /**
     * Same structure as configureRolesDialog, for jobStatuses. It sends JobStatusesChanged with
     * the full list and JobStatusesHidden on cancel, under its own tag.
     */
    private fun jobStatusesDialog(context: Context) {
        val listBottomDialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()

        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { statuses ->

                adapter.items = statuses.map {
                    val text = getJobStatusString(context, it.first)
                    JobStatusCheckableItem(
                        jobStatus = it.first,
                        text = text,
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)

        adapter.setItemsListener {
            val statuses = adapter.items.map { it.jobStatus to it.isChecked }
            uiEvents.accept(UiEvent.JobStatusesChanged(statuses))
        }
        listBottomDialogFragment.setAdapter(adapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialogFragment.setTitle(context.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe {

                if (it) {
                    if (!listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.show(
                            fragmentManager,
                            TAG_FILTERS_JOB_STATUSES
                        )
                    }
                } else {
                    if (listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.dismiss()
                    }
                }

            }.addTo(disposeBag)

        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    /**
     * Same structure as configureRolesDialog, for achievements. It sends AchievementsChanged with
     * the full list and AchievementsHidden on cancel, and is driven by achievementsVisible.
     */
    private fun configureAchievementsDialog(context: Context) {
        val listBottomDialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()

        states
            .map { it.achievements}
            .distinctUntilChanged()
            .subscribe { statuses ->

                adapter.items = statuses.map {
                    val text = getAchievementString(context, it.first)
                    AchievementCheckableItem(
                        achievement = it.first,
                        text = text,
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)

        adapter.setItemsListener {
            val achievements = adapter.items.map { it.achievement to it.isChecked }
            uiEvents.accept(UiEvent.AchievementsChanged(achievements))
        }
        listBottomDialogFragment.setAdapter(adapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialogFragment.setTitle(context.resources.getString(R.string.achievements))

        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe {

                if (it) {
                    if (!listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.show(
                            fragmentManager,
                            TAG_FILTERS_ACHIEVEMENTS
                        )
                    }
                } else {
                    if (listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.dismiss()
                    }
                }

            }.addTo(disposeBag)

        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    /**
     * Same structure as configureRolesDialog, for tournament experiences. It sends
     * TournamentExperiencesChanged and TournamentExperiencesHidden, and is driven by
     * tournamentExperienceVisible.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val listBottomDialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()

        states
            .map { it.tournamentExperiences}
            .distinctUntilChanged()
            .subscribe { statuses ->

                adapter.items = statuses.map {
                    val text = getTournamentExperienceString(context, it.first)
                    TournamentExperienceCheckableItem(
                        tournamentExperience = it.first,
                        text = text,
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)

        adapter.setItemsListener {
            val tournamentExperiences = adapter.items.map { it.tournamentExperience to it.isChecked }
            uiEvents.accept(UiEvent.TournamentExperiencesChanged(tournamentExperiences))
        }
        listBottomDialogFragment.setAdapter(adapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialogFragment.setTitle(context.resources.getString(R.string.tournament_experience))

        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe {

                if (it) {
                    if (!listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.show(
                            fragmentManager,
                            TAG_FILTERS_TOURNAMENT_EXPERIENCE
                        )
                    }
                } else {
                    if (listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.dismiss()
                    }
                }

            }.addTo(disposeBag)

        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }

    /**
     * Options bottom sheet with a single clear-filters entry. Its visibility follows
     * optionsMenuVisible, and it has no apply button.
     */
    private fun configureOptionsMenu(context: Context) {

        val listBottomDialogFragment = ListBottomDialogFragment()
        val iconedTextAdapter = IconedTextAdapter<OptionsMenuItem>()
        val clearFilter = OptionsMenuItem(
            icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
            text = context.resources.getString(R.string.clear_filters),
            menuId = ID_MENU_ITEM_CLEAR
        )
        iconedTextAdapter.updateItems(listOf(clearFilter))
        // The entry is matched by menuId. The only item ever added is the clear entry, so
        // ClearFiltersClicked is the only event sent here, and any other id throws
        // IllegalArgumentException.
        iconedTextAdapter.setItemClickListener {
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        listBottomDialogFragment.setAdapter(iconedTextAdapter)
        listBottomDialogFragment.addItemDecoration(OptionMenuItemDecoration)
        listBottomDialogFragment.setTitle(context.resources.getString(R.string.options))

        // Same show and dismiss rule as the other sheets: show only when the flag becomes true and
        // the sheet is not showing, and dismiss only when it becomes false and the sheet is
        // showing.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {

                if (it) {
                    if (!listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.show(
                            fragmentManager,
                            TAG_FILTERS_OPTIONS_MENU
                        )
                    }
                } else {
                    if (listBottomDialogFragment.isVisible) {
                        listBottomDialogFragment.dismiss()
                    }
                }

            }.addTo(disposeBag)

        // Cancelling sends OptionsMenuCanceled so the model can clear optionsMenuVisible and the
        // menu can be opened again later.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }


}
