/*
 * Drives a soccer career creation form in an MVI style, where widgets emit UiEvent values into
 * uiEvents and each ViewModel from states is rendered back onto the screen. createView inflates
 * and stores the binding, and bindViews must then run: each bindView-backed property does its
 * wiring the moment a view is assigned to it. The form rows are delegates on a FormAdapter2, and
 * most are two-way, sending typed text as change events and getting state values pushed back. Two
 * bottom-sheet choosers follow visibility flags in the state. The error stream and the
 * connection-loss stream share one notification field for their snackbars.
 */
package ooo.just.features.soccercareercreate

import android.content.Context
import android.content.getStrongLegString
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
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SoccerTeamRoleItem
import ooo.just.common.platform.recyclerview.StrongLegItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.features.justcareers.soccercareercreate.databinding.FragmentSoccercareerBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * fragmentManager is used only to show the team role and strong leg dialogs; every subscription
 * made here is added to disposeBag.
 */
class SoccerCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<SoccerCareerCreateView.UiEvent, SoccerCareerCreateView.ViewModel, FragmentSoccercareerBinding>() {

    /**
     * Text rows send their raw strings unparsed, so any number checking happens wherever these
     * events are handled. The Hided events are sent when a chooser dialog is cancelled.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class HeightChanged(val height: String) : UiEvent()

        class WeightChanged(val weight: String) : UiEvent()

        object LeaguesClicked : UiEvent()

        object TeamRoleClicked : UiEvent()

        class TeamRoleChanged(val teamRole: SoccerTeamRole) : UiEvent()

        object TeamRolesHided : UiEvent()

        object StrongLegClicked : UiEvent()

        class StrongLegChanged(val strongLeg: StrongLeg) : UiEvent()

        object StrongLegsHided : UiEvent()

        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()

        class PassesChanged(val passes: String) : UiEvent()

        class GoalsChanged(val goals: String) : UiEvent()

        object CompleteClicked : UiEvent()
    }

    /**
     * Each is*Error flag switches the error display of one form row. A null teamRole or strongLeg
     * means nothing has been chosen yet and is rendered as an empty string. Both error and
     * showInternetConnectionLoss write to the same single snackbar.
     */
    data class ViewModel(
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isStrongLegError: Boolean,
        val isTeamRoleError: Boolean,
        val isPassesError: Boolean,
        val isGoalsError: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: SoccerTeamRole?,
        val strongLeg: StrongLeg?,
        val matchesPlayed: String,
        val passes: String,
        val goals: String,
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val strongLegsVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * These are the fragment tags under which the two chooser dialogs are shown through
     * fragmentManager.
     */
    private companion object {
        const val TAG_SOCCER_ROLES = "tag:soccer_roles"
        const val TAG_SOCCER_STRONG_LEGS = "tag:strong_legs"
    }

    // Holds a view and runs onBind each time a view is assigned
    private inline fun <T : Any> bindView(crossinline onBind: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // This stays null until the first assignment, so reading the property before bindViews
            // has assigned it throws IllegalStateException.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // The view is stored before onBind runs. Assigning the property again runs onBind
            // again with the new view.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onBind(value)
            }
        }

    /**
     * Each navigation (back arrow) click on the toolbar becomes a BackClicked event.
     */
    private var toolbar: Toolbar by bindView {
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The rows appear in the order their delegates are added: height, weight, league, team role,
     * strong leg, matches played, passes and goals.
     */
    private var formView: RecyclerView by bindView {
        it.layoutManager = LinearLayoutManager(it.context)
        // Existing decorations are cleared first, so binding the same RecyclerView again does not
        // stack a second padding decoration.
        it.removeItemDecorations()
        it.addItemDecoration(
            PaddingItemDecoration(
                left = 16,
                top = 16,
                right = 16
            )
        )

        val adapter = FormAdapter2()
        // The adapter is added to disposeBag so that it is disposed together with the
        // subscriptions that feed it.
        adapter.addTo(disposeBag)
        // Only the height row is built with hasNext = true, and every editable row passes isDigit
        // = true.
        adapter.addDelegate(
            configureHeightItem(
                delegate = EditableItemDelegate2(
                    label = it.resources.getString(R.string.height_cm),
                    hasNext = true,
                    isDigit = true
                ),
                context = it.context
            )
        )
        adapter.addDelegate(
            configureWeightItem(
                delegate = EditableItemDelegate2(
                    label = it.resources.getString(R.string.weight_kg),
                    isDigit = true
                ),
                context = it.context
            )
        )
        // League is the only transition row; it has no error flag and sends no change event.
        adapter.addDelegate(
            configureLeagueItem(
                delegate = TransitionItemDelegate2(label = it.context.getString(R.string.league))
            )
        )
        adapter.addDelegate(
            configureTeamRoleItem(
                delegate = ChooserItemDelegate2(label = it.context.getString(R.string.team_role)),
                context = it.context
            )
        )
        adapter.addDelegate(
            configureStrongLegItem(
                delegate = ChooserItemDelegate2(label = it.context.getString(R.string.strong_leg)),
                context = it.context
            )
        )
        adapter.addDelegate(
            configureMatchesPlayedItem(
                delegate = EditableItemDelegate2(
                    label = it.resources.getString(R.string.matches_played),
                    isDigit = true
                ),
                context = it.context
            )
        )
        adapter.addDelegate(
            configurePassesItem(
                delegate = EditableItemDelegate2(
                    label = it.resources.getString(R.string.passes),
                    isDigit = true
                ),
                context = it.context
            )
        )
        adapter.addDelegate(
            configureGoalsItem(
                delegate = EditableItemDelegate2(
                    label = it.resources.getString(R.string.goals),
                    isDigit = true
                ),
                context = it.context
            )
        )

        // The adapter is attached only after all eight delegates have been added.
        it.adapter = adapter
    }

    private var buttonComplete: View by bindView {
        it.clicks()
            .map { UiEvent.CompleteClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The loading overlay follows isLoading. By default RxBinding's visibility() shows the view
     * when the value is true and sets it to GONE when false.
     */
    private var viewLoading: View by bindView {
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    //variables
    private var notification: Snackbar? = null

    /**
     * The binding is stored on the base class before its root is returned, and bindViews later
     * receives it.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val binding = FragmentSoccercareerBinding.inflate(inflater, container, false)
        this.binding = binding
        return this.binding?.root
    }

    /**
     * Assigning the four views runs their bindView wiring in this order. The dialogs and both
     * snackbar streams are then set up against the root view's context.
     */
    override fun bindViews(binding: FragmentSoccercareerBinding) {
        toolbar = binding.toolbarSoccercareer
        formView = binding.recyclerviewSoccercareerForm
        buttonComplete = binding.buttonSoccercareerComplete
        viewLoading = binding.framelayoutSoccercareerLoading
        configureRolesDialog(binding.root.context)
        configureStrongLegsDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that still has a view. Clearing
     * notification means a later state change will not dismiss a snackbar from before the pause.
     * The error stream below ignores states whose error has not changed, so the same error is not
     * shown again after resume until it changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        //hide notification
        notification?.dismiss()
        notification = null
    }

    /**
     * distinctUntilChanged here compares only the error field, so states that keep the same error,
     * such as those produced while typing, do not rebuild the snackbar.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                when {
                    // An error is shown only while the view is on screen, and "Error" is used when
                    // the Throwable has no message. For example, if the error changes from some
                    // exception to null while showInternetConnectionLoss is true, the second
                    // branch runs and shows the no-internet snackbar again.
                    view.isShown && it.error != null -> {
                        notification = Snackbar.make(view, it.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        notification?.show()
                    }
                    // Clearing an error while offline brings the no-internet snackbar back.
                    it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        notification?.show()
                    }
                    else -> {
                        //hide notification
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * This reacts only when showInternetConnectionLoss flips. True replaces whatever snackbar is
     * showing, an error one included, with the no-internet message. False dismisses whatever is
     * showing, an error snackbar included.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    //hide error notification
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification?.show()
                }
                else {
                    //hide notification
                    notification?.dismiss()
                    notification = null
                }

            }
            .addTo(disposeBag)
    }

    //helper methods

    private fun configureHeightItem(
        delegate: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // Each editable row gets three subscriptions: an error flag, typed values sent out as
        // events, and the state value pushed back into the row. When the flag turns false, only
        // hasErrors is cleared and no new error text is sent.
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        // Each value the height row emits becomes a HeightChanged event carrying the raw string.
        delegate.values
            .map { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // distinctUntilChanged keeps an unchanged height from being pushed back into the row on
        // every new state.
        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureWeightItem(
        delegate: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // This follows the same wiring as height, using the weight flag, event and value.
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        delegate.values
            .map { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureLeagueItem(delegate: TransitionItemDelegate2): TransitionItemDelegate2 {
        // Clicks only send LeaguesClicked, and the league text is shown from state and is never
        // edited here.
        delegate.clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureTeamRoleItem(
        delegate: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        // A click only sends TeamRoleClicked. The dialog opens only when the state then sets
        // teamRolesVisible.
        delegate.clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isTeamRoleError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.missing_team_role))
            }
            .addTo(disposeBag)

        // The chosen role is shown as its localized label. When teamRole is null, orEmpty turns
        // the result into an empty string.
        states
            .map { it.teamRole?.let { context.getTeamRoleString(it) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureStrongLegItem(
        delegate: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        // A click only sends StrongLegClicked, and the dialog opens when the state sets
        // strongLegsVisible.
        delegate.clicks
            .map { UiEvent.StrongLegClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isStrongLegError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.missing_strong_leg))
            }
            .addTo(disposeBag)

        // The chosen leg is shown through getStrongLegString, and a null strongLeg is shown as an
        // empty string.
        states
            .map { it.strongLeg?.let { context.getStrongLegString(it) }.orEmpty() }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureMatchesPlayedItem(
        delegate: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // This follows the same wiring as height, using the matches-played flag, event and value.
        states
            .map { it.isMatchesPlayedError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        delegate.values
            .map { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configurePassesItem(
        delegate: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // This follows the same wiring as height, using the passes flag, event and value.
        states
            .map { it.isPassesError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        delegate.values
            .map { UiEvent.PassesChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.passes }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureGoalsItem(
        delegate: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // This follows the same wiring as height, using the goals flag, event and value.
        states
            .map { it.isGoalsError }
            .distinctUntilChanged()
            .subscribe {
                delegate.hasErrors.accept(it)
                if(it) delegate.errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        delegate.values
            .map { UiEvent.GoalsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.goals }
            .distinctUntilChanged()
            .subscribe(delegate.values)
            .addTo(disposeBag)
        return delegate
    }

    private fun configureRolesDialog(context: Context) {
        // One dialog instance is created for each bindViews call and is reused for every show and
        // dismiss.
        val dialog = ListBottomDialogFragment()
        val dialogAdapter = SimpleTextAdapter<SoccerTeamRoleItem>()
        // The list holds every SoccerTeamRole value in enum declaration order, each paired with
        // its localized label.
        dialogAdapter.updateItems(SoccerTeamRole.values().map {
            SoccerTeamRoleItem(
                it,
                context.getTeamRoleString(it)
            )
        })
        // Picking an item only sends TeamRoleChanged. This code closes the dialog only when
        // teamRolesVisible turns false.
        dialogAdapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole))
        }

        dialog.setAdapter(dialogAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                // The isVisible checks stop a second show of an open dialog and a dismiss of one
                // that is not shown. A true to false flip while the dialog is open dismisses it.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SOCCER_ROLES)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // If teamRolesVisible stayed true after a cancel, distinctUntilChanged would drop a later
        // true and the dialog could not reopen. Sending TeamRolesHided lets the state return to
        // false.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }

    private fun configureStrongLegsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val dialogAdapter = SimpleTextAdapter<StrongLegItem>()
        // The list holds every StrongLeg value in enum order, each labelled through
        // getStrongLegString.
        dialogAdapter.updateItems(StrongLeg.values().map { StrongLegItem(it, context.getStrongLegString(it)) })
        // Picking an item only sends StrongLegChanged, and closing depends on strongLegsVisible
        // turning false.
        dialogAdapter.setItemsListener {
            uiEvents.accept(UiEvent.StrongLegChanged(it.strongLeg))
        }

        dialog.setAdapter(dialogAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.strong_leg))

        states
            .map { it.strongLegsVisible }
            .distinctUntilChanged()
            .subscribe {
                // The show and dismiss guards work as they do for the roles dialog, keyed on
                // strongLegsVisible.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SOCCER_STRONG_LEGS)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // StrongLegsHided lets the state reset strongLegsVisible after a cancel, so a later true
        // is not filtered out as a repeat.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.StrongLegsHided)
        }
    }
}
