/*
 * Drives the ice hockey career form screen in an MVI style. User input becomes UiEvent values
 * pushed into uiEvents, and ViewModel values from states are drawn back onto the widgets. Views
 * are handed over in bindViews through custom delegated properties whose setters wire their
 * subscriptions at assignment time. Every subscription lands in disposeBag. The form is a
 * RecyclerView whose rows are FormAdapter2 delegates, each bound in both directions by a configure
 * method. Two bottom-sheet lists, for team role and strong arm, open and close from visibility
 * flags in the state. A single Snackbar slot is shared by the error notice and the internet-loss
 * notice, and it is cleared on pause.
 */
package ooo.just.features.icehockeycareercreate

import android.content.Context
import android.content.getStrongArmString
import android.content.getTeamRoleString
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
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.IceHockeyTeamRoleItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.StrongArmItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.features.justcareers.icehockeycareercreate.databinding.FragmentIcehockeycareerBinding

class IceHockeyCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<IceHockeyCareerCreateView.UiEvent, IceHockeyCareerCreateView.ViewModel, FragmentIcehockeycareerBinding>() {

    /**
     * Fragment-manager tags under which the two bottom-sheet dialogs are shown.
     */
    private companion object {
        const val TAG_ICE_HOCKEY_ROLES = "tag:ice_hockey_roles"
        const val TAG_ICE_HOCKEY_STRONG_ARMS = "tag:strong_arms"
    }

    /**
     * The one Snackbar currently on screen, or null. setupNotifications, configureInternetLoss and
     * onPause all read and replace it, so each of them dismisses it before dropping it.
     */
    private var notification: Snackbar? = null

    // Each view property wires its subscriptions as soon as it is assigned in bindViews.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Null until bindViews assigns the toolbar. Reading it earlier throws
        // IllegalStateException instead of a plain null failure.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each tap on the toolbar navigation icon becomes a BackClicked event.
            value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Assigning the RecyclerView builds the whole form, so it has to happen before any state
        // arrives for the rows to show it.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            // Existing decorations are cleared first so that a second assignment does not stack
            // another layer of padding on top.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            val formAdapter = FormAdapter2()
            // The adapter itself goes into disposeBag, so it is released together with the row
            // subscriptions.
            formAdapter.addTo(disposeBag)

            // The order of the addDelegate calls is the row order. Height, weight, league, team
            // role, strong arm, matches, passes, goals and minutes come in that sequence. Only the
            // height row is built with hasNext = true.
            var stub: EditableItemDelegate2 = EditableItemDelegate2(
                label = value.resources.getString(R.string.height_cm),
                hasNext = true,
                isDigit = true
            )
            // stub is reassigned below for the weight row. The height delegate is already
            // configured and added by then, so reusing the variable is harmless.
            formAdapter.addDelegate(configureHeightItem(stub, value.context))
            stub = EditableItemDelegate2(
                label = value.resources.getString(R.string.weight_kg),
                isDigit = true
            )
            formAdapter.addDelegate(configureWeightItem(stub, value.context))
            // The league row exists only for professional careers. A non-professional form
            // therefore has 8 rows, and a professional one has 9.
            if (isProfessional) {
                formAdapter.addDelegate(
                    configureLeagueItem(TransitionItemDelegate2(label = value.resources.getString(R.string.league)))
                )
            }
            formAdapter.addDelegate(
                configureTeamRoleItem(ChooserItemDelegate2(value.resources.getString(R.string.team_role)), value.context)
            )
            formAdapter.addDelegate(
                configureStrongArmItem(ChooserItemDelegate2(value.resources.getString(R.string.strong_arm)), value.context)
            )
            formAdapter.addDelegate(
                configureMatchesPlayedItem(
                    EditableItemDelegate2(label = value.resources.getString(R.string.matches_played), isDigit = true),
                    value.context
                )
            )
            formAdapter.addDelegate(
                configurePassesItem(
                    EditableItemDelegate2(label = value.resources.getString(R.string.passes), isDigit = true),
                    value.context
                )
            )
            formAdapter.addDelegate(
                configureGoalsItem(
                    EditableItemDelegate2(label = value.resources.getString(R.string.goals), isDigit = true),
                    value.context
                )
            )
            formAdapter.addDelegate(
                configureTimeOnFieldItem(
                    EditableItemDelegate2(label = value.resources.getString(R.string.minutes_on_field), isDigit = true),
                    value.context
                )
            )
            // The adapter is attached only after every delegate is registered.
            value.adapter = formAdapter
        }
    }

    private var buttonComplete: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            value.clicks().map { UiEvent.CompleteClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private var viewLoading: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // The loading overlay follows isLoading. RxBinding's visibility consumer turns false
            // into GONE by default, and distinctUntilChanged skips repeated values.
            states.map { it.isLoading }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)
        }
    }

    /**
     * Change events carry the raw field text, or the chosen enum value from a dialog. Clicked
     * events carry no data. TeamRolesHided and StrongArmsHided report that the user cancelled a
     * dialog.
     */
    sealed class UiEvent {
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class TeamRoleChanged(val teamRole: IceHockeyTeamRole) : UiEvent()
        class StrongArmChanged(val strongArm: StrongArm) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        object BackClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object StrongArmClicked : UiEvent()
        object CompleteClicked : UiEvent()
        object TeamRolesHided : UiEvent()
        object StrongArmsHided : UiEvent()
    }

    /**
     * Numeric fields are kept as raw strings, with a separate error flag per field. teamRole and
     * strongArm stay null until chosen. teamRolesVisible and strongArmsVisible drive the dialogs,
     * and error together with showInternetConnectionLoss drive the Snackbar.
     */
    data class ViewModel(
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
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val strongArmsVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The inflated binding is stored in the inherited binding property, and its root is returned
     * as the screen's view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentIcehockeycareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below runs a delegate setter that subscribes immediately. The dialogs and
     * notifications are wired after the views.
     */
    override fun bindViews(binding: FragmentIcehockeycareerBinding) {
        toolbar = binding.toolbarIcehockeycareer
        formView = binding.recyclerviewIcehockeycareerForm
        buttonComplete = binding.buttonIcehockeycareerComplete
        viewLoading = binding.framelayoutIcehockeycareerLoading
        configureRolesDialog(binding.root.context)
        configureStrongArmsDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that still has a view. The
     * notification is dismissed and forgotten. The state streams filter out repeats, so the same
     * error or offline notice is not shown again after resume until its value changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when the error field differs from the previous state. A state that changes other
     * fields but keeps the same error is ignored here.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->
                notification = when {
                    // An error is shown only while the root view is attached and visible. The
                    // message falls back to "Error" when the throwable has none. Example: an error
                    // with a null message while the view is shown gives an indefinite "Error"
                    // Snackbar.
                    view.isShown && state.error != null -> {
                        Snackbar.make(view, state.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    // While offline, the current Snackbar, normally the no-internet notice, is
                    // kept rather than dismissed when the error clears.
                    state.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // Error cleared and online: whatever is showing is dismissed and the slot
                        // is emptied.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Acts only when showInternetConnectionLoss flips. On true it replaces any Snackbar, an error
     * one included, with an indefinite no-internet notice. On false it dismisses whatever is
     * shown.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE
                    )
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Wires three streams for the row. The error flag sets hasErrors and a message, typed text
     * becomes HeightChanged, and state text is written into item.values. distinctUntilChanged
     * keeps an unchanged height from being pushed back into the field on every new state.
     */
    private fun configureHeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isHeightError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            // The message is sent only when the flag is true. When it turns false, only hasErrors
            // is cleared and the last message stays in errors.
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.HeightChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.height }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Same three-way wiring as the height row, for weight and WeightChanged.
     */
    private fun configureWeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isWeightError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.WeightChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.weight }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The league row is display-only. A tap emits LeaguesClicked, the shown text comes from
     * state.league, and there is no error flag or change event.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * A tap emits TeamRoleClicked. The role is chosen in the dialog from configureRolesDialog, and
     * only its label is shown here.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isTeamRoleError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.missing_team_role))
            Unit
        }.addTo(disposeBag)
        // A null role is shown as an empty string. A chosen role is shown as its getTeamRoleString
        // label.
        states.map { it.teamRole?.let(context::getTeamRoleString).orEmpty() }
            .distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Mirrors the team-role row, using the strong-arm flag, its missing_strong_arm message and the
     * getStrongArmString label.
     */
    private fun configureStrongArmItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.StrongArmClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isStrongArmError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.missing_strong_arm))
            Unit
        }.addTo(disposeBag)
        states.map { it.strongArm?.let(context::getStrongArmString).orEmpty() }
            .distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Same wiring as the height row, for matches played and MatchesPlayedChanged.
     */
    private fun configureMatchesPlayedItem(
        item: EditableItemDelegate2, context: Context
    ): EditableItemDelegate2 {
        states.map { it.isMatchesPlayedError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.MatchesPlayedChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.matchesPlayed }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Same wiring as the height row, for passes and PassesChanged.
     */
    private fun configurePassesItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isPassesError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.PassesChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.passes }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Same wiring as the height row, for goals and GoalsChanged.
     */
    private fun configureGoalsItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isGoalsError }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.GoalsChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.goals }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Driven by the isMissingTimeOnField flag, but it shows the same invalid_value message as the
     * other numeric rows.
     */
    private fun configureTimeOnFieldItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isMissingTimeOnField }.distinctUntilChanged().subscribe {
            item.hasErrors.accept(it)
            if (it)
                item.errors.accept(context.getString(R.string.invalid_value))
            Unit
        }.addTo(disposeBag)
        item.values.map { UiEvent.MinutesOnFieldChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.minutesOnField }.distinctUntilChanged().subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * One dialog instance is created per bindViews and lists every IceHockeyTeamRole value.
     * Picking an item only emits TeamRoleChanged. The dialog closes when state sets
     * teamRolesVisible to false, not on the click itself.
     */
    private fun configureRolesDialog(context: Context) {
        val fragment = ListBottomDialogFragment()

        val adapter: SimpleTextAdapter<IceHockeyTeamRoleItem> = SimpleTextAdapter()
        IceHockeyTeamRole.values().map {
            IceHockeyTeamRoleItem(it, context.getTeamRoleString(it))
        }.also(adapter::updateItems)
        adapter.setItemsListener { itemClicked ->
            uiEvents.accept(UiEvent.TeamRoleChanged(itemClicked.teamRole))
        }
        fragment.setAdapter(adapter)
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setTitle(context.resources.getString(R.string.team_role))

        states.map { it.teamRolesVisible }.distinctUntilChanged()
            .subscribe {
                // The isVisible checks keep the dialog from being shown twice under the same tag,
                // or dismissed when it is not shown. Any other combination does nothing.
                when {
                    it && !fragment.isVisible ->
                        fragment.show(fragmentManager, TAG_ICE_HOCKEY_ROLES)

                    !it && fragment.isVisible -> fragment.dismiss()
                }
            }.addTo(disposeBag)
        // A cancel by back press or swipe must be reported as TeamRolesHided. Otherwise
        // teamRolesVisible would stay true, and distinctUntilChanged would block the next true, so
        // the dialog could never reopen.
        fragment.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }


    /**
     * Mirrors configureRolesDialog for StrongArm values. It emits StrongArmChanged on pick and
     * StrongArmsHided on cancel, and is driven by strongArmsVisible.
     */
    private fun configureStrongArmsDialog(context: Context) {
        val fragment = ListBottomDialogFragment()

        val adapter: SimpleTextAdapter<StrongArmItem> = SimpleTextAdapter()
        StrongArm.values().map {
            StrongArmItem(it, context.getStrongArmString(it))
        }.also(adapter::updateItems)
        adapter.setItemsListener { itemClicked ->
            uiEvents.accept(UiEvent.StrongArmChanged(itemClicked.strongArm))
        }
        fragment.setAdapter(adapter)
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setTitle(context.getString(R.string.strong_arm))

        states.map { it.strongArmsVisible }.distinctUntilChanged().subscribe {
            when {
                it && !fragment.isVisible ->
                    fragment.show(fragmentManager, TAG_ICE_HOCKEY_STRONG_ARMS)

                // Dismissal only happens while the dialog is visible, matching the guard used for
                // the team-role dialog.
                !it && fragment.isVisible -> fragment.dismiss()
            }
        }.addTo(disposeBag)
        fragment.setCancelListener { uiEvents.accept(UiEvent.StrongArmsHided) }
    }
}
