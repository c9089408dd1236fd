/*
 * Renders and drives a screen for creating or editing a Lineage 2 career, turning each ViewModel
 * emitted on states into a form, dialogs and snackbars, and turning user input back into UiEvent
 * values pushed to uiEvents. bindViews wires everything once per binding: assigning the toolbar
 * and formView properties runs their delegate setters, which subscribe the views to states, and
 * the remaining configure methods create the specialization and date dialogs and the notification
 * logic. All subscriptions are added to disposeBag. Snackbar state is shared through the
 * notification field by the error, connectivity and pause handlers.
 */
package ooo.just.features.lineage2careeredit

import android.content.Context
import android.content.getLineage2SpecializationString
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
import ooo.just.common.platform.recyclerview.Lineage2SpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.Lineage2Specialization

/**
 * The fragmentManager passed in is used only to show the specialization and start-date dialogs
 * under their companion tags.
 */
class Lineage2CareerEditView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<Lineage2CareerEditView.UiEvent, Lineage2CareerEditView.ViewModel, FragmentEditCareerBinding>() {
    /**
     * Object events signal clicks or dismissals; class events carry the new field value, and the
     * start date is carried as a string produced by isoDateFormat.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object SpecializationClicked : UiEvent()
        object SpecializationHidden : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        class SpecializationsChanged(
            val specializations: List<Pair<Lineage2Specialization, Boolean>>
        ) : UiEvent()
    }

    /**
     * The error flags drive per-field error display, the two Visible flags open and close the
     * dialogs, and error plus showInternetConnectionLoss drive the snackbar.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val isCareerCreated: Boolean,
        val nickname: String,
        val specializations: List<Pair<Lineage2Specialization, Boolean>>,
        val server: String,
        val specializationsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isMissingSpecialization: Boolean,
        var isCareerStartedAtError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Holds the toolbar and subscribes its navigation clicks when assigned, so every back press
     * becomes UiEvent.BackClicked.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any, Toolbar> {
        private var value: Toolbar? = null

        /**
         * Reading the property before bindViews assigns it throws IllegalStateException rather
         * than returning null.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar {
            return value
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Assigning this property configures the RecyclerView and binds the form to states.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any, property: KProperty<*>): RecyclerView {
            return value
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: RecyclerView) {
            this.value = value

            value.layoutManager = LinearLayoutManager(value.context)
            // Existing decorations are removed first, so a view that already has decorations ends
            // up with only this padding decoration.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The form is visible only while isCareerCreated is true.
            states.map { it.isCareerCreated }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            FormAdapter2().apply {
                addTo(disposeBag)

                // Comparing on isCareerCreated and then filtering lets through only states where
                // the flag has just become true; for flags false, false, true, true a single
                // emission arrives, at the first true, and the four field delegates are added
                // then.
                states.distinctUntilChanged { old, new -> old.isCareerCreated == new.isCareerCreated }
                    .filter { it.isCareerCreated }
                    .subscribe {
                        // The fields are added as start date, nickname, specialization and server,
                        // each wired to states and uiEvents by its configure method.
                        addDelegate(
                            configureCareerStartedAtItem(
                                ChooserItemDelegate2(value.context.getString(R.string.started_in)),
                                value.context
                            )
                        )
                        addDelegate(
                            configureNicknameItem(
                                EditableItemDelegate2(
                                    value.resources.getString(R.string.in_game_nickname),
                                    maxLength = NICKNAME_MAX_LENGTH
                                ),
                                value.context
                            )
                        )
                        addDelegate(
                            configureSpecializationItem(
                                ChooserItemDelegate2(value.context.getString(R.string.specialization)),
                                value.context
                            )
                        )
                        addDelegate(
                            configureServerItem(
                                EditableItemDelegate2(
                                    value.resources.getString(R.string.server),
                                    maxLength = SERVER_MAX_LENGTH
                                ),
                                value.context
                            )
                        )
                    }
                    .addTo(disposeBag)

                value.adapter = this
            }
        }
    }

    /**
     * The snackbar currently on screen, either an error or the no-connection message, or null when
     * none is shown.
     */
    private var notification: Snackbar? = null

    private var dateFormat: SimpleDateFormat? = null

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false, so the inflated layout is returned as the root and not added to
        // container.
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // The date field reads dateFormat on every state, so it is set before formView.
        dateFormat =
            SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault())
        // These assignments go through the delegated setters above, which start their
        // subscriptions at this point.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm
        configureLineage2SpecializationsDialog(binding.root.context)
        configureCareerStartedAt()
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Besides hiding the keyboard of the hosting Fragment's view, the shown snackbar is dismissed
     * and forgotten, so later states build a new one.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Runs only when the error differs from the previous state's error.
        states.distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                // A non-null error on a view that is shown gets an indefinite snackbar with the
                // error's message, or the text "Error" when the message is null.
                notification = if (view.isShown && it.error != null) {
                    Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .also { it.show() }
                } else {
                    // With no error to show, an active connection-loss flag keeps the current
                    // snackbar in place; otherwise it is dismissed and cleared.
                    if (it.showInternetConnectionLoss) {
                        notification
                    } else {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Runs only when showInternetConnectionLoss changes between states.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // Any snackbar already shown, including an error, is dismissed before the
                // no-connection snackbar replaces it; when the flag turns false the snackbar is
                // dismissed and cleared.
                if (it) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar
                        .make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureCareerStartedAt() {
        // One dialog instance is created per binding and reused; its initial date is supplied from
        // the careerStartedAt of the states.
        val dialog = SelectionDateDialogFragment(
            false,
            initDate = states.map { it.careerStartedAt }
        ).apply {
            // A picked date is formatted with isoDateFormat before being sent, the same format
            // that configureCareerStartedAtItem parses.
            datesListener = {
                val dateStr = isoDateFormat.format(it)
                uiEvents.accept(UiEvent.CareerStartedAtChanged(dateStr))
            }
        }
        states.map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // Checking isVisible keeps the dialog from being shown twice or dismissed when it
                // is not on screen.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }.addTo(disposeBag)
        // Cancelling reports CareerStartedAtCanceled so the state can turn
        // careerStartedAtSelectionVisible off again.
        dialog.cancelListener = {
            uiEvents.accept(UiEvent.CareerStartedAtCanceled)
        }
    }

    /**
     * The start-date field only reports clicks; the date itself is chosen in the dialog from
     * configureCareerStartedAt.
     */
    private fun configureCareerStartedAtItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isCareerStartedAtError }
            .distinctUntilChanged()
            .subscribe {
                // hasErrors follows the flag, while the message is pushed only when the flag is
                // true; a false flag leaves the last message in errors but turns hasErrors off.
                item.hasErrors.accept(it)

                if (it) {
                    item.errors.accept(context.getString(R.string.missing_career_started_at))
                }
            }
            .addTo(disposeBag)

        // An empty careerStartedAt shows an empty string; otherwise the ISO string is parsed and
        // reformatted with the short_date_pattern format. If parse returns null or dateFormat is
        // not yet set, the elvis operator also yields an empty string.
        states.map {
            val str = if (it.careerStartedAt.isNotEmpty()) {
                it.careerStartedAt
            } else {
                null
            }

            str?.let {
                val parse = isoDateFormat.parse(it)
                parse?.let {
                    dateFormat?.format(it)
                }
            } ?: ""
        }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        // Same error handling as the start date, with the missing-nickname message.
        states.map { it.isNicknameError }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)

                if (it) {
                    item.errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)

        // item.values is fed from the state and also read for edits below; distinctUntilChanged
        // keeps an unchanged nickname from being pushed again.
        states.map { it.nickname }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Each value seen on item.values is reported as NicknameChanged.
        item.values
            .map { UiEvent.NicknameChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    private fun configureSpecializationItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Same error handling, with the missing-specialization message.
        states.map { it.isMissingSpecialization }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)

                if (it) {
                    item.errors.accept(context.getString(R.string.missing_specialization))
                }
            }
            .addTo(disposeBag)

        // Only checked specializations are shown, as localized names joined by commas; for [(A,
        // true), (B, false), (C, true)] the field shows the names of A and C, as "A, C".
        states.map {
            it.specializations
                .filter { it.second }
                .joinToString(", ") {
                    context.getLineage2SpecializationString(it.first)
                }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureServerItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        // Same error handling, with the missing-server message.
        states.map { it.isServerError }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)

                if (it) {
                    item.errors.accept(context.getString(R.string.missing_server))
                }
            }
            .addTo(disposeBag)

        // Server text mirrors the nickname field: the state feeds item.values and each value on it
        // is reported as ServerChanged.
        states.map { it.server }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.ServerChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Builds the specialization picker once per binding and keeps its checked rows in step with
     * the state.
     */
    private fun configureLineage2SpecializationsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<Lineage2SpecializationCheckableItem>()

        states.map { it.specializations }
            .distinctUntilChanged()
            .subscribe {
                // Each pair becomes a checkable row holding the specialization, its localized name
                // and its checked flag, and the whole list is redrawn.
                adapter.items = it.map { pair ->
                    Lineage2SpecializationCheckableItem(
                        pair.first,
                        context.getLineage2SpecializationString(pair.first),
                        pair.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // The listener's argument is ignored; the full list with current checked flags is rebuilt
        // from adapter.items, so the event always carries every specialization, not only the
        // changed one.
        adapter.itemsListener = { _ ->
            uiEvents.accept(
                UiEvent.SpecializationsChanged(
                    adapter.items.map { Pair(it.specialization, it.isChecked) }
                )
            )
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)

        dialog.setTitle(context.resources.getString(R.string.specializations))

        // Opening and closing follow specializationsVisible, with the same isVisible checks as the
        // start-date dialog.
        states.map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SPECIALIZATIONS)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports SpecializationHidden so the state can turn specializationsVisible
        // off.
        dialog.cancelListener = {
            uiEvents.accept(UiEvent.SpecializationHidden)
        }
    }

    private companion object {
        /**
         * Tags under which the two dialogs are shown in fragmentManager.
         */
        const val TAG_SPECIALIZATIONS = "tag:lineage2_specializations"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        /**
         * Passed to EditableItemDelegate2 as maxLength for the nickname and server fields.
         */
        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
    }
}
