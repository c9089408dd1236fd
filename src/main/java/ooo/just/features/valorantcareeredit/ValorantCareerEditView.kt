/*
 * Binds the career editing screen: a stream of ViewModel states drives a RecyclerView form, a
 * toolbar, several bottom-sheet dialogs and snackbars, and user actions are pushed into uiEvents
 * as UiEvent objects. bindViews wires everything once per binding, and assigning the toolbar and
 * formView properties is what starts their subscriptions. The form rows are rebuilt as fresh
 * delegates whenever the experience field changes. Long-lived subscriptions go into disposeBag,
 * while row subscriptions go into rowsBag, which is cleared before every rebuild. Each dialog is
 * opened and closed only from a state flag and reports a user dismissal back as a Hidden or
 * Canceled event.
 */
package ooo.just.features.valorantcareeredit

import android.content.Context
import android.content.getJobStatusString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
import android.content.getAchievementString
import android.content.getValorantCharacterString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.databinding.FragmentEditCareerBinding
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.AchievementCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.ValorantCharacterCheckableItem
import ooo.just.common.platform.recyclerview.ValorantTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter

/**
 * Takes the FragmentManager used to show every bottom sheet and the date dialog. states, uiEvents,
 * binding and disposeBag are not declared here; they are inherited from MviCoreViewBinding and
 * used by every method below.
 */
class ValorantCareerEditView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ValorantCareerEditView.UiEvent, ValorantCareerEditView.ViewModel, FragmentEditCareerBinding>() {

    private companion object {
        /**
         * Length limits handed to the wage row (as its last constructor argument) and to the
         * nickname row (through maxLength).
         */
        const val WAGE_MAX_LENGTH = 9
        const val NICKNAME_MAX_LENGTH = 50

        /**
         * Fragment tags, one per dialog, passed to show() so that each dialog is added to the
         * FragmentManager under its own distinct tag.
         */
        const val TAG_VALORANT_ROLES = "tag:valorant_roles"
        const val TAG_VALORANT_CHARACTERS = "tag:valorant_characters"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
    }

    /**
     * User intents sent to uiEvents. Dialog-backed fields follow a Clicked, Changed, then Hidden
     * or Canceled pattern: Clicked asks for the dialog, Changed carries the new value, and Hidden
     * or Canceled reports that the user closed the dialog.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        object LeaguesClicked : UiEvent()
        object RankClicked : UiEvent()

        object TeamRoleClicked : UiEvent()
        /**
         * Multi-select Changed events carry the whole list in state order, each option paired with
         * its checked flag, not only the entry that was toggled.
         */
        class TeamRoleChanged(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : UiEvent()
        object TeamRolesHidden : UiEvent()

        object CharactersClicked : UiEvent()
        class CharactersChanged(val characters: List<Pair<ValorantCharacter, Boolean>>) :
            UiEvent()

        object CharactersHidden : UiEvent()

        object TournamentExperienceClicked : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            UiEvent()

        object TournamentExperiencesHidden : UiEvent()

        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementClicked : UiEvent()
        object AchievementsHidden : UiEvent()

        class WageFromChanged(val wageFrom: String) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) :
            UiEvent()

        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()

        object CareerStartedAtClicked : UiEvent()
        /**
         * Carries the picked date as a string already formatted by isoDateFormat in
         * configureCareerStartedAt.
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()

        object JobStatusClicked : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object JobStatusCanceled : UiEvent()
    }

    /**
     * Full screen state rendered by this binding. Each multi-select field is a list of (option,
     * selected) pairs: form rows show only the pairs flagged true, and the dialogs show every
     * pair. careerStartedAt is either empty or a string readable by isoDateFormat. The *Visible
     * flags open and close dialogs. The is*Error and isMissing* flags put the matching row into
     * its error state. A non-null error hides the form and blocks form rebuilds.
     */
    data class ViewModel(
        val careerStartedAt: String,

        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val nickname: String,
        val teamRole: List<Pair<ValorantTeamRole, Boolean>>,
        val characters: List<Pair<ValorantCharacter, Boolean>>,
        val highestRank: String,
        val league: String,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,

        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,


        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean,

        val teamRolesVisible: Boolean,
        val charactersVisible: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,

        val haveYouExplanationVisible: Boolean,
        val readyToExplanationVisible: Boolean,

        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,

        val isCareerCreated: Boolean,

        val isNicknameError: Boolean,
        val isMissingTeamRole: Boolean,
        val isMissingCharacters: Boolean,
        val isMissingRank: Boolean,
        val isJobStatusError: Boolean,
        val isWageError: Boolean,
        val isCareerStartedAtError: Boolean,

        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Inflates the layout without attaching it to container, stores it in the inherited binding
     * field, and returns its root view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Every call creates new dialogs and adds new subscriptions to disposeBag, so each binding
     * instance should go through this only once.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // dateFormat is assigned before formView, because the form's career start item formats
        // every state with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Assigning toolbar and formView runs their delegates' setValue, which is where their
        // subscriptions are created.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each dialog is created once here and reused for the whole binding. After this it is
        // shown and dismissed only from state flags.
        configureRolesDialog(binding.root.context)
        configureCharactersDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)

        // Both handlers write the shared notification field. The no-internet snackbar survives
        // error changes because of the middle branch in setupNotifications.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The soft keyboard is hidden only when the owner is a Fragment that has a view. Other owners
     * skip that step.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // The snackbars are LENGTH_INDEFINITE, so they are dismissed here and their references
        // dropped. A new one appears after resume only when the error or the connection flag
        // actually changes, because the distinctUntilChanged filters still remember the last
        // value.
        notification?.dismiss()
        notification = null

        errorLoadingCareerMessage?.dismiss()
        errorLoadingCareerMessage = null
    }

    private fun setupNotifications(view: View) {
        // Errors are compared with ==. For a Throwable this is reference equality unless the type
        // overrides equals, so a new error object with the same message still counts as a change
        // and shows a new snackbar.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->
                notification = when {
                    // This branch needs the root view to be shown. An error that arrives while the
                    // view is hidden falls through to the next branches: the current snackbar is
                    // kept during connection loss and cleared otherwise. A null message falls back
                    // to the literal text "Error".
                    view.isShown && state.error != null -> {
                        Snackbar
                            .make(view, state.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    // Reached only when no error can be shown. During connection loss it keeps
                    // whatever snackbar is current, which is normally the no-internet one set by
                    // configureInternetLoss.
                    state.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // No error to show and no connection loss. Example: error goes from a
                        // Throwable to null while showInternetConnectionLoss is false, so the
                        // error snackbar is dismissed and notification becomes null.
                        notification?.dismiss()
                        null
                    }
                }
            }.addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips. On true, any current snackbar, including
     * an error one, is dismissed and replaced by an indefinite no-internet snackbar. On false, the
     * current snackbar is dismissed even if setupNotifications created it.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * The currently shown snackbar. It is written by both setupNotifications and
     * configureInternetLoss and cleared in onPause.
     */
    private var notification: Snackbar? = null
    private var errorLoadingCareerMessage: Snackbar? = null
    /**
     * Null until bindViews runs. While it is null, the career start row falls back to an empty
     * string.
     */
    private var dateFormat: SimpleDateFormat? = null

    // Holds the subscriptions of the current form rows and is cleared on each rebuild.
    private var rowsBag = CompositeDisposable()

    /**
     * Reading this property before its first assignment throws IllegalStateException with the
     * property name. Each assignment also routes that toolbar's navigation clicks into uiEvents as
     * BackClicked.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // A new subscription is added on every set, so assigning the same toolbar twice would
            // send two BackClicked events per click.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Uses the same guarded delegate as toolbar. Assigning a RecyclerView sets up its layout,
     * binds its visibility to state, and installs the form adapter together with the subscription
     * that rebuilds the rows.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            // Existing decorations are removed first so that a reused RecyclerView does not stack
            // a second padding decoration on top of the new one.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(left = 16, top = 16, right = 16))

            // The form is visible only while error is null. RxBinding's visibility() consumer sets
            // VISIBLE on true and, by its default, GONE on false.
            states
                .map { it.error == null }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // The adapter is itself added to disposeBag. rowsBag is replaced with a fresh
            // CompositeDisposable that is also registered in disposeBag, so disposing the binding
            // disposes the current rows too. In the rebuild chain, distinctUntilChanged runs
            // before filter. The first state always passes it. A state whose experience changed
            // while error was set is consumed there, so a later error-free state with that same
            // experience does not rebuild.
            FormAdapter2()
                .apply { addTo(disposeBag) }
                .also { adapter ->
                    rowsBag = CompositeDisposable().also { it.addTo(disposeBag) }
                    // The form is rebuilt only when the experience changes
                    states
                        .distinctUntilChanged { old, new -> old.experience == new.experience }
                        .filter { it.error == null }
                        .subscribe { _ ->
                            val context = value.context
                            // Every rebuild drops the old rows' subscriptions and creates fresh
                            // delegates, and each one subscribes to states and uiEvents itself.
                            // The order of this list is the on-screen row order.
                            rowsBag.clear()
                            // clear() above keeps rowsBag usable; dispose() would instead make
                            // every later addTo(rowsBag) dispose its subscription at once. Each
                            // configure* extension adds its subscriptions to rowsBag and returns
                            // the same delegate, so the list can be built inline.
                            adapter.updateItems(
                                listOf(
                                    EditableItemDelegate2(context.getString(R.string.in_game_nickname),
                                        maxLength = NICKNAME_MAX_LENGTH).configureNicknameItem(context),
                                    ChooserItemDelegate2(context.getString(R.string.team_role))
                                        .configureTeamRoleItem(context),
                                    ChooserItemDelegate2(context.getString(R.string.most_played_characters))
                                        .configureCharactersItem(context),
                                    TransitionItemDelegate2(context.getString(R.string.highest_rank))
                                        .configureHighestRankItem(context),
                                    TransitionItemDelegate2(context.getString(R.string.league))
                                        .configureLeagueItem(),
                                    IconedTextItemDelegate(context.getString(R.string.additional_skills),
                                        ContextCompat.getDrawable(context, R.drawable.ic_career_options),
                                        ContextCompat.getDrawable(context, R.drawable.ic_info))
                                        .configureHaveYouTitleItem(),
                                    CheckableItemDelegate(context.getString(R.string.captain_experience))
                                        .configureCaptainExperienceItem(),
                                    CheckableItemDelegate(context.getString(R.string.bootcamp_experience))
                                        .configureBootcampExperienceItem(),
                                    CheckableItemDelegate(context.getString(R.string.coach_experience))
                                        .configureCoachExperienceItem(),
                                    CheckableItemDelegate(context.getString(R.string.away_tournament_experience))
                                        .configureAwayTournamentExperienceItem(),
                                    ChooserItemDelegate2(context.getString(R.string.tournament_experience))
                                        .configureTournamentExperienceItem(context),
                                    ChooserItemDelegate2(context.getString(R.string.achievements))
                                        .configureAchievementItem(context),
                                    IconedTextItemDelegate(context.getString(R.string.ready_to),
                                        ContextCompat.getDrawable(context, R.drawable.ic_career_options),
                                        ContextCompat.getDrawable(context, R.drawable.ic_info))
                                        .configureReadyToTitleItem(),
                                    CheckableItemDelegate(context.getString(R.string.relocation))
                                        .configureRelocationItem(),
                                    CheckableItemDelegate(context.getString(R.string.training_in_bootcamp))
                                        .configureTrainingInBootcampItem(),
                                    CheckableItemDelegate(context.getString(R.string.away_tournaments))
                                        .configureAwayTournamentsItem(),
                                    ChooserItemDelegate2(context.getString(R.string.started_in))
                                        .configureCareerStartedAtItem(context),
                                    ChooserItemDelegate2(context.getString(R.string.job_status))
                                        .configureJobStatusItem(context),
                                    SignedEditableItemDelegate2(context.getString(R.string.wage_from),
                                        context.getString(R.string.dollar_sign), true, WAGE_MAX_LENGTH)
                                        .configureWageItem(context)
                                )
                            )
                        }
                        .addTo(disposeBag)
                }
                .run(value::setAdapter)
        }
    }

    /**
     * Date row: clicks ask for the picker, isCareerStartedAtError drives the row error, and the
     * stored ISO string is reformatted with the locale short pattern for display.
     */
    internal fun ChooserItemDelegate2.configureCareerStartedAtItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.CareerStartedAtClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.isCareerStartedAtError }
                .distinctUntilChanged()
                .subscribe {
                    // hasErrors follows the flag both ways, but the message is pushed only when
                    // the flag turns true. Turning false sends no text. The other error-bound rows
                    // use the same pattern.
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_career_started_at))
                    }
                }.addTo(rowsBag)

            states
                .map {
                    // An unset date is the empty string and is shown as empty without being
                    // parsed.
                    if (it.careerStartedAt.isEmpty()) {
                        return@map ""
                    }

                    // The listener in configureCareerStartedAt writes this value with the same
                    // isoDateFormat, so reading and writing use one format.
                    val date = isoDateFormat.parse(it.careerStartedAt)

                    // A null parse result and a dateFormat that is still null both end up as an
                    // empty string.
                    val formattedDate = if (date != null) {
                        dateFormat?.format(date)
                    } else {
                        ""
                    }

                    formattedDate ?: ""
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Wage row: a two-way binding between the signed text field and wageFrom, plus the
     * missing-wage error.
     */
    internal fun SignedEditableItemDelegate2.configureWageItem(context: Context): SignedEditableItemDelegate2 =
        apply {
            // Every value from the field becomes WageFromChanged as plain text; no number parsing
            // happens here.
            values
                .map { UiEvent.WageFromChanged(it) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            // State is written back into the field only when wageFrom differs from its previous
            // value.
            states
                .map { it.wageFrom }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)

            states
                .map { it.isWageError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_wage))
                    }
                }.addTo(rowsBag)
        }

    /**
     * Job status row: shows the localized label of state.jobStatus, opens the job status sheet on
     * click, and shows the isJobStatusError error.
     */
    internal fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.JobStatusClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.isJobStatusError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) {
                        errors.accept(context.getString(R.string.missing_job_status))
                    }
                }.addTo(rowsBag)

            // The sheet items in configureJobStatusDialog use the same getJobStatusString, so the
            // row text matches the chosen item's label.
            states
                .map { getJobStatusString(context, it.jobStatus) }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * League row: click and display only. Unlike the rank row, it has no error binding.
     */
    internal fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.LeaguesClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.league }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * The row text is the comma-joined labels of the selected pairs. Example: [(A, true), (B,
     * false), (C, true)] gives "A, C", with A and C replaced by their localized names. With
     * nothing selected it gives an empty string.
     */
    internal fun ChooserItemDelegate2.configureCharactersItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.CharactersClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.isMissingCharacters }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_most_played_characters))
                    }
                }.addTo(rowsBag)

            states
                .map { state ->
                    state.characters
                        .filter { it.second }
                        .joinToString(separator = ", ") {
                            getValorantCharacterString(context, it.first)
                        }
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Team role row, built like the characters row: a click opens the role sheet,
     * isMissingTeamRole drives the error, and selected roles are joined with ", ".
     */
    internal fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.TeamRoleClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.isMissingTeamRole }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_team_role))
                    }
                }.addTo(rowsBag)

            states
                .map { state ->
                    state.teamRole
                        .filter { it.second }
                        .joinToString(separator = ", ") {
                            getTeamRoleString(context, it.first)
                        }
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)

        }

    /**
     * Highest rank row: shows state.highestRank as given and sends RankClicked. No rank choice
     * happens inside this binding.
     */
    internal fun TransitionItemDelegate2.configureHighestRankItem(context: Context): TransitionItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.RankClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.isMissingRank }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_highest_rank))
                    }
                }.addTo(rowsBag)

            states
                .map { it.highestRank }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Nickname row: the error binding, state written into the field, and field values turned into
     * events.
     */
    internal fun EditableItemDelegate2.configureNicknameItem(context: Context): EditableItemDelegate2 =
        apply {
            states
                .map { it.isNicknameError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)

                    if (it) {
                        errors.accept(context.getString(R.string.missing_in_game_nickname))
                    }
                }.addTo(rowsBag)

            states
                .map { it.nickname }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)


            // Unlike the checkbox rows, no comparison with the current state is made, so every
            // value the field emits becomes NicknameChanged.
            values
                .map { UiEvent.NicknameChanged(it) }
                .subscribe(uiEvents)
                .addTo(rowsBag)
        }

    /**
     * Header row with only its clicks bound; they open the additional-skills explanation sheet.
     */
    internal fun IconedTextItemDelegate.configureHaveYouTitleItem(): IconedTextItemDelegate =
        apply {
            clicks
                .map { UiEvent.HaveYouExplanationClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)
        }

    /**
     * Two-way checkbox binding. A field value becomes an event only when it differs from
     * captainExperience in the latest state, so a value equal to the state, such as the one the
     * state binding below writes, produces no event. Example: state true writes true, and the
     * filter sees true == true and drops it. When the user unchecks, false != true and
     * CaptainExperienceChanged(false) is sent. withLatestFrom drops values that arrive before
     * states has emitted.
     */
    internal fun CheckableItemDelegate.configureCaptainExperienceItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.captainExperience }
                .map { UiEvent.CaptainExperienceChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.captainExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on coachExperience.
     */
    internal fun CheckableItemDelegate.configureCoachExperienceItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.coachExperience }
                .map { UiEvent.CoachExperienceChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.coachExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on bootcampExperience.
     */
    internal fun CheckableItemDelegate.configureBootcampExperienceItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.bootcampExperience }
                .map { UiEvent.BootcampExperienceChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.bootcampExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on awayTournamentExperience.
     */
    internal fun CheckableItemDelegate.configureAwayTournamentExperienceItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.awayTournamentExperience }
                .map { UiEvent.AwayTournamentExperienceChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.awayTournamentExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Tournament experience row: the same joined-label display as the characters row, but with no
     * error binding.
     */
    internal fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.TournamentExperienceClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { state ->
                    state.tournamentExperience
                        .filter { it.second }
                        .joinToString(separator = ", ") {
                            getTournamentExperienceString(context, it.first)
                        }
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Achievements row, with the same shape as the tournament experience row and likewise no error
     * binding.
     */
    internal fun ChooserItemDelegate2.configureAchievementItem(context: Context): ChooserItemDelegate2 =
        apply {
            clicks
                .map { UiEvent.AchievementClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { state ->
                    state.achievement
                        .filter { it.second }
                        .joinToString(separator = ", ") {
                            getAchievementString(context, it.first)
                        }
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Header row for the ready-to group. Its clicks open the matching explanation sheet.
     */
    internal fun IconedTextItemDelegate.configureReadyToTitleItem(): IconedTextItemDelegate =
        apply {
            clicks
                .map { UiEvent.ReadyToExplanationClicked }
                .subscribe(uiEvents)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on relocation.
     */
    internal fun CheckableItemDelegate.configureRelocationItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.relocation }
                .map { UiEvent.RelocationChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.relocation }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on trainingInBootcamp.
     */
    internal fun CheckableItemDelegate.configureTrainingInBootcampItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.trainingInBootcamp }
                .map { UiEvent.TrainingInBootcampChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.trainingInBootcamp }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    /**
     * Same checkbox binding as the captain row, keyed on awayTournaments.
     */
    internal fun CheckableItemDelegate.configureAwayTournamentsItem(): CheckableItemDelegate =
        apply {
            values
                .distinctUntilChanged()
                .withLatestFrom(states)
                .filter { it.first != it.second.awayTournaments }
                .map { UiEvent.AwayTournamentsChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(rowsBag)

            states
                .map { it.awayTournaments }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(rowsBag)
        }

    //region Internal dialogs

    private fun configureRolesDialog(context: Context) {
        // Multi-select team role sheet. The adapter mirrors state.teamRole, its listener sends the
        // whole list back, and the sheet opens and closes from teamRolesVisible.
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<ValorantTeamRoleCheckableItem>()
        states
            .map { it.teamRole }
            .distinctUntilChanged()
            .subscribe { items ->
                val result = items.map { item ->
                    ValorantTeamRoleCheckableItem(
                        teamRole = item.first,
                        text = getTeamRoleString(context, item.first),
                        isChecked = item.second
                    )
                }

                // The list is replaced wholesale and every row is redrawn. This runs only when the
                // teamRole list differs from the previous one.
                adapter.items = result
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
        // Reads the adapter's current items rather than state, so the event carries the checks as
        // they are in the sheet, in the same order as state.teamRole.
        adapter.setItemsListener {
            val items = adapter.items.map { it.teamRole to it.isChecked }
            uiEvents.accept(UiEvent.TeamRoleChanged(items))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))
        // Shows the sheet only on a change to true while it is not visible, and dismisses it on a
        // change to false. Because of distinctUntilChanged, a second true in a row does nothing,
        // so the flag has to return to false before the sheet can open again.
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_VALORANT_ROLES)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        // Reports a user dismissal as TeamRolesHidden, since closing the sheet does not itself
        // change teamRolesVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    private fun configureCharactersDialog(context: Context) {
        // Characters sheet, built exactly like the team role sheet: state.characters fills the
        // adapter, the listener sends CharactersChanged with the full list, and charactersVisible
        // opens and closes it.
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<ValorantCharacterCheckableItem>()
        states
            .map { it.characters }
            .distinctUntilChanged()
            .subscribe { items ->
                val result = items.map { item ->
                    ValorantCharacterCheckableItem(
                        character = item.first,
                        text = getValorantCharacterString(context, item.first),
                        isChecked = item.second
                    )
                }

                adapter.items = result
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
        adapter.setItemsListener {
            val items = adapter.items.map { it.character to it.isChecked }
            uiEvents.accept(UiEvent.CharactersChanged(items))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.most_played_characters))
        states
            .map { it.charactersVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_VALORANT_CHARACTERS)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CharactersHidden)
        }
    }


    /**
     * Tournament experience sheet, with the same structure as the team role sheet, keyed on
     * tournamentExperience and tournamentExperienceVisible.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { it.tournamentExperience }
            .distinctUntilChanged()
            .subscribe { items ->
                val result = items.map { item ->
                    TournamentExperienceCheckableItem(
                        tournamentExperience = item.first,
                        text = getTournamentExperienceString(context, item.first),
                        isChecked = item.second
                    )
                }

                adapter.items = result
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
        adapter.setItemsListener {
            val items = adapter.items.map { it.tournamentExperience to it.isChecked }
            uiEvents.accept(UiEvent.TournamentExperienceChanged(items))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))
        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }

    /**
     * Achievements sheet, with the same structure, keyed on achievement and achievementsVisible.
     * Its listener emits AchievementChanged.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { it.achievement }
            .distinctUntilChanged()
            .subscribe { items ->
                val result = items.map { item ->
                    AchievementCheckableItem(
                        achievement = item.first,
                        text = getAchievementString(context, item.first),
                        isChecked = item.second
                    )
                }

                adapter.items = result
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
        adapter.setItemsListener {
            val items = adapter.items.map { it.achievement to it.isChecked }
            uiEvents.accept(UiEvent.AchievementChanged(items))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.achievements))
        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    /**
     * Read-only explanation sheet for the additional-skills header. Its content is fixed at bind
     * time from string resources. No listener is set and setApplyButtonVisibility is not called.
     * Only its visibility follows state.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        // The six entries cover the four checkboxes and the two multi-select rows of the
        // additional-skills group, in the same order as the form.
        adapter.updateItems(
            listOf(
                SimpleTitledTextItem(
                    title = resources.getString(R.string.captain_experience),
                    text = resources.getString(R.string.captain_experience_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.bootcamp_experience),
                    text = resources.getString(R.string.bootcamp_experience_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.coach_experience),
                    text = resources.getString(R.string.coach_experience_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.away_tournament_experience),
                    text = resources.getString(R.string.away_tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.tournament_experience),
                    text = resources.getString(R.string.tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.achievements),
                    text = resources.getString(R.string.achievements_explanation)
                )
            )
        )
        dialog.setAdapter(adapter)
        // Uses side and bottom padding between text blocks instead of the list padding that the
        // selection sheets use.
        dialog.addItemDecoration(
            PaddingItemDecoration(left = 24, right = 24, bottom = 30)
        )
        dialog.setTitle(context.resources.getString(R.string.additional_skills))
        states
            .map { it.haveYouExplanationVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_HAVE_YOU)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.HaveYouExplanationHidden)
        }
    }

    /**
     * Explanation sheet for the ready-to group, with the same structure. Its three entries match
     * relocation, training in bootcamp and away tournaments, in form order.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        adapter.updateItems(
            listOf(
                SimpleTitledTextItem(
                    title = resources.getString(R.string.relocation),
                    text = resources.getString(R.string.relocation_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.training_in_bootcamp),
                    text = resources.getString(R.string.training_in_bootcamp_explanation)
                ),
                SimpleTitledTextItem(
                    title = resources.getString(R.string.away_tournaments),
                    text = resources.getString(R.string.away_tournaments_explanation)
                )
            )
        )
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(
            PaddingItemDecoration(left = 24, right = 24, bottom = 30)
        )
        dialog.setTitle(context.resources.getString(R.string.ready_to))
        states
            .map { it.readyToExplanationVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_READY_TO)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ReadyToExplanationHidden)
        }
    }

    /**
     * Career start picker with the day hidden. initDate receives the states stream mapped to
     * careerStartedAt, so the picker gets the current ISO string rather than a fixed value.
     */
    private fun configureCareerStartedAt() {
        val dialog =
            SelectionDateDialogFragment(
                isDayShown = false,
                initDate = states.map { it.careerStartedAt }
            )
        // The picked value is formatted with isoDateFormat so that the form row can parse it back.
        // The event carries a String, not the date object.
        dialog.setDatesListener {
            val date = isoDateFormat.format(it)

            uiEvents.accept(UiEvent.CareerStartedAtChanged(date))
        }
        // Same show and dismiss rule as the list sheets, keyed on careerStartedAtSelectionVisible.
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    /**
     * Single-choice job status sheet. Its items are every JobStatus constant in declaration order
     * with its localized label. Unlike the multi-select sheets, the list is fixed at bind time
     * rather than rebuilt from state, and the apply button is not made visible.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>()
        adapter.updateItems(
            JobStatus
                .values()
                .map { JobStatusItem(it, getJobStatusString(context, it)) }
        )
        // A tap sends JobStatusChanged with that item's status. The sheet itself closes only when
        // jobStatusSelectionVisible becomes false.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))
        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_JOB_STATUS)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        // Reports a dismissal without a selection as JobStatusCanceled.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }
    //endregion
}
