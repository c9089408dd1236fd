/*
 * Renders a creation form for a Blade and Soul character and turns user input into UiEvent values
 * on uiEvents, redrawing itself from the stream of ViewModel states. bindViews assigns the
 * delegated view properties, whose setters subscribe at once, then sets up the two bottom-sheet
 * choosers and the snackbars. The form is a RecyclerView with nickname, specialization, faction
 * and server rows; each row copies its state fields into the delegate's relays and reports edits
 * or clicks back. The snackbar code and onPause share the one notification field, and every
 * subscription is collected in disposeBag.
 */
package ooo.just.features.bladeandsoulcareercreate

import android.content.Context
import android.content.getBladeAndSoulFactionString
import android.content.getBladeAndSoulSpecializationString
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
import ooo.just.common.platform.recyclerview.BladeAndSoulFactionItem
import ooo.just.common.platform.recyclerview.BladeAndSoulSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.features.justcareers.bladeandsoulcareercreate.databinding.FragmentBladeandsoulCareerCreateBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * fragmentManager is only used to show the specialization and faction bottom sheets.
 */
@Suppress("DEPRECATION")
class BladeAndSoulCareerCreateView(private val fragmentManager: FragmentManager) : MviCoreViewBinding<BladeAndSoulCareerCreateView.UiEvent, BladeAndSoulCareerCreateView.ViewModel, FragmentBladeandsoulCareerCreateBinding>() {

    /**
     * The object events carry no data and report clicks or a dialog being cancelled, while the
     * class events carry the value the user just entered or picked.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CompleteClicked : UiEvent()
        object SpecializationClicked : UiEvent()
        object FactionClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        /**
         * Holds every specialization with its checked flag, read back from the dialog's adapter,
         * not just the one that was toggled.
         */
        class SpecializationsChanged(val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>) : UiEvent()
        object SpecializationHidden : UiEvent()
        class FactionChanged(val faction: BladeAndSoulFaction) : UiEvent()
        object FactionHidden : UiEvent()
    }

    /**
     * Each field is read by its own distinctUntilChanged subscription, so a new state only touches
     * the widgets whose field actually changed.
     */
    data class ViewModel(
        val nickname: String,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        val faction: BladeAndSoulFaction?,
        val server: String,
        val isLoading: Boolean,
        val specializationsVisible: Boolean,
        val factionsVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isMissingSpecialization: Boolean,
        val isMissingFaction: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The one snackbar slot shared by the error and connection-loss handlers; keeping the
     * reference lets later states or onPause dismiss whatever is on screen.
     */
    private var notification: Snackbar? = null

    // Each view delegate wires its Rx bindings as soon as the view is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until bindViews assigns it, so reading the property earlier throws
        // IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every assignment adds one more subscription, which lives in disposeBag until that is
            // cleared.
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
            value.layoutManager = LinearLayoutManager(value.context)
            // Clearing decorations first keeps a second assignment from stacking another layer of
            // padding.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            val adapter = FormAdapter2()
            // The adapter is disposed together with the view's subscriptions.
            adapter.addTo(disposeBag)
            // Each delegate is configured before it is added, so its state bindings and event
            // streams already exist when the list first binds it.
            adapter.apply {
                addDelegate(
                    EditableItemDelegate2(
                        label = value.resources.getString(R.string.in_game_nickname),
                        maxLength = NICKNAME_MAX_LENGTH
                    ).configureNicknameItem(value.context))
                addDelegate(ChooserItemDelegate2(value.context.getString(R.string.specialization))
                    .configureSpecializationItem(value.context))
                addDelegate(ChooserItemDelegate2(value.context.getString(R.string.faction))
                    .configureFactionItem(value.context))
                addDelegate(EditableItemDelegate2(
                    label = value.resources.getString(R.string.server),
                    maxLength = SERVER_MAX_LENGTH
                ).configureServerItem(value.context))
            }
            value.adapter = adapter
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
            // The loading overlay is shown while isLoading is true and hidden when it is false.
            states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept in the base class field; the root returned here is what the fragment
        // displays.
        binding = FragmentBladeandsoulCareerCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below runs the matching delegate setter, which subscribes that widget to
     * states or feeds uiEvents.
     */
    override fun bindViews(binding: FragmentBladeandsoulCareerCreateBinding) {
        toolbar = binding.toolbarBladeandsoulcareercreate
        formView = binding.recyclerviewBladeandsoulcareercreateForm
        buttonComplete = binding.buttonBladeandsoulcareercreateComplete
        viewLoading = binding.framelayoutBladeandsoulcareercreateLoading
        binding.root.run {
            configureSpecializationsDialog(context)
            configureFactionsDialog(context)
            setupNotifications(binding.root)
            configureInternetLoss(binding.root)
        }
    }

    /**
     * Hides the keyboard of the owning fragment and drops the snackbar; because the state handlers
     * are filtered by distinctUntilChanged, it comes back only when the error or connection flag
     * later changes.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (owner is Fragment) {
            owner.view?.hideSoftKeyboard()
        }
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Only the error field is compared, so other field changes never re-show the snackbar; a
        // new Throwable instance counts as a change even if its message is the same.
        states.distinctUntilChanged { a, b -> a.error == b.error }
            .subscribe {
                notification = if (it.showInternetConnectionLoss) {
                    // Neither an error nor its clearing may hide the connection-loss snackbar, so
                    // the current one is kept while that flag is set.
                    notification
                } else if (view.isShown && it.error != null) {
                    // A null message falls back to "Error"; LENGTH_INDEFINITE keeps the snackbar
                    // up until state or onPause dismisses it.
                    Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    // Reached when the error clears or the view is not shown, so a stale error
                    // snackbar is removed.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Connection loss takes over the shared slot: an error snackbar on screen is replaced by
        // the no-connection one.
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    // When the connection returns the slot is emptied, and an earlier error is
                    // shown again only once the error field changes.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The nickname row: the error flag drives its error state, typed text goes out as
     * NicknameChanged, and the nickname in state is written back into values.
     */
    private fun EditableItemDelegate2.configureNicknameItem(context: Context): EditableItemDelegate2 {
        states.map { it.isNicknameError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    // The message is only pushed when the flag is set; clearing the flag resets
                    // hasErrors and leaves the last text in errors.
                    errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)
        values.map { UiEvent.NicknameChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Text typed here comes back in the next state; distinctUntilChanged drops that echo when
        // it matches the last nickname, so writing it into values does not start an endless
        // NicknameChanged loop.
        states.map { it.nickname }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Tapping the row only sends SpecializationClicked; the dialog itself opens once state sets
     * specializationsVisible.
     */
    private fun ChooserItemDelegate2.configureSpecializationItem(context: Context): ChooserItemDelegate2 {
        clicks.map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isMissingSpecialization }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_specialization))
                }
            }
            .addTo(disposeBag)
        // Only checked entries are shown, joined by commas: [(A,true),(B,false),(C,true)] displays
        // "A, C" using the localized names, and nothing checked shows an empty string.
        states.map { it.specializations }
            .map { list ->
                list.filter { it.second }
                    .joinToString(
                        separator = ", ",
                        transform = { context.getBladeAndSoulSpecializationString(it.first) }
                    )
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun ChooserItemDelegate2.configureFactionItem(context: Context): ChooserItemDelegate2 {
        clicks.map { UiEvent.FactionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isMissingFaction }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_faction))
                }
            }
            .addTo(disposeBag)
        // With no faction chosen the row shows an empty string.
        states.map { it.faction?.let { context.getBladeAndSoulFactionString(it) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Same three bindings as the nickname row, sending ServerChanged and showing the
     * missing-server message.
     */
    private fun EditableItemDelegate2.configureServerItem(context: Context): EditableItemDelegate2 {
        states.map { it.isServerError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_server))
                }
            }
            .addTo(disposeBag)
        values.map { UiEvent.ServerChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.server }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * The specialization sheet rebuilds its whole item list from state on every change and reports
     * the full list of checked flags whenever the adapter's items listener fires.
     */
    private fun configureSpecializationsDialog(context: Context) {
        val specializations = ListBottomDialogFragment()
        val specializationsAdapter = CheckableTextAdapter<BladeAndSoulSpecializationCheckableItem>()
        states.map { it.specializations }
            .distinctUntilChanged()
            .subscribe {
                val items = it.map { specialization ->
                    BladeAndSoulSpecializationCheckableItem(
                        specialization = specialization.first,
                        text = context.getBladeAndSoulSpecializationString(specialization.first),
                        isChecked = specialization.second
                    )
                }
                specializationsAdapter.items = items
                // The items are replaced wholesale, so the full list is redrawn rather than single
                // rows.
                specializationsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        specializationsAdapter.setItemsListener {
            uiEvents.accept(UiEvent.SpecializationsChanged(
                specializationsAdapter.items.map {
                    it.specialization to it.isChecked
                }))
        }
        specializations.setAdapter(specializationsAdapter)
        specializations.addItemDecoration(TopBottomListPaddingDecoration)
        // Unlike the faction sheet, this one shows an apply button.
        specializations.setApplyButtonVisibility(View.VISIBLE)
        specializations.setTitle(context.resources.getString(R.string.specializations))
        states.map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe {
                // Checking isVisible keeps a repeated true from showing the sheet twice and a
                // false from dismissing one already closed.
                if (it && !specializations.isVisible) {
                    specializations.show(
                        fragmentManager,
                        TAG_SPECIALIZATIONS
                    )
                } else if (!it && specializations.isVisible) specializations.dismiss()
            }
            .addTo(disposeBag)
        // Cancelling reports SpecializationHidden so state can reset specializationsVisible; if
        // the flag stayed true, distinctUntilChanged would hold back the next true and the sheet
        // could not reopen.
        specializations.setCancelListener { uiEvents.accept(UiEvent.SpecializationHidden) }
    }

    /**
     * The faction sheet lists every BladeAndSoulFaction in enum order; its items are set once here
     * and are not tied to state.
     */
    private fun configureFactionsDialog(context: Context) {
        val factions = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<BladeAndSoulFactionItem>()
        adapter.updateItems(
            BladeAndSoulFaction
                .values()
                .map { BladeAndSoulFactionItem(it, context.getBladeAndSoulFactionString(it)) })
        // Picking a faction only sends FactionChanged; the sheet closes when state sets
        // factionsVisible to false.
        adapter.setItemsListener { uiEvents.accept(UiEvent.FactionChanged(it.faction)) }
        factions.setAdapter(adapter)
        factions.addItemDecoration(TopBottomListPaddingDecoration)
        factions.setTitle(context.resources.getString(R.string.factions))
        states.map { it.factionsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !factions.isVisible) factions.show(fragmentManager, TAG_FACTION)
                else if (!it && factions.isVisible) factions.dismiss()
            }
            .addTo(disposeBag)
        // Like the specialization sheet, cancelling reports FactionHidden so the visibility flag
        // can be reset and the sheet reopened later.
        factions.setCancelListener { uiEvents.accept(UiEvent.FactionHidden) }
    }

    /**
     * The tags identify the two sheets in fragmentManager, and the lengths cap the text accepted
     * by the nickname and server rows.
     */
    private companion object {
        const val TAG_SPECIALIZATIONS = "tag:blade_and_soul_specializations"
        const val TAG_FACTION = "tag:faction"

        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
    }
}
