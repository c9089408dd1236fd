/*
 * Binds the career edit screen in both directions: each ViewModel emitted on states is turned into
 * form rows, bottom-sheet dialogs and snackbars, and each click, edit or dialog choice is turned
 * into a UiEvent pushed to uiEvents. bindViews is the entry point. It creates dateFormat, assigns
 * toolbar and formView, whose delegated setters subscribe on assignment, then builds one dialog
 * per chooser or explanation, then the snackbar handlers. Every dialog opens and closes from a
 * boolean flag in the state, and its cancel listener reports a Hidden or Canceled event. The
 * notification field is shared by the error handler, the connection-loss handler and onPause, and
 * every subscription goes into disposeBag.
 */
package ooo.just.features.overwatchcareeredit

import android.content.Context
import android.content.getAchievementString
import android.content.getJobStatusString
import android.content.getPlatformString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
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
import ooo.just.common.platform.recyclerview.OverwatchTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.PlatformCheckableItem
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
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience

/**
 * fragmentManager is the manager every dialog built here is shown with, each under its own tag
 * from the companion object.
 */
class EditOverwatchCareerView(
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<EditOverwatchCareerView.UiEvent, EditOverwatchCareerView.ViewModel, FragmentEditCareerBinding>() {

    /**
     * The three lengths are the maxLength limits given to the nickname, MMR and wage rows. The
     * tags name each dialog when it is shown through fragmentManager.
     */
    private companion object {
        const val NICKNAME_MAX_LENGTH = 50
        const val OVERWATCH_MMR_MAX_LENGTH = 6
        const val WAGE_MAX_LENGTH = 9

        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_OVERWATCH_ROLES = "tag:overwatch_roles"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_PLATFORMS = "tag:platforms"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
    }

    /**
     * Holds the one snackbar this view tracks. Both snackbar handlers replace or clear it, and
     * onPause dismisses it.
     */
    private var notification: Snackbar? = null
    /**
     * Null until bindViews sets it. The career start row calls it with ?. so while it is null a
     * set date shows as a blank row instead of failing.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Inflates the layout without attaching it, passing false, so the caller adds the returned
     * root. The binding is kept in the inherited binding field.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentEditCareerBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    // Assigning the toolbar wires its navigation clicks to the back event
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        // Reading toolbar before bindViews assigns it throws IllegalStateException naming the
        // property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every assignment adds a navigation-click subscription to disposeBag, and each click
        // becomes a BackClicked event. Assigning a second toolbar does not remove the first one's
        // subscription.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Assigning the form view sets up its layout, visibility and form items
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        // As with toolbar, reading formView before it is assigned throws.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val view = value
            view.layoutManager = LinearLayoutManager(view.context)
            // Existing decorations are removed first, so assigning the same RecyclerView again
            // still leaves a single 16-unit padding decoration.
            view.removeItemDecorations()
            view.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            // The list's visibility follows the boolean CareerCreatedSelector maps each state to,
            // and RxBinding's visibility consumer shows the view on true. Repeated equal values
            // are dropped before they reach the view.
            states.map(CareerCreatedSelector)
                .distinctUntilChanged()
                .subscribe(view.visibility())
                .addTo(disposeBag)
            val adapter = FormAdapter2()
            // The adapter goes into disposeBag with the subscriptions, so it is disposed along
            // with them.
            adapter.addTo(disposeBag)

            // Rows are rebuilt only when isCareerCreated changes and the new value is true. For
            // the flag sequence false, false, true, true the list is built once. If it goes true,
            // false, true, fresh delegates are built a second time, and their subscriptions join
            // the first set in disposeBag.
            states.distinctUntilChanged { a, b -> a.isCareerCreated == b.isCareerCreated }
                .filter { it.isCareerCreated }
                .subscribe {
                    val context = view.context
                    // The list order is the on-screen row order. Each configure call subscribes
                    // its row to states and uiEvents before the list is handed to the adapter.
                    adapter.updateItems(listOf(
                        EditableItemDelegate2(context.getString(R.string.in_game_nickname), maxLength = NICKNAME_MAX_LENGTH)
                            .configureNicknameItem(context),
                        EditableItemDelegate2(context.getString(R.string.highest_mmr), maxLength = OVERWATCH_MMR_MAX_LENGTH)
                            .configureHighestMmrItem(context),
                        ChooserItemDelegate2(context.getString(R.string.team_role))
                            .configureTeamRoleItem(context),
                        TransitionItemDelegate2(context.getString(R.string.highest_rank))
                            .configureHighestRankItem(context),
                        TransitionItemDelegate2(context.getString(R.string.league))
                            .configureLeagueItem(),
                        ChooserItemDelegate2(context.getString(R.string.platforms))
                            .configurePlatformItem(context),
                        IconedTextItemDelegate(context.getString(R.string.additional_skills))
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
                        IconedTextItemDelegate(context.getString(R.string.ready_to))
                            .configureReadyToTitleItem(),
                        CheckableItemDelegate(context.getString(R.string.relocation))
                            .configureRelocationItem(),
                        CheckableItemDelegate(context.getString(R.string.training_in_bootcamp))
                            .configureTrainingInBootcampItem(),
                        CheckableItemDelegate(context.getString(R.string.away_tournaments))
                            .configureAwayTournamentsItem(),
                        ChooserItemDelegate2(context.getString(R.string.career_started_at))
                            .configureCareerStartedAtItem(context),
                        ChooserItemDelegate2(context.getString(R.string.job_status))
                            .configureJobStatusItem(context),
                        SignedEditableItemDelegate2(context.getString(R.string.wage),
                                context.getString(R.string.dollar_sign), maxLength = WAGE_MAX_LENGTH)
                            .configureWageItem(context),
                    ))
                }
                .addTo(disposeBag)

            // The adapter is attached after its rebuild subscription is in place, so the first
            // true state fills it.
            view.adapter = adapter
        }
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Created before formView is assigned, because the career start item formats every state
        // with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Each assignment runs the delegated setter above, which starts that view's subscriptions
        // right here.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each configure call builds one dialog, keeps it only in its own subscriptions, and shows
        // or dismisses it as its visibility flag in the state changes.
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)
        configureRolesDialog(binding.root.context)
        configurePlatformsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)

        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)

        // Both handlers read and replace the shared notification field. The error handler keeps
        // the connection-loss snackbar while showInternetConnectionLoss is true.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * When the owner is a Fragment, the keyboard is hidden from its root view. The snackbar is
     * dismissed and forgotten, and a new one appears only when error or the connection flag next
     * changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    /**
     * Runs only when error differs from the previous state's. With the view on screen and a
     * non-null error, it shows an indefinite snackbar with the message, or "Error" when the
     * message is null. Otherwise, while the connection flag is true, it keeps the current
     * snackbar. In every other case it dismisses and clears it. For example, if error becomes null
     * while offline, the no-connection snackbar stays up.
     */
    private fun setupNotifications(view: View) {
        states.distinctUntilChanged { a, b -> a.error == b.error }
            .subscribe { state ->
                notification = if (view.isShown && state.error != null) {
                    Snackbar.make(
                        view,
                        state.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else if (state.showInternetConnectionLoss) notification
                else {
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Runs only when showInternetConnectionLoss flips. When it becomes true, any current snackbar,
     * including an error one, is replaced by an indefinite no-connection snackbar. When it becomes
     * false, whatever snackbar is shown is dismissed.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply {
                        show()
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Events sent to uiEvents. Clicked events come from row taps and ask for a dialog. Changed
     * events carry new values, and each list-valued one holds every option paired with its checked
     * flag, not only the checked ones. Hidden and Canceled events come from dialog cancel
     * listeners, so the state can clear the matching visibility flag.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        class HighestMmrChanged(val highestMmr: String) : UiEvent()
        object RankClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        class TeamRoleChanged(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : UiEvent()
        object TeamRolesHidden : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object JobStatusCanceled : UiEvent()
        object LeaguesClicked : UiEvent()
        object PlatformsClicked : UiEvent()
        class PlatformsChanged(val platforms: List<Pair<Platform, Boolean>>) : UiEvent()
        object PlatformsHidden : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            UiEvent()

        object TournamentExperiencesHidden : UiEvent()
        object AchievementClicked : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementsHidden : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()

        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
    }

    /**
     * The state this view renders. The Visible flags open and close dialogs, the isMissing and
     * is-Error flags drive row error display, error and showInternetConnectionLoss drive the
     * snackbar, and each list of pairs holds every option with whether it is selected.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val nickname: String,
        val highestMmr: String,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        val highestRank: String,
        val league: String,
        val platforms: List<Pair<Platform, Boolean>>,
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
        val platformsVisible: Boolean,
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
        val isMissingPlatform: Boolean,
        val isHighestMmrError: Boolean,
        val isCareerStartedAtError: Boolean,
        val isJobStatusError: Boolean,
        val isWageError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Tapping the row sends CareerStartedAtClicked. The row's value is a date string rebuilt from
     * careerStartedAt on each state.
     */
    internal fun ChooserItemDelegate2.configureCareerStartedAtItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.CareerStartedAtClicked }.subscribe(uiEvents).addTo(disposeBag)
        // hasErrors follows the flag every time, but a message is pushed only when it turns true.
        // When the flag turns false, the row is marked error-free without clearing the last
        // message.
        states.map { it.isCareerStartedAtError }
            .distinctUntilChanged().subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.missing_career_started_at))
            }.addTo(disposeBag)
        // careerStartedAt is an ISO string, and empty means unset, so it shows as a blank row. A
        // set date is parsed and reformatted with the short date pattern.
        states.map {
            it.careerStartedAt
                .takeIf(String::isNotEmpty)
                ?.let(isoDateFormat::parse)
                ?.let { date -> dateFormat?.format(date) }
                ?: ""
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding. Typed text becomes WageFromChanged, and state wageFrom is written back into
     * the same values stream. distinctUntilChanged on the state side means an unchanged wageFrom
     * is not written again.
     */
    internal fun SignedEditableItemDelegate2.configureWageItem(
        context: Context
    ) = apply {
        values.map { UiEvent.WageFromChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.wageFrom }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        // Same error rule as the other rows: hasErrors follows isWageError, and the missing-wage
        // message is pushed only on true.
        states.map { it.isWageError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_wage))
        }.addTo(disposeBag)
    }

    /**
     * Tapping sends JobStatusClicked. The row text is the localized label from getJobStatusString,
     * pushed only when that label changes.
     */
    internal fun ChooserItemDelegate2.configureJobStatusItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.JobStatusClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isJobStatusError }
            .distinctUntilChanged().subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.missing_job_status))
            }.addTo(disposeBag)
        states.map { context.getJobStatusString(it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * The league row has no error binding. It sends LeaguesClicked and shows the state's league
     * string unchanged.
     */
    internal fun TransitionItemDelegate2.configureLeagueItem() = apply {
        clicks.map { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * The row text lists the selected roles. For example, [(A, true), (B, false), (C, true)] shows
     * as labels of A and C joined by ", ". With none selected the text is empty.
     */
    internal fun ChooserItemDelegate2.configureTeamRoleItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isMissingTeamRole }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_team_role))
        }.addTo(disposeBag)
        states.map {
            it.teamRole.filter { (_, selected) -> selected }
                .joinToString(", ") { (teamRole, _) -> context.getTeamRoleString(teamRole) }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Tapping sends RankClicked. The row shows the highestRank string as given, with a
     * missing-rank message when isMissingRank becomes true.
     */
    internal fun TransitionItemDelegate2.configureHighestRankItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.RankClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isMissingRank }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_highest_rank))
        }.addTo(disposeBag)
        states.map { it.highestRank }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * The state subscription is made before the edit subscription, so a nickname already in the
     * state reaches values before typed text starts mapping to NicknameChanged.
     */
    internal fun EditableItemDelegate2.configureNicknameItem(
        context: Context
    ) = apply {
        states.map { it.isNicknameError }
            .distinctUntilChanged().subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.missing_in_game_nickname))
            }.addTo(disposeBag)
        states.map { it.nickname }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        values.map { UiEvent.NicknameChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Follows the nickname pattern: state highestMmr feeds the field, and edits become
     * HighestMmrChanged. The length cap of six comes from the constructor call.
     */
    internal fun EditableItemDelegate2.configureHighestMmrItem(
        context: Context
    ) = apply {
        states.map { it.isHighestMmrError }
            .distinctUntilChanged().subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.missing_highest_mmr))
            }.addTo(disposeBag)
        states.map { it.highestMmr }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        values.map { UiEvent.HighestMmrChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Same joining rule as team roles: labels of the selected platforms are joined with ", ", and
     * an empty string is shown when none is selected.
     */
    internal fun ChooserItemDelegate2.configurePlatformItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.PlatformsClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isMissingPlatform }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_platform))
        }.addTo(disposeBag)
        states.map {
            it.platforms.filter { (_, selected) -> selected }
                .joinToString(", ") { (platform, _) -> context.getPlatformString(platform) }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * The section header only sends HaveYouExplanationClicked, and the state's
     * haveYouExplanationVisible flag then opens the explanation dialog.
     */
    internal fun IconedTextItemDelegate.configureHaveYouTitleItem() = apply {
        clicks.map { UiEvent.HaveYouExplanationClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Repeated values are dropped first. Then each value is compared with the latest state, and a
     * value equal to captainExperience is dropped, so the state value written into values by the
     * second subscription is not echoed back. For example, with state true, an emitted true is
     * ignored and a user toggle to false sends CaptainExperienceChanged(false).
     */
    internal fun CheckableItemDelegate.configureCaptainExperienceItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.captainExperience }
            .map { (value, _) -> UiEvent.CaptainExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.captainExperience }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo filter as the captain row, applied to coachExperience.
     */
    internal fun CheckableItemDelegate.configureCoachExperienceItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.coachExperience }
            .map { (value, _) -> UiEvent.CoachExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.coachExperience }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo filter, applied to bootcampExperience.
     */
    internal fun CheckableItemDelegate.configureBootcampExperienceItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.bootcampExperience }
            .map { (value, _) -> UiEvent.BootcampExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.bootcampExperience }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo filter, applied to awayTournamentExperience.
     */
    internal fun CheckableItemDelegate.configureAwayTournamentExperienceItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.awayTournamentExperience }
            .map { (value, _) -> UiEvent.AwayTournamentExperienceChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.awayTournamentExperience }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * This chooser has no error binding. Selected tournament experiences are joined with ", " into
     * the row text.
     */
    internal fun ChooserItemDelegate2.configureTournamentExperienceItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.TournamentExperienceClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.tournamentExperience.filter { (_, selected) -> selected }
                .joinToString(", ") { (tournamentExperience, _) ->
                    context.getTournamentExperienceString(tournamentExperience)
                }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Like tournament experience, it has no error binding, and selected achievement labels are
     * joined with ", ".
     */
    internal fun ChooserItemDelegate2.configureAchievementItem(
        context: Context
    ) = apply {
        clicks.map { UiEvent.AchievementClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.achievement.filter { (_, selected) -> selected }
                .joinToString(", ") { (achievement, _) ->
                    context.getAchievementString(achievement)
                }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * The header only sends ReadyToExplanationClicked, and readyToExplanationVisible then opens
     * the ready-to dialog.
     */
    internal fun IconedTextItemDelegate.configureReadyToTitleItem() = apply {
        clicks.map { UiEvent.ReadyToExplanationClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Same echo filter as the checkable rows above, applied to relocation.
     */
    internal fun CheckableItemDelegate.configureRelocationItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.relocation }
            .map { (value, _) -> UiEvent.RelocationChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.relocation }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo filter, applied to trainingInBootcamp.
     */
    internal fun CheckableItemDelegate.configureTrainingInBootcampItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.trainingInBootcamp }
            .map { (value, _) -> UiEvent.TrainingInBootcampChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.trainingInBootcamp }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same echo filter, applied to awayTournaments.
     */
    internal fun CheckableItemDelegate.configureAwayTournamentsItem() = apply {
        values.distinctUntilChanged().withLatestFrom(states)
            .filter { (value, model) -> value != model.awayTournaments }
            .map { (value, _) -> UiEvent.AwayTournamentsChanged(value) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.awayTournaments }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Builds a date picker with isDayShown set to false, fed the careerStartedAt stream as its
     * starting date. A picked date is formatted with isoDateFormat and sent as
     * CareerStartedAtChanged, which keeps the stored value in the ISO form the row parses.
     */
    private fun configureCareerStartedAt() {
        val dialogFragment = SelectionDateDialogFragment(
            isDayShown = false,
            initDate = states.map { it.careerStartedAt }
        ).apply {
            datesListener = { date ->
                uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(date)))
            }
        }
        // Shows only when the flag is true and the dialog is not already visible, and dismisses
        // only when it is false and the dialog is visible, so a repeated flag never shows the same
        // fragment twice.
        states.map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        // Cancelling sends CareerStartedAtCanceled so the state can clear
        // careerStartedAtSelectionVisible. Otherwise a later true would not pass
        // distinctUntilChanged.
        dialogFragment.cancelListener = { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    /**
     * The list is built once from every JobStatus value with its localized label and never changes
     * with state. Tapping an item sends JobStatusChanged with that item's status, and this dialog
     * shows no apply button.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>().apply {
            updateItems(JobStatus.values().map { JobStatusItem(it, context.getJobStatusString(it)) })
            itemsListener = { item ->
                uiEvents.accept(UiEvent.JobStatusChanged(item.jobStatus))
            }
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.job_status))
        states.map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_JOB_STATUS)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = { uiEvents.accept(UiEvent.JobStatusCanceled) }
    }

    /**
     * Unlike the job status list, the options here are rebuilt from state whenever teamRole
     * changes, so the checks shown in the dialog follow the state. Any item change sends
     * TeamRoleChanged with every role and its current check, and the apply button is shown.
     */
    private fun configureRolesDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<OverwatchTeamRoleCheckableItem>()
        states.map { it.teamRole }.distinctUntilChanged().subscribe {
            setRoleItems(adapter, context, it)
        }.addTo(disposeBag)
        adapter.itemsListener = {
            val data = adapter.items
                .map { it.teamRole to it.isChecked }
            uiEvents.accept(UiEvent.TeamRoleChanged(data))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.team_role))
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_OVERWATCH_ROLES)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        // Cancelling sends TeamRolesHidden so the state can clear teamRolesVisible.
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    /**
     * Replaces all items with new ones that keep the state's order and flags. notifyDataSetChanged
     * then redraws every row, since no finer change notice is given.
     */
    private fun setRoleItems(
        adapter: CheckableTextAdapter<OverwatchTeamRoleCheckableItem>,
        context: Context,
        teamRole: List<Pair<OverwatchTeamRole, Boolean>>
    ) {
        adapter.items = teamRole.map { (role, selected) ->
            OverwatchTeamRoleCheckableItem(
                teamRole = role,
                text = context.getTeamRoleString(role),
                isChecked = selected
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same flow as the roles dialog: state platforms refill the checkable list, each change sends
     * the full list in PlatformsChanged, and cancelling sends PlatformsHidden.
     */
    private fun configurePlatformsDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<PlatformCheckableItem>()
        states.map { it.platforms }.distinctUntilChanged().subscribe {
            setPlatformItems(adapter, context, it)
        }.addTo(disposeBag)
        adapter.itemsListener = {
            val data = adapter.items
                .map { it.platform to it.isChecked }
            uiEvents.accept(UiEvent.PlatformsChanged(data))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.platforms))
        states.map { it.platformsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_PLATFORMS)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.PlatformsHidden)
        }
    }

    /**
     * One checkable item per platform, labeled by getPlatformString, followed by a full redraw.
     */
    private fun setPlatformItems(
        adapter: CheckableTextAdapter<PlatformCheckableItem>,
        context: Context,
        platforms: List<Pair<Platform, Boolean>>
    ) {
        adapter.items = platforms.map { (platform, selected) ->
            PlatformCheckableItem(
                platform = platform,
                text = context.getPlatformString(platform),
                isChecked = selected
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same flow as the roles dialog, driven by tournamentExperience and
     * tournamentExperienceVisible, with TournamentExperiencesHidden sent on cancel.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states.map { it.tournamentExperience }.distinctUntilChanged().subscribe {
            setTournamentExperienceItems(adapter, context, it)
        }.addTo(disposeBag)
        adapter.itemsListener = {
            val data = adapter.items
                .map { it.tournamentExperience to it.isChecked }
            uiEvents.accept(UiEvent.TournamentExperienceChanged(data))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.tournament_experience))
        states.map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }

    /**
     * One checkable item per experience, labeled by getTournamentExperienceString, followed by a
     * full redraw.
     */
    private fun setTournamentExperienceItems(
        adapter: CheckableTextAdapter<TournamentExperienceCheckableItem>,
        context: Context,
        experiences: List<Pair<TournamentExperience, Boolean>>
    ) {
        adapter.items = experiences.map { (experience, selected) ->
            TournamentExperienceCheckableItem(
                tournamentExperience = experience,
                text = context.getTournamentExperienceString(experience),
                isChecked = selected
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same flow as the roles dialog, driven by achievement and achievementsVisible, with
     * AchievementsHidden sent on cancel.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states.map { it.achievement }.distinctUntilChanged().subscribe {
            setAchievementItems(adapter, context, it)
        }.addTo(disposeBag)
        adapter.itemsListener = {
            val data = adapter.items
                .map { it.achievement to it.isChecked }
            uiEvents.accept(UiEvent.AchievementChanged(data))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.achievements))
        states.map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_ACHIEVEMENTS)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }

    /**
     * One checkable item per achievement, labeled by getAchievementString, followed by a full
     * redraw.
     */
    private fun setAchievementItems(
        adapter: CheckableTextAdapter<AchievementCheckableItem>,
        context: Context,
        achievements: List<Pair<Achievement, Boolean>>
    ) {
        adapter.items = achievements.map { (achievement, selected) ->
            AchievementCheckableItem(
                achievement = achievement,
                text = context.getAchievementString(achievement),
                isChecked = selected
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A read-only list of fixed title and explanation pairs for the skill rows, built once. It has
     * no item listener, so the only event it sends is HaveYouExplanationHidden on cancel.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val dialogFragment = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>().apply {
            updateItems(listOf(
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
                ),
            ))
        }
        dialogFragment.setAdapter(adapter)
        // Uses its own 24, 24 and 30 padding on left, right and bottom, not the form's 16-unit
        // decoration.
        dialogFragment.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        dialogFragment.setTitle(context.resources.getString(R.string.additional_skills))
        states.map { it.haveYouExplanationVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_HAVE_YOU)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.HaveYouExplanationHidden)
        }
    }

    /**
     * Like the have-you dialog, a fixed read-only list, here explaining the relocation, bootcamp
     * training and away tournament rows. It sends ReadyToExplanationHidden when cancelled.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val dialogFragment = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>().apply {
            updateItems(listOf(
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
                ),
            ))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        dialogFragment.setTitle(context.resources.getString(R.string.ready_to))
        // Uses the same show-or-dismiss guard as the other dialogs, keyed on
        // readyToExplanationVisible and shown under TAG_READY_TO.
        states.map { it.readyToExplanationVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_READY_TO)
                } else if (!visible && dialogFragment.isVisible) dialogFragment.dismiss()
            }.addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.ReadyToExplanationHidden)
        }
    }
}
