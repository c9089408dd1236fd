/*
 * Binds the football career form fragment to an MVI loop by turning view input into UiEvent values
 * pushed to uiEvents and rendering each ViewModel from states back onto the views. bindViews
 * assigns the layout's views through setOnce delegates, and each setter wires that view's Rx
 * subscriptions when it runs, all of them added to disposeBag. The form rows are delegates in one
 * FormAdapter2. Editable rows send typed text as change events and take their text back from the
 * state. The team role picker is a bottom dialog opened and closed by teamRolesVisible, and the
 * error and no-internet snackbars share the notification field.
 */
package ooo.just.features.footballcareercreate

import android.content.Context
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
import ooo.just.common.platform.recyclerview.FootballTeamRoleItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.FootballTeamRole
import ooo.just.features.justcareers.footballcareercreate.databinding.FragmentFootballcareerBinding

/**
 * fragmentManager is used only to show the team role dialog.
 */
class FootballCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<FootballCareerCreateView.UiEvent, FootballCareerCreateView.ViewModel, FragmentFootballcareerBinding>() {

    /**
     * Each field is read through map plus distinctUntilChanged below, so a view updates only when
     * its own field changes.
     */
    data class ViewModel(
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isTeamRoleError: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: FootballTeamRole?,
        val matchesPlayed: String,
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Text events carry the raw row string; nothing in this class parses or checks it.
     */
    sealed class UiEvent {
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class TeamRoleChanged(val teamRole: FootballTeamRole) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        object LeaguesClicked : UiEvent()
        object CompleteClicked : UiEvent()
        object BackClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        /**
         * Sent only from the role dialog's cancel listener.
         */
        object TeamRolesHided: UiEvent()
    }

    /**
     * Snackbar currently on screen, if any; written by both state subscriptions and cleared in
     * onPause.
     */
    private var notification: Snackbar? = null

    /**
     * Every assignment runs the block again, so assigning the toolbar twice adds a second
     * BackClicked subscription.
     */
    private var toolbar: Toolbar by setOnce {
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Row order follows the addDelegate order: height, weight, league, team role, matches played.
     */
    private var formView: RecyclerView by setOnce {
        val context = it.context
        it.layoutManager = LinearLayoutManager(context)
        // Clearing decorations first keeps padding from stacking if the same RecyclerView is
        // assigned again.
        it.removeItemDecorations()
        it.addItemDecoration(PaddingItemDecoration(16, 16, 16))
        val adapter = FormAdapter2()
        // The adapter goes into disposeBag so it is disposed together with the row subscriptions.
        adapter.addTo(disposeBag)
        val heightItem =
            EditableItemDelegate2(
                it.resources.getString(R.string.height_cm),
                hasNext = true,
                isDigit = true
            )
                .configureHeightItem(context)
        adapter.addDelegate(heightItem)
        val weightItem =
            EditableItemDelegate2(it.resources.getString(R.string.weight_kg), isDigit = true)
                .configureWeightItem(context)
        adapter.addDelegate(weightItem)
        adapter.addDelegate(TransitionItemDelegate2(it.resources.getString(R.string.league)).configureLeagueItem())
        adapter.addDelegate(ChooserItemDelegate2(it.resources.getString(R.string.team_role)).configureTeamRoleItem(context))
        adapter.addDelegate(
            EditableItemDelegate2(it.resources.getString(R.string.matches_played), isDigit = true)
                .configureMatchesPlayedItem(context)
        )
        it.adapter = adapter
    }

    private var buttonComplete: View by setOnce {
        it.clicks()
            .map { UiEvent.CompleteClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * RxBinding's visibility() consumer shows the view for true and sets it to GONE for false.
     */
    private var viewLoading: View by setOnce {
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    /**
     * Stores the binding before returning its root, so the root is non-null here.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentFootballcareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below triggers its setOnce wiring, so it runs once per binding; the dialog
     * and snackbar subscriptions are added after the views.
     */
    override fun bindViews(binding: FragmentFootballcareerBinding) {
        toolbar = binding.toolbarFootball
        formView = binding.recyclerviewFootballForm
        buttonComplete = binding.buttonFootballComplete
        viewLoading = binding.framelayoutFootballLoading

        val context = binding.root.context
        configureRolesDialog(context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that has a view; the snackbar is
     * dismissed and dropped so it does not stay across the pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when error changes; Throwable uses reference equality, so a new exception
     * instance with the same message still counts as a change.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { o, o2 -> o.error == o2.error }
            .subscribe {
                notification = when {
                    // An error snackbar is built only while the root is on screen; otherwise the
                    // state falls through to the offline or clear branch.
                    view.isShown && it.error != null -> {
                        // A null exception message falls back to "Error".
                        Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                    }
                    // While offline, a cleared error brings the no-internet message back.
                    it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                    }
                    else -> {
                        // No error and online: any shown snackbar is dismissed and the field is
                        // cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }.addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips; true replaces whatever snackbar is shown,
     * error included, and false dismisses it, error included.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Two-way binding: values emitted by the row become HeightChanged, and the state's height is
     * fed back into values only when the string differs from the last one.
     */
    private fun EditableItemDelegate2.configureHeightItem(context: Context) = this
            .apply {
                states.map { it.isHeightError }
                        .distinctUntilChanged()
                        .subscribe {
                            // hasErrors follows every flip, but a message is pushed only on true,
                            // so the last message stays in errors after the flag clears.
                            hasErrors.accept(it)
                            if (it) errors.accept(context.getString(R.string.invalid_value))
                        }.addTo(disposeBag)
                values
                        .map { UiEvent.HeightChanged(it) }
                        .subscribe(uiEvents)
                        .addTo(disposeBag)
                states
                        .map { it.height }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(disposeBag)
            }

    /**
     * Same wiring as the height row, with weight fields and WeightChanged.
     */
    private fun EditableItemDelegate2.configureWeightItem(context: Context) = this
            .apply {
                states.map { it.isWeightError }
                        .distinctUntilChanged()
                        .subscribe {
                            hasErrors.accept(it)
                            if (it) errors.accept(context.getString(R.string.invalid_value))
                        }.addTo(disposeBag)
                values
                        .map { UiEvent.WeightChanged(it) }
                        .subscribe(uiEvents)
                        .addTo(disposeBag)
                states
                        .map { it.weight }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(disposeBag)
            }

    /**
     * The league row cannot be edited; a click emits LeaguesClicked and its text comes only from
     * the state.
     */
    private fun TransitionItemDelegate2.configureLeagueItem() = this
            .apply {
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
     * A click emits TeamRoleClicked, which is how the state is asked to set teamRolesVisible; the
     * row text is derived from teamRole.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context) = this
            .apply {
                clicks
                        .map { UiEvent.TeamRoleClicked }
                        .subscribe(uiEvents)
                        .addTo(disposeBag)
                states
                        .map { it.isTeamRoleError }
                        .distinctUntilChanged()
                        .subscribe {
                            hasErrors.accept(it)
                            // A role error uses missing_team_role rather than invalid_value.
                            if (it) errors.accept(context.getString(R.string.missing_team_role))
                        }.addTo(disposeBag)
                states
                        .map {
                            // A null teamRole shows "", so clearing the role empties the row.
                            it.teamRole?.let { context.getTeamRoleString(it) } ?: ""
                        }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(disposeBag)
            }

    /**
     * Same wiring as the height row, with matchesPlayed fields and MatchesPlayedChanged.
     */
    private fun EditableItemDelegate2.configureMatchesPlayedItem(context: Context) = this
            .apply {
                states.map { it.isMatchesPlayedError }
                        .distinctUntilChanged()
                        .subscribe {
                            hasErrors.accept(it)
                            if (it) errors.accept(context.getString(R.string.invalid_value))
                        }.addTo(disposeBag)
                values
                        .map { UiEvent.MatchesPlayedChanged(it) }
                        .subscribe(uiEvents)
                        .addTo(disposeBag)
                states
                        .map { it.matchesPlayed }
                        .distinctUntilChanged()
                        .subscribe(values)
                        .addTo(disposeBag)
            }

    /**
     * One dialog instance is built per bindViews call; its items follow FootballTeamRole.values()
     * order, each labelled by getTeamRoleString.
     */
    private fun configureRolesDialog(context: Context) {
        val bottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<FootballTeamRoleItem>()
        adapter.updateItems(FootballTeamRole.values().map {
            FootballTeamRoleItem(it, context.getTeamRoleString(it))
        })
        // This listener only emits the chosen role; the dialog is closed by the subscription below
        // once teamRolesVisible becomes false.
        adapter.setItemsListener { uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole)) }
        bottomDialog.setAdapter(adapter)
        bottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        bottomDialog.setTitle(context.resources.getString(R.string.team_role))
        states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it) {
                        // The isVisible checks avoid a second show() or a dismiss() with nothing
                        // shown, for example when true is emitted while the dialog is already up.
                        if (!bottomDialog.isVisible) {
                            bottomDialog.show(fragmentManager, TAG_FOOTBALL_ROLES)
                        }
                    } else {
                        if (bottomDialog.isVisible) {
                            bottomDialog.dismiss()
                        }
                    }
                }.addTo(disposeBag)
        // Cancelling reports TeamRolesHided so the state can bring teamRolesVisible back to false;
        // a later true then counts as a change again.
        bottomDialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }

    private companion object {
        /**
         * Fragment manager tag under which the roles dialog is shown.
         */
        const val TAG_FOOTBALL_ROLES = "tag:football_roles"
    }

}

/**
 * Property that must be assigned before it is read; every assignment stores the value
 * and then passes it to [onSet].
 */
private inline fun <T : Any> setOnce(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null until the first assignment; the getter throws IllegalStateException naming the
        // property.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The value is stored before onSet runs, so the callback can read the property; each
        // further assignment runs onSet again.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
