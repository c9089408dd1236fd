/*
 * Renders the volleyball career edit screen and turns user input into UiEvent objects. Each widget
 * subscribes to the states stream and narrows it with map and distinctUntilChanged. It then pushes
 * the value into a form item or dialog, while clicks and edits flow back through uiEvents. Every
 * subscription is added to disposeBag. bindViews wires everything: it sets dateFormat, assigns the
 * toolbar and recycler view through property delegates that wire themselves on assignment, then
 * builds the dialogs and the Snackbar handling. Both Snackbar handlers write the shared
 * notification field, so an error message and the connection-loss message replace one another.
 */
package ooo.just.features.volleyballcareeredit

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

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Date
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
import ooo.just.common.platform.recyclerview.VolleyballTeamRoleItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole

/**
 * fragmentManager is used only to show the started-at, job status and team role dialogs.
 */
class EditVolleyballCareerView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<
        EditVolleyballCareerView.UiEvent,
        EditVolleyballCareerView.ViewModel,
        FragmentEditCareerBinding>() {

    /**
     * Full screen state. The text fields hold strings ready for display, except careerStartedAt,
     * which is an ISO date and is empty when unset. Each *Visible flag says whether its dialog
     * should be open, and each is*Error flag marks a field the form should show as invalid.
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
        val teamRole: VolleyballTeamRole?,
        val matchesPlayed: String,
        val teamRolesVisible: Boolean,
        val strongLegsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,
        val isWageError: Boolean,
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Clicked events ask for a picker or screen to open. The Canceled events and TeamRolesHided
     * are sent from the dialogs' cancel listeners. Changed events carry the new value picked or
     * typed.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object TeamRolesHided : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()

        /** @param careerStartedAt Date in ISO format */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        class TeamRoleChanged(val teamRole: VolleyballTeamRole) : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
    }

    // Binds the back navigation as soon as the toolbar is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing field for the delegate; it stays null until the first assignment.
        private var value: Toolbar? = null

        // Reading the toolbar before bindViews assigns it throws IllegalStateException naming the
        // property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value

            // Every navigation click is mapped to BackClicked and forwarded into uiEvents; the
            // subscription lives until disposeBag is disposed.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Sets up the form list as soon as the recycler view is assigned
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Assignment sets the layout manager, the padding, the visibility binding and the adapter
        // in one go, so the recycler view is ready as soon as bindViews assigns it.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)

            // Existing decorations are removed first, so the 16-unit padding is not stacked if the
            // recycler view already had decorations.
            value.apply {
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(left = 16, right = 16, top = 16, bottom = 16))
            }

            // Hide form layout until the career is created
            states
                .map { it.isCareerCreated }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // Add form items once the career is created
            val formAdapter = FormAdapter2().apply { addTo(disposeBag) }
            // The comparator treats consecutive states as equal while isCareerCreated matches, so
            // only changes of that flag pass, and the filter keeps the true ones. Example: states
            // flagged false, false, true, true give one emission, at the third state, and the
            // eight delegates are added then.
            states
                .distinctUntilChanged { a, b -> a.isCareerCreated == b.isCareerCreated }
                .filter { it.isCareerCreated }
                .subscribe {
                    // Each configure* extension binds the item's streams and returns the same
                    // delegate through apply, so configuring and adding happen in one expression.
                    formAdapter.addDelegate(EditableItemDelegate2(value.resources.getString(R.string.height_cm), true, true).configureHeightItem(value.context))
                    formAdapter.addDelegate(EditableItemDelegate2(value.resources.getString(R.string.weight_kg)).configureWeightItem(value.context))
                    formAdapter.addDelegate(ChooserItemDelegate2(value.context.getString(R.string.started_in)).configureCareerStartedAtItem())
                    formAdapter.addDelegate(ChooserItemDelegate2(value.context.getString(R.string.job_status)).configureJobStatusItem(value.context))
                    formAdapter.addDelegate(SignedEditableItemDelegate2(
                        value.resources.getString(R.string.wage_from),
                        value.resources.getString(R.string.dollar_sign),
                        maxLength = WAGE_MAX_LENGTH
                    ).configureWageItem(value.context))
                    formAdapter.addDelegate(TransitionItemDelegate2(value.context.getString(R.string.league)).configureLeagueItem())
                    formAdapter.addDelegate(ChooserItemDelegate2(value.context.getString(R.string.team_role)).configureTeamRoleItem(value.context))
                    formAdapter.addDelegate(EditableItemDelegate2(value.resources.getString(R.string.matches_played), true, true).configureMatchesPlayedItem(value.context))
                }
                .addTo(disposeBag)

            // The adapter is attached right away, even though its delegates are only added once a
            // created-career state arrives.
            value.adapter = formAdapter
        }
    }

    /**
     * Built in bindViews from the short_date_pattern resource with the default locale; while it is
     * null the started-at item shows empty text.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * The Snackbar currently shown. It is shared by the error and connection-loss handlers and
     * cleared in onPause.
     */
    private var notification: Snackbar? = null

    /**
     * Keeps the inflated binding in the binding property and returns its root, or null if binding
     * is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // The started-at item reads dateFormat when a state arrives, so it is set before formView
        // subscribes.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Assigning these properties runs the delegates' setters, which subscribe the back clicks
        // and build the form.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        val formContext = binding.root.context

        configureRolesDialog(formContext)
        configureCareerStartedAt()
        configureJobStatusDialog(formContext)

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard from the fragment's view when the owner is a Fragment. It then dismisses
     * any Snackbar, so no indefinite message stays after the screen pauses.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when error differs by equals from the previous state's error. A repeated
     * identical Throwable therefore does not show a second Snackbar.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { a, b -> a.error == b.error }
            .subscribe { state ->
                notification = when {
                    // An error is shown only while the view is on screen. It appears in an
                    // indefinite Snackbar with the exception message, or "Error" when the message
                    // is null.
                    view.isShown && state.error != null -> {
                        Snackbar
                            .make(view, state.error?.message ?: "Error", BaseTransientBottomBar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    // While connection loss is flagged, the no-internet Snackbar set by
                    // configureInternetLoss is kept instead of being dismissed.
                    state.showInternetConnectionLoss -> notification
                    else -> {
                        // In any other case, such as the error becoming null, the current Snackbar
                        // is dismissed and the field is cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Runs separately from setupNotifications and reacts only when showInternetConnectionLoss
     * flips.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    // The previous Snackbar, which may be an error message, is dismissed first, so
                    // only one indefinite Snackbar stays on screen.
                    notification = Snackbar.make(view, R.string.no_internet_connection, BaseTransientBottomBar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The date dialog takes the ISO date stream as its initial date and reports picks back as ISO
     * strings. Its visibility follows careerStartedAtSelectionVisible.
     */
    private fun configureCareerStartedAt() {
        val startedAtDialog = SelectionDateDialogFragment(
            initDate = states.map { it.careerStartedAt }
        )
        // A picked Date is formatted with isoDateFormat, the same format the started-at item
        // parses when it displays the state.
        startedAtDialog.setDatesListener { date: Date ->
            uiEvents.accept(UiEvent.CareerStartedAtChanged(careerStartedAt = isoDateFormat.format(date)))
        }

        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                when {
                    // The isVisible checks stop a second show of an open dialog, and a dismiss of
                    // a closed one, when the flag and the dialog already agree.
                    isVisible && !startedAtDialog.isVisible -> startedAtDialog.show(fragmentManager, TAG_VOLLEYBALL_STARTED_AT)
                    !isVisible && startedAtDialog.isVisible -> startedAtDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling sends CareerStartedAtCanceled, which is the only way state hears that the
        // dialog closed without a pick.
        startedAtDialog.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    private fun configureJobStatusDialog(formContext: Context) {
        val jobStatusDialog = ListBottomDialogFragment()
        val jobStatusAdapter = SimpleTextAdapter<JobStatusItem>().apply {
            // Lists every JobStatus value in declaration order with its localized text; tapping
            // one sends JobStatusChanged with that value.
            updateItems(JobStatus.values().map { JobStatusItem(it, formContext.getJobStatusString(it)) })
            setItemsListener { jobStatus -> uiEvents.accept(UiEvent.JobStatusChanged(jobStatus.jobStatus)) }
        }
        jobStatusDialog.setAdapter(jobStatusAdapter)
        jobStatusDialog.addItemDecoration(TopBottomListPaddingDecoration)
        jobStatusDialog.setTitle(formContext.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !jobStatusDialog.isVisible -> jobStatusDialog.show(fragmentManager, TAG_JOB_STATUS)
                    !visible && jobStatusDialog.isVisible -> jobStatusDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling sends JobStatusCanceled; visibility otherwise follows
        // jobStatusSelectionVisible as with the date dialog.
        jobStatusDialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusCanceled) }
    }

    /**
     * Clicks request the date dialog, and the shown text is the ISO date in the state reformatted
     * with dateFormat.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem() = apply {
        clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { state ->
                val date = state.careerStartedAt.takeIf { it.isNotEmpty() }?.let { isoDateFormat.parse(it) }
                // An empty careerStartedAt, or a null dateFormat, yields an empty string, so an
                // unset date is shown blank and is never parsed.
                date?.let { dateFormat?.format(it) } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding: typed text becomes WageFromChanged, and state text is pushed back into
     * values only when it differs from the last state's wage.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(formContext: Context) = apply {
        values
            .map { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.wageFrom }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // hasErrors receives every change of isWageError, while the invalid_value message is sent
        // only when the flag turns true; on false only hasErrors gets false.
        states
            .map { it.isWageError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)

                if (hasError) {
                    errors.accept(formContext.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * A click only sends LeaguesClicked, and the shown text comes from state.league whenever it
     * changes.
     */
    private fun TransitionItemDelegate2.configureLeagueItem() = apply {
        clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Shows the localized name of the current job status; clicks ask for the job status dialog.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(formContext: Context) = apply {
        clicks
            .map { UiEvent.JobStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { formContext.getJobStatusString(it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    private fun ChooserItemDelegate2.configureTeamRoleItem(formContext: Context) = apply {
        clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // A null teamRole is shown as an empty string; otherwise the localized role name is shown.
        states
            .map { state -> state.teamRole?.let { role -> formContext.getTeamRoleString(role) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the wage item: the error flag, state text and edits are bound, and typed
     * height flows back as HeightChanged.
     */
    private fun EditableItemDelegate2.configureHeightItem(formContext: Context) = apply {
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)

                if (hasError) {
                    errors.accept(formContext.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values
            .map { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Mirrors the height item for weight, sending WeightChanged for each edit.
     */
    private fun EditableItemDelegate2.configureWeightItem(formContext: Context) = apply {
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)

                if (hasError) {
                    errors.accept(formContext.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values
            .map { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Mirrors the height item for matches played, sending MatchesPlayedChanged for each edit.
     */
    private fun EditableItemDelegate2.configureMatchesPlayedItem(formContext: Context) = apply {
        states
            .map { it.isMatchesPlayedError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)

                if (hasError) {
                    errors.accept(formContext.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values
            .map { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configureRolesDialog(formContext: Context) {
        val teamRolesDialog = ListBottomDialogFragment()
        val teamRolesAdapter = SimpleTextAdapter<VolleyballTeamRoleItem>().apply {
            // Lists every VolleyballTeamRole value in declaration order with its localized name; a
            // tap sends TeamRoleChanged with that role.
            updateItems(VolleyballTeamRole.values().map { VolleyballTeamRoleItem(it, formContext.getTeamRoleString(it)) })
            setItemsListener {
                uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole))
            }
        }
        teamRolesDialog.setAdapter(teamRolesAdapter)
        teamRolesDialog.addItemDecoration(TopBottomListPaddingDecoration)
        teamRolesDialog.setTitle(formContext.resources.getString(R.string.team_role))

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !teamRolesDialog.isVisible -> teamRolesDialog.show(fragmentManager, TAG_VOLLEYBALL_ROLES)
                    !visible && teamRolesDialog.isVisible -> teamRolesDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling sends TeamRolesHided; otherwise the dialog opens and closes with
        // teamRolesVisible like the other dialogs.
        teamRolesDialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }

    /**
     * Fragment tags passed to fragmentManager when showing each dialog, plus the wage length
     * limit.
     */
    private companion object {
        const val TAG_VOLLEYBALL_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_VOLLEYBALL_ROLES = "tag:volley_roles"
        /**
         * Passed as maxLength to the wage item.
         */
        const val WAGE_MAX_LENGTH = 9
    }
}
