/*
 * Binds the career-edit screen to an MVI state stream: each ViewModel emitted on states is
 * rendered into a form list, bottom-sheet dialogs, a date picker and snackbars, and user actions
 * are sent to uiEvents as UiEvent objects. bindViews wires everything once the binding exists, and
 * assigning toolbar and formView runs their property delegates, which subscribe at assignment
 * time. The public configure...Item methods each attach one form-row delegate both ways, state
 * into the row and row input out as events, and return it. Most subscriptions pass through
 * distinctUntilChanged, so a widget is touched only when its own slice of state changes, and each
 * is added to disposeBag.
 */
package ooo.just.features.careeredit

import android.content.Context
import android.content.getAchievementString
import android.content.getJobStatusString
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
import ooo.just.common.platform.recyclerview.AchievementCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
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
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience

/**
 * The fragmentManager given here is the one every dialog below is shown on, so it must belong to a
 * host that outlives those dialogs.
 */
class CareerEditView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<CareerEditView.UiEvent, CareerEditView.ViewModel, FragmentEditCareerBinding>() {

    /**
     * Events come in three groups: ...Changed carries the row's raw input (text stays a String,
     * checkboxes a Boolean, multi-selects the full list of options with their checked flags),
     * ...Clicked asks for a dialog, and ...Hidden or ...Canceled reports that a dialog was closed
     * by the user.
     */
    sealed class UiEvent {
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        /**
         * Data-less events are objects, so every emission of the same event is the same instance.
         */
        object AchievementClicked : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementsHidden : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object BackClicked : UiEvent()
        object JobStatusClicked : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object JobStatusCanceled : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    /**
     * One full snapshot of the screen. Text fields hold the raw strings as typed; the ...Visible
     * and ...SelectionVisible flags decide whether each dialog is open; the is...Error flags
     * switch one row into its error state; a non-null error hides the whole form and shows its
     * message in a snackbar. careerStartedAt is stored in isoDateFormat, or is empty when unset.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val isMmo: Boolean,
        val isEsports: Boolean,
        val isClassic: Boolean,
        val nickname: String,
        val server: String,
        val height: String,
        val weight: String,
        val matchesPlayed: String,
        val minutesOnField: String,
        val passes: String,
        val goals: String,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,
        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,
        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,
        val haveYouExplanationVisible: Boolean,
        val readyToExplanationVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,
        val isCareerCreated: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isMissingTimeOnField: Boolean,
        val isPassesError: Boolean,
        val isGoalsError: Boolean,
        val isJobStatusError: Boolean,
        val isWageError: Boolean,
        val isCareerStartedAtError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The delegate runs this lambda each time a Toolbar is assigned, so navigation clicks become
     * BackClicked only after bindViews sets it.
     */
    private var toolbar: Toolbar by ToolbarDelegate({ navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag) })
    /**
     * Assigning a RecyclerView here sets up the whole form; see FormViewDelegate.
     */
    private var formView: RecyclerView by FormViewDelegate()

    /**
     * Shared by setupNotifications and configureInternetLoss, so either can replace or dismiss the
     * snackbar the other one showed.
     */
    private var notification: Snackbar? = null
    private var errorLoadingCareerMessage: Snackbar? = null

    /**
     * The binding is kept so that bindViews can later be called with it; the root view is returned
     * to the host.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Each configure... call below creates its dialog once and subscribes to states, so calling
     * bindViews again would add a second set of dialogs and subscriptions.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) = with(binding) {
        // Assigned before formView, because the career-start row formats every state with it.
        dateFormat = SimpleDateFormat(root.resources.getString(R.string.short_date_pattern), Locale.getDefault())

        // These are delegated properties: the assignments themselves trigger the subscriptions in
        // ToolbarDelegate and FormViewDelegate.
        toolbar = toolbarEditcareer
        formView = recyclerviewEditcareerForm

        // The dialogs use the root view's context to resolve their titles and item labels.
        with(root.context) {
            configureTournamentExperiencesDialog(this)
            configureAchievementsDialog(this)
            configureAdditionalSkillsExplanationDialog(this)
            configureReadyToExplanationDialog(this)
            configureCareerStartedAt()
            configureJobStatusDialog(this)
        }

        // setupNotifications subscribes before configureInternetLoss, so for a single state the
        // error snackbar is decided first and the connection-loss snackbar may then replace it.
        setupNotifications(root)
        configureInternetLoss(root)
    }

    /**
     * Hides the keyboard only when the lifecycle owner is a Fragment that still has a view;
     * snackbars are dismissed and forgotten so they are not left over when the screen returns.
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
     * Reacts only when the error value changes. With the view on screen, an error such as
     * IOException("timeout") gives an indefinite snackbar reading "timeout"; a message-less error
     * shows "Error". When the error clears, the snackbar is kept if connection loss is flagged and
     * dismissed otherwise.
     */
    private fun setupNotifications(view: View) {
        // Equality is data-class equality on the Throwable field, so a new Throwable instance
        // counts as a change even with the same message.
        states.distinctUntilChanged { s1, s2 -> s1.error == s2.error }
            .subscribe {
                notification = if (view.isShown && it.error != null) {
                    Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply { show() }
                } else {
                    // Keeping the current snackbar here leaves the no-internet message from
                    // configureInternetLoss on screen.
                    if (it.showInternetConnectionLoss) {
                        notification
                    } else {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Driven by the connection-loss flag alone: true dismisses whatever snackbar is showing and
     * shows the no-internet one, false dismisses the current snackbar whatever it is.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    // LENGTH_INDEFINITE keeps the message up until the flag turns false or onPause
                    // dismisses it.
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Holds the Toolbar and runs plug on every assignment, so each assignment adds a fresh set of
     * navigation-click subscriptions.
     */
    private class ToolbarDelegate(
        private val plug: Toolbar.() -> Unit,
        private var value: Toolbar? = null
    ) : ReadWriteProperty<CareerEditView, Toolbar> {

        /**
         * Reading the property before bindViews assigns it throws instead of returning null.
         */
        override fun getValue(thisRef: CareerEditView, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        /**
         * The Toolbar is stored first so that plug runs with it as receiver.
         */
        override fun setValue(thisRef: CareerEditView, property: KProperty<*>, value: Toolbar) {
            this.value = value
            this.value?.plug()
        }
    }

    /**
     * Holds the form's RecyclerView and, on assignment, builds the list setup and all form
     * subscriptions; reads before assignment throw, like ToolbarDelegate.
     */
    private class FormViewDelegate(
        private var value: RecyclerView? = null
    ) : ReadWriteProperty<CareerEditView, RecyclerView> {

        override fun getValue(thisRef: CareerEditView, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        /**
         * Every call adds new subscriptions to thisRef.disposeBag, so the list is expected to be
         * assigned once per binding.
         */
        override fun setValue(thisRef: CareerEditView, property: KProperty<*>, value: RecyclerView) {
            this.value = value

            with(this.value!!) {
                layoutManager = LinearLayoutManager(context)

                // Existing decorations are cleared first so that assigning the view again does not
                // stack padding.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))

                // The form is visible only while state.error is null, which matches the moments
                // setupNotifications shows the error snackbar instead.
                thisRef.states.map { it.error == null }.distinctUntilChanged().subscribe(visibility()).addTo(thisRef.disposeBag)

                // The adapter is added to disposeBag, so it is disposed together with the view's
                // subscriptions.
                val formAdapter = FormAdapter2().apply { addTo(thisRef.disposeBag) }

                // Rebuild the form items whenever the fields that shape the form change
                thisRef.states
                    .filter { it.isCareerCreated }
                    .distinctUntilChanged { s1, s2 ->
                        s1.experience == s2.experience && s1.isMmo == s2.isMmo &&
                            s1.isEsports == s2.isEsports && s1.isClassic == s2.isClassic
                    }
                    .subscribe {
                        // The rows are added once the career is loaded, and again only when
                        // experience or one of the game-type flags changes, because the comparator
                        // ignores all other fields. List order is the on-screen order.
                        FormFieldsBinder(formAdapter, thisRef, this)(it)
                        // The whole adapter is refreshed because a rebuild may change the number
                        // and types of rows.
                        formAdapter.notifyDataSetChanged()
                    }
                    .addTo(thisRef.disposeBag)

                // The adapter is attached only after its rebuild subscription is in place.
                adapter = formAdapter
            }
        }
    }

    /**
     * Null until bindViews sets it from the short_date_pattern resource in the device locale;
     * while null, the career-start row shows an empty string.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Links the career-start chooser row: a tap asks for the date picker, the error flag shows the
     * missing-date message, and the stored date is displayed in short form.
     */
    fun configureCareerStartedAtItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks.map { UiEvent.CareerStartedAtClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        // hasErrors tracks the flag in both directions, but the message is pushed only when it
        // turns true; clearing it only switches off hasErrors.
        states.map { it.isCareerStartedAtError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_career_started_at))
        }.addTo(this@CareerEditView.disposeBag)
        // An empty careerStartedAt gives "", so no parse is attempted. A non-empty value is read
        // with isoDateFormat and written again with dateFormat; the same date leaves the text
        // unchanged, so distinctUntilChanged drops it.
        states.map { state ->
            state.careerStartedAt.takeIf { it.isNotEmpty() }
                ?.let { isoDateFormat.parse(it) }
                ?.let { dateFormat?.format(it) }
                ?: ""
        }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * The wage row sends each edit as WageFromChanged and shows state.wageFrom; an invalid wage
     * shows the generic invalid-value message.
     */
    fun configureWageItem(item: SignedEditableItemDelegate2, context: Context): SignedEditableItemDelegate2 = with(item) {
        values.map { UiEvent.WageFromChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.wageFrom }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)
        states.map { it.isWageError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * The job-status row never changes the status itself: a tap sends JobStatusClicked and the
     * choice is made in the dialog from configureJobStatusDialog.
     */
    fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks.map { UiEvent.JobStatusClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.isJobStatusError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_job_status))
        }.addTo(this@CareerEditView.disposeBag)
        // The label is recomputed for every state and forwarded only when the text differs.
        states.map { getJobStatusString(context, it.jobStatus) }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Same wiring as the other editable rows, with its own missing-nickname message: errors and
     * text come from state, edits go out as NicknameChanged.
     */
    fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isNicknameError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_in_game_nickname))
        }.addTo(this@CareerEditView.disposeBag)
        states.map { it.nickname }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.NicknameChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Server row: an error shows the missing-server text, edits go out as ServerChanged, and
     * state.server is pushed back.
     */
    fun configureServerItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isServerError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_server))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.ServerChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.server }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Height row; weight, passes, goals and time on field below share this shape and the generic
     * invalid-value message, while matches played has its own missing-value message.
     */
    fun configureHeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isHeightError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.HeightChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.height }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    fun configureWeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isWeightError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.WeightChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.weight }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * The error message here is the missing-value text, unlike the invalid-value text of the
     * numeric rows around it.
     */
    fun configureMatchesPlayedItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isMatchesPlayedError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_matches_played))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.MatchesPlayedChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.matchesPlayed }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * The error flag comes from isMissingTimeOnField, while the text comes from minutesOnField.
     */
    fun configureTimeOnFieldItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isMissingTimeOnField }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.MinutesOnFieldChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.minutesOnField }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    fun configurePassesItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isPassesError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.PassesChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.passes }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    fun configureGoalsItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states.map { it.isGoalsError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.invalid_value))
        }.addTo(this@CareerEditView.disposeBag)
        values.map { UiEvent.GoalsChanged(it) }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)
        states.map { it.goals }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * This title row only opens the additional-skills explanation; it takes no values from state.
     */
    fun configureHaveYouTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate = with(item) {
        clicks.map { UiEvent.HaveYouExplanationClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Two-way binding for a checkbox with echo suppression. With state.captainExperience = false,
     * a tap emits true, which differs from state, so CaptainExperienceChanged(true) is sent. When
     * the new state then pushes true into values, any emission that equals the state value is
     * filtered out and sends no event.
     */
    fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        // withLatestFrom drops toggles made before the first state arrives, because there is no
        // state yet to compare with.
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.captainExperience }
            .map { UiEvent.CaptainExperienceChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        // State is pushed into the checkbox only when this flag changes.
        states.map { it.captainExperience }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Same echo-suppressed binding as configureCaptainExperienceItem, for coachExperience.
     */
    fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.coachExperience }
            .map { UiEvent.CoachExperienceChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.coachExperience }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Same echo-suppressed binding, for bootcampExperience.
     */
    fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.bootcampExperience }
            .map { UiEvent.BootcampExperienceChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.bootcampExperience }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Same echo-suppressed binding, for awayTournamentExperience.
     */
    fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.awayTournamentExperience }
            .map { UiEvent.AwayTournamentExperienceChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.awayTournamentExperience }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * The chooser row opens the multi-select dialog on tap and shows the selected options as one
     * line of text.
     */
    fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks.map { UiEvent.TournamentExperienceClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        // Only checked pairs are joined, in list order. For [(A, true), (B, false), (C, true)] the
        // row shows the labels of A and C separated by ", "; with nothing checked it shows "".
        states.map { state ->
            state.tournamentExperience.filter { it.second }.joinToString(", ") { pair ->
                getTournamentExperienceString(context, pair.first)
            }
        }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Same as configureTournamentExperienceItem, for achievements and their labels.
     */
    fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks.map { UiEvent.AchievementClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { state ->
            state.achievement.filter { it.second }.joinToString(", ") { pair ->
                getAchievementString(context, pair.first)
            }
        }.distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Opens the ready-to explanation; like the other title row it has no state input.
     */
    fun configureReadyToTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate = with(item) {
        clicks.map { UiEvent.ReadyToExplanationClicked }.subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Echo-suppressed checkbox binding for relocation.
     */
    fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.relocation }
            .map { UiEvent.RelocationChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.relocation }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Echo-suppressed checkbox binding for trainingInBootcamp.
     */
    fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.trainingInBootcamp }
            .map { UiEvent.TrainingInBootcampChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.trainingInBootcamp }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Echo-suppressed checkbox binding for awayTournaments.
     */
    fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate = with(item) {
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (value, state) -> value != state.awayTournaments }
            .map { UiEvent.AwayTournamentsChanged(it.first) }
            .subscribe(uiEvents).addTo(this@CareerEditView.disposeBag)

        states.map { it.awayTournaments }
            .distinctUntilChanged().subscribe(values).addTo(this@CareerEditView.disposeBag)

        this
    }

    /**
     * Builds one bottom sheet for the tournament-experience multi-select; it is reused for every
     * show and dismiss during this binding.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()

        // Each new list from state rebuilds the items in the same order, so the checkboxes always
        // mirror state rather than what was last tapped.
        states.map { it.tournamentExperience }.distinctUntilChanged()
            .subscribe {
                adapter.items =
                    it.map { pair ->
                        TournamentExperienceCheckableItem(
                            pair.first,
                            getTournamentExperienceString(context, pair.first),
                            pair.second
                        )
                    }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // Each time the adapter fires, the full current list with every option's checked flag is
        // sent, not only the option that changed.
        adapter.itemsListener = {
            with(adapter.items) {
                uiEvents.accept(
                    UiEvent.TournamentExperienceChanged(map { Pair(it.tournamentExperience, it.isChecked) })
                )
            }
        }

        // The apply button is visible here, unlike the explanation and job-status dialogs, which
        // do not set it.
        dialog.apply {
            setAdapter(adapter)

            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.tournament_experience))

            // The state flag decides visibility. The isVisible checks avoid showing twice or
            // dismissing a dialog that is not showing; a true that repeats is dropped by
            // distinctUntilChanged.
            states.map { it.tournamentExperienceVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            // A user cancel must be reported so that the state flag returns to false; if it stayed
            // true, the next click would set true again and distinctUntilChanged would keep the
            // dialog from reopening.
            cancelListener = { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
        }
    }

    /**
     * Same structure as configureTournamentExperiencesDialog, for the achievement list.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()

        states.map { it.achievement }.distinctUntilChanged()
            .subscribe {
                adapter.items =
                    it.map { pair ->
                        AchievementCheckableItem(
                            pair.first,
                            getAchievementString(context, pair.first),
                            pair.second
                        )
                    }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // Sends the whole achievement list with current checked flags each time the adapter fires.
        adapter.itemsListener = {
            with(adapter.items) {
                uiEvents.accept(
                    UiEvent.AchievementChanged(map { Pair(it.achievement, it.isChecked) })
                )
            }
        }

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.achievements))

            states.map { it.achievementsVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_ACHIEVEMENTS)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            // Reports the user closing the sheet so that achievementsVisible can return to false
            // and the dialog can open again.
            cancelListener = { uiEvents.accept(UiEvent.AchievementsHidden) }
        }
    }

    /**
     * A read-only sheet that explains the additional-skills rows; its content is fixed at bind
     * time and only its visibility follows state.
     */
    private fun configureAdditionalSkillsExplanationDialog(context: Context) {
        val r = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()

        // Six entries, shown in the order listed here, each pairing a title with its explanation
        // string.
        adapter.updateItems(
            listOf(
                SimpleTitledTextItem(
                    r.getString(R.string.captain_experience),
                    r.getString(R.string.captain_experience_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.bootcamp_experience),
                    r.getString(R.string.bootcamp_experience_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.coach_experience),
                    r.getString(R.string.coach_experience_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.away_tournament_experience),
                    r.getString(R.string.away_tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.tournament_experience),
                    r.getString(R.string.tournament_experience_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.achievements),
                    r.getString(R.string.achievements_explanation)
                )
            )
        )

        // This sheet uses its own padding decoration and no apply button.
        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(
                PaddingItemDecoration(
                    left = 24,
                    right = 24,
                    bottom = 30
                )
            )
            setTitle(context.resources.getString(R.string.additional_skills))

            // Opened and closed by haveYouExplanationVisible with the same guards as the other
            // dialogs.
            states.map { it.haveYouExplanationVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_ADDITIONAL_SKILLS)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            cancelListener = { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
        }
    }

    /**
     * A read-only sheet with three fixed entries explaining the ready-to checkboxes, shown when
     * readyToExplanationVisible is true.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val r = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()

        // The order matches relocation, bootcamp training and away tournaments as listed here.
        adapter.updateItems(
            listOf(
                SimpleTitledTextItem(
                    r.getString(R.string.relocation),
                    r.getString(R.string.relocation_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.training_in_bootcamp),
                    r.getString(R.string.training_in_bootcamp_explanation)
                ),
                SimpleTitledTextItem(
                    r.getString(R.string.away_tournaments),
                    r.getString(R.string.away_tournaments_explanation)
                )
            )
        )

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(
                PaddingItemDecoration(
                    left = 24,
                    right = 24,
                    bottom = 30
                )
            )
            setTitle(context.resources.getString(R.string.ready_to))

            states.map { it.readyToExplanationVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_READY_TO)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            cancelListener = { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
        }
    }

    /**
     * The date picker reads the current value from state and writes the picked date back as an
     * event.
     */
    private fun configureCareerStartedAt() {
        // The dialog gets the whole careerStartedAt stream rather than one value, so it can see
        // the latest stored date at any time.
        val dialog = SelectionDateDialogFragment(
            initDate = states.map { it.careerStartedAt }
        )

        dialog.apply {
            // The picked date is written with isoDateFormat, the same format
            // configureCareerStartedAtItem parses before showing the short form.
            datesListener = { uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it))) }

            // Same show and dismiss guards as the list dialogs, driven by
            // careerStartedAtSelectionVisible.
            states.map { it.careerStartedAtSelectionVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_CAREER_STARTED_AT)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            // Cancelling sends CareerStartedAtCanceled so the selection flag can be reset and the
            // picker reopened later.
            cancelListener = { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
        }
    }

    /**
     * Single-choice list of every JobStatus in enum declaration order; the labels come from
     * getJobStatusString.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>()

        // The list is built once at bind time, so it is fixed and does not follow state.
        adapter.updateItems(JobStatus.values().map { JobStatusItem(it, getJobStatusString(context, it)) })
        // A tap sends only the chosen status; this code does not close the sheet, which stays open
        // until jobStatusSelectionVisible turns false or the user cancels.
        adapter.itemsListener = { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.resources.getString(R.string.job_status))

            // Opened and closed by jobStatusSelectionVisible, with the same isVisible guards.
            states.map { it.jobStatusSelectionVisible }.distinctUntilChanged().subscribe {
                if (it && !isVisible) show(this@CareerEditView.fragmentManager, TAG_JOB_STATUS)
                else if (!it && isVisible) dismiss()
            }.addTo(disposeBag)

            // Reports a user cancel so that the selection flag can be cleared.
            cancelListener = { uiEvents.accept(UiEvent.JobStatusCanceled) }
        }
    }

    /**
     * Private constants: three length limits and the fragment tags used when showing the dialogs.
     */
    private companion object {
        const val SERVER_MAX_LENGTH = 150
        const val NICKNAME_MAX_LENGTH = 50
        const val WAGE_MAX_LENGTH = 9

        /**
         * Each dialog is shown on the shared fragmentManager under its own tag, so the six sheets
         * can be told apart.
         */
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_READY_TO = "tag:ready_to"
        const val TAG_ADDITIONAL_SKILLS = "tag:additional_skills"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
    }
}
