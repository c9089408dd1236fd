/*
 * Binds the edit-career screen in an MVI style: each ViewModel on states is split into small
 * distinctUntilChanged projections that drive a toolbar, a four-row form in a RecyclerView, a date
 * dialog, a checkable specializations bottom sheet and snackbars. User input flows back as UiEvent
 * values into uiEvents. bindViews sets the order: the date format first, then the toolbar and form
 * properties, whose delegate setters attach their own subscriptions, then the two dialogs and the
 * two notification streams. Every subscription goes into disposeBag. The single notification field
 * is shared by the error stream, the internet-loss stream and onPause, so whichever writes last
 * owns the visible snackbar.
 */
package ooo.just.features.revelationcareeredit

import android.content.Context
import android.content.getRevelationSpecializationString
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
import ooo.just.common.platform.recyclerview.RevelationSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.RevelationSpecialization

/**
 * The FragmentManager is used only to show and dismiss the two dialogs under their fixed tags.
 */
internal class RevelationCareerEditView(

    private val fragmentManager: FragmentManager

) : MviCoreViewBinding<RevelationCareerEditView.UiEvent, RevelationCareerEditView.ViewModel, FragmentEditCareerBinding>() {

    /**
     * Built in bindViews from the short date pattern resource. While it is null, the career start
     * row shows an empty string.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * The one snackbar on screen, for an error or for lost connection. Both notification streams
     * and onPause replace or clear it.
     */
    private var notification: Snackbar? = null
    /**
     * Assigning this runs the delegate setter, which wires navigation clicks to BackClicked.
     * Reading it before assignment throws IllegalStateException.
     */
    private var toolbar: Toolbar by toolbar()
    /**
     * Assigning this lays out the list, installs the form adapter and starts the subscriptions
     * that show and fill the form.
     */
    private var formView: RecyclerView by recyclerView()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The view is inflated with attachToRoot false, so the container only supplies layout
        // params.
        binding = FragmentEditCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditCareerBinding) {
        // Set before formView, because the career start item formats every state with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // These assignments go through the custom delegates, so each one subscribes to states at
        // this point.
        toolbar = binding.toolbarEditcareer
        formView = binding.recyclerviewEditcareerForm
        // Both dialogs are set up here.
        configureSpecializationsDialog(binding.root.context)
        configureCareerStartedAt()

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard only when the owner is a Fragment with a view. It then dismisses and
     * forgets any snackbar so that none stays on screen after the pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when the error changes. Throwable does not override equals, so a new
        // exception instance counts as a change even when its message is the same.
        states
            .distinctUntilChanged { state, newState ->
                state.error == newState.error
            }
            .subscribe { model ->
                notification = when {
                    // An error is shown only while the root view is on screen, as an indefinite
                    // snackbar. An error with a null message shows the text "Error".
                    view.isShown && model.error != null -> {
                        Snackbar
                            .make(
                                view,
                                model.error.message ?: "Error",
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .also { it.show() }
                    }

                    // Reached only when there is no error to show or the view is hidden. While
                    // connection loss is flagged, the current notification is kept instead of
                    // dismissed.
                    model.showInternetConnectionLoss -> {
                        // Do nothing as special notification for internet loss already shown.
                        notification
                    }

                    else -> {
                        // With no error and a working connection the snackbar is dismissed and the
                        // field reset, e.g. when the error goes from an exception back to null.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Fires only when showInternetConnectionLoss switches. On true, any existing snackbar,
        // including an error one, is dismissed before the indefinite no-connection snackbar takes
        // its place.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isInternetLoss ->
                if (isInternetLoss) {
                    // Show not dismissible snackbar notification - about no internet connection.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also { it.show() }
                } else {
                    // Leaving connection loss clears the field. An error that is still present is
                    // not shown again until the error value itself changes, because the error
                    // stream is filtered by distinctUntilChanged.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Returns the same delegate so it can go straight into addDelegate. The row is display-only:
     * the date arrives through the date dialog, so values is never turned back into an event. The
     * shown text is the ISO careerStartedAt parsed and then reformatted with dateFormat. An empty
     * string, a null parse result or a null dateFormat all show an empty value.
     */
    private fun ChooserItemDelegate2.configureCareerStartedAtItem(
        context: Context
    ): ChooserItemDelegate2 {
        // When user clicks - emit event to show the date selection.
        clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // hasErrors follows the flag both ways, but the message is pushed only when the flag turns
        // true, so clearing an error relies on hasErrors alone.
        states
            .map { it.isCareerStartedAtError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)
                if (hasError) {
                    errors
                        .accept(context.getString(R.string.missing_career_started_at))
                }
            }
            .addTo(disposeBag)

        // Get view-model and map into string to display it in UI.
        states
            .map { state ->
                state
                    .careerStartedAt
                    .takeIf { it.isNotEmpty() }
                    ?.let { startedAtString ->
                        isoDateFormat.parse(startedAtString)?.let { date ->
                            dateFormat?.format(date)
                        }
                    }
                    ?: ""
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Two-way binding: the state nickname is pushed into values, and each emission of values comes
     * back as NicknameChanged. distinctUntilChanged on the state side stops re-pushing once the
     * state carries the same text.
     */
    private fun EditableItemDelegate2.configureNicknameItem(
        context: Context
    ): EditableItemDelegate2 {
        // Same error pattern as the start date row, with the missing-nickname message.
        states
            .map { it.isNicknameError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)
                if (hasError) {
                    errors
                        .accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)

        // Pass value from ViewModel into displayal.
        states
            .map { state -> state.nickname }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Emit every new text change typed by user.
        values
            .map { text -> UiEvent.NicknameChanged(text) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    /**
     * Clicks only ask for the bottom sheet. The text is the labels of the checked specializations
     * joined with ", ", e.g. [(A,true),(B,false),(C,true)] shows the labels of A and C. With
     * nothing checked, the row shows an empty value.
     */
    private fun ChooserItemDelegate2.configureSpecializationItem(
        context: Context
    ): ChooserItemDelegate2 {
        // Emit event to show bottom sheet with specializations list.
        clicks
            .map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Show error for specializations.
        states
            .map { state -> state.isMissingSpecialization }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)
                // As in the other rows, the message is pushed only when the flag turns true.
                if (hasError) {
                    errors
                        .accept(context.getString(R.string.missing_specialization))
                }
            }
            .addTo(disposeBag)

        // Observe UI state change - and display list of selected specializations for user.
        states
            .map { state ->
                state
                    .specializations
                    .filter { option -> option.second }
                    .joinToString(", ") { (specialization, _) ->
                        context.getRevelationSpecializationString(specialization)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Mirrors the nickname row: the same error pattern, and the server text goes both ways through
     * values, with ServerChanged carrying each emission.
     */
    private fun EditableItemDelegate2.configureServerItem(
        context: Context
    ): EditableItemDelegate2 {
        // Show error for server.
        states
            .map { it.isServerError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                hasErrors.accept(hasError)
                if (hasError) {
                    errors
                        .accept(context.getString(R.string.missing_server))
                }
            }
            .addTo(disposeBag)

        // Pass value from ViewModel into displayal.
        states
            .map { it.server }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Emit every new text change typed by user.
        values
            .map { text -> UiEvent.ServerChanged(text) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    /**
     * Creates one date dialog per bind. It reads the careerStartedAt stream as its initial date
     * source and reports picks as ISO strings.
     */
    private fun configureCareerStartedAt() {
        val dialog = SelectionDateDialogFragment(
            false,
            initDate = states
                .map { it.careerStartedAt }
        )

        // The pick is formatted with isoDateFormat, the same format the start row parses, so the
        // row can display what was picked.
        dialog.setDatesListener { date ->
            val dateString = isoDateFormat.format(date)
            uiEvents.accept(UiEvent.CareerStartedAtChanged(dateString))
        }

        // Keeps the dialog in step with careerStartedAtSelectionVisible. The isVisible checks stop
        // it from showing an already visible fragment or dismissing a hidden one.
        states
            .map { it.careerStartedAtSelectionVisible }
            .distinctUntilChanged()
            .subscribe { showDates ->
                if (showDates && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_CAREER_STARTED_AT)
                } else if (!showDates && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling is reported as an event so the state can clear
        // careerStartedAtSelectionVisible. If the flag stayed true, distinctUntilChanged would
        // block the next show.
        dialog.setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
    }

    /**
     * One bottom sheet and one adapter per bind. The adapter mirrors state.specializations and
     * reports the user's checked list back.
     */
    private fun configureSpecializationsDialog(context: Context) {
        val listDialog = ListBottomDialogFragment()
        val listAdapter = CheckableTextAdapter<RevelationSpecializationCheckableItem>()

        // Rebuilds every row from the state pairs with localized labels, keeping the order of
        // state.specializations.
        states
            .map { state -> state.specializations }
            .distinctUntilChanged()
            .subscribe { specializations ->
                listAdapter.items = (
                    specializations.map { (specialization, isChecked) ->
                        RevelationSpecializationCheckableItem(
                            specialization,
                            context.getRevelationSpecializationString(specialization),
                            isChecked
                        )
                    }
                )
                // The new items are followed by a full refresh, so every row is rebound on each change
                // of the list.
                listAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // Sends the whole list, not only the toggled row: every specialization paired with its
        // flag, as the adapter's items hold them when the listener runs.
        listAdapter.setItemsListener {
            uiEvents.accept(UiEvent.SpecializationsChanged(listAdapter.items.map { it.specialization to it.isChecked }))
        }

        // Adapter, padding decoration and title are set once, before the sheet is first shown.
        listDialog.setAdapter(listAdapter)
        listDialog.addItemDecoration(TopBottomListPaddingDecoration)
        listDialog.setTitle(context.resources.getString(R.string.specializations))

        // Subscribe UI state to show or hide selections dialog.
        states
            .map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !listDialog.isVisible) {
                    // Uses its own tag, so the two dialogs stay apart in the FragmentManager.
                    listDialog.show(fragmentManager, TAG_REVELATION_SPECIALIZATION)
                } else if (!visible && listDialog.isVisible) {
                    listDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // When dialog cancelled - hide it from UI.
        listDialog.setCancelListener { uiEvents.accept(UiEvent.SpecializationHidden) }
    }

    // Property delegates.

    private fun toolbar() = object : ReadWriteProperty<Any?, Toolbar> {

        // Null until the first assignment. getValue fails fast instead of returning null.
        private var value: Toolbar? = null

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment adds another navigation-click subscription to disposeBag. Earlier
            // subscriptions stay until the bag is cleared.
            value
                .navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: error("Property ${property.name} should be initialized before get.")
    }

    private fun recyclerView() = object : ReadWriteProperty<Any?, RecyclerView> {

        private var value: RecyclerView? = null

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: RecyclerView
        ) {
            this.value = value

            value.apply {
                // LinearLayoutManager defaults to a vertical list.
                layoutManager = LinearLayoutManager(value.context)
                // Clears existing decorations first, so a repeated assignment does not stack the
                // padding.
                removeItemDecorations()
                // Left, top and right are each 16, and no bottom value is given.
                addItemDecoration(
                    PaddingItemDecoration(
                        left = 16,
                        top = 16,
                        right = 16
                    )
                )

                // Show the form only once the career is created.
                states
                    .map { it.isCareerCreated }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)

                // One adapter per assignment. It goes into disposeBag, so it is disposed together
                // with the subscriptions.
                val formAdapter = FormAdapter2()

                // Cleanup.
                formAdapter.addTo(disposeBag)

                // Configure.
                // Build the form fields once the career is created.
                states
                    .distinctUntilChanged { state, newState ->
                        state.isCareerCreated == newState.isCareerCreated
                    }
                    .filter { state -> state.isCareerCreated }
                    .subscribe { _ ->
                        formAdapter.addDelegate(
                            ChooserItemDelegate2(context.getString(R.string.started_in))
                                .configureCareerStartedAtItem(context)
                        )
                        // Inside apply, resources and context belong to the RecyclerView, so
                        // labels come from the view's resources.
                        formAdapter.addDelegate(
                            EditableItemDelegate2(
                                label = resources.getString(R.string.in_game_nickname),
                                maxLength = NICKNAME_MAX_LENGTH
                            ).configureNicknameItem(context)
                        )
                        formAdapter.addDelegate(
                            ChooserItemDelegate2(label = context.getString(R.string.specialization))
                                .configureSpecializationItem(context)
                        )
                        // Server text is capped at SERVER_MAX_LENGTH, three times the nickname
                        // limit.
                        formAdapter.addDelegate(
                            EditableItemDelegate2(
                                label = resources.getString(R.string.server),
                                maxLength = SERVER_MAX_LENGTH
                            ).configureServerItem(context)
                        )
                    }
                    .addTo(disposeBag)

                // The adapter is attached right away but has no rows until isCareerCreated becomes
                // true. Rows are added on each switch of that flag to true, including a first
                // state that is already true. They appear in call order: start date, nickname,
                // specialization, server.
                adapter = formAdapter
            }
        }

        // Same fail-fast read as the toolbar delegate.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: error("Property ${property.name} should be initialized before get.")
    }

    // Data classes and objects.

    data class ViewModel(
        val careerStartedAt: String,
        val isCareerCreated: Boolean,
        val nickname: String,
        val specializations: List<Pair<RevelationSpecialization, Boolean>>,
        val server: String,
        val specializationsVisible: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val isCareerStartedAtError: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isMissingSpecialization: Boolean,
        val error: Throwable?,

        val showInternetConnectionLoss: Boolean
    )

    /**
     * Everything the view reports. Objects are signals without data; classes carry the new value,
     * and SpecializationsChanged carries the full list of pairs.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class NicknameChanged(val nickname: String) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        class SpecializationsChanged(val specializations: List<Pair<RevelationSpecialization, Boolean>>) : UiEvent()

        /**
         * Holds the date formatted with isoDateFormat, not the display format.
         */
        class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        /**
         * Only asks for the date dialog, which opens when careerStartedAtSelectionVisible turns
         * true.
         */
        object CareerStartedAtClicked : UiEvent()
        object SpecializationClicked : UiEvent()
        /**
         * Sent when the specializations sheet is cancelled.
         */
        object SpecializationHidden : UiEvent()
    }

    /**
     * The tags keep the two dialogs apart in the FragmentManager, and the length caps go to the
     * editable rows as maxLength.
     */
    private companion object {
        const val TAG_REVELATION_SPECIALIZATION = "tag:revelation_specialization"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
    }
}
