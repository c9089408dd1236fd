/*
 * Binds the state of a football career edit screen to a fragment layout and turns user input into
 * UiEvent values. createView inflates the binding, and bindViews wires it up. The toolbar and
 * formView property setters and the configure methods each subscribe to the shared states stream,
 * and each subscription goes into disposeBag. Form item delegates show ViewModel fields and send
 * edits or clicks back through uiEvents. Three bottom dialogs open and close only from ViewModel
 * flags. The notification field holds the one Snackbar that the error handler, the connection-loss
 * handler and onPause all read and replace.
 */
package ooo.just.features.footballcareeredit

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
import ooo.just.common.platform.recyclerview.FootballTeamRoleItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.JobStatus

/**
 * fragmentManager is used only to show the three dialogs: career start date, job status and team
 * role.
 */
class EditFootballCareerView(private val fragmentManager: FragmentManager)
    : MviCoreViewBinding<EditFootballCareerView.UiEvent, EditFootballCareerView.ViewModel, FragmentEditCareerBinding>() {

    private companion object {
        /**
         * Passed as maxLength to the wage field delegate. It is the only field here with an
         * explicit length limit.
         */
        const val WAGE_MAX_LENGTH = 9

        /**
         * Each dialog gets its own tag when it is shown through fragmentManager, so the three
         * fragments have distinct tags.
         */
        const val TAG_FOOTBALL_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val TAG_FOOTBALL_ROLES = "tag:football_roles"
    }

    // view
    // setting the toolbar subscribes to its navigation clicks
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing storage for the toolbar delegate. It stays null until the first assignment, and
        // getValue throws IllegalStateException if the property is read before then.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each navigation icon click becomes one BackClicked event. The subscription lives
            // until disposeBag is cleared.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // setting the form view configures its layout, visibility and form adapter
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // A fresh LinearLayoutManager is bound to the RecyclerView's own context on every
            // assignment.
            value.layoutManager = LinearLayoutManager(value.context)
            // Existing decorations are cleared first so that assigning a RecyclerView that already
            // has padding does not stack a second PaddingItemDecoration.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // rxbinding's visibility consumer shows the list for true and sets View.GONE for
            // false. distinctUntilChanged limits writes to real flips of isCareerCreated.
            states
                .map { it.isCareerCreated }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            // The adapter is itself added to disposeBag, so it is disposed together with every
            // subscription made below.
            value.adapter = FormAdapter2().apply {
                val formAdapter = this
                addTo(disposeBag)

                // This runs the first time isCareerCreated is true. That run adds all eight
                // delegates to the adapter, in the order written below.
                states
                    .distinctUntilChanged { old, new -> old.isCareerCreated == new.isCareerCreated }
                    .filter { it.isCareerCreated }
                    .take(1)
                    .subscribe {
                        // height delegate
                        formAdapter.addDelegate(
                            EditableItemDelegate2(
                                value.resources.getString(R.string.height_cm),
                                isDigit = true
                            ).configureHeightItem(value.context)
                        )

                        // weight delegate
                        formAdapter.addDelegate(
                            EditableItemDelegate2(
                                value.resources.getString(R.string.weight_kg),
                                isDigit = true
                            ).configureWeightItem(value.context)
                        )

                        // created date delegate
                        formAdapter.addDelegate(
                            ChooserItemDelegate2(value.context.getString(R.string.started_in))
                                .configureCareerStartedAtItem()
                        )

                        // job status delegate
                        formAdapter.addDelegate(
                            ChooserItemDelegate2(value.context.getString(R.string.job_status))
                                .configureJobStatusItem(value.context)
                        )

                        // wage delegate
                        formAdapter.addDelegate(
                            SignedEditableItemDelegate2(
                                value.resources.getString(R.string.wage_from),
                                value.resources.getString(R.string.dollar_sign),
                                isDigit = true,
                                maxLength = WAGE_MAX_LENGTH
                            ).configureWageItem(value.context)
                        )

                        // league item delegate
                        formAdapter.addDelegate(
                            TransitionItemDelegate2(value.context.getString(R.string.league))
                                .configureLeagueItem()
                        )

                        // team role delegate
                        formAdapter.addDelegate(
                            ChooserItemDelegate2(value.context.getString(R.string.team_role))
                                .configureTeamRoleItem(value.context)
                        )

                        // matches played delegate
                        formAdapter.addDelegate(
                            EditableItemDelegate2(
                                value.resources.getString(R.string.matches_played),
                                isDigit = true
                            ).configureMatchesPlayedItem(value.context)
                        )
                    }
                    .addTo(disposeBag)
            }
        }
    }

    // properties
    private var dateFormat: SimpleDateFormat? = null

    /**
     * The layout is inflated without attaching it to container. The binding is kept in the
     * inherited binding property, and its root is returned, or null if binding is unset.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause(owner: LifecycleOwner) {
        // Keyboard hiding works only when the owner is a Fragment with a view. Any other
        // LifecycleOwner skips it.
        super.onPause(owner)

        // hide soft keyboard
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // hide notifications
        notification?.dismiss()
        // Clearing the field means later state handlers do not dismiss or reuse a Snackbar that
        // has already been closed.
        notification = null
    }

    /**
     * The toolbar and formView setters subscribe to states as soon as they are assigned, so
     * dateFormat is created first.
     */
    override fun bindViews(binding: FragmentEditCareerBinding) {
        // date format (before formView, whose career start item formats every state with it)
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // toolbar
        toolbar = binding.toolbarEditcareer

        // form view
        formView = binding.recyclerviewEditcareerForm

        // options
        configureRolesDialog(binding.root.context)
        // The date dialog gets no Context, unlike the two list dialogs, because its labels come
        // from SelectionDateDialogFragment itself.
        configureCareerStartedAt()
        configureJobStatusDialog(binding.root.context)

        // configure notifications and internet connection loss
        setupNotifications(binding.root)
        // setupNotifications and configureInternetLoss both read and overwrite the notification
        // field, so each can replace or dismiss a Snackbar that the other created.
        configureInternetLoss(binding.root)
    }

    /**
     * The single Snackbar currently shown by this view, or null. It may be an error message or the
     * no-connection message.
     */
    private var notification: Snackbar? = null

    /**
     * Reacts only when state.error changes by equality, which for a Throwable without its own
     * equals means a different instance. Example: a new error arrives while the view is shown, so
     * an indefinite Snackbar with the error message, or "Error" when the message is null, is shown
     * and stored. Example: the error clears while showInternetConnectionLoss is true, so the
     * existing Snackbar is kept. Example: the error clears with no connection loss, so the
     * Snackbar is dismissed and the field ends as null.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->
                var newNotification: Snackbar? = null
                // When the view is not shown, a non-null error falls through to the other branches
                // and no error Snackbar is made.
                if (view.isShown && state.error != null) {
                    notification = Snackbar.make(
                        view,
                        state.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    newNotification = notification
                    newNotification?.show()
                } else if (state.showInternetConnectionLoss) {
                    // internet connection notification
                    newNotification = notification
                } else {
                    // dismiss
                    notification?.dismiss()
                }

                // Every branch ends here. The field becomes the new error Snackbar, stays as the
                // kept Snackbar, or becomes null after a dismissal.
                notification = newNotification
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips. On true, any current Snackbar, including
     * an error one, is dismissed and replaced by an indefinite no-connection Snackbar. On false,
     * whatever Snackbar is current is dismissed and the field is cleared.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { needToShow ->
                if (needToShow) {
                    // dismiss
                    notification?.dismiss()
                    notification = null

                    // show internet loss
                    notification =
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification?.show()
                } else {
                    // dismiss
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * One date dialog is created per call, and its initial date follows careerStartedAt from
     * states. A picked date is formatted with isoDateFormat, the same format that
     * configureCareerStartedAtItem parses back for display.
     */
    private fun configureCareerStartedAt() {
        val fragment = SelectionDateDialogFragment(
            initDate = states.map { it.careerStartedAt }
        )
        fragment.setDatesListener {
            uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it)))
        }

        // The dialog is driven by careerStartedAtSelectionVisible. The isVisible checks stop a
        // second show of a dialog that is already visible, and stop a dismiss of one that is
        // already hidden.
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_FOOTBALL_STARTED_AT)
                } else if (!isVisible && fragment.isVisible) {
                    fragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports CareerStartedAtCanceled so that the state can lower its visibility
        // flag. This code does not change the flag locally.
        fragment.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    /**
     * Builds the job status chooser once. It holds one row per JobStatus constant in declaration
     * order, each labelled by getJobStatusString. A tapped row sends JobStatusChanged. Opening and
     * closing follow jobStatusSelectionVisible, in the same way as the date dialog.
     */
    private fun configureJobStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()

        val adapter = SimpleTextAdapter<JobStatusItem>()
        adapter.updateItems(JobStatus.values().map {
            JobStatusItem(it, context.getJobStatusString(it))
        })
        adapter.setItemsListener { item ->
            uiEvents.accept(UiEvent.JobStatusChanged(item.jobStatus))
        }

        // The adapter, padding decoration and title are set before the visibility subscription can
        // show the dialog.
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_JOB_STATUS)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports JobStatusCanceled, which lets the state clear
        // jobStatusSelectionVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusCanceled)
        }
    }

    /**
     * A tap emits only CareerStartedAtClicked. The date dialog opens only once the state raises
     * careerStartedAtSelectionVisible. The shown text is an empty string when dateFormat is still
     * null.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem() = apply {
        // set career started at
        clicks.map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // An empty careerStartedAt shows as an empty string. The ISO value is parsed back and
        // re-formatted with the short date pattern, which bindViews sets before formView.
        states
            .map { state ->
                state.careerStartedAt.takeIf { item -> item.isNotEmpty() }
                    ?.let { isoDateFormat.parse(it) }
                    ?.let { dateFormat?.format(it) }
                    ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * values works in both directions here. Each value on it becomes WageFromChanged, and
     * state.wageFrom is fed into it.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(context: Context) = apply {
        values.map { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // state
        states
            .map { it.wageFrom }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // hasErrors follows isWageError. An "invalid value" message is sent only when the flag
        // becomes true. When it drops to false, errors gets no new value, only hasErrors is set to
        // false.
        states
            .map { it.isWageError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * jobStatus is non-null in ViewModel, so the chooser always shows a label from
     * getJobStatusString.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context) = apply {
        // click
        clicks.map { UiEvent.JobStatusClicked }.subscribe(uiEvents).addTo(disposeBag)

        // value
        states
            .map { context.getJobStatusString(it.jobStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Height follows the same pattern as wage. The error flag drives hasErrors and errors,
     * state.height is fed into values, and each value on values becomes HeightChanged.
     */
    private fun EditableItemDelegate2.configureHeightItem(context: Context) = apply {
        // state
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values.map { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Weight mirrors height, with isWeightError, weight and WeightChanged.
     */
    private fun EditableItemDelegate2.configureWeightItem(context: Context) = apply {
        // state
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values.map { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * A tap emits only LeaguesClicked, because this class shows no league dialog. The row text is
     * state.league exactly as given.
     */
    private fun TransitionItemDelegate2.configureLeagueItem() = apply {
        clicks.map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * A null teamRole shows as an empty string. Any other role is labelled by getTeamRoleString.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context) = apply {
        // click
        clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)

        // value
        states
            .map { it.teamRole?.let { role -> context.getTeamRoleString(role) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Matches played mirrors height, with isMatchesPlayedError, matchesPlayed and
     * MatchesPlayedChanged.
     */
    private fun EditableItemDelegate2.configureMatchesPlayedItem(context: Context) =
        apply {
            // state
            states
                .map { it.isMatchesPlayedError }
                .distinctUntilChanged()
                .subscribe { isError ->
                    hasErrors.accept(isError)
                    if (isError) {
                        errors.accept(context.getString(R.string.invalid_value))
                    }
                }
                .addTo(disposeBag)

            states
                .map { it.matchesPlayed }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)

            values.map { UiEvent.MatchesPlayedChanged(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }

    /**
     * The team role chooser has one row per FootballTeamRole constant in declaration order. A
     * tapped row sends TeamRoleChanged. Showing and dismissing follow teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()

        val adapter = SimpleTextAdapter<FootballTeamRoleItem>()
        adapter.updateItems(FootballTeamRole.values().map {
            FootballTeamRoleItem(it, context.getTeamRoleString(it))
        })
        adapter.setItemsListener { item ->
            uiEvents.accept(UiEvent.TeamRoleChanged(item.teamRole))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FOOTBALL_ROLES)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports TeamRolesHided so that the state can reset teamRolesVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }

    /**
     * Parameterless actions are objects. Changes carry the new value: enum choices as enum values,
     * and text fields as raw strings that are checked outside this class and reported back through
     * the ViewModel error flags.
     */
    sealed class UiEvent {
        // basic ui events
        object BackClicked : UiEvent()

        // career
        object CareerStartedAtClicked : UiEvent()
        /**
         * Carries the picked date as text formatted by isoDateFormat.
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()

        // job status
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()

        // wage
        class WageFromChanged(val wageFrom: String) : UiEvent()

        // height/weight
        class HeightChanged(val height: String): UiEvent()
        class WeightChanged(val weight: String): UiEvent()

        // leagues
        object LeaguesClicked : UiEvent()

        // team role
        object TeamRoleClicked : UiEvent()
        object TeamRolesHided : UiEvent()
        class TeamRoleChanged(val teamRole: FootballTeamRole) : UiEvent()

        // matches played
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
    }

    /**
     * The full screen state rendered by this view. Numeric fields stay as text, so they can hold
     * input that fails validation, which the matching is...Error flag reports. careerStartedAt is
     * an isoDateFormat string, or empty when no date is set.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val experience: Experience,
        val isCareerCreated: Boolean,

        // physical data
        val height: String,
        val weight: String,

        // league
        val league: String,

        // team role
        val teamRole: FootballTeamRole?,

        // matches played
        val matchesPlayed: String,

        // modal selection fragments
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
}
