/*
 * Turns a fitness-career form state into screen widgets and turns user input back into UiEvent
 * values. Each view is wired in its property setter as bindViews assigns it. From then on,
 * `states` drives text, error flags, loading visibility, snackbars and the role dialog, while
 * edits, clicks and dialog changes are pushed into `uiEvents`. All subscriptions go into
 * `disposeBag`, and `notification` holds the snackbar that is currently shown, shared by the two
 * snackbar streams and onPause.
 */
package ooo.just.features.fitnesscareercreate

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
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.FitnessTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.features.justcareers.fitnesscareercreate.databinding.FragmentFitnesscareerBinding

class FitnessCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<FitnessCareerCreateView.UiEvent, FitnessCareerCreateView.ViewModel, FragmentFitnesscareerBinding>() {

    private companion object {
        /**
         * Fragment tag used when the role dialog is shown through the injected fragmentManager.
         */
        const val TAG_FITNESS_ROLES = "tag:fitness_roles"
    }

    /**
     * Text fields stay as raw strings. Each entry of teamRoles pairs a role with its checked flag
     * and feeds both the chooser summary and the dialog rows.
     */
    data class ViewModel(
        val isHeightError: Boolean,
        val isWeightError: Boolean,
        val isMatchesPlayedError: Boolean,
        val isTeamRoleError: Boolean,
        val height: String,
        val weight: String,
        val league: String,
        val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        val matchesPlayed: String,
        val isLoading: Boolean,
        val teamRolesVisible: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Every instance reaches the outside only through `uiEvents`. TeamRoleChanged carries the
     * whole role list, not just the entry that changed.
     */
    sealed class UiEvent {
        class WeightChanged(val weight: String) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        object LeaguesClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        class TeamRoleChanged(val teamRole: List<Pair<FitnessTeamRole, Boolean>>) : UiEvent()
        object CompleteClicked : UiEvent()
        object BackClicked : UiEvent()
        object TeamRolesHided : UiEvent()
    }

    // Each view property wires its subscriptions at the moment the view is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        // Reading the view before bindViews has assigned it throws rather than returning null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                // Old decorations are cleared first, so assigning a RecyclerView again does not
                // stack a second padding decoration on top of the first.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))

                val formAdapter = FormAdapter2()
                // The adapter is itself disposable, so it is released together with the view's
                // subscriptions.
                formAdapter.addTo(disposeBag)

                val heightItem =
                    EditableItemDelegate2(resources.getString(R.string.height_cm), true, true)
                // The configure helpers subscribe the delegate to state and events before it is
                // added, so the delegates are added in this order: height, weight, then team role.
                formAdapter.addDelegate(heightItem.configureHeightItem(context))

                val weightItem =
                    EditableItemDelegate2(resources.getString(R.string.weight_kg), isDigit = true)
                formAdapter.addDelegate(weightItem.configureWeightItem(context))

                val teamRoleItem =
                    ChooserItemDelegate2(resources.getString(R.string.direction))
                formAdapter.addDelegate(teamRoleItem.configureTeamRoleItem(context))

                adapter = formAdapter
            }
        }
    }

    private var buttonComplete: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            value.clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var viewLoading: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // RxBinding's visibility consumer shows the overlay for true and hides it with GONE
            // for false. distinctUntilChanged skips states whose loading flag did not change.
            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * At most one snackbar is tracked at a time. Both snackbar streams replace it, and onPause
     * dismisses it and clears the reference.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is stored on the base class before the root is returned, so bindViews can
        // receive it later.
        binding = FragmentFitnesscareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentFitnesscareerBinding) {
        // Each assignment runs the property setter, which subscribes that view at this point.
        toolbar = binding.toolbarFitness
        formView = binding.recyclerviewFitnessForm
        buttonComplete = binding.buttonFitnessComplete
        viewLoading = binding.framelayoutFitnessLoading

        configureRolesDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        // Dropping the reference stops a later state change from dismissing a snackbar that is
        // already gone.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Only emissions whose error differs from the previous one reach the subscriber. A change
        // in showInternetConnectionLoss alone does not run this block, and configureInternetLoss
        // handles that case.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->
                notification = when {
                    // An error is shown only while the view is on screen, and a null message falls
                    // back to "Error". If the view is hidden, the later branches are checked
                    // instead.
                    view.isShown && state.error != null ->
                        Snackbar.make(
                            view,
                            state.error.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    // While the connection-loss flag is set and there is no error to show, the
                    // no-internet snackbar takes the place of the current one.
                    state.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }
                    else -> {
                        // With no error and no connection loss, the current snackbar is dismissed
                        // and the field is set to null.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when the connection-loss flag flips. True replaces any current snackbar with
        // the no-internet one, and false dismisses whatever is shown.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isInternetLoss ->
                if (isInternetLoss) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Binds the weight field both ways, so typed text becomes WeightChanged and the state's weight
     * text is pushed back into the field.
     */
    private fun EditableItemDelegate2.configureWeightItem(context: Context): EditableItemDelegate2 {
        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                // The message is sent only when the flag turns on. When it turns off, only
                // hasErrors receives false.
                if (isError) errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        values
            .map { UiEvent.WeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Only a weight text that differs from the previous state's is pushed into the field.
        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same two-way binding as the weight item, applied to height with HeightChanged.
     */
    private fun EditableItemDelegate2.configureHeightItem(context: Context): EditableItemDelegate2 {
        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) errors.accept(context.getString(R.string.invalid_value))
            }
            .addTo(disposeBag)

        values
            .map { UiEvent.HeightChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 {
        // A tap on the chooser does not open the dialog directly. It emits TeamRoleClicked, and
        // the dialog opens only if state later sets teamRolesVisible.
        clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isTeamRoleError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                // The missing-role message is sent only while the error flag is on.
                if (isError) errors.accept(context.getString(R.string.missing_team_role))
            }
            .addTo(disposeBag)

        states
            .map { state ->
                state.teamRoles
                    .filter { (_, isActive) -> isActive }
                    .joinToString(", ") { (role, _) -> context.getTeamRoleString(role) }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    private fun configureRolesDialog(
        context: Context
    ) {
        // The dialog is built once per bindViews call, and its list is kept in step with state for
        // as long as disposeBag lives.
        val dialog = ListBottomDialogFragment().apply {
            val adapter = CheckableTextAdapter<FitnessTeamRoleCheckableItem>()

            states
                .map { it.teamRoles }
                .distinctUntilChanged()
                .subscribe { teamRoles ->
                    val items = teamRoles.map { (role, isChecked) ->
                        FitnessTeamRoleCheckableItem(role, context.getTeamRoleString(role), isChecked)
                    }

                    adapter.items = items
                    // The whole list is rebound, because items is replaced as a whole rather than
                    // diffed.
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Any check change sends the complete current list. For example, toggling one of three
            // roles emits three pairs with the new flag in place.
            adapter.itemsListener = {
                val list = adapter.items.map { it.teamRole to it.isChecked }
                uiEvents.accept(UiEvent.TeamRoleChanged(list))
            }

            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.direction))
        }

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) dialog.show(fragmentManager, TAG_FITNESS_ROLES)
                else if (!isVisible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)

        // Reports a cancel by the user so state can clear teamRolesVisible. While that flag stays
        // true, distinctUntilChanged lets no new true value through, so the dialog would not be
        // shown again.
        dialog.cancelListener = {
            uiEvents.accept(UiEvent.TeamRolesHided)
        }
    }
}
