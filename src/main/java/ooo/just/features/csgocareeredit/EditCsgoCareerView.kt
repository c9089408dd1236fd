/*
 * Binds an edit-career form screen to an MVI state stream: each emitted ViewModel is pushed into
 * form rows, bottom-sheet dialogs and snackbars, and user actions are turned into UiEvent objects
 * sent to the inherited uiEvents consumer. createView inflates the binding, then bindViews wires
 * everything; assigning the toolbar and formView properties subscribes at once through their
 * custom delegates. The form rows are rebuilt only when experience or isMmo changes, and their
 * subscriptions live in formDisposeBag, so each rebuild drops the old ones before the new rows
 * subscribe. Dialogs are created inside bindViews, opened and closed from boolean visibility
 * fields of the state, and report cancellation back as Hidden or Canceled events. Longer-lived
 * subscriptions go into disposeBag, and the notification field is shared by the error and offline
 * snackbar handlers.
 */
package ooo.just.features.csgocareeredit

import android.content.Context
import android.content.getAchievementString
import android.content.getJobStatusString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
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
import ooo.just.common.platform.recyclerview.CsgoTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience

/**
 * Takes the FragmentManager that shows every dialog of this screen under the TAG_ constants. The
 * states stream, uiEvents, disposeBag and binding used throughout are members of
 * MviCoreViewBinding, not declared here.
 */
class EditCsgoCareerView(
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<EditCsgoCareerView.UiEvent, EditCsgoCareerView.ViewModel, FragmentEditCareerBinding>() {

    /**
     * Everything the view reports upward. Clicked events ask for a picker or explanation sheet to
     * open, and the sheet only opens once a state arrives with the matching visibility flag set.
     * Canceled and Hidden events come from the dialog cancel listeners so that flag can be turned
     * off again. Changed events carry the new value; for the three multi-select lists they carry
     * the whole list of (item, checked) pairs, not a single toggle.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        /**
         * Career started at
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        /**
         * Sent on a tap of the start-date row; configureCareerStartedAt opens the dialog only when
         * careerStartedAtSelectionVisible becomes true.
         */
        object CareerStartedAtClicked : UiEvent()
        /**
         * Sent by the date dialog's cancel listener so the state can clear
         * careerStartedAtSelectionVisible.
         */
        object CareerStartedAtCanceled : UiEvent()

        /**
         * Job Status
         */
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        /**
         * Sent on a tap of the job status row; the picker follows jobStatusSelectionVisible.
         */
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()

        /**
         * Wage
         */
        class WageFromChanged(val wageFrom: String) : UiEvent()

        /**
         * Nickname
         */
        class NicknameChanged(val nickname: String) : UiEvent()

        /**
         * Team Role
         */
        class TeamRoleChanged(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) : UiEvent()
        /**
         * Sent on a tap of the team role row; the role sheet follows teamRolesVisible.
         */
        object TeamRoleClicked : UiEvent()
        /**
         * Sent by the role sheet's cancel listener.
         */
        object TeamRolesHidden : UiEvent()

        /**
         * Highest Rank
         */
        object RankClicked : UiEvent()

        /**
         * Leagues
         */
        object LeaguesClicked : UiEvent()

        /**
         * Have You explanation
         */
        object HaveYouExplanationClicked : UiEvent()
        /**
         * Sent by the additional-skills explanation sheet's cancel listener.
         */
        object HaveYouExplanationHidden : UiEvent()

        /**
         * Captain experience
         */
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()

        /**
         * Coach experience
         */
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()

        /**
         * Bootcamp experience
         */
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()

        /**
         * Away tournament experience
         */
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()

        /**
         * Tournament experience
         */
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        /**
         * Sent on a tap of the tournament experience row; the sheet follows
         * tournamentExperienceVisible.
         */
        object TournamentExperienceClicked : UiEvent()
        object TournamentExperiencesHidden : UiEvent()

        /**
         * Achievements
         */
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        /**
         * Sent on a tap of the achievements row; the sheet follows achievementsVisible.
         */
        object AchievementClicked : UiEvent()
        object AchievementsHidden : UiEvent()

        /**
         * Ready To explanation
         */
        object ReadyToExplanationClicked : UiEvent()
        /**
         * Sent by the ready-to explanation sheet's cancel listener.
         */
        object ReadyToExplanationHidden : UiEvent()

        /**
         * Relocation
         */
        class RelocationChanged(val relocation: Boolean) : UiEvent()

        /**
         * Training in bootcamp
         */
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()

        /**
         * Away Tournaments
         */
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
    }

    /**
     * Full screen state read by every subscription in this class. The selection lists are (item,
     * checked) pairs in display order. careerStartedAt is an empty string when unset, and
     * otherwise text that isoDateFormat can parse. The *Visible flags drive dialogs, the error and
     * missing flags drive row error text, and error plus showInternetConnectionLoss drive the
     * snackbars. Each subscription maps one field and applies distinctUntilChanged, so lists are
     * compared by List and Pair equality.
     */
    data class ViewModel constructor(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val isMmo: Boolean,
        val nickname: String,
        val teamRole: List<Pair<CsgoTeamRole, Boolean>>,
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
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,
        val haveYouExplanationVisible: Boolean,
        val readyToExplanationVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,
        val isCareerCreated: Boolean,
        val isNicknameError: Boolean,
        val isMissingTeamRole: Boolean,
        val isMissingRank: Boolean,
        val isJobStatusError: Boolean,
        val isWageError: Boolean,
        val isCareerStartedAtError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Fragment tags used when each dialog is shown, one per dialog, plus the input limits handed
     * to the wage and nickname delegates.
     */
    private companion object {
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_CSGO_ROLES = "tag:csgo_roles"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"

        /**
         * Passed to EditableItemDelegate2 as maxLength for the nickname row.
         */
        const val NICKNAME_MAX_LENGTH = 50
        /**
         * Passed as the last SignedEditableItemDelegate2 argument for the wage row.
         */
        const val WAGE_MAX_LENGTH = 9
    }

    /**
     * Holds the toolbar; assigning it routes navigation clicks into uiEvents as BackClicked.
     * Reading it before bindViews has assigned it throws IllegalStateException naming the
     * property.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: Toolbar) {
            this.value = view
            // The click subscription is added to disposeBag, so it ends together with the other
            // view-bound subscriptions.
            view.navigationClicks()
                    .map { UiEvent.BackClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
        }
    }
    /**
     * Holds the form RecyclerView. Assigning it sets up the list and starts two state
     * subscriptions, one for visibility and one for rebuilding the rows. Like toolbar, reading it
     * before assignment throws.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: RecyclerView) {
            this.value = view
            view.layoutManager = LinearLayoutManager(view.context)
            // Decorations already on the view are removed before the single padding decoration
            // (16, 16, 16) is added.
            view.removeItemDecorations()
            view.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The form is shown once the career is loaded.
            states
                    .map(IsCareerCreated)
                    .distinctUntilChanged()
                    .subscribe(view.visibility())
                    .addTo(disposeBag)

            // One adapter serves the whole binding; a rebuild only swaps its items. Adding it to
            // disposeBag ties its disposal to the view's other subscriptions.
            val adapter = FormAdapter2()
            adapter.addTo(disposeBag)
            // Replaces the bag created at field declaration, and is nested in disposeBag so
            // disposing the view also disposes every row subscription. This must happen before the
            // rebuild subscription below, because each configure* extension adds to
            // formDisposeBag.
            formDisposeBag = CompositeDisposable().also { it.addTo(disposeBag) }

            // The form is rebuilt only when its structure may change
            states
                    .filter(IsNewStateCareerCreated)
                    .distinctUntilChanged { oldState, newState ->
                        oldState.experience == newState.experience &&
                                oldState.isMmo == newState.isMmo
                    }
                    .subscribe {
                        // Example: a state that only changes nickname compares equal in the
                        // comparer above, so nothing is rebuilt and the nickname row updates
                        // through its own subscription. A state that flips isMmo rebuilds every
                        // row.
                        val context = view.context
                        formDisposeBag.clear()

                        // The list order here is the order on screen. Every rebuild creates new
                        // delegates, and the subscriptions of earlier builds are disposed first.
                        adapter.updateItems(listOf(
                                ChooserItemDelegate2(context.getString(R.string.started_in))
                                        .configureCareerStartedAtItem(context),
                                ChooserItemDelegate2(context.getString(R.string.job_status))
                                        .configureJobStatusItem(context),
                                SignedEditableItemDelegate2(context.getString(R.string.wage_from),
                                        context.getString(R.string.dollar_sign), true, WAGE_MAX_LENGTH)
                                        .configureWageItem(context),
                                EditableItemDelegate2(context.getString(R.string.in_game_nickname),
                                        maxLength = NICKNAME_MAX_LENGTH)
                                        .configureNicknameItem(context),
                                ChooserItemDelegate2(context.getString(R.string.team_role))
                                        .configureTeamRoleItem(context),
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
                                CheckableItemDelegate(context.getString(R.string.coach_experience))
                                        .configureCoachExperienceItem(),
                                CheckableItemDelegate(context.getString(R.string.bootcamp_experience))
                                        .configureBootcampExperienceItem(),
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
                                        .configureAwayTournamentsItem()
                        ))

                        // Every delegate in the list is a new object after a rebuild, so the whole
                        // list is redrawn.
                        adapter.notifyDataSetChanged()
                    }.addTo(disposeBag)

            // The adapter is attached after both subscriptions exist; rows appear once the first
            // state passes IsNewStateCareerCreated.
            view.setAdapter(adapter)
        }
    }

    /**
     * Bag for the current rows' subscriptions. It is cleared at the start of each rebuild, so rows
     * should only be configured inside formView's rebuild after this bag has been replaced there.
     */
    private var formDisposeBag = CompositeDisposable()

    /**
     * Shared by setupNotifications and configureInternetLoss; each handler writes the snackbar it
     * shows here, and onPause dismisses it.
     */
    private var notification: Snackbar? = null

    private var errorLoadingCareerMessage: Snackbar? = null

    /**
     * Display format for the career start row; it stays null until bindViews builds it, and the
     * row shows an empty string while it is null.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Inflates without attaching to container, since the fragment adds the returned root itself,
     * and keeps the binding for bindViews.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The toolbar and form view setters subscribe to the streams as soon as they are assigned, so
     * the date format is built before them. The dialogs are configured next, then the snackbar
     * handlers.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // The display format is built from the short_date_pattern resource in the default locale.
        // It is set before formView, whose career start item formats every state with it.
        dateFormat = SimpleDateFormat(
                binding.root.context.getString(R.string.short_date_pattern),
                Locale.getDefault()
        )

        // Assigning runs the delegate's setValue, which subscribes straight away.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each configure*Dialog call creates a new dialog fragment and adds its subscriptions to
        // disposeBag; all of them are shown through the constructor's fragmentManager.
        configureRolesDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)

        // Subscribed before configureInternetLoss. Both handlers read and write notification.
        setupNotifications(binding.root)

        configureInternetLoss(binding.root)
    }

    /**
     * On pause the keyboard is hidden when the owner is a Fragment that has a view, and both
     * snackbar references are dismissed and cleared, so a later state starts with no snackbar on
     * screen.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null

        errorLoadingCareerMessage?.dismiss()
        errorLoadingCareerMessage = null
    }

    /**
     * Shows an indefinite snackbar for each new non-null error while the view is on screen. Errors
     * are compared with ==, which for Throwable means identity unless a subclass overrides equals,
     * so a new error object with the same message still shows. When the error becomes null, the
     * current snackbar is dismissed unless the offline flag is set.
     */
    private fun setupNotifications(view: View) {
        states
                .distinctUntilChanged { oldState, newState ->
                    oldState.error == newState.error
                }
                .subscribe { newState ->
                    if (view.isShown && newState.error != null) {
                        // Uses the literal text Error when the throwable has no message.
                        notification = Snackbar.make(
                                view,
                                newState.error?.message ?: "Error",
                                Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    } else {
                        // This branch also runs when an error arrives while view.isShown is false:
                        // that error is not shown and, unless offline, any current snackbar is
                        // dismissed. While offline, notification is left to configureInternetLoss.
                        if (newState.showInternetConnectionLoss) {
                            // this scope for correctly showing off line snackbar
                        } else {
                            notification?.dismiss()
                            notification = null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Reacts only to changes of showInternetConnectionLoss. True replaces whatever snackbar is
     * current, including an error snackbar, with the indefinite no-connection message. False
     * dismisses whatever is current.
     */
    private fun configureInternetLoss(view: View) {
        states
                .map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe { showInternetConnectionLoss ->
                    if (showInternetConnectionLoss) {
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(
                                view,
                                R.string.no_internet_connection,
                                Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Career start chooser: taps send CareerStartedAtClicked, isCareerStartedAtError marks the
     * row, and the stored date string is shown after reformatting with dateFormat.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.CareerStartedAtClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                // hasErrors follows the flag in both directions, but a message is only pushed when
                // the flag turns true; no new text is pushed when the flag clears.
                states
                        .map { it.isCareerStartedAtError }
                        .distinctUntilChanged()
                        .subscribe { isCareerStartedAtError ->
                            hasErrors.accept(isCareerStartedAtError)
                            if (isCareerStartedAtError) {
                                errors.accept(context.getString(R.string.missing_career_started_at))
                            }
                        }
                        .addTo(formDisposeBag)

                states
                        .map {
                            // An empty string means no date: parsing is skipped and the row shows
                            // an empty string. Any other string is parsed with isoDateFormat, the
                            // same format the date dialog writes in configureCareerStartedAt.
                            val date = it.careerStartedAt
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { isoDateFormat.parse(it) }

                            if (date != null) {
                                // The row shows an empty string if dateFormat has not been built
                                // yet.
                                dateFormat?.format(date) ?: ""
                            } else {
                                ""
                            }
                        }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Two-way wage field: typed text goes up as WageFromChanged, and the stored wageFrom is
     * written back into the field. The amount stays a String here; nothing is parsed or
     * range-checked in this method.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(context: Context) =
            apply {
                values
                        .map { UiEvent.WageFromChanged(it) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                // distinctUntilChanged drops states whose wageFrom repeats the previous one, so
                // the field is not rewritten with identical text.
                states
                        .map { it.wageFrom }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)

                // hasErrors mirrors isWageError, and missing_wage is pushed only when the flag
                // turns on.
                states.map { it.isWageError }
                        .distinctUntilChanged()
                        .subscribe { isStartWageError ->
                            hasErrors.accept(isStartWageError)
                            if (isStartWageError) {
                                errors.accept(context.getString(R.string.missing_wage))
                            }
                        }
                        .addTo(formDisposeBag)
            }

    /**
     * Job status chooser: a tap asks for the picker, isJobStatusError marks the row, and the row
     * shows the label of the current status.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.JobStatusClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states.map { it.isJobStatusError }
                        .distinctUntilChanged()
                        .subscribe { isJobStatusError ->
                            hasErrors.accept(isJobStatusError)
                            if (isJobStatusError) {
                                errors.accept(
                                        context.getString(R.string.missing_job_status)
                                )
                            }
                        }
                        .addTo(formDisposeBag)

                // The label comes from getJobStatusString, the same function that labels the
                // picker items in configureJobStatusDialog, so the row text matches the picked
                // entry.
                states
                        .map { context.getJobStatusString(it.jobStatus) }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * League row: a tap sends LeaguesClicked, and the league string from the state is shown
     * unchanged. This row has no error state.
     */
    private fun TransitionItemDelegate2.configureLeagueItem() =
            apply {
                clicks
                        .map { UiEvent.LeaguesClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.league }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Team role chooser: a tap asks for the role sheet, isMissingTeamRole marks the row, and the
     * row summarises the checked roles.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.TeamRoleClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states.map { it.isMissingTeamRole }
                        .distinctUntilChanged()
                        .subscribe { isMissingTeamRole ->
                            hasErrors.accept(isMissingTeamRole)
                            if (isMissingTeamRole) {
                                errors.accept(context.getString(R.string.missing_team_role))
                            }
                        }
                        .addTo(formDisposeBag)

                states
                        .map {
                            // Only checked roles are shown, in list order, joined with
                            // joinToString's default ", " separator. Example: [(a, true), (b,
                            // false), (c, true)] shows "labelA, labelC". With no role checked the
                            // row text is an empty string.
                            it.teamRole
                                    .filter { it.second }
                                    .joinToString { context.getTeamRoleString(it.first) }
                        }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Highest rank row: a tap sends RankClicked, isMissingRank marks the row, and highestRank is
     * shown as given.
     */
    private fun TransitionItemDelegate2.configureHighestRankItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.RankClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states.map { it.isMissingRank }
                        .distinctUntilChanged()
                        .subscribe { isMissingHighestRank ->
                            hasErrors.accept(isMissingHighestRank)
                            if (isMissingHighestRank) {
                                errors.accept(context.getString(R.string.missing_highest_rank))
                            }
                        }
                        .addTo(formDisposeBag)

                states.map { it.highestRank }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Two-way nickname field with an error flag. The state feed and the error subscription are set
     * up before the outgoing stream.
     */
    private fun EditableItemDelegate2.configureNicknameItem(context: Context) =
            apply {
                states
                        .map { it.isNicknameError }
                        .distinctUntilChanged()
                        .subscribe { isNicknameError ->
                            hasErrors.accept(isNicknameError)
                            if (isNicknameError) {
                                errors.accept(
                                        context.getString(R.string.missing_in_game_nickname)
                                )
                            }
                        }
                        .addTo(formDisposeBag)

                states.map { it.nickname }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)

                // Each emitted text becomes NicknameChanged; its length is bounded only by the
                // maxLength given where the delegate is built.
                values
                        .map { UiEvent.NicknameChanged(it) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)
            }

    /**
     * Only the header tap is wired here; the explanation sheet itself opens through
     * haveYouExplanationVisible.
     */
    private fun IconedTextItemDelegate.configureHaveYouTitleItem() =
            apply {
                clicks
                        .map { UiEvent.HaveYouExplanationClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)
            }

    /**
     * Checkbox bound both ways, with a filter so that values written in from the state are not
     * sent back as events.
     */
    private fun CheckableItemDelegate.configureCaptainExperienceItem() =
            apply {
                // Example: the state has captainExperience = true and pushes true into values; the
                // pair (true, state) fails the filter, so nothing echoes. When the user unchecks,
                // (false, state with true) passes and CaptainExperienceChanged(false) is sent.
                // withLatestFrom drops any value emitted before the first state.
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.captainExperience }
                        .map { UiEvent.CaptainExperienceChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.captainExperience }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on coachExperience.
     */
    private fun CheckableItemDelegate.configureCoachExperienceItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.coachExperience }
                        .map { UiEvent.CoachExperienceChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.coachExperience }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on
     * bootcampExperience.
     */
    private fun CheckableItemDelegate.configureBootcampExperienceItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.bootcampExperience }
                        .map { UiEvent.BootcampExperienceChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.bootcampExperience }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on
     * awayTournamentExperience.
     */
    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.awayTournamentExperience }
                        .map { UiEvent.AwayTournamentExperienceChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.awayTournamentExperience }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Tournament experience chooser: a tap asks for the sheet, and the row joins the labels of the
     * checked entries with ", ". It has no error flag.
     */
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.TournamentExperienceClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map {
                            it.tournamentExperience
                                    .filter { it.second }
                                    .joinToString { context.getTournamentExperienceString(it.first) }
                        }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Achievements chooser: a tap asks for the sheet, and the row joins the labels of the checked
     * achievements with ", ", or shows an empty string when none are checked.
     */
    private fun ChooserItemDelegate2.configureAchievementItem(context: Context) =
            apply {
                clicks
                        .map { UiEvent.AchievementClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map {
                            it.achievement
                                    .filter { it.second }
                                    .joinToString { context.getAchievementString(it.first) }
                        }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Only the ready-to header tap is wired; the sheet follows readyToExplanationVisible.
     */
    private fun IconedTextItemDelegate.configureReadyToTitleItem() =
            apply {
                clicks
                        .map { UiEvent.ReadyToExplanationClicked }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on relocation.
     */
    private fun CheckableItemDelegate.configureRelocationItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.relocation }
                        .map { UiEvent.RelocationChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.relocation }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on
     * trainingInBootcamp.
     */
    private fun CheckableItemDelegate.configureTrainingInBootcampItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.trainingInBootcamp }
                        .map { UiEvent.TrainingInBootcampChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.trainingInBootcamp }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Same echo-free two-way binding as configureCaptainExperienceItem, here on awayTournaments.
     */
    private fun CheckableItemDelegate.configureAwayTournamentsItem() =
            apply {
                values
                        .distinctUntilChanged()
                        .withLatestFrom(states)
                        .filter { it.first != it.second.awayTournaments }
                        .map { UiEvent.AwayTournamentsChanged(it.first) }
                        .subscribe(uiEvents)
                        .addTo(formDisposeBag)

                states
                        .map { it.awayTournaments }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(formDisposeBag)
            }

    /**
     * Multi-select team role sheet. The adapter is refilled from teamRole whenever that list
     * changes. Each change made inside the adapter reports the whole list back as TeamRoleChanged,
     * and the sheet opens and closes only through teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<CsgoTeamRoleCheckableItem>()

        states
                .map { it.teamRole }
                .distinctUntilChanged()
                .subscribe { teamRole ->
                    val items = teamRole.map {
                        CsgoTeamRoleCheckableItem(
                                it.first,
                                context.getTeamRoleString(it.first),
                                it.second
                        )
                    }
                    // Items are rebuilt from the state, so after each distinct teamRole the checks
                    // shown are the state's, not leftovers from earlier taps.
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        // The event is built from adapter.items and each item's isChecked, so it carries every
        // role in adapter order, not only the one touched.
        adapter.setItemsListener {
            uiEvents.accept(
                    UiEvent.TeamRoleChanged(
                            adapter.items.map { it.teamRole to it.isChecked }
                    )
            )
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        // The multi-select sheets show the apply button; the job status sheet does not set it.
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        // isVisible is checked both ways: a true while the sheet is already shown does not call
        // show() again on the same instance, and a false while it is hidden does not dismiss it.
        states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (visible && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_CSGO_ROLES)
                    } else if (!visible && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

        // TeamRolesHidden lets the state turn teamRolesVisible off. If the flag stayed true,
        // distinctUntilChanged above would swallow the next true and the sheet could not reopen.
        dialog.setCancelListener {
            uiEvents.accept(
                    UiEvent.TeamRolesHidden
            )
        }
    }

    /**
     * Same structure as configureRolesDialog, driven by tournamentExperience and
     * tournamentExperienceVisible, and reporting TournamentExperienceChanged with every entry and
     * its checked flag.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()

        states
                .map { it.tournamentExperience }
                .distinctUntilChanged()
                .subscribe { tournamentExperience ->
                    val items = tournamentExperience.map {
                        TournamentExperienceCheckableItem(
                                it.first,
                                context.getTournamentExperienceString(it.first),
                                it.second
                        )
                    }
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        adapter.setItemsListener {
            uiEvents.accept(
                    UiEvent.TournamentExperienceChanged(
                            adapter.items.map { it.tournamentExperience to it.isChecked }
                    )
            )
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))

        // Shows or dismisses only on a change of the flag, and only when the sheet's current
        // visibility differs.
        states
                .map { it.tournamentExperienceVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (visible && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    } else if (!visible && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(
                    UiEvent.TournamentExperiencesHidden
            )
        }
    }

    /**
     * Same structure as configureRolesDialog, driven by achievement and achievementsVisible, and
     * reporting AchievementChanged with the full list.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()

        states
                .map { it.achievement }
                .distinctUntilChanged()
                .subscribe { achievement ->
                    val items = achievement
                            .map {
                                AchievementCheckableItem(
                                        it.first,
                                        context.getAchievementString(it.first),
                                        it.second
                                )
                            }
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        adapter.setItemsListener {
            uiEvents.accept(
                    UiEvent.AchievementChanged(
                            adapter.items.map { it.achievement to it.isChecked }
                    )
            )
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
                }
                .addTo(disposeBag)

        // Lets the state clear achievementsVisible, so a later AchievementClicked can open the
        // sheet again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    /**
     * Static explanation sheet: six title and explanation pairs built once from resources, in the
     * order shown, with no selection and nothing taken from the state. Only its visibility follows
     * haveYouExplanationVisible.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        val items = arrayOf(
                SimpleTitledTextItem(
                        resources.getString(R.string.captain_experience),
                        resources.getString(R.string.captain_experience_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.bootcamp_experience),
                        resources.getString(R.string.bootcamp_experience_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.coach_experience),
                        resources.getString(R.string.coach_experience_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.away_tournament_experience),
                        resources.getString(R.string.away_tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.tournament_experience),
                        resources.getString(R.string.tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.achievements),
                        resources.getString(R.string.achievements_explanation)
                )
        )

        adapter.updateItems(items.toList())
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(PaddingItemDecoration(24, right = 24, bottom = 30))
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
                }
                .addTo(disposeBag)

        // Lets the state clear haveYouExplanationVisible so the info tap can open the sheet again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.HaveYouExplanationHidden)
        }
    }

    /**
     * Static sheet explaining the three ready-to checkboxes, with titles using the same strings as
     * those rows. Its visibility follows readyToExplanationVisible.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        val items = arrayOf(
                SimpleTitledTextItem(
                        resources.getString(R.string.relocation),
                        resources.getString(R.string.relocation_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.training_in_bootcamp),
                        resources.getString(R.string.training_in_bootcamp_explanation)
                ),
                SimpleTitledTextItem(
                        resources.getString(R.string.away_tournaments),
                        resources.getString(R.string.away_tournaments_explanation)
                )
        )

        adapter.updateItems(items.toList())
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(PaddingItemDecoration(24, right = 24, bottom = 30))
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
                }
                .addTo(disposeBag)

        // Lets the state clear readyToExplanationVisible so the header tap can reopen the sheet.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ReadyToExplanationHidden)
        }
    }

    /**
     * Date picker with the day field hidden, seeded from the careerStartedAt stream. A picked date
     * is written with isoDateFormat, the format the start row parses back, so the row redraws from
     * the new state.
     */
    private fun configureCareerStartedAt() {
        val dialog = SelectionDateDialogFragment(
                isDayShown = false,
                initDate = states.map { it.careerStartedAt }
        )

        dialog.setDatesListener {
            // The date goes up as a String, not a Date, to match ViewModel.careerStartedAt.
            uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it)))
        }

        states
                .map { it.careerStartedAtSelectionVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (visible && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                    } else if (!visible && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    /**
     * Single-choice job status list, filled once with every JobStatus in enum declaration order,
     * each labelled through getJobStatusString.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>()

        adapter.updateItems(JobStatus.values().map { it ->
            JobStatusItem(
                    it,
                    context.getJobStatusString(it)
            )
        })

        // A tap sends JobStatusChanged at once, since there is no apply step. Closing the sheet is
        // left to jobStatusSelectionVisible.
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
                }
                .addTo(disposeBag)

        // Lets the state clear jobStatusSelectionVisible so the row can open the picker again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }
}
