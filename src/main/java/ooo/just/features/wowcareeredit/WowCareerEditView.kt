/*
 * Renders the career editing screen from a stream of ViewModel states and turns user input into
 * UiEvent values pushed to uiEvents. Each part of the screen subscribes to states: the form rows,
 * the three dialogs and the snackbars. Each part maps out the one field it needs and usually
 * applies distinctUntilChanged, so it reacts only to changes. Every subscription is added to
 * disposeBag. bindViews sets dateFormat before assigning toolbar and formView, because the
 * property setters start their subscriptions on assignment. Dialog visibility is driven only by
 * state flags, and user cancels come back as events.
 */
package ooo.just.features.wowcareeredit

import android.content.Context
import android.content.getWowFactionString
import android.content.getWowSpecializationString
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
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.WowFactionItem
import ooo.just.common.platform.recyclerview.WowSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization

/**
 * The injected fragmentManager is used only to show the three dialogs, each under its own tag.
 */
class WowCareerEditView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<WowCareerEditView.UiEvent, WowCareerEditView.ViewModel, FragmentEditCareerBinding>() {

    /**
     * The max lengths are passed to the editable form rows, and the tags name the dialog fragment
     * transactions.
     */
    private companion object {
        @Deprecated("Constant hardcoded for production app")
        const val NICKNAME_MAX_LENGTH = 50

        @Deprecated("Constant hardcoded for production app")
        const val SERVER_MAX_LENGTH = 150

        @Deprecated("Constant hardcoded for production app")
        const val STATS_LINK_MAX_LENGTH = 150

        @Deprecated(message = "Lazy fix. Bug in RecyclerView")
        const val TAG_WOW_SPECIALIZATIONS = "tag:wow_specializations"

        @Deprecated(message = "Lazy fix. Bug in RecyclerView")
        const val TAG_FACTION = "tag:faction"

        @Deprecated(message = "Lazy fix. Bug in RecyclerView")
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
    }

    /**
     * A single render state. The three *Visible flags open and close the dialogs, and each error
     * or missing flag switches one form row into its error state. careerStartedAt is kept as a
     * string in the format that isoDateFormat parses, and an empty string means no date.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val isCareerCreated: Boolean,
        val nickname: String,
        val specializations: List<Pair<WowSpecialization, Boolean>>,
        val faction: WowFaction?,
        val server: String,
        val statsLink: String,
        val specializationsVisible: Boolean,
        val factionsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isStatsLinkError: Boolean,
        val isMissingSpecialization: Boolean,
        val isMissingFaction: Boolean,
        var isCareerStartedAtError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Click events ask for a dialog to open, and the Hidden and Canceled events report that the
     * user closed one. The changed events carry the new field value.
     */
    sealed class UiEvent {
        class NicknameChanged(val nickname: String) : UiEvent()
        class SpecializationsChanged(val specializations: List<Pair<WowSpecialization, Boolean>>) : UiEvent()
        class FactionChanged(val faction: WowFaction) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        class StatsLinkChanged(val statsLink: String) : UiEvent()
        object BackClicked : UiEvent()
        object SpecializationHidden : UiEvent()
        object FactionClicked : UiEvent()
        object FactionHidden : UiEvent()
        object SpecializationClicked : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
    }

    /**
     * This is nullable until bindViews runs. The career start row formats its text with it and
     * shows an empty value while it is null.
     */
    private var dateFormat: SimpleDateFormat? = null

    // Binds the toolbar's navigation clicks as soon as the toolbar is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // This is the backing reference, and reading the property before the first assignment
        // throws IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every assignment starts a new navigation-click subscription in disposeBag, and
            // earlier subscriptions are not removed here.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Sets up the form list and fills it once the career is created
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val formView = value
            formView.layoutManager = LinearLayoutManager(formView.context)
            // Old decorations are cleared first so that assigning the property again does not
            // stack padding decorations.
            formView.removeItemDecorations()
            PaddingItemDecoration(16, 16, 16).apply(formView::addItemDecoration)

            // The RxBinding visibility consumer shows the list only while a career exists and
            // hides it otherwise.
            states
                .map { state -> state.isCareerCreated }
                .distinctUntilChanged()
                .subscribe(formView.visibility())
                .addTo(disposeBag)

            val adapter = FormAdapter2()
                .also { it.addTo(disposeBag) }

            // Rows are added in the block below each time isCareerCreated turns from false to
            // true. For example, states false, true, true, false, true pass the filter twice, so
            // six rows are added each time.
            states
                .distinctUntilChanged { old, new -> old.isCareerCreated == new.isCareerCreated }
                .filter { state -> state.isCareerCreated }
                .subscribe {
                    // The order of these addDelegate calls is the order of the rows: start date,
                    // nickname, specialization, faction, server, stats link.
                    ChooserItemDelegate2(
                        label = formView.context.getString(R.string.started_in)
                    )
                        .configureCareerStartedAtItem(context = formView.context)
                        .also(adapter::addDelegate)

                    EditableItemDelegate2(
                        label = formView.resources.getString(R.string.in_game_nickname),
                        maxLength = NICKNAME_MAX_LENGTH
                    )
                        .configureNicknameItem(context = formView.context)
                        .also(adapter::addDelegate)

                    ChooserItemDelegate2(
                        label = formView.context.getString(R.string.specialization)
                    )
                        .configureSpecializationItem(context = formView.context)
                        .also(adapter::addDelegate)

                    ChooserItemDelegate2(
                        label = formView.context.getString(R.string.faction)
                    )
                        .configureFactionItem(context = formView.context)
                        .also(adapter::addDelegate)

                    EditableItemDelegate2(
                        label = formView.resources.getString(R.string.server),
                        maxLength = SERVER_MAX_LENGTH
                    )
                        .configureServerItem(context = formView.context)
                        .also(adapter::addDelegate)

                    EditableItemDelegate2(
                        label = formView.resources.getString(R.string.stats_link),
                        maxLength = STATS_LINK_MAX_LENGTH,
                        hintText = formView.resources.getString(R.string.stats_link_hint)
                    )
                        .configureStatsLinkItem(context = formView.context)
                        .also(adapter::addDelegate)
                }
                .addTo(disposeBag)
            // The adapter is attached at once, empty, and its rows arrive later when a
            // created-career state comes through the subscription above.
            formView.adapter = adapter
        }
    }

    private var notification: Snackbar? = null
    private var errorLoadingCareerMessage: Snackbar? = null

    /**
     * The view is inflated without attaching it to the container, and the binding is kept so that
     * its root can be returned.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // This is built before formView and the configure calls, because the career start item
        // formats every state with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Assigning these two properties runs their delegate setters, which subscribe the
        // navigation clicks and build the form list.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm

        configureSpecializationsDialog(context = binding.root.context)
        configureFactionsDialog(context = binding.root.context)
        configureCareerStartedAt()

        setupNotifications(view = binding.root)
        configureInternetLoss(view = binding.root)
    }

    /**
     * The soft keyboard is hidden only when the owner is a Fragment with a view. Both snackbars
     * are then dismissed and their references cleared.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null

        errorLoadingCareerMessage?.dismiss()
        errorLoadingCareerMessage = null
    }

    private fun setupNotifications(view: View) {
        // Throwable does not override equals, so this passes a state through only when the error
        // object itself is different, not when it just has equal text.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { viewModel ->
                notification = when {
                    // The error branch wins only while the view is on screen. With an error but a
                    // hidden view, the checks fall through to the connection-loss and else
                    // branches.
                    view.isShown && viewModel.error != null -> {
                        // A Throwable without a message is shown with the fixed text "Error", and
                        // the snackbar stays until it is dismissed.
                        Snackbar.make(view, viewModel.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .also(Snackbar::show)
                    }

                    // While the connection is lost, the current snackbar is replaced by the
                    // connection-loss message.
                    viewModel.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .also(Snackbar::show)
                    }

                    else -> {
                        // Clearing the field here leaves the next error state free to create a
                        // fresh snackbar.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * This reacts only when the showInternetConnectionLoss flag flips. Like setupNotifications it
     * writes notification, so whichever subscriber runs last owns the reference.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { viewModel ->
                viewModel.showInternetConnectionLoss
            }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    notification?.dismiss()
                    notification = null

                    // The snackbar is stored before show() so that onPause or the next flip can
                    // dismiss it.
                    Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                        notification = this
                        this.show()
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureCareerStartedAt() {
        // The dialog gets the state's careerStartedAt strings as its initial date source rather
        // than a fixed value.
        val dialog = SelectionDateDialogFragment(
            initDate = this.states.map { viewModel -> viewModel.careerStartedAt }
        )

        // The picked date is written with isoDateFormat, the same format
        // configureCareerStartedAtItem parses back for display.
        dialog.setDatesListener { date ->
            isoDateFormat.format(date).let(UiEvent::CareerStartedAtChanged).also(uiEvents::accept)
        }

        this.states
            .map { viewModel -> viewModel.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    // The isVisible checks keep the dialog from being shown twice or dismissed
                    // when it is already gone. distinctUntilChanged limits this to real flag
                    // changes.
                    visible && !dialog.isVisible ->
                        dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)

                    !visible && dialog.isVisible ->
                        dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A cancel only emits an event, and the dialog stays closed only if the next states clear
        // careerStartedAtSelectionVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    private fun ChooserItemDelegate2.configureCareerStartedAtItem(
        context: Context
    ): ChooserItemDelegate2 {
        // A tap on the row does not open the picker directly. It emits an event, and the picker
        // opens through careerStartedAtSelectionVisible.
        clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { state -> state.isCareerStartedAtError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                // Error text is pushed only when the flag turns on. Turning it off sends just
                // false to hasErrors.
                if (isError) {
                    context.getString(R.string.missing_career_started_at).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        // An empty careerStartedAt becomes null and then an empty row value. A non-empty one is
        // parsed with isoDateFormat and reformatted with the locale's short date pattern from
        // dateFormat.
        states
            .map { state ->
                state.careerStartedAt.ifEmpty { null }
                    ?.let(isoDateFormat::parse)
                    ?.let { date -> dateFormat?.format(date) }
                    .orEmpty()
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun EditableItemDelegate2.configureNicknameItem(
        context: Context
    ): EditableItemDelegate2 {
        states
            .map { state -> state.isNicknameError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    context.getString(R.string.missing_in_game_nickname).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        // State values flow into the row's values stream, and distinctUntilChanged skips states
        // where only other fields changed.
        states
            .map { state -> state.nickname }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // The same values stream is read here, so text the user types becomes NicknameChanged
        // events for the feature.
        this.values
            .map { nickname -> UiEvent.NicknameChanged(nickname) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    private fun ChooserItemDelegate2.configureSpecializationItem(
        context: Context
    ): ChooserItemDelegate2 {
        // Like the faction row, this row only emits a click event, and the dialog opens when
        // specializationsVisible turns true.
        this.clicks
            .map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { state -> state.isMissingSpecialization }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    context.getString(R.string.missing_specialization).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        // Only checked specializations are listed, joined with ", ". For example, [(A, true), (B,
        // false), (C, true)] gives the display strings of A and C, and no checked entries gives an
        // empty row.
        states
            .map { state ->
                state.specializations.filter { pair -> pair.second }
                    .joinToString(", ") { (specialization, _) ->
                        context.getWowSpecializationString(specialization)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun ChooserItemDelegate2.configureFactionItem(
        context: Context
    ): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.FactionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { state -> state.isMissingFaction }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    context.getString(R.string.missing_faction).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        // A null faction renders as an empty row value.
        states
            .map { state ->
                state.faction?.let(context::getWowFactionString).orEmpty()
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        return this
    }

    private fun EditableItemDelegate2.configureServerItem(
        context: Context
    ): EditableItemDelegate2 {
        states
            .map { state -> state.isServerError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                // The server row uses the same pattern as the nickname row: error flag, state
                // value in, typed value out as an event.
                if (isError) {
                    context.getString(R.string.missing_server).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        states
            .map { state -> state.server }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        this.values
            .map { server -> UiEvent.ServerChanged(server) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    private fun EditableItemDelegate2.configureStatsLinkItem(
        context: Context
    ): EditableItemDelegate2 {
        states
            .map { state -> state.isStatsLinkError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) {
                    // This row shows the wrong_stats_link text rather than a missing-value message
                    // when its flag is set.
                    context.getString(R.string.wrong_stats_link).also(errors::accept)
                }
            }
            .addTo(disposeBag)

        states
            .map { state -> state.statsLink }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        this.values
            .map { statsLink -> UiEvent.StatsLinkChanged(statsLink) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return this
    }

    private fun configureSpecializationsDialog(context: Context) {
        // The dialog and adapter are created once per bindViews call and captured by the
        // subscriptions below.
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<WowSpecializationCheckableItem>()

        this.states
            .map { viewModel -> viewModel.specializations }
            .distinctUntilChanged()
            .subscribe { specs ->
                specs.map { (specialization, checked) ->
                    WowSpecializationCheckableItem(
                        specialization = specialization,
                        text = context.getWowSpecializationString(specialization),
                        isChecked = checked
                    )
                }
                    .also { adapter.items = it }
                // Items are replaced wholesale, so the whole list is redrawn after every
                // specializations change.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // The listener ignores its argument and rebuilds the full list from adapter.items. Each
        // SpecializationsChanged event therefore carries every specialization with its checked
        // flag, not just the toggled one.
        adapter.itemsListener = { _ ->
            adapter.items.map { item -> item.specialization to item.isChecked }
                .let(UiEvent::SpecializationsChanged)
                .also(uiEvents::accept)
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        // Only the specializations dialog shows the apply button, since several items may be
        // checked before closing.
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.specializations))

        this.states
            .map { state -> state.specializationsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible ->
                        dialog.show(fragmentManager, TAG_WOW_SPECIALIZATIONS)

                    !visible && dialog.isVisible ->
                        dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Closing the dialog reports SpecializationHidden, and the feature is expected to clear
        // specializationsVisible through state.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.SpecializationHidden)
        }
    }

    private fun configureFactionsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<WowFactionItem>()

        // The faction list is built once from the enum values in declaration order and does not
        // follow states. Only the dialog's visibility does.
        val factions = WowFaction.values()
        factions.map { faction ->
            WowFactionItem(faction = faction, text = context.getWowFactionString(faction))
        }.also(adapter::updateItems)
        // A single tap emits FactionChanged with that item's faction. Closing the dialog is left
        // to the next state's factionsVisible flag.
        adapter.setItemsListener { item ->
            uiEvents.accept(UiEvent.FactionChanged(item.faction))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        dialog.setTitle(context.resources.getString(R.string.factions))

        this.states
            .map { state -> state.factionsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible ->
                        dialog.show(fragmentManager, TAG_FACTION)

                    !visible && dialog.isVisible ->
                        dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A cancel is reported as FactionHidden, kept separate from a selection so the feature can
        // tell the two apart.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.FactionHidden)
        }
    }
}
