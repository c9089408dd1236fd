/*
 * Keeps an edit-career form and its three pick dialogs in step with a stream of ViewModel states,
 * and turns taps, typing and dialog choices into UiEvent values pushed to uiEvents. Each piece of
 * UI subscribes to states, maps out one field, drops repeats with distinctUntilChanged and pushes
 * the value into a widget, while widget output flows back the other way as events. Every
 * subscription is added to disposeBag. bindViews fixes the setup order: dateFormat first, then the
 * toolbar and form list, whose delegated setters do their own wiring, then the dialogs and
 * Snackbars. The notification field is shared by both Snackbar subscriptions and onPause, and the
 * last writer decides which Snackbar stays on screen.
 */
package ooo.just.features.fitnesscareeredit

import android.annotation.SuppressLint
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
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.FitnessTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.JobStatus

/**
 * Renders the career editing screen; fragmentManager is held only to show the date, job status and
 * team role dialogs under their tags.
 */
class EditFitnessCareerView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<EditFitnessCareerView.UiEvent,
        EditFitnessCareerView.ViewModel,
        FragmentEditCareerBinding>() {

    /**
     * One full screen state. Text fields hold the raw strings the user typed, so a row can show
     * input that does not parse. teamRoles pairs every role with its checked flag, each *Visible
     * flag opens or closes one dialog, each is*Error flag marks one input row, and error is shown
     * as a Snackbar.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val isCareerCreated: Boolean,
        val height: String,
        val weight: String,
        val league:String,
        val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        val matchesPlayed: String,
        val teamRolesVisible: Boolean,
        val strongLegsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible:Boolean,
        val isWageError: Boolean,
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Events come from form rows, dialogs and the toolbar. The *Clicked events ask for a dialog to
     * open, while the *Canceled events and TeamRolesHided report a dialog dismissed by the user,
     * so the state can reset its visibility flag.
     */
    sealed class UiEvent {
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled:UiEvent()
        class JobStatusChanged(val jobStatus:JobStatus):UiEvent()
        class HeightChanged(val height:String) : UiEvent()
        class WeightChanged(val weight:String) : UiEvent()
        object LeaguesClicked :UiEvent()
        object TeamRoleClicked :UiEvent()
        class TeamRoleChanged(val teamRole:List<Pair<FitnessTeamRole, Boolean>>) : UiEvent()
        object TeamRolesHided : UiEvent()
        object BackClicked:UiEvent()
        class MatchesPlayedChanged(val matchesPlayed:String):UiEvent()

    }

    /**
     * The tags name each dialog inside fragmentManager; WAGE_MAX_LENGTH is handed to the wage row
     * as its maxLength of 9 characters.
     */
    private companion object {
        const val WAGE_MAX_LENGTH = 9
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_FITNESS_STARTED_AT = "tag:fitness_started_at"
        const val TAG_FITNESS_ROLES = "tag:fitness_roles"
    }

    /**
     * Inflates without attaching to container, stores the result in binding and returns its root,
     * or null if binding is still null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Stays null until bindViews runs; while null, the career start row shows an empty string
     * instead of a date.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * The one Snackbar currently held on screen, or null. Each writer dismisses the old one before
     * replacing it or clearing the field.
     */
    private var notification: Snackbar? = null

    // Binds the toolbar's navigation clicks as soon as the view is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing slot for the delegate; reading before the first assignment throws
        // IllegalStateException with the property name.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment subscribes the new toolbar once more, so every navigation click becomes
        // one BackClicked per assignment made.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                    .map { UiEvent.BackClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
        }
    }

    // Sets up the form list as soon as the view is assigned
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Assigning the list does all form setup here: layout manager, padding, visibility and the
        // adapter whose rows appear once a career exists.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val view = value
            view.layoutManager = LinearLayoutManager(view.context)
            // Existing decorations are removed first so a reused view carries one 16 px padding
            // decoration instead of stacking them.
            view.removeItemDecorations()
            view.addItemDecoration(PaddingItemDecoration(left = 16, right = 16, bottom = 16, top = 16))
            // The whole form follows isCareerCreated; RxBinding's visibility consumer hides it
            // with GONE by default while no career exists.
            states.map { it.isCareerCreated }
                    .distinctUntilChanged()
                    .subscribe(view.visibility())
                    .addTo(disposeBag)
            // The adapter joins disposeBag, so it is disposed together with every subscription
            // made here.
            val adapter = FormAdapter2().also { it.addTo(disposeBag) }
            // Comparing only isCareerCreated and then filtering lets this block run each time that
            // flag changes to true. Trace: false, true, true adds the rows once; false, true,
            // false, true runs the block twice.
            states
                    .distinctUntilChanged { t1, t2 ->
                        return@distinctUntilChanged t1.isCareerCreated == t2.isCareerCreated
                    }.filter { it.isCareerCreated }
                    .subscribe {
                        // The order of addDelegate calls sets the row order: height, weight, career
                        // start, job status, team role, wage, league, matches played.
                        adapter.addDelegate(configureHeightItem(EditableItemDelegate2(
                                label = view.resources.getString(R.string.height_cm),
                                isDigit = true),view.context))
                        adapter.addDelegate(configureWeightItem(EditableItemDelegate2(
                                label = view.resources.getString(R.string.weight_kg),
                                isDigit = true), view.context))
                        adapter.addDelegate(configureCareerStartedAtItem(ChooserItemDelegate2(
                                label = view.context.getString(R.string.started_in))))
                        adapter.addDelegate(configureJobStatusItem(ChooserItemDelegate2(
                                label = view.context.getString(R.string.job_status)), view.context))
                        adapter.addDelegate(configureTeamRoleItem(ChooserItemDelegate2(
                                label = view.context.getString(R.string.direction)), view.context))
                        adapter.addDelegate(configureWageItem(SignedEditableItemDelegate2(
                                label = view.resources.getString(R.string.traning_cost),
                                sign = view.resources.getString(R.string.dollar_sign),
                                isDigit = true,
                                maxLength = WAGE_MAX_LENGTH),view.context))
                        adapter.addDelegate(configureLeagueItem(TransitionItemDelegate2(
                                label = view.context.getString(R.string.league))))
                        adapter.addDelegate(configureMatchesPlayedItem(EditableItemDelegate2(
                                label = view.resources.getString(R.string.matches_played),
                                isDigit = true), view.context))
                    }.addTo(disposeBag)
            // The adapter is attached straight away, even before any rows exist; rows arrive when
            // the career-created state comes through.
            view.setAdapter(adapter)
        }
    }

    /**
     * Called with the inflated binding. Each step below adds its subscriptions to disposeBag, and
     * dateFormat must come before formView.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // careerStartedAt is kept in isoDateFormat and shown with this locale-dependent short
        // pattern. It is set before formView, whose career start item formats every state with it.
        dateFormat =
                SimpleDateFormat(binding.root.resources.getString(
                        R.string.short_date_pattern),
                        Locale.getDefault())
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm
        // The dialogs are built once here and then shown or dismissed only by state flags, never
        // directly by row clicks.
        configureRolesDialog(binding.root.context)
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard through the fragment's view when the owner is a Fragment. It also drops
     * the indefinite Snackbar, which would otherwise outlive the pause; a later change of the
     * error or offline state makes a new one.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Runs only when error changes by equals. A shown view with an error gets an indefinite
     * Snackbar with the message, or "Error" when it has none. While offline the no-internet
     * Snackbar comes back, and otherwise the current one is dismissed and the field cleared.
     * Trace: error A, then null while online, dismisses the error Snackbar and leaves notification
     * null.
     */
    private fun setupNotifications(view: View) {
        states
                .distinctUntilChanged { t1, t2 -> t1.error == t2.error }
                .subscribe { model ->
                    notification =
                            when {
                                // isShown guards against making a Snackbar for a view that is off
                                // screen; such a state falls through to the offline or clear
                                // branch.
                                view.isShown && model.error != null -> {
                                    Snackbar.make(
                                            view,
                                            model.error.message ?: "Error",
                                            Snackbar.LENGTH_INDEFINITE
                                    )
                                            .also { it.show() }
                                }
                                // Puts the no-internet message back in place of any error
                                // Snackbar while the device is still offline.
                                model.showInternetConnectionLoss -> {
                                    notification?.dismiss()
                                    Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                                            .also { it.show() }
                                }
                                else -> {
                                    notification?.dismiss()
                                    null
                                }
                            }
                }.addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips. Going offline replaces any current
     * Snackbar with the no-internet one; coming back online dismisses whatever is held, error
     * Snackbars included. When one state changes both error and this flag, the subscriber that
     * runs last decides what notification holds.
     */
    private fun configureInternetLoss(view: View) {
        states
                .map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe { it ->
                    if (it) {
                        notification?.dismiss()
                        notification = null
                        notification =
                                Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        notification?.show()
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }.addTo(disposeBag)
    }

    /**
     * The date dialog is made once and reads its starting date from the careerStartedAt stream. A
     * picked date is turned into an isoDateFormat string before being sent, which keeps state in
     * ISO form whatever pattern the row displays.
     */
    private fun configureCareerStartedAt() {
        val selectionCareerStartedAtDialogFragment = SelectionDateDialogFragment(
                false,
                initDate = states.map { it.careerStartedAt }
        )
        selectionCareerStartedAtDialogFragment.setDatesListener { date -> uiEvents
                .accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(date))) }
        // The isVisible checks stop a second show or a stray dismiss. Because repeats are dropped,
        // the flag must go back to false before the dialog can open again, and the cancel event
        // below is what lets the state do that.
        states
                .map { it.careerStartedAtSelectionVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && !selectionCareerStartedAtDialogFragment.isVisible -> {
                            selectionCareerStartedAtDialogFragment.show(fragmentManager, TAG_FITNESS_STARTED_AT)
                        }
                        !visible && selectionCareerStartedAtDialogFragment.isVisible -> {
                            selectionCareerStartedAtDialogFragment.dismiss()
                        }
                    }
                }
                .addTo(disposeBag)
        // Without this event a user-dismissed dialog would leave careerStartedAtSelectionVisible
        // true, and the next click could not reopen it.
        selectionCareerStartedAtDialogFragment.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    /**
     * Lists every JobStatus in enum order with its localized label. Choosing one only sends
     * JobStatusChanged; this code closes the dialog only once jobStatusSelectionVisible turns
     * false.
     */
    private fun configureJobStatusDialog(context: Context){
        val listView = ListBottomDialogFragment()
        listView.setAdapter(SimpleTextAdapter<JobStatusItem>().apply {
            updateItems(JobStatus.values().map { JobStatusItem(it, context.getJobStatusString(it)) })
            setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }
        })
        listView.addItemDecoration(TopBottomListPaddingDecoration)
        listView.setTitle(context.resources.getString(R.string.job_status))
        states
                .map { it.jobStatusSelectionVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && !listView.isVisible -> {
                            listView.show(fragmentManager, TAG_JOB_STATUS)
                        }
                        !visible && listView.isVisible -> { listView.dismiss() }
                    }
                }
                .addTo(disposeBag)
        listView.setCancelListener {uiEvents.accept(UiEvent.JobStatusCanceled)  }
    }

    /**
     * Clicks only ask for the date dialog. The shown text is careerStartedAt parsed with
     * isoDateFormat and reformatted with dateFormat, and a null dateFormat also yields "".
     */
    private fun configureCareerStartedAtItem(item: ChooserItemDelegate2): ChooserItemDelegate2 {
        item
                .clicks
                .map { UiEvent.CareerStartedAtClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        // An empty careerStartedAt shows "".
        states
                .map {
                    (it.careerStartedAt
                            .takeIf { it.isNotEmpty() }
                            ?.let(isoDateFormat::parse)
                            ?.let { dateFormat?.format(it) })
                            ?: ""
                }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        return item
    }

    /**
     * item.values serves as both source and sink, so a state value written into it may come back
     * as a WageFromChanged event; distinctUntilChanged on wageFrom stops equal values from
     * cycling.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2, context: Context): SignedEditableItemDelegate2 {
        item
                .values
                .map { UiEvent.WageFromChanged(it) }.subscribe(uiEvents)
                .addTo(disposeBag)
        states
                .map { it.wageFrom }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        states
                .map { it.isWageError }
                .distinctUntilChanged()
                .subscribe { hasErrors ->
                    item.hasErrors.accept(hasErrors)
                    // Only a true flag sends the text; false only clears hasErrors and sends no
                    // new message.
                    if (hasErrors) {
                        item.errors.accept(context.getString(R.string.invalid_value))
                    }
                }
                .addTo(disposeBag)
        return item
    }

    /**
     * The row never edits the status directly; a click opens the dialog through state, and the row
     * shows the localized label of the current status.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item
                .clicks
                .map { UiEvent.JobStatusClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states
                .map { (context.getJobStatusString(it.jobStatus)) }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        return item
    }

    /**
     * Same two-way pattern as the wage row: the error flag and text first, then state into the
     * field, then typed text out as HeightChanged.
     */
    private fun configureHeightItem(item: EditableItemDelegate2,context: Context):EditableItemDelegate2 {
        states
                .map { it.isHeightError }
                .distinctUntilChanged()
                .subscribe { hasErrors ->
                    item.hasErrors.accept(hasErrors)
                    if (hasErrors) {
                        item.errors.accept(context.getString(R.string.invalid_value))
                    }
                }
                .addTo(disposeBag)
        states
                .map { it.height }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        item
                .values
                .map { UiEvent.HeightChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        return item
    }

    /**
     * Mirrors the height row for weight: invalid_value shows while isWeightError is true, and
     * typed text goes out as WeightChanged.
     */
    private fun configureWeightItem(item: EditableItemDelegate2,context: Context):EditableItemDelegate2 {
        states
                .map { it.isWeightError }
                .distinctUntilChanged()
                .subscribe { hasErrors ->
                    item.hasErrors.accept(hasErrors)
                    if (hasErrors) {
                        item.errors.accept(context.getString(R.string.invalid_value))
                    }
                }
                .addTo(disposeBag)
        states
                .map { it.weight }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        item
                .values
                .map { UiEvent.WeightChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        return item
    }

    /**
     * A navigation row: clicks only emit LeaguesClicked and the league string is shown unchanged,
     * so nothing typed flows back from it.
     */
    private fun configureLeagueItem(item:TransitionItemDelegate2):TransitionItemDelegate2{
        item
                .clicks
                .map { UiEvent.LeaguesClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        states
                .map { it.league }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        return item
    }

    private fun configureTeamRoleItem(item: ChooserItemDelegate2,context: Context):ChooserItemDelegate2 {
        item
                .clicks
                .map { UiEvent.TeamRoleClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        // Shows only the checked roles, each localized and joined with ", ". Trace: [(A, true),
        // (B, false), (C, true)] gives "label A, label C"; with none checked the row is empty.
        states
                .map {
                    it.teamRoles
                            .filter { it.second }
                            .joinToString(", ") { (role, _) -> context.getTeamRoleString(role) }
                }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        return item
    }



    /**
     * Same pattern as height and weight, sending typed text as MatchesPlayedChanged and showing
     * invalid_value while isMatchesPlayedError is true.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2,context: Context):EditableItemDelegate2 {
        states
                .map { it.isMatchesPlayedError }
                .distinctUntilChanged()
                .subscribe { hasErrors ->
                    item.hasErrors.accept(hasErrors)
                    if (hasErrors) {
                        item.errors.accept(context.getString(R.string.invalid_value))
                    }
                }
                .addTo(disposeBag)
        states
                .map { it.matchesPlayed }
                .distinctUntilChanged()
                .subscribe(item.values)
                .addTo(disposeBag)
        item
                .values
                .map { UiEvent.MatchesPlayedChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
      return item
    }



    /**
     * Builds the multi-select team role dialog. Adapter items are rebuilt from teamRoles whenever
     * that list changes by equals, and notifyDataSetChanged redraws every row since the whole list
     * is replaced.
     */
    @SuppressLint("CheckResult")
    private fun configureRolesDialog(context:Context){
        val fitnessTeamRolesDialogFragment = ListBottomDialogFragment()
        val fitnessTeamRolesAdapter =  CheckableTextAdapter<FitnessTeamRoleCheckableItem>()
        states
                .map { it.teamRoles }
                .distinctUntilChanged()
                .subscribe {
                    fitnessTeamRolesAdapter.items = (it.map { (fitnessTeamRole, isChecked) ->
                        FitnessTeamRoleCheckableItem(
                                fitnessTeamRole,
                                context.getTeamRoleString(fitnessTeamRole),
                                isChecked
                        )
                    })

                    fitnessTeamRolesAdapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)
        // Each toggle sends the adapter's whole list as role and checked pairs, not just the
        // changed item, so the state receives a full replacement.
        fitnessTeamRolesAdapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRoleChanged(fitnessTeamRolesAdapter.items.map { Pair(it.teamRole,it.isChecked) }))
        }
        fitnessTeamRolesDialogFragment.setAdapter(fitnessTeamRolesAdapter)
        fitnessTeamRolesDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        // This dialog shows an apply button, unlike the single-choice job status dialog.
        fitnessTeamRolesDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        fitnessTeamRolesDialogFragment.setTitle(context.resources.getString(R.string.direction))
        states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && !fitnessTeamRolesDialogFragment.isVisible -> {
                            fitnessTeamRolesDialogFragment.show(fragmentManager, TAG_FITNESS_ROLES)
                        }
                        !visible && fitnessTeamRolesDialogFragment.isVisible -> {
                            fitnessTeamRolesDialogFragment.dismiss()
                        }
                    }
                }
                .addTo(disposeBag)
        // Reports a user dismissal so teamRolesVisible can return to false and a later click can
        // open the dialog again.
        fitnessTeamRolesDialogFragment.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }
}
