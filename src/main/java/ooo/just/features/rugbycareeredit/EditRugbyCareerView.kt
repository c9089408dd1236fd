/*
 * Binds an editable rugby-career form screen to a stream of ViewModel states and turns user input
 * into UiEvent values. Views from the inflated binding are assigned to delegated properties whose
 * setters subscribe them to states. Each form row renders one state field, and the editable rows
 * also push typed text back as events. The three dialogs (start date, job status, team role) are
 * shown or dismissed only by boolean flags in the state, and their selection and cancel callbacks
 * emit events so the state can clear those flags. One snackbar slot is shared by error and
 * connectivity messages, and every subscription is collected in disposeBag.
 */
package ooo.just.features.rugbycareeredit

import android.content.Context
import android.content.getJobStatusString
import android.content.getTeamRoleString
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

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.databinding.FragmentEditCareerBinding
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.RugbyTeamRoleItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole

/**
 * Uses the injected fragmentManager only to show the three dialogs under fixed tags. createView
 * must run before bindViews so that binding exists.
 */
class EditRugbyCareerView(private val fragmentManager: FragmentManager) : MviCoreViewBinding<EditRugbyCareerView.UiEvent, EditRugbyCareerView.ViewModel, FragmentEditCareerBinding>() {

    private companion object {
        @Deprecated("Inner logic, not external")
        const val TAG_RUGBY_STARTED_AT = "tag:career_started_at"

        @Deprecated("Inner logic, not external")
        const val TAG_JOB_STATUS = "tag:job_status"

        @Deprecated("Inner logic, not external")
        const val TAG_RUGBY_ROLES = "tag:rugby_roles"

        @Deprecated("Magic number")
        const val WAGE_MAX_LENGTH = 9
    }

    // Setting the toolbar wires its navigation clicks to BackClicked
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until bindViews assigns the toolbar, so reading the property earlier throws
        // IllegalStateException rather than returning null.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment adds one more navigation-click subscription to disposeBag, and none
            // is removed when the value is replaced.
            value.navigationClicks()
                .map<UiEvent> { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Setting the form view configures its layout and builds the form once the career is created
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                // Existing decorations are cleared before the padding decoration is added, so
                // assigning the same RecyclerView again does not stack padding.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(top = 16, right = 16, left = 16))
                // The whole form is hidden until the state reports the career as created.
                // distinctUntilChanged means visibility is only touched when that flag flips.
                states
                    .map { it.isCareerCreated }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)
                val form = FormAdapter2()
                // The adapter's own disposable is tied to disposeBag, so it is released together
                // with every other subscription of this view.
                form.addTo(disposeBag)
                // Comparing only isCareerCreated and then filtering on it means delegates are
                // added when the flag turns true. Further true states with other changed fields
                // add nothing. For example, states false, true, true add the rows once.
                states
                    .distinctUntilChanged { old, new ->
                        old.isCareerCreated == new.isCareerCreated
                    }.filter {
                        it.isCareerCreated
                    }.subscribe {
                        // Each delegate runs its configure extension before it is added, so its
                        // state subscriptions and event forwarding already exist when the row is
                        // created.
                        form.addDelegate(EditableItemDelegate2(
                            label = resources.getString(R.string.height_cm),
                            isDigit = true
                        ).configureHeightItem(context = context))
                        form.addDelegate(EditableItemDelegate2(
                            label = resources.getString(R.string.weight_kg),
                            isDigit = true
                        ).configureWeightItem(context = context))
                        form.addDelegate(ChooserItemDelegate2(context.getString(R.string.started_in)).configureCareerStartedAtItem())
                        form.addDelegate(ChooserItemDelegate2(context.getString(R.string.job_status)).configureJobStatusItem(context = context))
                        form.addDelegate(SignedEditableItemDelegate2(
                            label = resources.getString(R.string.wage_from),
                            sign = resources.getString(R.string.dollar_sign),
                            isDigit = true,
                            maxLength = WAGE_MAX_LENGTH
                        ).configureWageItem(context = context))
                        form.addDelegate(TransitionItemDelegate2(context.getString(R.string.league)).configureLeagueItem())
                        form.addDelegate(ChooserItemDelegate2(context.getString(R.string.team_role)).configureTeamRoleItem(context = context))
                        form.addDelegate(EditableItemDelegate2(
                            label = resources.getString(R.string.matches_played),
                            isDigit = true
                        ).configureMatchesPlayedItem(context = context))
                    }.addTo(disposeBag)
                // The adapter is attached at once even though it holds no delegates until
                // isCareerCreated first becomes true.
                adapter = form
            }
        }
    }

    /**
     * Shared by setupNotifications, configureInternetLoss and onPause. Whichever writes last owns
     * the snackbar that is currently showing.
     */
    private var notification: Snackbar? = null
    /**
     * Nullable because it is only created in bindViews. The start-date row falls back to an empty
     * label while it is null.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        // Returns the root of the binding that was just inflated. It is not attached to container
        // because the third argument is false.
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Set first, because the items subscribed below read dateFormat on every state, the
        // current one included.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault())
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each dialog helper adds its own state subscriptions. The Context passed here is used to
        // resolve the dialog titles and the row labels.
        configureRolesDialog(binding.root.context)
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * On pause the soft keyboard is hidden if the owner is a Fragment with a view. The snackbar is
     * dismissed and forgotten, and it is not shown again until error or showInternetConnectionLoss
     * next changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Fires only when error differs from the previous state. If the view is on screen and
        // error is set, a new indefinite snackbar is shown. If it is not on screen but the
        // connection-loss flag is set, the existing snackbar is kept. Otherwise the current
        // snackbar is dismissed and cleared.
        states.distinctUntilChanged { old, new ->
            old.error == new.error
        }.subscribe {
            notification = when {
                // Falls back to the literal text "Error" when the throwable carries no message.
                view.isShown && it.error != null -> Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).also(Snackbar::show)
                it.showInternetConnectionLoss -> notification
                else -> {
                    notification?.dismiss()
                    null
                }
            }
        }.addTo(disposeBag)
    }

    /**
     * Reacts only when the loss flag flips. True replaces whatever snackbar is showing with an
     * indefinite offline message. False dismisses the current snackbar, even if it is an error
     * snackbar.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showLoss ->
                if (showLoss) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also(Snackbar::show)
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    private fun configureCareerStartedAt() {
        // The picker receives the ISO start-date strings as a stream, so it can take its initial
        // date from the latest state.
        val datePicker = SelectionDateDialogFragment(
            initDate = states.map { it.careerStartedAt }
        )
        // A picked date is written back with isoDateFormat, the same format the start-date row
        // parses when it renders the label.
        datePicker.setDatesListener { date ->
            uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(date)))
        }
        // Checking isVisible before acting means a repeated flag never shows the dialog twice and
        // never dismisses a dialog that is already hidden.
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !datePicker.isVisible -> datePicker.show(fragmentManager, TAG_RUGBY_STARTED_AT)
                    !visible && datePicker.isVisible -> datePicker.dismiss()
                }
            }.addTo(disposeBag)
        // Cancelling the picker emits CareerStartedAtCanceled, so the state can clear
        // careerStartedAtSelectionVisible. Without that event, the next true value would not pass
        // distinctUntilChanged.
        datePicker.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    private fun configureJobStatusDialog(context: Context) {
        // The list holds one row for each JobStatus constant, labelled through getJobStatusString.
        val dialog = ListBottomDialogFragment()
        dialog.setAdapter(SimpleTextAdapter<JobStatusItem>().also { adapter ->
            adapter.updateItems(JobStatus.values().map { JobStatusItem(it, context.getJobStatusString(it)) })
            // A tapped row sends only the selected JobStatus. Any hiding of the dialog is left to
            // the state flag and the subscription below.
            adapter.setItemsListener { status ->
                uiEvents.accept(UiEvent.JobStatusChanged(status.jobStatus))
            }
        })
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible -> dialog.show(fragmentManager, TAG_JOB_STATUS)
                    !visible && dialog.isVisible -> dialog.dismiss()
                }
            }.addTo(disposeBag)
        // Cancelling emits JobStatusCanceled so the state can reset jobStatusSelectionVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }

    /**
     * A tap only emits CareerStartedAtClicked. The date picker opens once the state sets
     * careerStartedAtSelectionVisible.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem(): ChooserItemDelegate2 {
        clicks.map<UiEvent> { UiEvent.CareerStartedAtClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map {
                // An empty ISO string shows as "". Otherwise the string is parsed with
                // isoDateFormat and reformatted with the short pattern, and the label is also ""
                // when dateFormat is still null.
                it.careerStartedAt.takeIf { date -> date.isNotEmpty() }?.let(isoDateFormat::parse)?.let {
                    dateFormat?.format(it)
                } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * State drives the row's error flag and text, and the row's input is sent back as
     * MatchesPlayedChanged. Because the state value passes through distinctUntilChanged, echoing
     * an unchanged value does not write it into values again.
     */
    private fun EditableItemDelegate2.configureMatchesPlayedItem(context: Context): EditableItemDelegate2 {
        states
            .map { it.isMatchesPlayedError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                // The error text is only sent while the flag is true. Clearing relies on hasErrors
                // receiving false, and the last text is left as it was.
                if (it) errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map<UiEvent> { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 {
        clicks.map<UiEvent> { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)
        // A null team role shows as an empty label. Otherwise the label is the localized string
        // from getTeamRoleString.
        states
            .map { it.teamRole?.let { context.getTeamRoleString(it) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Works like the matches-played row, but with isWeightError, weight and WeightChanged.
     */
    private fun EditableItemDelegate2.configureWeightItem(context: Context): EditableItemDelegate2 {
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)
        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map<UiEvent> { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    /**
     * Works like the matches-played row, but with isHeightError, height and HeightChanged.
     */
    private fun EditableItemDelegate2.configureHeightItem(context: Context): EditableItemDelegate2 {
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)
        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map<UiEvent> { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    /**
     * The league string from the state is shown as it is. Tapping the row only emits
     * LeaguesClicked, and no dialog is tied to it here.
     */
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 {
        clicks.map<UiEvent> { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        dialog.setAdapter(SimpleTextAdapter<RugbyTeamRoleItem>().also { adapter ->
            adapter.updateItems(RugbyTeamRole.values().map { RugbyTeamRoleItem(it, context.getTeamRoleString(it)) })
            adapter.setItemsListener { role ->
                uiEvents.accept(UiEvent.TeamRoleChanged(role.teamRole))
            }
        })
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        // Works like the job-status dialog but is driven by teamRolesVisible. It is shown under
        // TAG_RUGBY_ROLES.
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible -> dialog.show(fragmentManager, TAG_RUGBY_ROLES)
                    !visible && dialog.isVisible -> dialog.dismiss()
                }
            }.addTo(disposeBag)
        // Cancelling emits TeamRolesHided so the state can reset teamRolesVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }

    /**
     * Forwards typed wage text as WageFromChanged, fills the field from wageFrom, and shows the
     * shared invalid-value message while isWageError is true.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(context: Context): SignedEditableItemDelegate2 {
        values
            .map<UiEvent> { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.wageFrom }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        states
            .map { it.isWageError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)
        return this
    }

    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 {
        clicks.map<UiEvent> { UiEvent.JobStatusClicked }.subscribe(uiEvents).addTo(disposeBag)
        // jobStatus is non-nullable, so this label is always a localized string and never empty.
        states
            .map { context.getJobStatusString(it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Object events carry no data and come from taps, the toolbar or dialog cancels. Class events
     * carry the new value: raw text for the typed fields, an ISO string for the start date, and
     * enum constants for the dialog picks.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object TeamRolesHided : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        class TeamRoleChanged(val teamRole: RugbyTeamRole) : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
    }

    /**
     * State rendered by this view. The Visible flags open and close the dialogs, the Error flags
     * mark individual rows, and error and showInternetConnectionLoss drive the shared snackbar.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String, // wage from
        val experience: Experience,
        val isCareerCreated: Boolean,
        val height: String, // height
        val weight: String, // weight
        val league: String, // league
        val teamRole: RugbyTeamRole?, // teamRole
        val matchesPlayed: String, // matches played
        val teamRolesVisible: Boolean, // team roles selection
        val strongLegsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean, // career started at selection
        val jobStatusSelectionVisible: Boolean, // job status selection
        val isWageError: Boolean, // wage from error
        val isHeightError: Boolean, // height error
        val isWeightError: Boolean, // weight error
        val isMatchesPlayedError: Boolean, // matches played error

        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )
}
