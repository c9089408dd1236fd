/*
 * Binds the career editing screen to an MVI store by rendering each ViewModel from states and
 * turning user input into UiEvents pushed into uiEvents. The ViewModel drives a RecyclerView form,
 * a date picker, three bottom list dialogs and snackbars; clicks, typed text and dialog picks come
 * back as events. bindViews sets dateFormat first, then assigns toolbar and formView, whose
 * delegate setters attach their subscriptions at that moment, then sets up the dialogs and
 * notifications. When isCareerCreated turns true, EditBasketballCareerFormItems is invoked with
 * the adapter, this view and the RecyclerView, and the public configure*Item methods wire single
 * rows both ways. Each stream subscription is added to disposeBag, and the two notification
 * methods share the notification field.
 */
package ooo.just.features.basketballcareeredit

import android.content.Context
import android.content.getJobStatusString
import android.content.getStrongArmString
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
import ooo.just.common.platform.recyclerview.BasketballTeamRoleItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.StrongArmItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm

/**
 * Displays the current state of the Edit Career screen,
 * accepts user clicks and input
 * and sends them as UiEvents.
 */
class EditBasketballCareerView(
        private val fragmentManager: FragmentManager
) : MviCoreViewBinding<EditBasketballCareerView.UiEvent,
        EditBasketballCareerView.ViewModel,
        FragmentEditCareerBinding>() {

    private companion object {
        const val WAGE_MAX_LENGTH = 9

        /**
         * Each dialog is shown through fragmentManager under its own tag, so the four dialog
         * fragments can be told apart.
         */
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_BASKETBALL_ROLES = "tag:basketball_roles"
        const val TAG_BASKETBALL_STRONG_ARMS = "tag:strong_arms"
    }

    /**
     * Messages sent from the view: objects report clicks and dialog cancellations, while classes
     * carry the raw text of a field, the ISO start date, or the enum value picked in a list
     * dialog. Text is passed exactly as typed, without parsing, so checking it and setting the
     * matching error flag is left to whatever consumes uiEvents.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class CareerStartedAtChanged(
                val careerStartedAt: String
        ) : UiEvent()

        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object StrongArmClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object StrongArmsHided : UiEvent()
        object TeamRolesHided : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        class StrongArmChanged(val strongArm: StrongArm) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        object JobStatusCanceled : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class WageFromChanged(val wageFrom: String) : UiEvent()

        class PointsChanged(val points: String) : UiEvent()
        class ReboundsChanged(val rebounds: String) : UiEvent()
        class StealsChanged(val steals: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class TeamRoleChanged(val teamRole: BasketballTeamRole) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        object LeaguesClicked : UiEvent()
    }

    /**
     * State rendered by the view. careerStartedAt holds an ISO date string, or is empty when
     * unset. The is*Error flags and isMissingTimeOnField each switch the error of one row, and the
     * *Visible flags open and close the picker and dialogs. error and showInternetConnectionLoss
     * drive the snackbar, and a null teamRole or strongArm renders as an empty row.
     */
    data class ViewModel(
            val isCareerCreated: Boolean,
            val careerStartedAt: String,
            val jobStatus: JobStatus,
            val wageFrom: String,
            val experience: Experience,
            val isJobStatusError: Boolean,
            val isWageError: Boolean,
            val isCareerStartedAtError: Boolean,
            val careerStartedAtSelectionVisible: Boolean,
            val jobStatusSelectionVisible: Boolean,
            val isHeightError: Boolean,
            val isWeightError: Boolean,
            val isMatchesPlayedError: Boolean,
            val isStrongArmError: Boolean,
            val isTeamRoleError: Boolean,
            val isPassesError: Boolean,
            val isPointsError: Boolean,
            val isReboundsError: Boolean,
            val isStealsError: Boolean,
            val isMissingTimeOnField: Boolean,
            val height: String,
            val weight: String,
            val league: String,
            val teamRole: BasketballTeamRole?,
            val strongArm: StrongArm?,
            val matchesPlayed: String,
            val points: String,
            val passes: String,
            val rebounds: String,
            val steals: String,
            val minutesOnField: String,
            val teamRolesVisible: Boolean,
            val strongArmsVisible: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    // Display pattern for the career start date
    private var dateFormat: SimpleDateFormat? = null

    // Snackbar currently shown for an error or a lost connection
    private var notification: Snackbar? = null

    /**
     * Delegate that stores the toolbar and, on each assignment, subscribes its navigation clicks
     * as BackClicked; reading it before the first assignment throws IllegalStateException.
     * Assigning it twice leaves both click subscriptions alive in disposeBag.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
                value ?: throw IllegalStateException(
                        "Property ${property.name} should be initialized before get."
                )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                    .map { UiEvent.BackClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
        }
    }

    /**
     * Delegate whose setter prepares the RecyclerView and subscribes it to states; like toolbar,
     * reading it before any assignment throws IllegalStateException.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException(
                        "Property ${property.name} should be initialized before get."
                )

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            // Existing decorations are cleared first, so assigning the RecyclerView again does not
            // stack a second PaddingItemDecoration on top of the first.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The form is visible only while a career exists; RxBinding's visibility() sets GONE
            // on false, and distinctUntilChanged skips repeated flags.
            states.map { state -> state.isCareerCreated }
                    .distinctUntilChanged()
                    .subscribe(value.visibility())
                    .addTo(disposeBag)

            // setup Adapters
            val adapter = FormAdapter2()
            // The adapter is itself disposable and is released together with the other
            // subscriptions in disposeBag.
            adapter.addTo(disposeBag)

            // Builds the form rows on the first state if isCareerCreated is already true, and
            // again each time the flag goes from false to true. Example: flags false, true, true,
            // false, true pass distinctUntilChanged as false, true, false, true and the filter as
            // true, true. The rows are therefore built twice, each build adding its own
            // subscriptions to disposeBag.
            states.distinctUntilChanged { state1, state2 -> state1.isCareerCreated == state2.isCareerCreated }
                    .filter { state -> state.isCareerCreated }
                    .subscribe { state -> EditBasketballCareerFormItems(adapter, this@EditBasketballCareerView, value)(state) }
                    .addTo(disposeBag)

            value.adapter = adapter
        }
    }

    /**
     * Inflates the layout without attaching it to container, stores it in binding for bindViews,
     * and returns that binding's root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * toolbar and formView are assigned right after dateFormat, because their setters attach
     * subscriptions that the form needs.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Set before formView, because the start date item formats every state with it.
        dateFormat = SimpleDateFormat(
                binding.root.resources.getString(R.string.short_date_pattern),
                Locale.getDefault()
        )

        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // The picker and list dialogs are created once per bindViews call and shown through
        // fragmentManager only when their visibility flag turns true. The list dialogs use the
        // root context to resolve enum labels and titles.
        configureCareerStartedAt()
        with(binding.root.context) {
            configureJobStatusDialog(this)
            configureRolesDialog(this)
            configureStrongArmsDialog(this)
        }
        // Both methods subscribe to states and replace the shared notification field, so which
        // snackbar stays on screen depends on which of them handled the latest state.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }


    /**
     * On pause the keyboard is hidden when the owner is a Fragment with a view, and the current
     * snackbar is dismissed and dropped. The existing setupNotifications subscription reacts only
     * to a changed error, so the same error does not bring its snackbar back after this.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.let { hideSoftKeyboard(it) }
        notification?.dismiss()
        notification = null
    }

    /**
     * Shows an indefinite snackbar with the error message, falling back to the text Error when the
     * message is null. Only states whose error differs by equals from the previous one reach this
     * block, so a repeated error does not reopen the snackbar.
     */
    private fun setupNotifications(view: View) {
        states
                .distinctUntilChanged { a, b -> a.error == b.error }
                .subscribe {
                    notification = when {
                        // An error is shown only while the root view is on screen; when it is
                        // hidden, the later branches decide instead.
                        view.isShown && it.error != null -> {
                            Snackbar.make(
                                    view,
                                    it.error.message ?: "Error",
                                    Snackbar.LENGTH_INDEFINITE
                            ).also { snackbar -> snackbar.show() }
                        }
                        // While the connection is lost, the no-internet snackbar from
                        // configureInternetLoss is kept rather than dismissed. Example: error
                        // changes from an exception to null while showInternetConnectionLoss is
                        // true, so this branch keeps the current snackbar.
                        it.showInternetConnectionLoss -> notification
                        else -> {
                            // With no shown error and no connection loss, the held snackbar is
                            // dismissed and the field cleared.
                            notification?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Shows an indefinite no-internet snackbar when showInternetConnectionLoss turns true and
     * removes the held one when it turns false. distinctUntilChanged limits this to real changes
     * of the flag.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe {
                    if (it) {
                        // Any snackbar already held, such as an error one, is dismissed first so
                        // the new one replaces it instead of covering it.
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(
                                view,
                                R.string.no_internet_connection,
                                Snackbar.LENGTH_INDEFINITE
                        )
                        notification?.show()
                    } else {
                        // Turning false also dismisses an error snackbar if one is the snackbar
                        // currently held in the shared field.
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }

    // region item configurators

    fun configureCareerStartedAtItem(
            item: ChooserItemDelegate2,
            context: Context
    ) = item.apply {
        // Wires the start date row and returns the same item through apply. A click asks for the
        // picker with CareerStartedAtClicked, the error flag toggles the row error, and the stored
        // ISO date is shown in dateFormat's pattern. An empty date skips parsing and shows empty
        // text, as does a null dateFormat.
        this.clicks
                .map { UiEvent.CareerStartedAtClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.isCareerStartedAtError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    // The message is pushed only when the flag is true; a false flag clears
                    // hasErrors and leaves errors as it was.
                    if (it) this.errors.accept(context.getString(R.string.missing_career_started_at))
                }
                .addTo(disposeBag)

        // ISO date from the state is shown in the display pattern
        states.map { state ->
            state.careerStartedAt.takeIf { it.isNotEmpty() }
                    ?.let { createdAt -> isoDateFormat.parse(createdAt) }
                    ?.let { date -> dateFormat?.format(date) }
                    .orEmpty()
        }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)
    }

    /**
     * Two-way wiring of the wage row. The row's values relay sends typed text out as
     * WageFromChanged and also receives state.wageFrom, which distinctUntilChanged lets through
     * only when it differs from the previous state's wage.
     */
    fun configureWageItem(
            item: SignedEditableItemDelegate2,
            context: Context
    ) = item.apply {
        this.values.map { UiEvent.WageFromChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.wageFrom }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        states.map { state -> state.isWageError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(context.getString(R.string.missing_wage))
                }
                .addTo(disposeBag)
    }

    /**
     * Job status row: clicks emit JobStatusClicked, and the dialog itself opens only once a state
     * with jobStatusSelectionVisible true arrives.
     */
    fun configureJobStatusItem(
            item: ChooserItemDelegate2,
            context: Context
    ) = item.apply {
        this.clicks
                .map { UiEvent.JobStatusClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.isJobStatusError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(context.getString(R.string.missing_job_status))
                }
                .addTo(disposeBag)

        // jobStatus is non-null, so the row always shows a localized label from getJobStatusString
        // rather than empty text.
        states.map { state -> getJobStatusString(context, state.jobStatus) }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)
    }

    /**
     * Height row: its error flag shows the generic invalid_value message, state.height is pushed
     * into the row, and typed text goes back out as HeightChanged.
     */
    fun configureHeightItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isHeightError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(context.getString(R.string.invalid_value))
                }
                .addTo(disposeBag)

        states.map { state -> state.height }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values.map { UiEvent.HeightChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Same wiring as the height row, using isWeightError, state.weight and WeightChanged.
     */
    fun configureWeightItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isWeightError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(context.getString(R.string.invalid_value))
                }
                .addTo(disposeBag)

        states.map { state -> state.weight }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values.map { UiEvent.WeightChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * League row: this view holds no league picker, so a click only emits LeaguesClicked, and the
     * league text from the state is shown as is.
     */
    fun configureLeagueItem(
            item: TransitionItemDelegate2
    ) = item.apply {
        this.clicks
                .map { UiEvent.LeaguesClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.league }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)
    }

    /**
     * Team role row: clicks emit TeamRoleClicked, while the roles dialog opens only when
     * teamRolesVisible turns true in a later state.
     */
    fun configureTeamRoleItem(
            item: ChooserItemDelegate2,
            context: Context
    ) = item.apply {
        this.clicks
                .map { UiEvent.TeamRoleClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.isTeamRoleError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.missing_team_role)
                    )
                }
                .addTo(disposeBag)

        // A null teamRole renders as an empty string, so the row shows no value until a role has
        // been picked.
        states.map { state ->
            state.teamRole?.let { role ->
                getTeamRoleString(context, role)
            }.orEmpty()
        }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

    }

    /**
     * Strong arm row, with the same shape as the team role row but using StrongArmClicked,
     * isStrongArmError and getStrongArmString.
     */
    fun configureStrongArmItem(
            item: ChooserItemDelegate2,
            context: Context
    ) = item.apply {
        this.clicks
                .map { UiEvent.StrongArmClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        states.map { state -> state.isStrongArmError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.missing_strong_arm)
                    )
                }
                .addTo(disposeBag)

        // A null strongArm renders as empty text, so nothing appears until a value has been
        // picked.
        states.map { state ->
            state.strongArm?.let { strongArm ->
                getStrongArmString(context, strongArm)
            }.orEmpty()
        }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

    }

    /**
     * Matches played row: the generic invalid_value error, state.matchesPlayed pushed into the
     * row, and typed text sent back as MatchesPlayedChanged.
     */
    fun configureMatchesPlayedItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isMatchesPlayedError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.matchesPlayed }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.MatchesPlayedChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Points row, wired like the matches played row with isPointsError, state.points and
     * PointsChanged.
     */
    fun configurePointsItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isPointsError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.points }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.PointsChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Passes row, wired like the other numeric rows with isPassesError, state.passes and
     * PassesChanged.
     */
    fun configurePassesItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isPassesError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.passes }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.PassesChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Rebounds row, wired like the other numeric rows with isReboundsError, state.rebounds and
     * ReboundsChanged.
     */
    fun configureReboundsItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isReboundsError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.rebounds }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.ReboundsChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Steals row, wired like the other numeric rows with isStealsError, state.steals and
     * StealsChanged.
     */
    fun configureStealsItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isStealsError }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.steals }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.StealsChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Minutes on field row: its error comes from isMissingTimeOnField, yet it shows the same
     * invalid_value message as the other numeric rows.
     */
    fun configureTimeOnFieldItem(
            item: EditableItemDelegate2,
            context: Context
    ) = item.apply {
        states.map { state -> state.isMissingTimeOnField }
                .distinctUntilChanged()
                .subscribe {
                    this.hasErrors.accept(it)
                    if (it) this.errors.accept(
                            context.getString(R.string.invalid_value)
                    )
                }
                .addTo(disposeBag)

        states.map { state -> state.minutesOnField }
                .distinctUntilChanged()
                .subscribe(this.values)
                .addTo(disposeBag)

        this.values
                .map { UiEvent.MinutesOnFieldChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    // endregion

    @Suppress("DEPRECATION")
    private fun configureCareerStartedAt() {
        // The picker receives the stream of ISO start dates as its source for the initial date.
        val dialog = SelectionDateDialogFragment(
                initDate = states.map { state -> state.careerStartedAt }
        )

        // The picked date is formatted back to ISO with isoDateFormat, the same format that
        // configureCareerStartedAtItem parses for display.
        dialog.setDatesListener {
            uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it)))
        }

        states.map { state -> state.careerStartedAtSelectionVisible }
                .distinctUntilChanged()
                .subscribe {
                    // The picker is shown only when the flag turns true and it is not yet visible,
                    // and dismissed only when the flag turns false while it is visible, so it
                    // follows the state.
                    if (it && !dialog.isVisible) dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                    else if (!it && dialog.isVisible) dialog.dismiss()
                }
                .addTo(disposeBag)

        // If careerStartedAtSelectionVisible stayed true after a cancel, distinctUntilChanged
        // would suppress the next true and the picker would not reopen. CareerStartedAtCanceled
        // lets the consumer clear that flag.
        dialog.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    @Suppress("DEPRECATION")
    private fun configureJobStatusDialog(context: Context) {
        // List dialog with one row per JobStatus value, in enum declaration order, each labeled by
        // getJobStatusString.
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>()


        adapter.updateItems(
                JobStatus.values().map { JobStatusItem(it, getJobStatusString(context, it)) }
        )

        // A tap sends JobStatusChanged; this code does not dismiss the dialog on a tap, and
        // closing follows jobStatusSelectionVisible turning false.
        adapter.setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        states.map { it.jobStatusSelectionVisible }
                .distinctUntilChanged()
                .subscribe {
                    // Same show and dismiss guard as the date picker, here keyed on
                    // jobStatusSelectionVisible.
                    if (it && !dialog.isVisible) dialog.show(fragmentManager, TAG_JOB_STATUS)
                    else if (!it && dialog.isVisible) dialog.dismiss()
                }
                .addTo(disposeBag)

        // Cancelling is reported so the consumer can reset jobStatusSelectionVisible and allow the
        // next true through distinctUntilChanged.
        dialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusCanceled) }
    }

    @Suppress("DEPRECATION")
    private fun configureRolesDialog(context: Context) {
        // Roles dialog built from each BasketballTeamRole value, with labels from
        // getTeamRoleString.
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<BasketballTeamRoleItem>()

        adapter.updateItems(
                BasketballTeamRole.values().map {
                    BasketballTeamRoleItem(it, getTeamRoleString(context, it))
                }
        )

        adapter.setItemsListener {
            // The picked role goes out as TeamRoleChanged; the dialog closes only when
            // teamRolesVisible turns false.
            uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        states.map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) dialog.show(fragmentManager, TAG_BASKETBALL_ROLES)
                    else if (!it && dialog.isVisible) dialog.dismiss()
                }
                .addTo(disposeBag)

        // A cancel is reported as TeamRolesHided rather than a Canceled event, giving the consumer
        // its cue to clear teamRolesVisible.
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }

    @Suppress("DEPRECATION")
    private fun configureStrongArmsDialog(context: Context) {
        // Strong arm dialog built from each StrongArm value, with labels from getStrongArmString.
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<StrongArmItem>()

        adapter.updateItems(
                StrongArm.values().map {
                    StrongArmItem(it, getStrongArmString(context, it))
                }
        )

        // The picked value goes out as StrongArmChanged; closing follows strongArmsVisible.
        adapter.setItemsListener { uiEvents.accept(UiEvent.StrongArmChanged(it.strongArm)) }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.strong_arm))

        states.map { it.strongArmsVisible }
                .distinctUntilChanged()
                .subscribe {
                    // Shown under TAG_BASKETBALL_STRONG_ARMS with the same visibility guard as the
                    // other dialogs.
                    if (it && !dialog.isVisible) dialog.show(
                            fragmentManager,
                            TAG_BASKETBALL_STRONG_ARMS
                    )
                    else if (!it && dialog.isVisible) dialog.dismiss()
                }
                .addTo(disposeBag)

        // A cancel is reported as StrongArmsHided, so the consumer can clear strongArmsVisible
        // before the next click sets it again.
        dialog.setCancelListener { uiEvents.accept(UiEvent.StrongArmsHided) }
    }
}
