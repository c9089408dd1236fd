/*
 * Shows a form for a volleyball career (height, weight, league, team role and matches played) and
 * connects it to an MVI flow through RxJava streams. Clicks and edits from the toolbar, the form
 * rows, the complete button and a team-role bottom dialog become UiEvent values pushed into
 * uiEvents. Each ViewModel arriving on states is split into per-field streams that update the
 * rows, the loading overlay, the dialog and the Snackbars. The view fields use the onNext
 * delegate, so assigning them in bindViews is what creates their subscriptions, and every
 * subscription goes into disposeBag. createView inflates the binding whose views bindViews then
 * assigns.
 */
package ooo.just.features.volleyballcareercreate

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
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.VolleyballTeamRoleItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.features.justcareers.volleyballcareercreate.databinding.FragmentVolleyballcareerBinding

/**
 * Property delegate that stores the assigned value and runs [onSet] on every assignment.
 */
private inline fun <T : Any> onNext(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null until the first assignment, so a read before any set fails rather than returning a
        // default.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The value is stored before onSet runs, and each assignment calls onSet again. Assigning
        // twice therefore subscribes twice, and both subscriptions stay in disposeBag.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }

class VolleyballCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<VolleyballCareerCreateView.UiEvent, VolleyballCareerCreateView.ViewModel, FragmentVolleyballcareerBinding>() {

    private var notification: Snackbar? = null

    //region Views

    private var toolbar: Toolbar by onNext { views: Toolbar ->
        views.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Builds the whole form when the RecyclerView is assigned. Rows appear in the order their
     * delegates are added: height, weight, league, team role, matches played.
     */
    private var formView: RecyclerView by onNext { view: RecyclerView ->
        with(view) {
            layoutManager = LinearLayoutManager(context)
            // Clears any existing decorations first, so a second bind does not stack the padding
            // decoration on top of an earlier one.
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(16, 16, 16))
            FormAdapter2().apply {
                // The adapter itself is added to disposeBag, so it is disposed together with the
                // view's stream subscriptions.
                addTo(disposeBag)
                addDelegate(
                    configureHeightItem(
                        item = EditableItemDelegate2(
                            label = resources.getString(R.string.height_cm),
                            hasNext = true,
                            isDigit = true
                        ),
                        context = context
                    )
                )
                addDelegate(
                    configureWeightItem(
                        item = EditableItemDelegate2(
                            label = resources.getString(R.string.weight_kg),
                            isDigit = true
                        ),
                        context = context
                    )
                )
                addDelegate(configureLeagueItem(item = TransitionItemDelegate2(context.getString(R.string.league))))
                addDelegate(
                    configureTeamRoleItem(
                        item = ChooserItemDelegate2(context.getString(R.string.team_role)),
                        context = context
                    )
                )
                addDelegate(
                    configureMatchesPlayedItem(
                        item = EditableItemDelegate2(
                            label = resources.getString(R.string.matches_played),
                            isDigit = true
                        ),
                        context = context
                    )
                )
                // All items are configured and added before the adapter is attached to the list.
                setAdapter(this)
            }
        }
    }

    private var buttonComplete: View by onNext { view: View ->
        view.clicks()
            .map { UiEvent.CompleteClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The loading overlay's visibility follows isLoading directly, and only changes of that flag
     * reach the view.
     */
    private var viewLoading: View by onNext { view: View ->
        states
            .map(ViewModel::isLoading)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    //endregion

    //region Lifecycle

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false; the returned root is attached by the fragment, while the binding
        // is kept on the base class.
        binding = FragmentVolleyballcareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The view assignments come first because each one triggers its onNext subscriptions. The
     * dialog and notification wiring then subscribe to states after them.
     */
    override fun bindViews(binding: FragmentVolleyballcareerBinding) {
        toolbar = binding.toolbarVolleyball
        formView = binding.recyclerviewVolleyballForm
        buttonComplete = binding.buttonVolleyballComplete
        viewLoading = binding.framelayoutVolleyballLoading
        configureRolesDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The keyboard is hidden only when the owner is a Fragment with a created view; other
        // owners skip this step.
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        // LENGTH_INDEFINITE Snackbars never hide on their own. The field is kept, so the same
        // notice is shown again in onResume.
        notification?.dismiss()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        notification?.show()
    }

    //endregion

    /**
     * Show error
     */
    private fun setupNotifications(view: View) {
        // Reacts only when the error changes. A new error shows an indefinite Snackbar with the
        // error's message, or "Error" when it has none, but only if the view is on screen. If the
        // error clears while connection loss is flagged, the current Snackbar is kept. Otherwise
        // it is dismissed and the field cleared.
        states
            .distinctUntilChanged { previous, current -> previous.error == current.error }
            .subscribe { model ->
                notification = if (view.isShown && model.error != null) {
                    Snackbar
                        .make(view, model.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else if (model.showInternetConnectionLoss) {
                    notification
                } else {
                    notification?.dismiss()
                    null
                }
            }.addTo(disposeBag)
    }

    /**
     * Internet connection loss
     */
    private fun configureInternetLoss(view: View) {
        // Shares the notification field with setupNotifications. Going offline replaces any
        // current Snackbar with the connection-loss one, and coming back online dismisses whatever
        // is shown.
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe { connectionLost ->
                if (connectionLost) {
                    notification?.dismiss()
                    notification = null
                    notification =
                        Snackbar
                            .make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    //region user update

    private fun configureHeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        // hasErrors gets every change of the flag, but error text is pushed only when the flag
        // turns true, so clearing an error sends no new text.
        states
            .map(ViewModel::isHeightError)
            .distinctUntilChanged()
            .subscribe { error ->
                item.hasErrors.accept(error)
                if (error) item.errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)

        // Typed values go out as HeightChanged, while the state's height is fed back into the same
        // values stream. distinctUntilChanged keeps an unchanged height from being pushed into the
        // field again. For example, typing 180 and getting height "180" back from state feeds that
        // value in once.
        item.values
            .map(UiEvent::HeightChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map(ViewModel::height)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Works the same way as the height item, with WeightChanged events and the weight field of the
     * state.
     */
    private fun configureWeightItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states
            .map(ViewModel::isWeightError)
            .distinctUntilChanged()
            .subscribe { error ->
                item.hasErrors.accept(error)
                if (error) item.errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)

        item.values
            .map(UiEvent::WeightChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map(ViewModel::weight)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * The league row is not edited in place: a click only sends LeaguesClicked, and the shown text
     * comes from the state's league.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item
            .clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map(ViewModel::league)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item
            .clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map(ViewModel::isTeamRoleError)
            .distinctUntilChanged()
            .subscribe { error ->
                item.hasErrors.accept(error)
                if (error) item.errors.accept(context.getString(R.string.missing_team_role))
            }.addTo(disposeBag)

        // A null teamRole maps to an empty string, which blanks the chooser. Otherwise the role is
        // turned into its localized label.
        states
            .map { it.teamRole?.let(context::getTeamRoleString) ?: "" }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Works the same way as the height item, with MatchesPlayedChanged events and the
     * matchesPlayed field of the state.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states
            .map(ViewModel::isMatchesPlayedError)
            .distinctUntilChanged()
            .subscribe { error ->
                item.hasErrors.accept(error)
                if (error) item.errors.accept(context.getString(R.string.invalid_value))
            }.addTo(disposeBag)

        item.values
            .map(UiEvent::MatchesPlayedChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map(ViewModel::matchesPlayed)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    //endregion

    /**
     * Team roles dialog
     */
    private fun configureRolesDialog(context: Context) {
        // Captures the outer view because inside with(dialog) the receiver is the dialog, and
        // fragmentManager, uiEvents and disposeBag must come from this view.
        val view = this
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<VolleyballTeamRoleItem>()

        with(adapter) {
            // One list entry per VolleyballTeamRole in enum declaration order, each paired with
            // its localized label.
            updateItems(
                VolleyballTeamRole
                    .values()
                    .map { role ->
                        VolleyballTeamRoleItem(role, context.getTeamRoleString(role))
                    }
            )
            // Picking an entry only sends TeamRoleChanged. Closing the dialog is left to the next
            // teamRolesVisible state.
            setItemsListener { item ->
                view.uiEvents.accept(UiEvent.TeamRoleChanged(item.teamRole))
            }
        }

        with(dialog) {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.resources.getString(R.string.team_role))

            // Shows or dismisses the dialog only when the state and the dialog's current
            // visibility disagree, so a repeated flag causes no second show or double dismiss.
            states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (visible && !isVisible)
                        show(view.fragmentManager, TAG_VOLLEYBALL_ROLES)
                    else if (!visible && isVisible)
                        dismiss()
                }
                .addTo(view.disposeBag)

            // Without this event the state would keep teamRolesVisible true after a cancel. The
            // next TeamRoleClicked would then produce no change that passes distinctUntilChanged,
            // and the dialog would not reopen.
            setCancelListener { view.uiEvents.accept(UiEvent.TeamRolesHided) }
        }
    }

    /**
     * Every user action this view can report; the entries that carry data hold raw, unvalidated
     * input.
     */
    sealed class UiEvent {

        object BackClicked : UiEvent()

        object CompleteClicked : UiEvent()

        class HeightChanged(val height: String) : UiEvent()

        class WeightChanged(val weight: String) : UiEvent()

        object LeaguesClicked : UiEvent()

        object TeamRoleClicked : UiEvent()

        class TeamRoleChanged(val teamRole: VolleyballTeamRole) : UiEvent()

        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()

        /**
         * Sent when the role dialog is cancelled, so the state can mark it hidden.
         */
        object TeamRolesHided : UiEvent()
    }

    /**
     * Full render state. Numeric fields are kept as the text the user typed, each is*Error flag
     * selects a row's error display, and a null teamRole means no role is chosen yet.
     */
    data class ViewModel(
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isTeamRoleError: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRole: VolleyballTeamRole?,
        val matchesPlayed: String,
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Holds the fragment tag used when showing the role dialog.
     */
    private companion object {
        @Deprecated("Removed")
        const val TAG_VOLLEYBALL_ROLES = "tag:volleyball_roles"
    }
}
