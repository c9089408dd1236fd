/*
 * Renders a career-creation form and turns user input into UiEvent objects, while redrawing the
 * form from a stream of ViewModel states. When bindViews assigns each view property, that
 * property's delegate setter wires the view's clicks or visibility to uiEvents or states. The form
 * list gets a nickname row, a specialization chooser row and a server row, and their values and
 * error flags flow both ways. A bottom-sheet list of checkable specializations opens and closes
 * from specializationsVisible. One Snackbar field is shared by the error subscription, the
 * connection-loss subscription and onPause.
 */
package ooo.just.features.revelationcareercreate

import android.content.Context
import android.content.getRevelationSpecializationString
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
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.RevelationSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.features.justcareers.revelationcareercreate.databinding.FragmentRevelationCareerCreateBinding
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

/**
 * The constructor's fragmentManager is used only to show the specializations dialog.
 */
internal class RevelationCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<RevelationCareerCreateView.UiEvent, RevelationCareerCreateView.ViewModel, FragmentRevelationCareerCreateBinding>() {

    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CompleteClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        object SpecializationClicked : UiEvent()
        /**
         * Carries every specialization with its checked flag, not just the entry that was toggled.
         */
        class SpecializationsChanged(
            val specializations: List<Pair<RevelationSpecialization, Boolean>>
        ) : UiEvent()

        object SpecializationHidden : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
    }

    /**
     * In specializations, the Boolean of each pair marks whether that specialization is checked; a
     * non-null error produces an indefinite Snackbar while the root view is shown.
     */
    data class ViewModel(
        val nickname: String,
        val specializations: List<Pair<RevelationSpecialization, Boolean>>,
        val server: String,
        val isLoading: Boolean,
        val specializationsVisible: Boolean,
        val factionsVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isMissingSpecialization: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    private companion object {
        /**
         * Passed as maxLength to the editable rows; the server row allows 150 characters.
         */
        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
        /**
         * Tag under which the specializations dialog is added through fragmentManager.
         */
        const val TAG_REVELATION_SPECIALIZATIONS = "tag:revelation_specializations"
    }

    /**
     * Holds at most one Snackbar reference, written by setupNotifications, configureInternetLoss
     * and onPause; whichever runs last on an emission decides which Snackbar is kept.
     */
    private var notification: Snackbar? = null

    // Each view property binds its streams as soon as the view is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until bindViews assigns the view; reading it earlier throws
        // IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment adds a new subscription to disposeBag, so assigning again produces a
            // second stream of BackClicked events.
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
                // Clearing decorations first stops repeated assignments from stacking padding;
                // only left, top and right padding are added.
                removeItemDecorations()
                addItemDecoration(
                    PaddingItemDecoration(
                        left = 16,
                        top = 16,
                        right = 16
                    )
                )

                val adapter = FormAdapter2()
                // The adapter is disposed together with the view's subscriptions.
                adapter.addTo(disposeBag)

                val nicknameItem = EditableItemDelegate2(
                    label = resources.getString(R.string.in_game_nickname),
                    maxLength = NICKNAME_MAX_LENGTH
                )
                // Delegates are added in the order nickname, specialization, server; each
                // configure call attaches its state and event streams before the delegate is
                // added.
                adapter.addDelegate(configureNicknameItem(nicknameItem, context))

                val specializationItem = ChooserItemDelegate2(label = context.getString(R.string.specialization))
                adapter.addDelegate(configureSpecializationItem(specializationItem, context))

                val server = EditableItemDelegate2(
                    label = resources.getString(R.string.server),
                    maxLength = SERVER_MAX_LENGTH
                )
                adapter.addDelegate(configureServerItem(server, context))

                // this.adapter is the RecyclerView property, which is shadowed here by the local
                // adapter.
                this.adapter = adapter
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
            // With RxBinding's default, true makes the overlay VISIBLE and false makes it GONE;
            // distinctUntilChanged pushes only real changes.
            states
                .map(ViewModel::isLoading)
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentRevelationCareerCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each of the four assignments below runs its delegate setter and subscribes at once, before
     * the dialog and notification streams are set up.
     */
    override fun bindViews(binding: FragmentRevelationCareerCreateBinding) {
        toolbar = binding.toolbarRevelationcareercreate
        formView = binding.recyclerviewRevelationcareercreateForm
        buttonComplete = binding.buttonRevelationcareercreateComplete
        viewLoading = binding.framelayoutRevelationcareercreateLoading
        configureSpecializationsDialog(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        // Because the error stream below ignores states with an unchanged error, a Snackbar
        // dismissed here does not come back after resume until error changes.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(root: View) {
        // States are compared by error alone, so typing into the form never rebuilds the Snackbar;
        // the other branches are also evaluated only when error changes.
        states
            .distinctUntilChanged { t1, t2 -> t1.error == t2.error }
            .subscribe { model ->
                notification = when {
                    // A new error Snackbar replaces the reference without dismissing the one held
                    // before; if root is not shown, control falls to the next branches.
                    root.isShown && model.error != null -> {
                        Snackbar.make(
                            root,
                            model.error.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        ).apply {
                            show()
                        }
                    }
                    // Keeps the current connection-loss Snackbar, for example when error goes from
                    // an exception back to null while the connection is still lost.
                    model.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(root: View) {
        // Independent of error: true replaces whatever Snackbar is held, including an error one,
        // with the no-connection message; false dismisses whatever is held.
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe { isIntenetConnectionLoss ->
                if (isIntenetConnectionLoss) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        root,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 =
        item.apply {
            states
                .map(ViewModel::isNicknameError)
                .distinctUntilChanged()
                .subscribe { isError ->
                    hasErrors.accept(isError)
                    // Only true pushes a message; false just clears hasErrors and sends no new
                    // text to errors.
                    if (isError) {
                        errors.accept(context.getString(R.string.missing_in_game_nickname))
                    }
                }
                .addTo(disposeBag)
            // User edits become NicknameChanged events, while the subscription below writes state
            // nicknames back into values when they change.
            values
                .map(UiEvent::NicknameChanged)
                .subscribe(uiEvents)
                .addTo(disposeBag)
            states
                .map(ViewModel::nickname)
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }

    /**
     * The chooser row only reports clicks and displays text; checking and unchecking happens in
     * the dialog.
     */
    private fun configureSpecializationItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 =
        item.apply {
            clicks
                .map { UiEvent.SpecializationClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
            states
                .map(ViewModel::isMissingSpecialization)
                .distinctUntilChanged()
                .subscribe { isError ->
                    hasErrors.accept(isError)
                    if (isError) {
                        errors.accept(context.getString(R.string.missing_specialization))
                    }
                }
                .addTo(disposeBag)
            states
                .map { vm ->
                    vm.specializations.filter { (_, isChecked) -> isChecked }.joinToString(", ") { (specialization) ->
                        context.getRevelationSpecializationString(specialization)
                    }
                }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }

    /**
     * Works like the nickname row, but with the server text, isServerError and ServerChanged.
     */
    private fun configureServerItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 =
        item.apply {
            states
                .map(ViewModel::isServerError)
                .distinctUntilChanged()
                .subscribe { isError ->
                    hasErrors.accept(isError)
                    if (isError) {
                        errors.accept(context.getString(R.string.missing_server))
                    }
                }
                .addTo(disposeBag)
            values
                .map(UiEvent::ServerChanged)
                .subscribe(uiEvents)
                .addTo(disposeBag)
            states
                .map(ViewModel::server)
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }

    private fun configureSpecializationsDialog(context: Context) {
        // A single dialog and adapter are created per bindViews and reused for every show and
        // dismiss.
        val dialog = ListBottomDialogFragment()

        val adapter = CheckableTextAdapter<RevelationSpecializationCheckableItem>()

        states
            .map(ViewModel::specializations)
            .distinctUntilChanged()
            .subscribe { specializations ->
                adapter.items = specializations.map { (specialization, isChecked) ->
                    RevelationSpecializationCheckableItem(
                        specialization, context.getRevelationSpecializationString(
                            specialization
                        ), isChecked
                    )
                }
                // The list is replaced as a whole, so every row is redrawn on each change.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Reads adapter.items after a toggle and sends the whole list, so the state receives every
        // flag and not just the one that changed.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.SpecializationsChanged(
                adapter.items.map { it.specialization to it.isChecked }
            ))
        }

        dialog.setAdapter(adapter)

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.specializations))

        states
            .map(ViewModel::specializationsVisible)
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_REVELATION_SPECIALIZATIONS)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports SpecializationHidden; while the state still holds
        // specializationsVisible true, distinctUntilChanged would swallow a later true and the
        // dialog could not reopen.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.SpecializationHidden)
        }
    }
}
