/*
 * Renders the rugby career creation form: user input becomes UiEvent values pushed into uiEvents,
 * and each ViewModel from states updates the form rows, the loading overlay, the snackbar and the
 * team-role dialog. bindViews assigns the view properties, and their custom delegate setters
 * subscribe right away, so all subscriptions are made at binding time and collected in disposeBag.
 * Each editable form row both emits typed text as an event and gets the state's value written
 * back. The error and connection-loss subscriptions share the single notification field, and
 * onPause clears it.
 */
package ooo.just.features.rugbycareercreate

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
import ooo.just.common.platform.recyclerview.RugbyTeamRoleItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.features.justcareers.rugbycareercreate.databinding.FragmentRugbycareerBinding

/**
 * fragmentManager is used only to show the team-role bottom dialog under TAG_RUGBY_ROLES.
 */
internal class RugbyCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<RugbyCareerCreateView.UiEvent, RugbyCareerCreateView.ViewModel, FragmentRugbycareerBinding>() {

    /**
     * Height, weight and matches played are sent as the raw text of their fields, and no parsing
     * happens here.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CompleteClicked : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        object LeaguesClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        class TeamRoleChanged(val teamRole: RugbyTeamRole) : UiEvent()
        /**
         * Sent when the roles dialog is cancelled, so that the state can turn teamRolesVisible off
         * again.
         */
        object TeamRolesHided : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
    }

    /**
     * Each is*Error flag drives the error display of one form row. A null teamRole shows as empty
     * text, and error and showInternetConnectionLoss decide what the shared snackbar shows.
     */
    data class ViewModel(
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isTeamRoleError: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: RugbyTeamRole?,
        val matchesPlayed: String,
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The one snackbar currently tracked. Both notification subscriptions write it, so either path
     * can dismiss a snackbar the other one showed.
     */
    private var notification: Snackbar? = null

    //region Views

    // Each view binds its streams to the dispose bag as soon as it is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every assignment adds another subscription, so assigning the toolbar twice while
            // disposeBag still holds the first one would emit BackClicked twice per click.
            value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val recyclerView = value
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Clearing the old decorations first stops padding from stacking when the same
            // RecyclerView is assigned again.
            recyclerView.removeItemDecorations()
            recyclerView.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The adapter is added to disposeBag with the other subscriptions. Delegates are
            // registered in the order height, weight, league, team role, matches played.
            FormAdapter2()
                .apply { addTo(disposeBag) }
                .also {
                    it.addDelegate(configureHeightItem(
                        item = EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.height_cm),
                            true,
                            isDigit = true
                        ),
                        context = recyclerView.context
                    ))
                }
                .also {
                    it.addDelegate(configureWeightItem(
                        item = EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.weight_kg),
                            isDigit = true
                        ),
                        context = recyclerView.context
                    ))
                }
                .also {
                    it.addDelegate(configureLeagueItem(
                        item = TransitionItemDelegate2(recyclerView.context.getString(R.string.league))
                    ))
                }
                .also {
                    it.addDelegate(configureTeamRoleItem(
                        item = ChooserItemDelegate2(recyclerView.context.getString(R.string.team_role)),
                        context = recyclerView.context
                    ))
                }
                .also {
                    it.addDelegate(configureMatchesPlayedItem(
                        item = EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.matches_played),
                            isDigit = true
                        ),
                        context = recyclerView.context
                    ))
                }
                .let { recyclerView.adapter = it }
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
            // RxBinding's visibility consumer shows the overlay for true and hides it for false,
            // and distinctUntilChanged skips repeated flags.
            states
                .map(ViewModel::isLoading)
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    //endregion

    private companion object {
        /**
         * Tag under which the roles dialog is shown in fragmentManager.
         */
        const val TAG_RUGBY_ROLES = "tag:rugby_roles"
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = FragmentRugbycareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun bindViews(binding: FragmentRugbycareerBinding) {
        // Each assignment runs the setter's subscriptions, so the form rows exist before any state
        // reaches them.
        toolbar = binding.toolbarRugby
        formView = binding.recyclerviewRugbyForm
        buttonComplete = binding.buttonRugbyComplete
        viewLoading = binding.framelayoutRugbyLoading

        configureRolesDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val fragment = owner as? Fragment
        // The soft keyboard and the snackbar are dropped on pause. An error that is still the same
        // after resume is not shown again, because setupNotifications only reacts when error
        // changes.
        fragment?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    //region Setups

    private fun setupNotifications(view: View) {
        // The comparator returns true when the errors are equal, so only a change of error gets
        // through. A change of showInternetConnectionLoss alone never reaches this block.
        states
            .distinctUntilChanged { oldState, newState -> oldState.error == newState.error }
            .subscribe { viewModel ->
                notification = when {
                    // If the view is not on screen, a new error is not shown. Because the same
                    // error is then filtered out, it also stays hidden when the view returns.
                    view.isShown && viewModel.error != null -> {
                        // A throwable without a message shows the fallback text "Error".
                        Snackbar.make(view, viewModel.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    // While offline the current snackbar is kept. For example, error changing to
                    // null while showInternetConnectionLoss is true leaves the connection-loss
                    // snackbar up.
                    viewModel.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // Otherwise any tracked snackbar is dismissed and the reference cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe { noInternetConnection ->
                if (noInternetConnection) {
                    // The old snackbar, possibly an error one, is dismissed before the
                    // connection-loss one replaces it, so only one stays referenced.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                        show()
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Wires three subscriptions: the error flag feeds hasErrors and the message, typed text
     * becomes HeightChanged, and the state's height is written back into values.
     * distinctUntilChanged keeps unrelated state changes from rewriting the field with the same
     * text.
     */
    private fun configureHeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        return item.apply {
            states
                .map(ViewModel::isHeightError)
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    // A message is sent only when the flag is true. When it turns false, only
                    // hasErrors is cleared, and errors is not sent anything new.
                    if (it) errors.accept(context.getString(R.string.missing_height))
                }
                .addTo(disposeBag)
            values.map(UiEvent::HeightChanged).subscribe(uiEvents).addTo(disposeBag)
            states.map(ViewModel::height).distinctUntilChanged().subscribe(values).addTo(disposeBag)
        }
    }

    /**
     * Same wiring as the height row, with WeightChanged events and the missing_weight message.
     */
    private fun configureWeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        return item.apply {
            states
                .map(ViewModel::isWeightError)
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_weight))
                }
                .addTo(disposeBag)
            values.map(UiEvent::WeightChanged).subscribe(uiEvents).addTo(disposeBag)
            states.map(ViewModel::weight).distinctUntilChanged().subscribe(values).addTo(disposeBag)
        }
    }

    /**
     * The league row only sends LeaguesClicked on click and shows the state's league text, with no
     * error handling.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        return item.apply {
            clicks.map { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(disposeBag)
            states.map(ViewModel::league).distinctUntilChanged().subscribe(values).addTo(disposeBag)
        }
    }

    /**
     * Clicking the row sends TeamRoleClicked. Opening the dialog is left to the state setting
     * teamRolesVisible.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        return item.apply {
            clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)
            states
                .map(ViewModel::isTeamRoleError)
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_team_role))
                }
                .addTo(disposeBag)
            states
                .map { it.teamRole?.let { context.getTeamRoleString(it) } ?: ""  }
                .distinctUntilChanged()
                .subscribe(values).addTo(disposeBag)
        }
    }

    /**
     * Same wiring as the height row, with MatchesPlayedChanged events and the
     * missing_matches_played message.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        return item.apply {
            states
                .map(ViewModel::isMatchesPlayedError)
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) errors.accept(context.getString(R.string.missing_matches_played))
                }
                .addTo(disposeBag)
            values.map(UiEvent::MatchesPlayedChanged).subscribe(uiEvents).addTo(disposeBag)
            states.map(ViewModel::matchesPlayed).distinctUntilChanged().subscribe(values).addTo(disposeBag)
        }
    }

    /**
     * Builds one dialog per bindViews, listing every RugbyTeamRole value in enum order with its
     * localized label.
     */
    private fun configureRolesDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        fragment.setAdapter(SimpleTextAdapter<RugbyTeamRoleItem>().apply {
            updateItems(RugbyTeamRole.values().map {
                RugbyTeamRoleItem(it, context.getTeamRoleString(it))
            })
            // Selecting an item only sends TeamRoleChanged. Closing the dialog depends on the
            // state later setting teamRolesVisible to false.
            setItemsListener { uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole)) }
        })
        fragment.addItemDecoration(TopBottomListPaddingDecoration)
        fragment.setTitle(context.resources.getString(R.string.team_role))
        states.map { it.teamRolesVisible }.distinctUntilChanged().subscribe {
            // The isVisible checks stop a second show while the dialog is open and a dismiss when
            // it is not shown. For example, true arriving while the dialog is visible does
            // nothing.
            if (it && !fragment.isVisible) fragment.show(fragmentManager, TAG_RUGBY_ROLES)
            else if (!it && fragment.isVisible) fragment.dismiss()
        }.addTo(disposeBag)
        // Without this event a cancelled dialog would leave teamRolesVisible true in the state. A
        // later true would then be filtered by distinctUntilChanged, and the dialog could not
        // reopen.
        fragment.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHided) }
    }

    //endregion
}
