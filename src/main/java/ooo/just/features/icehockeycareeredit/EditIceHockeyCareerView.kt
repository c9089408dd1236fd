/*
 * Binds the ice hockey career edit screen in an MVI style: it inflates the edit-career layout,
 * turns toolbar clicks, form row edits and dialog picks into UiEvent values pushed into uiEvents,
 * and renders each ViewModel emitted on states into form rows, dialogs and snackbars. bindViews
 * sets everything up in a fixed order: date format, toolbar, form list, the four dialogs, then the
 * two notification subscriptions. The public configure*Item methods wire one form row each,
 * two-way where the row is editable, and are reached through FormDelegatesConfigurator once a
 * state reports the career as loaded. Every subscription goes into disposeBag, and the single
 * notification snackbar is shared by the notification subscriptions and onPause.
 */
package ooo.just.features.icehockeycareeredit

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
import ooo.just.common.platform.recyclerview.IceHockeyTeamRoleItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.StrongArmItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm

/**
 * Takes the FragmentManager that shows the date dialog and the three list dialogs; UiEvent and
 * ViewModel are the binding's event and state types, and FragmentEditCareerBinding is the inflated
 * layout.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class EditIceHockeyCareerView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<EditIceHockeyCareerView.UiEvent, EditIceHockeyCareerView.ViewModel, FragmentEditCareerBinding>() {

    private companion object {
        const val WAGE_MAX_LENGTH = 9

        /**
         * Fragment tags passed to show() for each dialog, one per dialog, so the fragment manager
         * holds each under its own tag.
         */
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"

        const val TAG_ICE_HOCKEY_ROLES = "tag:ice_hockey_roles"

        const val TAG_ICE_HOCKEY_STRONG_ARMS = "tag:strong_arms"

        const val TAG_JOB_STATUS = "tag:job_status"
    }

    /**
     * Clicked events ask for a chooser or screen to open, Changed events carry raw row text or the
     * picked enum value, and Canceled and Hided events report that a dialog closed without a pick.
     * This view does no parsing or validation; error flags come back inside ViewModel.
     */
    sealed class UiEvent {
        class WageFromChanged(val wageFrom: String) : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object JobStatusCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
        object BackClicked : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        object LeaguesClicked : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        object TeamRoleClicked : UiEvent()
        class TeamRoleChanged(val teamRole: IceHockeyTeamRole) : UiEvent()
        object TeamRolesHided : UiEvent()
        object StrongArmClicked : UiEvent()
        class StrongArmChanged(val strongArm: StrongArm) : UiEvent()
        object StrongArmsHided : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
    }

    /**
     * Each is...Error flag drives the error state of one row, and isMissingTimeOnField does the
     * same for the minutes row. The ...Visible and ...SelectionVisible flags open or close one
     * dialog each. careerStartedAt is either empty or a string that isoDateFormat can parse, and a
     * null teamRole or strongArm renders as empty row text.
     */
    data class ViewModel(
        val isCareerLoaded: Boolean,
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
        val isGoalsError: Boolean,
        val isMissingTimeOnField: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: IceHockeyTeamRole?,
        val strongArm: StrongArm?,
        val matchesPlayed: String,
        val passes: String,
        val goals: String,
        val minutesOnField: String,
        val teamRolesVisible: Boolean,
        val strongArmsVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    // Holds the toolbar and wires its navigation clicks once it is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        /**
         * Reading toolbar before bindViews assigns it throws instead of returning null.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every navigation icon click becomes BackClicked, and the subscription ends together
            // with the rest of disposeBag.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Holds the form list and sets up its layout, visibility and items once it is assigned.
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // The layout manager is set before the adapter is attached at the end of this setter.
            value.layoutManager = LinearLayoutManager(value.context)

            // Clearing existing decorations first keeps a reassigned RecyclerView from stacking a
            // second padding decoration.
            value.removeItemDecorations()
            value.addItemDecoration(
                PaddingItemDecoration(16, 16, 16)
            )

            // The list stays hidden until the career is loaded; distinctUntilChanged makes only
            // flips of the flag touch visibility, not every field edit.
            states
                .map { it.isCareerLoaded }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            val adapter = FormAdapter2()
            // Adding the adapter to disposeBag disposes it together with the view's own
            // subscriptions.
            adapter.addTo(disposeBag)

            // Comparing only isCareerLoaded means the rows are built once per transition to
            // loaded, not on every state. For states loaded=false, true, true (wage edited), the
            // configurator runs only on the second; after that the per-row subscriptions keep each
            // row current.
            states
                .distinctUntilChanged { prev, next ->
                    prev.isCareerLoaded == next.isCareerLoaded
                }
                .filter {
                    it.isCareerLoaded
                }
                .subscribe {
                    // The configurator receives the adapter, this view and the RecyclerView, and
                    // is invoked with the first loaded state.
                    FormDelegatesConfigurator(adapter, this@EditIceHockeyCareerView, value)(it)
                }
                .addTo(disposeBag)

            // Attached only after the build subscription exists, so the first loaded state can
            // fill this adapter.
            value.adapter = adapter
        }
    }

    /**
     * Stays null until bindViews creates it from the short date pattern, which happens before
     * formView is assigned, so the career start row formats every state with it.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Snackbar slot shared by setupNotifications, configureInternetLoss and onPause; whichever of
     * them writes last decides what is on screen.
     */
    private var notification: Snackbar? = null

    /**
     * Reacts only when the error changes. An error snackbar is shown only if the root is on
     * screen, with "Error" when the throwable has no message. While the connection-loss flag is
     * set, an error clearing brings the no-internet message back.
     */
    private fun setupNotifications(root: View) {
        // Comparing only error means a change of showInternetConnectionLoss alone never reaches
        // this subscription; configureInternetLoss reacts to that flag.
        states
            .distinctUntilChanged { prev, next ->
                prev.error == next.error
            }
            .subscribe {
                // Branches are checked in order. For example, a new error arriving while root is
                // not shown and with no connection loss falls through to else, so any current
                // snackbar is dismissed and none is shown for that error.
                notification = when {
                    root.isShown && it.error != null -> {
                        Snackbar
                            .make(root, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .also { it.show() }
                    }
                    it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(root, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .also { it.show() }
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only to flips of showInternetConnectionLoss. On true it replaces whatever snackbar is
     * showing, an error snackbar included, with the no-internet one. On false it dismisses the
     * current snackbar, even when that snackbar reports an error.
     */
    private fun configureInternetLoss(root: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(root, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Click, error and text binding for the career start row; it never emits a date itself, since
     * the date arrives through the dialog set up in configureCareerStartedAt.
     */
    fun configureCareerStartedAtItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isCareerStartedAtError }
            .distinctUntilChanged()
            .subscribe {
                // When the flag turns false only hasErrors is cleared and no new message is sent;
                // when it is true the invalid_value text is sent as well.
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.careerStartedAt }
            .map {
                // An empty value stays empty. Otherwise the stored ISO string is parsed and
                // re-rendered in the short date pattern, so the row never shows the ISO form.
                // While dateFormat is still null the chain yields null and orEmpty turns that into
                // empty text.
                it
                    .takeIf { it.isNotEmpty() }
                    ?.let { isoDateFormat.parse(it) }
                    ?.let { dateFormat?.format(it) }
                    .orEmpty()
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding for the wage row: edits go out as WageFromChanged and state text comes back
     * into values. distinctUntilChanged keeps the row from being rewritten with the same text when
     * unrelated fields change.
     */
    fun configureWageItem(item: SignedEditableItemDelegate2, context: Context) = item.apply {
        values
            .map { UiEvent.WageFromChanged(it) }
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
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The row text always comes from getJobStatusString, because jobStatus is non-null in
     * ViewModel. A missing status shows the missing_job_status message rather than invalid_value.
     */
    fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { UiEvent.JobStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isJobStatusError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_job_status))
                }
            }
            .addTo(disposeBag)

        states
            .map { getJobStatusString(context, it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same two-way pattern as the wage row on a plain editable row: state height fills values and
     * user edits come back as HeightChanged.
     */
    fun configureHeightItem(item: EditableItemDelegate2, context: Context) = item.apply {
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
            .map { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Same two-way pattern for weight, with invalid_value shown while isWeightError is set.
     */
    fun configureWeightItem(item: EditableItemDelegate2, context: Context) = item.apply {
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
            .map { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The league row has no error flag and no edit path; a click only emits LeaguesClicked, and
     * the league text from state is shown as it is.
     */
    fun configureLeagueItem(item: TransitionItemDelegate2) = item.apply {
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
     * The label comes from getTeamRoleString when a role is set; a null role gives empty text, and
     * the error message is missing_team_role.
     */
    fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isTeamRoleError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_team_role))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.teamRole?.let { getTeamRoleString(context, it) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Mirrors the team role row: a null strongArm gives empty text, and the error message is
     * missing_strong_arm.
     */
    fun configureStrongArmItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks
            .map { UiEvent.StrongArmClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isStrongArmError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_strong_arm))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.strongArm?.let { getStrongArmString(context, it) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding for matches played; the value stays a string both ways, so any number
     * checking is reflected back only through isMatchesPlayedError.
     */
    fun configureMatchesPlayedItem(item: EditableItemDelegate2, context: Context) = item.apply {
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
            .map { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding for passes, shaped like the matches played row.
     */
    fun configurePassesItem(item: EditableItemDelegate2, context: Context) = item.apply {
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
            .map { UiEvent.PassesChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding for goals, shaped like the matches played row.
     */
    fun configureGoalsItem(item: EditableItemDelegate2, context: Context) = item.apply {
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
            .map { UiEvent.GoalsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Driven by isMissingTimeOnField rather than an is...Error flag, yet it shows the same
     * invalid_value message as the other numeric rows.
     */
    fun configureTimeOnFieldItem(item: EditableItemDelegate2, context: Context) = item.apply {
        states
            .map { it.isMissingTimeOnField }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.minutesOnField }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values
            .map { UiEvent.MinutesOnFieldChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * One date dialog is created per bindViews; initDate receives the stream of stored ISO
     * strings, not a single value.
     */
    private fun configureCareerStartedAt() {
        val dialog = SelectionDateDialogFragment(
            false,
            initDate = states.map { it.careerStartedAt }
        )

        dialog.setDatesListener {
            // The picked date is written back in ISO form, the same form the career start row
            // parses before display.
            uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it)))
        }

        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // The isVisible checks keep a repeated true from showing the dialog twice and a
                // false from dismissing a dialog that is not on screen.
                if (it) {
                    if (!dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                    }
                } else {
                    if (dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        // Canceling reports CareerStartedAtCanceled so the state can reset the visibility flag. If
        // the flag stayed true, a later true would be dropped by distinctUntilChanged and the
        // dialog would not reopen.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    /**
     * Builds the job status list once, with one item for each JobStatus constant in declaration
     * order, each labelled through getJobStatusString.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<JobStatusItem>()

        adapter.updateItems(JobStatus.values().map {
            JobStatusItem(it, getJobStatusString(context, it))
        })

        adapter.setItemsListener {
            // A pick only emits JobStatusChanged; the dialog closes only when the state turns
            // jobStatusSelectionVisible false.
            uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        // Same show and dismiss guard as the date dialog, driven by jobStatusSelectionVisible.
        states.map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    if (!dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_JOB_STATUS)
                    }
                } else {
                    if (dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }

    /**
     * Team role list built from every IceHockeyTeamRole constant; a pick emits TeamRoleChanged and
     * canceling emits TeamRolesHided.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<IceHockeyTeamRoleItem>()

        adapter.updateItems(IceHockeyTeamRole.values().map {
            IceHockeyTeamRoleItem(it, getTeamRoleString(context, it))
        })

        adapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        // Opens and closes with teamRolesVisible under the same isVisible guards as the other
        // dialogs.
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    if (!dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_ICE_HOCKEY_ROLES)
                    }
                } else {
                    if (dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }

    /**
     * Strong arm list built from every StrongArm constant; a pick emits StrongArmChanged and
     * canceling emits StrongArmsHided.
     */
    private fun configureStrongArmsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<StrongArmItem>()

        adapter.updateItems(StrongArm.values().map {
            StrongArmItem(it, getStrongArmString(context, it))
        })

        adapter.setItemsListener {
            uiEvents.accept(UiEvent.StrongArmChanged(it.strongArm))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.strong_arm))

        // Opens and closes with strongArmsVisible under the same isVisible guards.
        states.map { it.strongArmsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    if (!dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_ICE_HOCKEY_STRONG_ARMS)
                    }
                } else {
                    if (dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.StrongArmsHided)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to container, and stored in the base class's binding field
        // before the root is returned.
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // The pattern comes from a string resource and uses the device's default locale, so the
        // displayed start date follows the device setting.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // These assignments run the delegate setters, which attach the navigation, visibility and
        // row-building subscriptions.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        // Each dialog setup subscribes to states, so a dialog whose flag is already true in the
        // current state can open as soon as it is configured.
        configureCareerStartedAt()

        configureJobStatusDialog(binding.root.context)
        configureRolesDialog(binding.root.context)
        configureStrongArmsDialog(binding.root.context)

        // Both notification subscriptions receive the same root view, which anchors every
        // snackbar.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.also { hideSoftKeyboard(it) }
        // After the dismissal, an error that is still set is not shown again on resume, because
        // setupNotifications reacts only when the error value changes.
        notification?.dismiss()
        notification = null
    }
}
