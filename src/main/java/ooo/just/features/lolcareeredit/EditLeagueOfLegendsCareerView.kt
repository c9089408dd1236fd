/*
 * Renders and drives an editing screen for a League of Legends career profile as an MVI view. Each
 * `ViewModel` state from `states` is projected onto a toolbar, a RecyclerView form and seven
 * bottom-sheet or date dialogs, and each user action is turned into a `UiEvent` sent to
 * `uiEvents`. `bindViews` runs after `createView`: it creates the date format, binds the toolbar
 * and form through property delegates whose setters do the wiring, then sets up each dialog and
 * finally the two Snackbar streams. Form rows and dialogs are bound both ways: state values are
 * pushed in, user input goes out as events, and the state decides which dialog is open. The
 * `notification` field is shared by the error stream, the connection-loss stream and `onPause`,
 * and every subscription is added to `disposeBag`.
 */
package ooo.just.features.lolcareeredit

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
import ooo.just.common.platform.recyclerview.LolTeamRoleCheckableItem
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
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience

/**
 * Takes the FragmentManager that shows every dialog under its TAG_ constant; the type arguments
 * tie this view to its events, its state and the FragmentEditCareerBinding layout.
 */
class EditLeagueOfLegendsCareerView(private val fragmentManager: FragmentManager) :
        MviCoreViewBinding<EditLeagueOfLegendsCareerView.UiEvent, EditLeagueOfLegendsCareerView.ViewModel, FragmentEditCareerBinding>(
        ) {

    /**
     * Length caps passed as maxLength to the wage and nickname rows, plus one fragment tag per
     * dialog.
     */
    private companion object {
        const val WAGE_MAX_LENGTH = 9
        const val NICKNAME_MAX_LENGTH = 50
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_LEAGUE_OF_LEGENDS_ROLES = "tag:league_of_legends_roles"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
    }

    /**
     * Every user action the screen can emit. `*Clicked` events ask for a dialog to open or report
     * a tap on a row. `*Hidden`/`*Canceled` events report that the user dismissed a dialog, so the
     * state can clear its visibility flag. `*Changed` events carry new field values.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        /**
         * Carries the full list of roles with their checked flags as read back from the dialog,
         * not just the toggled one; TournamentExperienceChanged and AchievementChanged work the
         * same way.
         */
        class TeamRoleChanged(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : UiEvent()
        object TeamRoleClicked : UiEvent()
        object TeamRolesHidden : UiEvent()
        object RankClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementClicked : UiEvent()
        object AchievementsHidden : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
        /**
         * Holds the picked date formatted with isoDateFormat, the same format the career start row
         * parses back for display.
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
    }

    /**
     * Full screen state. Field values feed the form rows, the `*Visible` flags decide whether each
     * dialog is shown, and the error and missing flags put the matching row into its error state.
     * `error` and `showInternetConnectionLoss` drive the Snackbar. An empty `careerStartedAt` is
     * shown as empty text, and the multi-select fields are ordered lists of option and
     * checked-flag pairs whose order is the row order in their dialog.
     */
    data class ViewModel(
            val careerStartedAt: String,
            val jobStatus: JobStatus,
            val wageFrom: String,
            val experience: Experience,
            val isCareerCreated: Boolean,
            val nickname: String,
            val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
            val highestRank: String,
            val league: String,
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
            val achievement: List<Pair<Achievement, Boolean>>,
            val awayTournamentExperience: Boolean,
            val captainExperience: Boolean,
            val coachExperience: Boolean,
            val awayTournaments: Boolean,
            val bootcampExperience: Boolean,
            val trainingInBootcamp: Boolean,
            val relocation: Boolean,
            val teamRolesVisible: Boolean,
            val achievementsVisible: Boolean,
            val tournamentExperienceVisible: Boolean,
            val haveYouExplanationVisible: Boolean,
            val readyToExplanationVisible: Boolean,
            val careerStartedAtSelectionVisible: Boolean,
            val jobStatusSelectionVisible: Boolean,
            val isNicknameError: Boolean,
            val isMissingTeamRole: Boolean,
            val isMissingRank: Boolean,
            val isCareerStartedAtError: Boolean,
            val isJobStatusError: Boolean,
            val isWageError: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    /**
     * The currently tracked Snackbar; replaced or cleared by both notification streams and by
     * onPause.
     */
    private var notification: Snackbar? = null
    /**
     * Built from the short date pattern resource in the default locale. While it is still null,
     * the career start row renders empty text, because the format step yields null and orEmpty
     * turns that into "".
     */
    private var dateFormat: SimpleDateFormat? = null

    // Binding the toolbar forwards its navigation clicks as back events
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing field of the delegate; stays null until the first assignment.
        private var value: Toolbar? = null

        // Reading the toolbar before bindViews assigns it fails fast with IllegalStateException
        // instead of returning null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                    .map { UiEvent.BackClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
        }
    }

    // Binding the form sets up its layout, visibility and the form items rendered from the state
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Runs when bindViews assigns the form. It sets a vertical LinearLayoutManager, calls
        // removeItemDecorations, then adds PaddingItemDecoration(16, 16, 16) to every row.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            // The whole form is shown only once a career exists; RxBinding's `visibility()` maps
            // false to its default hidden visibility, View.GONE.
            states.map { it.isCareerCreated }
                    .distinctUntilChanged()
                    .subscribe(value.visibility())
                    .addTo(disposeBag)
            // One adapter serves this binding; it is added to disposeBag, and its item list is
            // replaced below.
            val adapter = FormAdapter2()
            adapter.addTo(disposeBag)
            // Builds the rows on the first state and on each later change of isCareerCreated, and
            // only when it is true. Example: states with isCareerCreated false, true, true, false,
            // true build rows twice, on the second and fifth state. Each build configures fresh
            // delegates and adds their subscriptions to disposeBag next to the earlier ones.
            states.distinctUntilChanged { old, new -> old.isCareerCreated == new.isCareerCreated }
                    .filter { it.isCareerCreated }
                    .subscribe {
                        val context = value.context
                        // The list order here is the on-screen row order. Each configure helper
                        // wires both directions for its row before the list reaches the adapter.
                        adapter.updateItems(listOf(
                                ChooserItemDelegate2(context.getString(R.string.career_started_at))
                                        .configureCareerStartedAtItem(context),
                                SignedEditableItemDelegate2(context.getString(R.string.wage),
                                                            context.getString(R.string.dollar_sign),
                                                            maxLength = WAGE_MAX_LENGTH)
                                        .configureWageItem(context),
                                ChooserItemDelegate2(context.getString(R.string.job_status))
                                        .configureJobStatusItem(context),
                                TransitionItemDelegate2(context.getString(R.string.league))
                                        .configureLeagueItem(),
                                ChooserItemDelegate2(context.getString(R.string.team_role))
                                        .configureTeamRoleItem(context),
                                TransitionItemDelegate2(context.getString(R.string.highest_rank))
                                        .configureHighestRankItem(context),
                                EditableItemDelegate2(context.getString(R.string.in_game_nickname),
                                                      maxLength = NICKNAME_MAX_LENGTH)
                                        .configureNicknameItem(context),
                                IconedTextItemDelegate(context.getString(R.string.additional_skills))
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
                                IconedTextItemDelegate(context.getString(R.string.ready_to))
                                        .configureReadyToTitleItem(),
                                CheckableItemDelegate(context.getString(R.string.relocation))
                                        .configureRelocationItem(),
                                CheckableItemDelegate(context.getString(R.string.training_in_bootcamp))
                                        .configureTrainingInBootcampItem(),
                                CheckableItemDelegate(context.getString(R.string.away_tournaments))
                                        .configureAwayTournamentsItem()
                        ))
                    }
                    .addTo(disposeBag)
            value.adapter = adapter
        }
    }

    /**
     * Inflates without attaching to the container, as Android expects from a fragment view
     * factory. The result is stored in the inherited `binding` field and its root is returned.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Toolbar and form are bound after dateFormat, then each dialog is set up against
     * `fragmentManager`.
     * Notifications come last.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Assigned before the form is bound, because the career start item formats every state
        // with it.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern),
                                      Locale.getDefault())
        // Assigning these properties runs the delegate setters above, which do the actual toolbar
        // and form wiring.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm
        // Dialog titles and the fixed explanation texts are resolved once from this context.
        val context = binding.root.context
        configureRolesDialog(context)
        configureTournamentExperiencesDialog(context)
        configureAchievementsDialog(context)
        configureHaveYouExplanationDialog(context)
        configureReadyToExplanationDialog(context)
        configureCareerStartedAt()
        configureJobStatusDialog(context)
        // Both Snackbar streams write the shared `notification` field; the error stream is
        // subscribed before the connection-loss stream.
        binding.root.setupNotifications()
        binding.root.configureInternetLoss()
    }

    /**
     * When the screen pauses, the soft keyboard is hidden if the owner is a Fragment with a view,
     * and the tracked Snackbar is dismissed and forgotten. Both notification streams use
     * distinctUntilChanged, so a new Snackbar appears only after `error` or the connection flag
     * next changes, not for an error that is still the same.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when `error` changes by equals. Example: error goes from null to an exception
     * with message "Timeout" while the view is on screen, so an indefinite Snackbar reading
     * "Timeout" is shown and tracked; a null message shows "Error" instead.
     */
    private fun View.setupNotifications() {
        states.distinctUntilChanged { old, new -> old.error == new.error }
                .subscribe { model ->
                    val newNotification: Snackbar? =
                            when {
                                // isShown keeps a Snackbar from being made for a view that is not
                                // on screen; in that case the later branches decide.
                                isShown && model.error != null ->
                                    Snackbar.make(this,
                                                  model.error.message ?: "Error",
                                                  Snackbar.LENGTH_INDEFINITE)
                                        .apply { show() }
                                // Reached only when the first branch did not apply. While the
                                // connection-loss warning is up, an error change keeps the current
                                // Snackbar rather than dismissing it.
                                model.showInternetConnectionLoss -> notification
                                else -> {
                                    // Covers a cleared error, or an error arriving while the view
                                    // is not shown: any tracked Snackbar is dismissed.
                                    notification?.dismiss()
                                    null
                                }
                            }
                    // Every branch replaces the tracked reference with the when result, which may
                    // be null.
                    notification = newNotification
                }
                .addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips. True swaps whatever is tracked for an
     * indefinite no-connection warning. False dismisses whatever is tracked, which can be an error
     * Snackbar made by the other stream.
     */
    private fun View.configureInternetLoss() {
        states.map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe { if (it) {
                    // The old Snackbar is dismissed before the warning is shown, so the warning is
                    // the only tracked one.
                    notification?.dismiss()
                    notification = null
                    val warning = Snackbar.make(this,
                                                R.string.no_internet_connection,
                                                Snackbar.LENGTH_INDEFINITE)
                    warning.show()
                    notification = warning
                } else {
                    notification?.dismiss()
                    notification = null
                } }
                .addTo(disposeBag)
    }

    /**
     * Sets up the career start date picker. It is built with `false` and an initial-date stream
     * taken from careerStartedAt. The picked date goes back as an ISO string, visibility follows
     * careerStartedAtSelectionVisible, and a cancel reports CareerStartedAtCanceled.
     */
    private fun configureCareerStartedAt() {
        val fragment = SelectionDateDialogFragment(false, initDate = states.map {
            it.careerStartedAt
        })
        // Formats the picked date with isoDateFormat, the same format the career start row parses,
        // so the row can render what the picker produced.
        fragment.setDatesListener { date ->
            val dateString = date.let(isoDateFormat::format)
            uiEvents.accept(UiEvent.CareerStartedAtChanged(dateString))
        }
        // This show/dismiss guard is shared by every dialog here. A flip to true shows the dialog
        // only if it is not already visible, and a flip to false dismisses it only if it is.
        // Because of distinctUntilChanged, a flag left true after the user closed the dialog would
        // block the next true from reopening it; the cancel listener reports the close so the
        // state can reset the flag.
        states.map { it.careerStartedAtSelectionVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        // Lets the state clear careerStartedAtSelectionVisible after the user cancels the picker.
        fragment.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    /**
     * Single-choice bottom sheet listing every JobStatus value in enum order. A tap emits
     * JobStatusChanged with that status; setApplyButtonVisibility is not called for this sheet.
     */
    private fun configureJobStatusDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        // Items are built once at bind time and labelled with getJobStatusString.
        fragment.setAdapter(SimpleTextAdapter<JobStatusItem>().apply {
            val items = JobStatus.values().map { status ->
                JobStatusItem(status, context.getJobStatusString(status))
            }
            updateItems(items)
            setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }
        })
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setTitle(context.resources.getString(R.string.job_status))
        // Uses the show/dismiss guard described for the date picker, keyed on
        // jobStatusSelectionVisible.
        states.map { it.jobStatusSelectionVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_JOB_STATUS)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        // Reports a user dismissal so the state can clear jobStatusSelectionVisible.
        fragment.setCancelListener { uiEvents.accept(UiEvent.JobStatusCanceled) }
    }

    /**
     * Career start row. Taps emit CareerStartedAtClicked, isCareerStartedAtError sets the error
     * state with the missing-date message, and the stored ISO date is shown in the short display
     * pattern.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem(context: Context) = apply {
        clicks.map { UiEvent.CareerStartedAtClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.isCareerStartedAtError }
                .distinctUntilChanged()
                .subscribe {
                    // hasErrors gets every flag change, false included, so the row can leave its
                    // error state; the message is pushed only when the flag is true.
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_career_started_at))
                }
                .addTo(disposeBag)
        states.map {
            // An empty date maps straight to empty text without parsing. Otherwise the stored ISO
            // string is parsed and re-rendered with the short locale pattern.
            it.careerStartedAt.ifEmpty { null }
                    ?.let(isoDateFormat::parse)
                    ?.let { date -> dateFormat?.format(date) }
                    .orEmpty()
        }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Wage row: a signed text field showing the dollar-sign string, with maxLength
     * WAGE_MAX_LENGTH. Typed text goes out as WageFromChanged with no filtering, and wageFrom
     * comes back in whenever it changes.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(context: Context) = apply {
        values.map { UiEvent.WageFromChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        // distinctUntilChanged keeps a state whose wageFrom equals the previous one from being
        // written into the field again.
        states.map { it.wageFrom }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        states.map { it.isWageError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_wage))
                }
                .addTo(disposeBag)
    }

    /**
     * Job status row. Taps emit JobStatusClicked, isJobStatusError drives the error, and the
     * selected status is shown through getJobStatusString.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context) = apply {
        clicks.map { UiEvent.JobStatusClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.isJobStatusError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_job_status))
                }
                .addTo(disposeBag)
        // Distinctness is checked on the localized label, so consecutive states with the same
        // label write the row only once.
        states.map { context.getJobStatusString(it.jobStatus) }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * League row: taps emit LeaguesClicked, and the league string is shown as given. It has no
     * error state.
     */
    private fun TransitionItemDelegate2.configureLeagueItem() = apply {
        clicks.map { UiEvent.LeaguesClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.league }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Team role row: taps emit TeamRoleClicked, isMissingTeamRole drives the error, and the
     * checked roles are shown as one comma-separated line in list order.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context) = apply {
        clicks.map { UiEvent.TeamRoleClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.isMissingTeamRole }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_team_role))
                }
                .addTo(disposeBag)
        // Only pairs flagged true reach the label mapping. Example: pairs (A, true), (B, false),
        // (C, true) show as the labels of A and C joined by ", "; with nothing checked the row
        // gets empty text.
        states.map { model ->
            model.teamRole.asSequence()
                    .filter { (_, isChecked) -> isChecked }
                    .map { (teamRole, _) -> context.getTeamRoleString(teamRole) }
                    .joinToString(", ")
        }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Highest rank row: taps emit RankClicked, isMissingRank drives the error, and highestRank is
     * shown as given.
     */
    private fun TransitionItemDelegate2.configureHighestRankItem(context: Context) = apply {
        clicks.map { UiEvent.RankClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.isMissingRank }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_highest_rank))
                }
                .addTo(disposeBag)
        states.map { it.highestRank }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Nickname row with maxLength NICKNAME_MAX_LENGTH. The error flag and the stored nickname are
     * wired into the row before typed text is forwarded as NicknameChanged.
     */
    private fun EditableItemDelegate2.configureNicknameItem(context: Context) = apply {
        states.map { it.isNicknameError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
                .addTo(disposeBag)
        states.map { it.nickname }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        values.map { UiEvent.NicknameChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Title row for the "have you" group; a tap emits HaveYouExplanationClicked to ask for its
     * explanation sheet.
     */
    private fun IconedTextItemDelegate.configureHaveYouTitleItem() = apply {
        clicks.map { UiEvent.HaveYouExplanationClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

    }

    /**
     * Checkable row with an echo guard: the state's captainExperience is pushed into the row, and
     * a toggle is sent only when it differs from the latest state. Example: state true is pushed
     * in; if the row emits true back, it matches the model and is dropped. The user then unchecks,
     * false differs from true, and CaptainExperienceChanged(false) goes out.
     */
    private fun CheckableItemDelegate.configureCaptainExperienceItem() = apply {
        // withLatestFrom drops any toggle that arrives before the first state, since there is no
        // model to compare with yet.
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.captainExperience }
                .map { (value, _) -> UiEvent.CaptainExperienceChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.captainExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on coachExperience.
     */
    private fun CheckableItemDelegate.configureCoachExperienceItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.coachExperience }
                .map { (value, _) -> UiEvent.CoachExperienceChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.coachExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on bootcampExperience.
     */
    private fun CheckableItemDelegate.configureBootcampExperienceItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.bootcampExperience }
                .map { (value, _) -> UiEvent.BootcampExperienceChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.bootcampExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on awayTournamentExperience.
     */
    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.awayTournamentExperience }
                .map { (value, _) -> UiEvent.AwayTournamentExperienceChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.awayTournamentExperience }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Tournament experience row: taps emit TournamentExperienceClicked, and the checked options
     * are joined with ", " in list order, giving empty text when none are checked. It has no error
     * state.
     */
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context) = apply {
        clicks.map { UiEvent.TournamentExperienceClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { model ->
            model.tournamentExperience.asSequence()
                    .filter { (_, isChecked) -> isChecked }
                    .map { (type, _) -> context.getTournamentExperienceString(type) }
                    .joinToString(", ")
        }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Achievements row: taps emit AchievementClicked and the checked entries are joined as in the
     * tournament row, labelled through getAchievementString.
     */
    private fun ChooserItemDelegate2.configureAchievementItem(context: Context) = apply {
        clicks.map { UiEvent.AchievementClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { model ->
            model.achievement.asSequence()
                    .filter { (_, isChecked) -> isChecked }
                    .map { (achievement, _) -> context.getAchievementString(achievement) }
                    .joinToString(", ")
        }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Title row for the "ready to" group; a tap emits ReadyToExplanationClicked to ask for its
     * explanation sheet.
     */
    private fun IconedTextItemDelegate.configureReadyToTitleItem() = apply {
        clicks.map { UiEvent.ReadyToExplanationClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on relocation.
     */
    private fun CheckableItemDelegate.configureRelocationItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.relocation }
                .map { (value, _) -> UiEvent.RelocationChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.relocation }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on trainingInBootcamp.
     */
    private fun CheckableItemDelegate.configureTrainingInBootcampItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.trainingInBootcamp }
                .map { (value, _) -> UiEvent.TrainingInBootcampChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.trainingInBootcamp }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Same echo-guarded two-way binding as the captain row, on awayTournaments.
     */
    private fun CheckableItemDelegate.configureAwayTournamentsItem() = apply {
        values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { (value, model) -> value != model.awayTournaments }
                .map { (value, _) -> UiEvent.AwayTournamentsChanged(value) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states.map { it.awayTournaments }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
    }

    /**
     * Multi-select team role sheet. The adapter's items are rebuilt from teamRole on every change,
     * and each time its items listener fires, the full current list of role and checked pairs is
     * sent as TeamRoleChanged.
     */
    private fun configureRolesDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(CheckableTextAdapter<LolTeamRoleCheckableItem>().apply {
            // Each new list replaces all items and notifyDataSetChanged redraws every row; labels
            // are resolved on each rebuild, and the state's list order becomes the row order.
            states.map { it.teamRole }
                    .distinctUntilChanged()
                    .subscribe {
                        val roles = it.map { (teamRole, isChecked) ->
                            LolTeamRoleCheckableItem(teamRole,
                                                     context.getTeamRoleString(teamRole),
                                                     isChecked)
                        }
                        items = roles
                        notifyDataSetChanged()
                    }
                    .addTo(disposeBag)
            // Reads back every item rather than the one that changed, so the event carries checked
            // flags for all roles in sheet order.
            setItemsListener {
                items.map {
                    it.teamRole to it.isChecked
                }.let(UiEvent::TeamRoleChanged).let(uiEvents::accept)
            }
        })
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        // Unlike the single-choice job status sheet, the multi-select sheets turn on the apply
        // button.
        fragment.setApplyButtonVisibility(View.VISIBLE)
        fragment.setTitle(context.resources.getString(R.string.team_role))
        states.map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_LEAGUE_OF_LEGENDS_ROLES)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        // Reports a user dismissal so teamRolesVisible can be cleared; the guard then sees a real
        // flag change on the next open.
        fragment.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }

    }

    /**
     * Same multi-select sheet as the team roles, bound to tournamentExperience,
     * tournamentExperienceVisible and TournamentExperiencesHidden.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(CheckableTextAdapter<TournamentExperienceCheckableItem>().apply {
            states.map { it.tournamentExperience }
                    .distinctUntilChanged()
                    .subscribe {
                        val experiences = it.map { (tournamentExperience, isChecked) ->
                            TournamentExperienceCheckableItem(tournamentExperience,
                                                              context.getTournamentExperienceString(
                                                                      tournamentExperience),
                                                              isChecked)
                        }
                        items = experiences
                        notifyDataSetChanged()
                    }
                    .addTo(disposeBag)
            // Sends the checked flags for every tournament experience option in sheet order, not
            // only the toggled one.
            setItemsListener {
                items.map {
                    it.tournamentExperience to it.isChecked
                }.let(UiEvent::TournamentExperienceChanged).let(uiEvents::accept)
            }
        })
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setApplyButtonVisibility(View.VISIBLE)
        fragment.setTitle(context.resources.getString(R.string.tournament_experience))
        states.map { it.tournamentExperienceVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        fragment.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    /**
     * Same multi-select sheet as the team roles, bound to achievement, achievementsVisible and
     * AchievementsHidden.
     */
    private fun configureAchievementsDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(CheckableTextAdapter<AchievementCheckableItem>().apply {
            states.map { it.achievement }
                    .distinctUntilChanged()
                    .subscribe {
                        val achievements = it.map { (achievement, isChecked) ->
                            AchievementCheckableItem(achievement,
                                                     context.getAchievementString(
                                                             achievement),
                                                     isChecked)
                        }
                        items = achievements
                        notifyDataSetChanged()
                    }
                    .addTo(disposeBag)
            // Sends the checked flags for every achievement in sheet order, not only the toggled
            // one.
            setItemsListener {
                items.map {
                    it.achievement to it.isChecked
                }.let(UiEvent::AchievementChanged).let(uiEvents::accept)
            }
        })
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setApplyButtonVisibility(View.VISIBLE)
        fragment.setTitle(context.resources.getString(R.string.achievements))
        states.map { it.achievementsVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_ACHIEVEMENTS)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        fragment.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * Read-only sheet explaining six skills: the four "have you" checkboxes plus tournament
     * experience and achievements. Each is a title and explanation pair built once at bind time.
     * Visibility follows haveYouExplanationVisible, and a cancel emits HaveYouExplanationHidden.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(TitledTextAdapter<SimpleTitledTextItem>().apply {
            updateItems(listOf(SimpleTitledTextItem(resources.getString(R.string.captain_experience),
                                                    resources.getString(R.string.captain_experience_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.bootcamp_experience),
                                                    resources.getString(R.string.bootcamp_experience_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.coach_experience),
                                                    resources.getString(R.string.coach_experience_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.away_tournament_experience),
                                                    resources.getString(R.string.away_tournament_experience_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.tournament_experience),
                                                    resources.getString(R.string.tournament_experience_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.achievements),
                                                    resources.getString(R.string.achievements_explanation))))
        })
        // Explanation sheets get side padding 24 and bottom padding 30 rather than the
        // TopBottomListPaddingDecoration used by the selection sheets.
        fragment.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        fragment.setTitle(context.resources.getString(R.string.additional_skills))
        states.map { it.haveYouExplanationVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_HAVE_YOU)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        fragment.setCancelListener { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
    }

    /**
     * Read-only sheet explaining the three "ready to" checkboxes as title and explanation pairs.
     * It is shown while readyToExplanationVisible holds, and a cancel emits
     * ReadyToExplanationHidden.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(TitledTextAdapter<SimpleTitledTextItem>().apply {
            updateItems(listOf(SimpleTitledTextItem(resources.getString(R.string.relocation),
                                                    resources.getString(R.string.relocation_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.training_in_bootcamp),
                                                    resources.getString(R.string.training_in_bootcamp_explanation)),
                               SimpleTitledTextItem(resources.getString(R.string.away_tournaments),
                                                    resources.getString(R.string.away_tournaments_explanation))))
        })
        fragment.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        fragment.setTitle(context.resources.getString(R.string.ready_to))
        states.map { it.readyToExplanationVisible }
                .distinctUntilChanged()
                .subscribe { if (it && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_READY_TO)
                } else if (!it && fragment.isVisible) {
                    fragment.dismiss()
                } }
                .addTo(disposeBag)
        fragment.setCancelListener { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
    }
}
