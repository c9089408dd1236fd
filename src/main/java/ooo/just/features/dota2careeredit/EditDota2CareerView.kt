/*
 * Renders an editable career form from a stream of ViewModel states and turns user input into
 * UiEvent values sent to uiEvents. bindViews first creates the date formatter. It then assigns
 * toolbar and formView, whose delegate setters bind the back button and build the form rows. After
 * that it wires one bottom sheet per picker or explanation. Rows and dialogs take their values
 * from states and report edits only as events, so the state stream decides what is shown.
 * Screen-wide subscriptions go to disposeBag, and row subscriptions go to rowsBag, which is
 * cleared on every rebuild.
 */
package ooo.just.features.dota2careeredit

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
import ooo.just.common.platform.recyclerview.Dota2TeamRoleCheckableItem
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
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience

/**
 * fragmentManager is the manager on which every dialog of this view is shown, each under its own
 * TAG_ constant from the companion object.
 */
class EditDota2CareerView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<EditDota2CareerView.UiEvent, EditDota2CareerView.ViewModel, FragmentEditCareerBinding>() {
    /**
     * Events pushed into uiEvents. Clicked events ask for a picker or explanation sheet, and
     * Canceled and Hidden events come from dialog cancel listeners. Changed events carry a new
     * value. Multi-select fields send the full list of options, each paired with its checked flag,
     * rather than only the option that changed.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        /**
         * Holds the date formatted by isoDateFormat in configureCareerStartedAt, not the short
         * display pattern that the row shows.
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        /**
         * Carries the wage text exactly as typed; nothing here parses it as a number.
         */
        class WageFromChanged(val wageFrom: String) : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        object TeamRoleClicked : UiEvent()
        class TeamRoleChanged(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : UiEvent()
        /**
         * Sent by the team role sheet's cancel listener and carries no selection, so roles already
         * reported by TeamRoleChanged stand.
         */
        object TeamRolesHidden : UiEvent()
        object RankClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        class TournamentExperienceChanged(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : UiEvent()

        object TournamentExperiencesHidden : UiEvent()
        object AchievementClicked : UiEvent()
        class AchievementChanged(
            val achievement: List<Pair<Achievement, Boolean>>
        ) : UiEvent()

        object AchievementsHidden : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()

        /**
         * The checkbox events below are sent only when the toggled value differs from the latest
         * state; see configureCaptainExperienceItem for the filter.
         */
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(
            val awayTournamentExperience: Boolean
        ) : UiEvent()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()

        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    /**
     * Everything this view renders. careerStartedAt is an ISO date string or empty. List fields
     * pair every option with its selected flag. The Visible and SelectionVisible flags open or
     * dismiss one dialog each. Each is...Error or isMissing flag puts an error on one row. error
     * and showInternetConnectionLoss drive the snackbar.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val nickname: String,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>>,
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
        val isCareerStartedAtError: Boolean,
        val isJobStatusError: Boolean,
        val isWageError: Boolean,

        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Built in bindViews from the short_date_pattern resource. While it is still null, the career
     * start row shows an empty string even for a valid date.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * The snackbar now on screen. setupNotifications and configureInternetLoss both replace it,
     * and onPause dismisses it and sets it to null.
     */
    private var notification: Snackbar? = null

    // Holds the subscriptions of the current form rows and is cleared on each rebuild.
    private var rowsBag = CompositeDisposable()

    // Binds the toolbar's navigation clicks as soon as the view is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing value of the delegate; null until the first assignment.
        private var value: Toolbar? = null

        // Reading toolbar before bindViews assigns it throws IllegalStateException instead of
        // returning null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment subscribes the toolbar being set; the subscription lives in
            // disposeBag with the other screen-wide ones.
            value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    // Sets up the form list and its bindings as soon as the view is assigned
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Backing value of the delegate; null until bindViews assigns the list.
        private var value: RecyclerView? = null

        // Reading formView before it is assigned throws IllegalStateException.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // A vertical LinearLayoutManager is created for the list on every assignment.
            value.layoutManager = LinearLayoutManager(value.context)

            // Existing decorations are cleared before the padding is added, so assigning again
            // does not stack a second padding decoration.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The form is shown once the career is loaded.
            states.map(IsCareerCreated)
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // The adapter is added to disposeBag, so it is disposed together with the screen's
            // subscriptions.
            val formAdapter = FormAdapter2()
            formAdapter.addTo(disposeBag)
            // The fresh rowsBag is itself registered in disposeBag, so disposing the screen also
            // disposes every row subscription. rowsBag.clear() only drops the current rows'
            // subscriptions and keeps the bag usable for the next rebuild.
            rowsBag = CompositeDisposable().also { it.addTo(disposeBag) }
            // Rows are rebuilt only when experience changes, once the career is loaded. Other
            // field changes reach the existing rows through their own subscriptions.
            states.filter(IsNewStateCareerCreated)
                .distinctUntilChanged { t1, t2 -> t1.experience == t2.experience }
                .subscribe {
                    // The context of the list is used both for row titles and for the labels the
                    // configure methods compute.
                    val context = value.context
                    // List order is the on-screen row order. Each rebuild drops the old rows'
                    // subscriptions and creates new delegates whose subscriptions go to rowsBag.
                    rowsBag.clear()
                    // Eighteen delegates, each wired by its configure method before it is placed
                    // in the list. Every subscription in a configure method must be added to
                    // rowsBag. One added elsewhere would survive rowsBag.clear(), so after a
                    // rebuild the discarded delegate would stay bound to states and uiEvents.
                    formAdapter.updateItems(
                        listOf(
                            ChooserItemDelegate2(context.getString(R.string.career_started_at))
                                .configureCareerStartedAtItem(context),
                            ChooserItemDelegate2(context.getString(R.string.job_status))
                                .configureJobStatusItem(context),
                            SignedEditableItemDelegate2(context.getString(R.string.wage),
                                context.getString(R.string.dollar_sign), true, WAGE_MAX_LENGTH)
                                .configureWageItem(context),
                            EditableItemDelegate2(context.getString(R.string.in_game_nickname), maxLength = NICKNAME_MAX_LENGTH)
                                .configureNicknameItem(context),
                            ChooserItemDelegate2(context.getString(R.string.team_role))
                                .configureTeamRoleItem(context),
                            TransitionItemDelegate2(context.getString(R.string.highest_rank))
                                .configureHighestRankItem(context),
                            TransitionItemDelegate2(context.getString(R.string.league))
                                .configureLeagueItem(),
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
                                .configureAwayTournamentsItem()
                        )
                    )
                }
                .addTo(disposeBag)
            value.adapter = formAdapter
        }
    }

    /**
     * Inflates without attaching to container, stores the binding in the base-class field and
     * returns its root; the return is null only if binding is still null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Order matters. dateFormat is assigned before formView subscribes its rows, because the
     * career start row formats every state with it.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Uses the resource pattern and the device's default locale, so the career start row
        // follows the user's language settings.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // These two assignments run the delegate setters above, which subscribe to states at once;
        // dateFormat is already set by then.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each dialog is created once per bindViews and reused. Its visibility then follows one
        // flag of the state, and its cancel listener reports closure back as an event.
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)
        configureRolesDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)

        // Both methods read and replace the shared notification field; each decides in its own way
        // whether the current snackbar is kept.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that has a view; any other owner
     * skips that step.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // Both notification subscriptions use distinctUntilChanged. So an error or connection loss
        // that is still set after resume does not bring this snackbar back until that value
        // changes.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when the error object changes under equals, not on every state.
        states.distinctUntilChanged { t1, t2 -> t1.error == t2.error }
            .subscribe {
                // Three cases, checked in order. If the view is shown and error is non-null, a new
                // indefinite snackbar shows the message, or "Error" when the message is null.
                // Otherwise, while the connection is lost, the current snackbar is kept. Otherwise
                // the current snackbar is dismissed and the field cleared. Example: offline, the
                // error then goes from an exception to null, and the connection snackbar stays.
                val nextNotification = when {
                    view.isShown && it.error != null -> {
                        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed here, in
                        // configureInternetLoss or in onPause.
                        Snackbar
                            .make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    it.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()

                        null
                    }
                }

                notification = nextNotification
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when showInternetConnectionLoss flips. true dismisses any shown snackbar,
        // including an error one, and shows the no_internet_connection message. false dismisses
        // it. Example: an error is shown, then the connection drops, and the error snackbar is
        // replaced. When the connection returns the snackbar is dismissed, and the error snackbar
        // is not restored unless error itself changes.
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged()
            .subscribe {
                when {
                    it -> {
                        notification?.dismiss()
                        notification = null

                        notification = Snackbar.make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }

                    else -> {
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * A click only sends CareerStartedAtClicked. The date dialog opens when the state sets
     * careerStartedAtSelectionVisible, as handled in configureCareerStartedAt.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks.map { UiEvent.CareerStartedAtClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { it.isCareerStartedAtError }
            .distinctUntilChanged()
            .subscribe {
                // hasErrors gets every change of the flag, but errors gets a message only when the
                // flag is true. Clearing the flag leaves the last message in errors, and the same
                // pattern repeats in the other validated rows.
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_career_started_at))
                }
            }
            .addTo(rowsBag)
        // An empty value maps to "". A non-empty ISO value is parsed and reformatted with
        // dateFormat. If parsing yields null, the row also shows "".
        states
            .map { viewModel ->
                viewModel.careerStartedAt
                    .takeIf { it.isNotEmpty() }
                    ?.let { dateFormat ->
                        isoDateFormat.parse(dateFormat)?.let {
                            // Inside this lambda the parameter named dateFormat holds the ISO
                            // string, so the formatter field has to be reached through
                            // this@EditDota2CareerView. A null field makes the whole chain null
                            // and the row falls back to "".
                            return@let this@EditDota2CareerView.dateFormat?.format(it)
                        }
                    }
                    ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * The delegate is created with the dollar sign, true and WAGE_MAX_LENGTH. Typed text goes out
     * as WageFromChanged, and the state's wageFrom is written back into values. The two
     * subscriptions form a loop, and distinctUntilChanged on the state side ends it once the wage
     * stops changing.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(
        context: Context
    ): SignedEditableItemDelegate2 {
        values.map(UiEvent::WageFromChanged).subscribe(uiEvents).addTo(rowsBag)
        states.map { it.wageFrom }.distinctUntilChanged().subscribe(values).addTo(rowsBag)
        // Validation works like the career start row: hasErrors follows isWageError, and the
        // missing_wage message is sent only when it turns true.
        states.map { it.isWageError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_wage))
                }
            }
            .addTo(rowsBag)

        return this
    }

    /**
     * The row text is the localized name of jobStatus. A click only sends JobStatusClicked; the
     * bottom sheet follows jobStatusSelectionVisible in configureJobStatusDialog.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks.map { UiEvent.JobStatusClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { it.isJobStatusError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_job_status))
                }
            }
            .addTo(rowsBag)
        // The label is recomputed for every state, but distinctUntilChanged passes it on only when
        // the text differs.
        states
            .map { getJobStatusString(context, it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * The league row has no error flag. It shows league as given, and a click only sends
     * LeaguesClicked; this view opens no dialog for it.
     */
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 {
        clicks.map { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { it.league }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * Tapping sends TeamRoleClicked, and the multi-select sheet opens when teamRolesVisible turns
     * true.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { it.isMissingTeamRole }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_team_role))
                }
            }
            .addTo(rowsBag)
        // Only checked roles are shown, localized and joined with ", ". Example: three roles with
        // flags true, false, true give the first and third names separated by ", ". No checked
        // role gives an empty string, which isMissingTeamRole may then mark as an error.
        states.map { viewModel ->
            viewModel.teamRole
                .filter { pair -> pair.second }
                .joinToString(", ") { getTeamRoleString(context, it.first) }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * Tapping only sends RankClicked; this view opens no dialog for the rank.
     */
    private fun TransitionItemDelegate2.configureHighestRankItem(
        context: Context
    ): TransitionItemDelegate2 {
        clicks.map { UiEvent.RankClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { it.isMissingRank }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_highest_rank))
                }
            }
            .addTo(rowsBag)
        // highestRank is shown exactly as given by the state, with no formatting.
        states.map { it.highestRank }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * The field is limited to NICKNAME_MAX_LENGTH when created. The nickname from state fills the
     * field, and edits go out as NicknameChanged; distinctUntilChanged on the state side ends the
     * round trip.
     */
    private fun EditableItemDelegate2.configureNicknameItem(
        context: Context
    ): EditableItemDelegate2 {
        states.map { it.isNicknameError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(rowsBag)
        states.map { it.nickname }.distinctUntilChanged().subscribe(values).addTo(rowsBag)
        values.map(UiEvent::NicknameChanged).subscribe(uiEvents).addTo(rowsBag)

        return this
    }

    /**
     * Section title with no state. Its click asks for the additional-skills explanation sheet
     * built in configureHaveYouExplanationDialog.
     */
    private fun IconedTextItemDelegate.configureHaveYouTitleItem(): IconedTextItemDelegate {
        clicks.map { UiEvent.HaveYouExplanationClicked }.subscribe(uiEvents).addTo(rowsBag)

        return this
    }

    /**
     * Checkbox pattern shared by all six checkable rows. A toggle is paired with the latest state
     * and sent only when it differs from the state's flag. Example: the state holds false and the
     * user checks the box, so true passes and CaptainExperienceChanged(true) is sent. The new true
     * state is then written into values, where it matches the state and is filtered out.
     * withLatestFrom drops any toggle made before states has emitted.
     */
    private fun CheckableItemDelegate.configureCaptainExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.captainExperience }
            .map {
                UiEvent.CaptainExperienceChanged(captainExperience = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.captainExperience }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against coachExperience.
     */
    private fun CheckableItemDelegate.configureCoachExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.coachExperience }
            .map {
                UiEvent.CoachExperienceChanged(coachExperience = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.coachExperience }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against bootcampExperience.
     */
    private fun CheckableItemDelegate.configureBootcampExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.bootcampExperience }
            .map {
                UiEvent.BootcampExperienceChanged(bootcampExperience = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.bootcampExperience }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against awayTournamentExperience.
     */
    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.awayTournamentExperience }
            .map {
                UiEvent.AwayTournamentExperienceChanged(awayTournamentExperience = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * No error flag here. The text lists only the checked tournament experiences, joined with ",
     * ", and is empty when none is checked.
     */
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks.map { UiEvent.TournamentExperienceClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { viewModel ->
            viewModel.tournamentExperience
                .filter { pair -> pair.second }
                .joinToString(", ") { getTournamentExperienceString(context, it.first) }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * No error flag here. The text lists only the checked achievements, joined with ", ", and is
     * empty when none is checked.
     */
    private fun ChooserItemDelegate2.configureAchievementItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks.map { UiEvent.AchievementClicked }.subscribe(uiEvents).addTo(rowsBag)
        states.map { viewModel ->
            viewModel.achievement
                .filter { pair -> pair.second }
                .joinToString(", ") { getAchievementString(context, it.first) }
        }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * Section title with no state. Its click asks for the explanation sheet built in
     * configureReadyToExplanationDialog.
     */
    private fun IconedTextItemDelegate.configureReadyToTitleItem(): IconedTextItemDelegate {
        clicks.map { UiEvent.ReadyToExplanationClicked }.subscribe(uiEvents).addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against relocation.
     */
    private fun CheckableItemDelegate.configureRelocationItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.relocation }
            .map {
                UiEvent.RelocationChanged(relocation = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.relocation }.distinctUntilChanged().subscribe(values).addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against trainingInBootcamp.
     */
    private fun CheckableItemDelegate.configureTrainingInBootcampItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.trainingInBootcamp }
            .map {
                UiEvent.TrainingInBootcampChanged(trainingInBootcamp = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.trainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * Same filter pattern as the captain row, compared against awayTournaments.
     */
    private fun CheckableItemDelegate.configureAwayTournamentsItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.awayTournaments }
            .map {
                UiEvent.AwayTournamentsChanged(awayTournaments = it.first)
            }
            .subscribe(uiEvents)
            .addTo(rowsBag)
        states.map { it.awayTournaments }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(rowsBag)

        return this
    }

    /**
     * The dialog hides the day field and takes the careerStartedAt stream as its initial date
     * source. A picked date is sent back in ISO form, which the row later reformats with
     * dateFormat.
     */
    private fun configureCareerStartedAt() {
        val dialog = SelectionDateDialogFragment(
            isDayShown = false,
            initDate = states.map { it.careerStartedAt }
        ).apply {
            setDatesListener { selection ->
                uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(selection)))
            }
        }

        // The dialog is shown only when the flag turns true while it is not visible, and dismissed
        // only when the flag turns false while it is visible. A dialog already in the wanted state
        // is left alone.
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel must reach the state so the flag can go back to false. If the flag stayed true,
        // distinctUntilChanged would suppress the next true and the dialog could not be reopened.
        dialog.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    /**
     * Single-select sheet listing every JobStatus value in enum order, labelled with
     * getJobStatusString. The list is fixed at creation and does not follow state.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = SimpleTextAdapter<JobStatusItem>().apply {
                    updateItems(JobStatus.values().map {
                        JobStatusItem(it, getJobStatusString(context, it))
                    })
                    // Picking an item only sends JobStatusChanged. The sheet is not dismissed
                    // here; it closes when jobStatusSelectionVisible turns false.
                    setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }
                }
            )
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.resources.getString(R.string.job_status))
        }

        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_JOB_STATUS)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusCanceled) }
    }

    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = CheckableTextAdapter<Dota2TeamRoleCheckableItem>().apply {
                    // Each change of teamRole replaces the adapter's items with every role,
                    // checked or not, and redraws the whole list. This subscription goes to
                    // disposeBag, not rowsBag, so row rebuilds do not cut it.
                    states.map { it.teamRole }
                        .distinctUntilChanged()
                        .subscribe { teamRoles ->
                            items = teamRoles.map {
                                Dota2TeamRoleCheckableItem(
                                    teamRole = it.first,
                                    text = getTeamRoleString(context, it.first),
                                    isChecked = it.second
                                )
                            }
                            notifyDataSetChanged()
                        }
                        .addTo(disposeBag)
                    // The clicked item is ignored. The event carries every current item paired
                    // with its checked flag, as the adapter holds them when the listener runs.
                    setItemsListener { _ ->
                        uiEvents.accept(
                            UiEvent.TeamRoleChanged(
                                teamRole = items.map { Pair(it.teamRole, it.isChecked) }
                            )
                        )
                    }
                }
            )
            addItemDecoration(TopBottomListPaddingDecoration)
            // The multi-select sheets show an apply button; the single-select job status sheet
            // does not set it.
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.team_role))
        }

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_DOTA2_ROLES)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel sends TeamRolesHidden so the state can clear teamRolesVisible; it carries no
        // selection.
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>().apply {
                    // Same refresh as the roles sheet: every option with its flag, redrawn in
                    // full, held in disposeBag.
                    states.map { it.tournamentExperience }
                        .distinctUntilChanged()
                        .subscribe { tournamentExperiences ->
                            items = tournamentExperiences.map {
                                TournamentExperienceCheckableItem(
                                    tournamentExperience = it.first,
                                    text = getTournamentExperienceString(context, it.first),
                                    isChecked = it.second
                                )
                            }
                            notifyDataSetChanged()
                        }
                        .addTo(disposeBag)
                    // Sends every tournament experience with its checked flag, not just the tapped
                    // one.
                    setItemsListener { _ ->
                        uiEvents.accept(
                            UiEvent.TournamentExperienceChanged(
                                tournamentExperience = items.map {
                                    Pair(it.tournamentExperience, it.isChecked)
                                }
                            )
                        )
                    }
                }
            )
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.tournament_experience))
        }

        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel sends TournamentExperiencesHidden so the state can clear
        // tournamentExperienceVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = CheckableTextAdapter<AchievementCheckableItem>().apply {
                    // Same refresh as the roles sheet: every achievement with its flag, redrawn in
                    // full, held in disposeBag.
                    states.map { it.achievement }
                        .distinctUntilChanged()
                        .subscribe { achievements ->
                            items = achievements.map {
                                AchievementCheckableItem(
                                    achievement = it.first,
                                    text = getAchievementString(context, it.first),
                                    isChecked = it.second
                                )
                            }
                            notifyDataSetChanged()
                        }
                        .addTo(disposeBag)
                    // Sends every achievement with its checked flag, not just the tapped one.
                    setItemsListener { _ ->
                        uiEvents.accept(
                            UiEvent.AchievementChanged(
                                achievement = items.map { Pair(it.achievement, it.isChecked) }
                            )
                        )
                    }
                }
            )
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.achievements))
        }

        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel sends AchievementsHidden so the state can clear achievementsVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * Read-only sheet with six title and explanation pairs, in the same order as the
     * additional-skills rows of the form. No item listener is set; only the cancel listener
     * reports back.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = TitledTextAdapter<SimpleTitledTextItem>().apply {
                    updateItems(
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
                }
            )
            addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
            setTitle(context.resources.getString(R.string.additional_skills))
        }

        states
            .map { it.haveYouExplanationVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_HAVE_YOU)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel sends HaveYouExplanationHidden so the state can clear haveYouExplanationVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
    }

    /**
     * Read-only sheet with three title and explanation pairs, matching the relocation, training
     * and away tournaments rows in form order.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(
                adapter = TitledTextAdapter<SimpleTitledTextItem>().apply {
                    updateItems(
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
                }
            )
            addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
            setTitle(context.resources.getString(R.string.ready_to))
        }

        states
            .map { it.readyToExplanationVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_READY_TO)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancel sends ReadyToExplanationHidden so the state can clear readyToExplanationVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
    }

    /**
     * The tags name each dialog in fragmentManager. The two max lengths cap the nickname and wage
     * fields at 50 and 9 characters.
     */
    private companion object {
        private const val NICKNAME_MAX_LENGTH = 50
        private const val TAG_ACHIEVEMENTS = "tag:achievements"
        private const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        private const val TAG_DOTA2_ROLES = "tag:dota2_roles"
        private const val TAG_HAVE_YOU = "tag:have_you"
        private const val TAG_JOB_STATUS = "tag:job_status"
        private const val TAG_READY_TO = "tag:ready_to"
        private const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        private const val WAGE_MAX_LENGTH = 9
    }
}
