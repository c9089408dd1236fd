/*
 * Binds a soccer career editing screen to a stream of ViewModel states and turns user actions into
 * UiEvent values pushed to uiEvents. bindViews runs the setup in a fixed order: date format,
 * toolbar, form list, the four selection dialogs, then the snackbar handlers. Assigning the
 * toolbar and list properties starts their subscriptions through custom delegates. The public
 * configure…Item methods take a form row delegate and wire it both ways: state values go into the
 * row, and the row's input or clicks come back out as events. Every subscription is added to
 * disposeBag, and the error, connection-loss and lifecycle handlers all share the notification
 * field, so whichever runs last decides which snackbar is shown.
 */
package ooo.just.features.soccercareeredit

import android.content.Context
import android.content.getJobStatusString
import android.content.getStrongLegString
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
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SoccerTeamRoleItem
import ooo.just.common.platform.recyclerview.StrongLegItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg

/**
 * Hosts the career form and opens its selection dialogs on the given fragmentManager, each dialog
 * under its own tag from the companion object.
 */
class EditSoccerCareerView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<EditSoccerCareerView.UiEvent, EditSoccerCareerView.ViewModel, FragmentEditCareerBinding>() {

    // Navigation clicks are bound as soon as the toolbar is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until the first assignment, so reading toolbar earlier throws instead of
        // returning a half-initialised view.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each back tap becomes BackClicked on uiEvents, and the subscription lasts until
        // disposeBag is cleared.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }
    /**
     * Stays null until bindViews sets it from short_date_pattern in the default locale; while it
     * is null, the career start row shows an empty string.
     */
    private var dateFormat: SimpleDateFormat? = null

    // The form is set up and bound to the states as soon as the list is assigned
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val view = value
            // Removing existing decorations before adding the padding one keeps the padding from
            // stacking if the list is set up again.
            view.layoutManager = LinearLayoutManager(view.context)
            view.removeItemDecorations()
            view.addItemDecoration(
                PaddingItemDecoration(16, 16, 16)
            )
            // RxBinding's visibility consumer shows the list for true and hides it as GONE for
            // false, so the form appears only once a career exists.
            states.map { it.isCareerCreated }.distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
            // The adapter goes into disposeBag as a Disposable, so it is released together with
            // the other subscriptions.
            val adapter = FormAdapter2()
            adapter.addTo(disposeBag)
            // Comparing only isCareerCreated and then filtering makes the installer run once per
            // change to true. For example, the flags false, true, true, false, true run it twice.
            states
                .distinctUntilChanged { old, new -> old.isCareerCreated == new.isCareerCreated }
                .filter { it.isCareerCreated }
                .subscribe {
                    // The installer gets the adapter, this binding and the list, so it can fill
                    // the form rows using the configure…Item methods.
                    FormDelegatesInstaller(adapter, this@EditSoccerCareerView, view)(it)
                }
                .addTo(disposeBag)
            view.adapter = adapter
        }
    }
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflates without attaching to container, since the fragment attaches the returned root;
        // the binding is kept in the base-class property.
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // dateFormat is created before formView is assigned, because the career start item
        // formats every state with it.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault())
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm
        // Each dialog is built from the root's context, so its titles and item labels are resolved
        // once, at bind time.
        configureRolesDialog(binding.root.context)
        configureStrongLegsDialog(binding.root.context)
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard and drops any snackbar, so an indefinite snackbar never stays over the
     * screen across a pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<MviCoreViewBinding>.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        // Clearing the field lets onResume tell that no snackbar is showing and create a new one.
        notification = null
    }

    // The no-internet snackbar dropped at pause comes back while still offline, since the flag
    // itself has not changed.
    override fun onResume(owner: LifecycleOwner) {
        super<MviCoreViewBinding>.onResume(owner)
        val view = (owner as? Fragment)?.view ?: return
        // take(1) reads only the first state emitted after resume. The notification == null check
        // avoids showing a second snackbar if one was already created.
        states.take(1)
            .filter { it.showInternetConnectionLoss && notification == null }
            .subscribe {
                notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    .apply { show() }
            }
            .addTo(disposeBag)
    }

    private fun setupNotifications(view: View) {
        // Two states count as equal when both have no error or when they hold the same error.
        // Throwable uses identity equality, so a new exception with the same message still counts
        // as a change. For example, the errors null, E, E, null run the handler twice.
        states
            .distinctUntilChanged { old, new -> (old.error == null && new.error == null) || (old.error == new.error) }
            .subscribe {
                notification = when {
                    // An error is shown only while the root is on screen; otherwise the state
                    // falls through to the connection or clearing branches.
                    view.isShown && it.error != null ->
                        Snackbar.make(
                            view,
                            it.error.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    // Brings back the connection-loss snackbar when the error clears while the
                    // connection is still lost.
                    it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }
                    else -> {
                        // The error has cleared and the connection is fine, so any snackbar,
                        // whether for an error or a connection loss, is dismissed.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only when the connection-loss flag flips, independently of the error handler, so both
     * handlers can replace each other's snackbar.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    // Dismisses any current snackbar, including an error one, before showing the
                    // indefinite no-connection message.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    // On reconnect, whatever snackbar is current is dismissed, even if it reports
                    // an error rather than the lost connection.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureCareerStartedAt() {
        // The dialog reads its initial date from the careerStartedAt stream, which holds the ISO
        // string kept in state.
        val dialog = SelectionDateDialogFragment(
            false,
            initDate = states.map { it.careerStartedAt }
        ).apply {
            // The picked date is sent back in ISO form, which is the same form
            // configureCareerStartedAtItem parses when it displays the value.
            setDatesListener {
                uiEvents.accept(
                    UiEvent.CareerStartedAtChanged(careerStartedAt = isoDateFormat.format(it))
                )
            }
        }
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // Checking isVisible stops the same dialog from being shown twice under one tag,
                // or dismissed when it is not showing.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling must send an event so the state flag can turn false again. If the flag stayed
        // true, distinctUntilChanged would block the next true, and the dialog could not be
        // reopened.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    private fun configureJobStatusDialog(context: Context) {
        // The job status dialog works like the date dialog: a visibility flag in state opens or
        // closes it, a choice sends JobStatusChanged, and a cancel sends JobStatusCanceled.
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>().apply {
            updateItems(
                JobStatus.values().map { JobStatusItem(it, context.getJobStatusString(it)) }
            )
            setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(jobStatus = it.jobStatus)) }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))
        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_JOB_STATUS)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }

    /**
     * Taps ask for the date dialog through CareerStartedAtClicked. The row's text comes from the
     * ISO state string, parsed with isoDateFormat and reformatted with the short pattern, and an
     * empty state string shows as an empty row.
     */
    fun configureCareerStartedAtItem(item: ChooserItemDelegate2): ChooserItemDelegate2 = with(item) {
        clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                it.careerStartedAt
                    .takeIf { it.isNotEmpty() }
                    ?.let { isoDateFormat.parse(it) }
                    ?.let { dateFormat?.format(it) } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        this
    }

    /**
     * Wage text flows both ways: typed values become WageFromChanged, and state wageFrom is fed
     * back into the row, with repeated values suppressed by distinctUntilChanged.
     */
    fun configureWageItem(item: SignedEditableItemDelegate2, context: Context): SignedEditableItemDelegate2 = with(item) {
        values
            .map { UiEvent.WageFromChanged(wageFrom = it) }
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
                // hasErrors always follows the flag, but the missing_wage message is pushed only
                // when the flag is true; clearing the error does not push a new message.
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_wage))
                }
            }
            .addTo(disposeBag)
        this
    }

    fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks
            .map { UiEvent.JobStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getJobStatusString(it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        this
    }

    /**
     * Follows the same pattern as the other numeric rows: the error flag with an invalid_value
     * message, the state text into the row, and the typed text out as HeightChanged. Values stay
     * strings, and no parsing happens here.
     */
    fun configureHeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.HeightChanged(height = it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        this
    }

    /**
     * Same wiring as the height row, using the weight state, isWeightError and WeightChanged.
     */
    fun configureWeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.WeightChanged(weight = it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        this
    }

    /**
     * The league row only sends LeaguesClicked and shows the league text from state; this row
     * sends no change event.
     */
    fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 = with(item) {
        clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        this
    }

    fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // A null teamRole shows as an empty row instead of a label.
        states
            .map { it.teamRole?.let { role -> context.getTeamRoleString(role) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        this
    }

    fun configureStrongLegItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 = with(item) {
        clicks
            .map { UiEvent.StrongLegClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // A null strongLeg shows as an empty row instead of a label.
        states
            .map { it.strongLeg?.let { leg -> context.getStrongLegString(leg) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        this
    }

    /**
     * Same wiring as the height row, for matches played.
     */
    fun configureMatchesPlayedItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states
            .map { it.isMatchesPlayedError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.MatchesPlayedChanged(matchesPlayed = it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        this
    }

    /**
     * Same wiring as the height row, for passes.
     */
    fun configurePassesItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states
            .map { it.isPassesError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.passes }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.PassesChanged(passes = it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        this
    }

    /**
     * Same wiring as the height row, for goals.
     */
    fun configureGoalsItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 = with(item) {
        states
            .map { it.isGoalsError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
        states
            .map { it.goals }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        values
            .map { UiEvent.GoalsChanged(goals = it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        this
    }

    /**
     * Lists every SoccerTeamRole. Choosing one sends TeamRoleChanged, and cancelling sends
     * TeamRolesHided so that teamRolesVisible can turn false and the dialog can open again.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<SoccerTeamRoleItem>().apply {
            updateItems(
                SoccerTeamRole.values().map {
                    SoccerTeamRoleItem(it, context.getTeamRoleString(it))
                }
            )
            setItemsListener { uiEvents.accept(UiEvent.TeamRoleChanged(teamRole = it.teamRole)) }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SOCCER_ROLES)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }

    /**
     * Lists every StrongLeg. Choosing one sends StrongLegChanged, and cancelling sends
     * StrongLegsHided so that strongLegsVisible can turn false again.
     */
    private fun configureStrongLegsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<StrongLegItem>().apply {
            updateItems(
                StrongLeg.values().map {
                    StrongLegItem(it, context.getStrongLegString(it))
                }
            )
            setItemsListener { uiEvents.accept(UiEvent.StrongLegChanged(strongLeg = it.strongLeg)) }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.strong_leg))
        states
            .map { it.strongLegsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SOCCER_STRONG_LEGS)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.StrongLegsHided)
        }
    }

    /**
     * A full screen state. The text fields hold raw user input as strings, careerStartedAt is an
     * ISO string or empty, the *Visible flags open or close the dialogs, the is*Error flags mark
     * rows invalid, and error and showInternetConnectionLoss drive the snackbars.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val isCareerCreated: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: SoccerTeamRole?,
        val strongLeg: StrongLeg?,
        val matchesPlayed: String,
        val passes: String,
        val goals: String,
        val teamRolesVisible: Boolean,
        val strongLegsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,
        val isWageError: Boolean,
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isPassesError: Boolean,
        val isGoalsError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The Clicked events ask for a selection to open, the Changed events carry a new value, and
     * the Canceled and Hided events report that a dialog was closed without a choice.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object JobStatusCanceled : UiEvent()
        object LeaguesClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object TeamRolesHided : UiEvent()
        class TeamRoleChanged(val teamRole: SoccerTeamRole) : UiEvent()
        object StrongLegClicked : UiEvent()
        object StrongLegsHided : UiEvent()
        class StrongLegChanged(val strongLeg: StrongLeg) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
    }

    private companion object {
        /**
         * The tags given to fragmentManager when each dialog is shown.
         */
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_SOCCER_ROLES = "tag:soccer_roles"
        const val TAG_SOCCER_STRONG_LEGS = "tag:string_legs"
        const val WAGE_MAX_LENGTH = 9
    }
}
