/*
 * Binds the layout of a screen for creating a Lineage 2 career to an MVI flow. User actions on the
 * toolbar, the form list, the complete button and the specializations sheet become UiEvent values
 * pushed to uiEvents. Each ViewModel emitted on states is mapped into field values, error flags, a
 * loading overlay, snackbars and sheet visibility. createView inflates the binding, then bindViews
 * assigns each view to a delegated property whose setter wires that view at assignment time; every
 * subscription goes into disposeBag. The notification field is shared by the error handler, the
 * connection-loss handler and onPause, and holds whichever snackbar was stored last.
 */
package ooo.just.features.lineage2careercreate

import android.content.Context
import android.content.getLineage2SpecializationString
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
import ooo.just.common.platform.recyclerview.Lineage2SpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.features.justcareers.lineage2careercreate.databinding.FragmentLineage2CareerCreateBinding
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

/**
 * View side of the screen, typed by its event class, its render model and the generated layout
 * binding; fragmentManager is used only to show the specializations bottom sheet.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class Lineage2CareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<Lineage2CareerCreateView.UiEvent, Lineage2CareerCreateView.ViewModel, FragmentLineage2CareerCreateBinding>() {

    /**
     * Events sent upstream: the object cases carry no data, the class cases carry the edited
     * value, and SpecializationsChanged carries the whole list with checked flags rather than a
     * single toggle.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        object CompleteClicked : UiEvent()

        class NicknameChanged(
            val nickname: String
        ) : UiEvent()

        object SpecializationClicked : UiEvent()

        class SpecializationsChanged(
            val specializations: List<Pair<Lineage2Specialization, Boolean>>
        ) : UiEvent()

        object SpecializationHidden : UiEvent()

        class ServerChanged(
            val server: String
        ) : UiEvent()
    }

    /**
     * Full render state pushed from upstream; most handlers below map one field and apply
     * distinctUntilChanged, so a widget is touched only when its own field changes.
     */
    data class ViewModel(
        val nickname: String,
        val specializations: List<Pair<Lineage2Specialization, Boolean>>,
        val server: String,
        val isLoading: Boolean,
        val specializationsVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isMissingSpecialization: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    private companion object {
        /**
         * Fragment tag under which the specializations bottom sheet is shown.
         */
        const val TAG_SPECIALIZATIONS = "tag:lineage2_specializations"
        /**
         * Passed as maxLength to the nickname item; the server item gets SERVER_MAX_LENGTH the
         * same way.
         */
        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
    }

    /**
     * Snackbar currently stored, or null; setupNotifications, configureInternetLoss and onPause
     * all write it, so each can dismiss a snackbar another one created.
     */
    private var notification: Snackbar? = null

    /**
     * Stores the toolbar and turns each navigation click into BackClicked; reading the property
     * before assignment throws IllegalStateException from checkNotNull, and the three delegates
     * below follow the same store-then-wire pattern.
     */
    private val toolbarDelegate =
        object : ReadWriteProperty<Any?, Toolbar> {
            private var value: Toolbar? = null
            override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
                return checkNotNull(value) {
                    "Property ${property.name} should be initialized before get."
                }
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
                this.value = value
                value.navigationClicks()
                    .map { UiEvent.BackClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }

    private val formViewDelegate =
        object : ReadWriteProperty<Any?, RecyclerView> {
            private var value: RecyclerView? = null
            override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
                return checkNotNull(value) {
                    "Property ${property.name} should be initialized before get."
                }
            }

            // Builds the form list: decorations are cleared before the padding decoration is
            // added, and the three items are registered in the order nickname, specialization,
            // server.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
                this.value = value
                value.apply {
                    layoutManager = LinearLayoutManager(context)
                    removeItemDecorations()
                    addItemDecoration(PaddingItemDecoration(16, 16, 16))
                    // The adapter goes into disposeBag, so it is released together with the
                    // subscriptions made below.
                    val adapter = FormAdapter2()
                        .also { it.addTo(disposeBag) }
                    EditableItemDelegate2(context.resources.getString(R.string.in_game_nickname), maxLength = NICKNAME_MAX_LENGTH)
                        .configureNicknameItem(context)
                        .run(adapter::addDelegate)
                    ChooserItemDelegate2(context.getString(R.string.specialization))
                        .configureSpecializationItem(context)
                        .run(adapter::addDelegate)
                    EditableItemDelegate2(context.resources.getString(R.string.server), maxLength = SERVER_MAX_LENGTH)
                        .configureServerItem(context)
                        .run(adapter::addDelegate)

                    // The adapter is attached only after all three delegates have been registered.
                    this.adapter = adapter
                }
            }
        }

    private val buttonCompleteDelegate =
        object : ReadWriteProperty<Any?, View> {
            private var value: View? = null
            override fun getValue(thisRef: Any?, property: KProperty<*>): View {
                return checkNotNull(value) {
                    "Property ${property.name} should be initialized before get."
                }
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
                this.value = value
                // Every click becomes CompleteClicked; the view does no validation itself and
                // leaves that to whatever consumes uiEvents.
                value.clicks()
                    .map { UiEvent.CompleteClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }

    private val viewLoadingDelegate =
        object : ReadWriteProperty<Any?, View> {
            private var value: View? = null
            override fun getValue(thisRef: Any?, property: KProperty<*>): View {
                return checkNotNull(value) {
                    "Property ${property.name} should be initialized before get."
                }
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
                this.value = value
                // The loading overlay is shown only while isLoading is true; visibility()
                // hides it with GONE otherwise.
                states
                    .map(ViewModel::isLoading)
                    .distinctUntilChanged()
                    .subscribe(value.visibility())
                    .addTo(disposeBag)
            }
        }

    private var toolbar: Toolbar by toolbarDelegate
    private var formView: RecyclerView by formViewDelegate
    private var buttonComplete: View by buttonCompleteDelegate
    private var viewLoading: View by viewLoadingDelegate

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false, so the container only supplies layout params; the binding is
        // stored for the base class and its root returned.
        binding = FragmentLineage2CareerCreateBinding
            .inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Needs the binding from createView: each of the four assignments runs its delegate setter and
     * starts that view's subscriptions, and then the sheet, the notifications and the
     * connection-loss handler are wired against the root view and its context.
     */
    override fun bindViews(binding: FragmentLineage2CareerCreateBinding) {
        toolbar = binding.toolbarLineage2careercreate
        formView = binding.recyclerviewLineage2careercreateForm
        buttonComplete = binding.buttonLineage2careercreateComplete
        viewLoading = binding.framelayoutLineage2careercreateLoading
        binding.root.context
            .configureLineage2SpecializationsDialog()
        binding.root.setupNotifications()
        binding.root.configureInternetLoss()
    }

    /**
     * When the owner is a Fragment, hides the keyboard from its view; any stored snackbar is
     * dismissed and the reference cleared so it is not kept past the pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)
            ?.view
            ?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Runs only when error changes by equals. Example: error goes from null to an exception whose
     * message is "timeout" while the view is shown, and an indefinite snackbar reading "timeout"
     * appears; a null message falls back to "Error". With no error and connection loss flagged,
     * the no-internet snackbar is shown; otherwise the stored one is dismissed and cleared.
     */
    private fun View.setupNotifications() {
        states
            .distinctUntilChanged { old, new ->
                old.error == new.error
            }
            .subscribe { model ->
                notification = when {
                    // When the view is not shown, an error skips this branch and falls through to
                    // the connection-loss and clearing branches.
                    isShown && model.error != null -> {
                        val errorMessage = model.error?.message
                        Snackbar.make(this, errorMessage ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .also {
                                it.show()
                            }
                    }
                    // While the connection is lost, the current snackbar is replaced by the
                    // no-internet one.
                    model.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(this, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .also(Snackbar::show)
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only to changes of showInternetConnectionLoss: turning true replaces any stored
     * snackbar with the no-internet one, and turning false dismisses whatever is stored, including
     * an error snackbar.
     */
    private fun View.configureInternetLoss() {
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(this, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also(Snackbar::show)
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Two-way wiring for the nickname: typed values go out as NicknameChanged and the model's
     * nickname is written back into values. hasErrors follows the flag, and the message text is
     * pushed only when the flag turns true.
     */
    private fun EditableItemDelegate2.configureNicknameItem(context: Context): EditableItemDelegate2 = apply {
        states
            .map(ViewModel::isNicknameError)
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)
        values
            .map(UiEvent::NicknameChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Only a nickname that differs from the previous model's is written back into the field.
        states
            .map(ViewModel::nickname)
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * A click on the chooser sends SpecializationClicked; the chooser's missing-specialization
     * error follows the same pattern as the text fields.
     */
    private fun ChooserItemDelegate2.configureSpecializationItem(context: Context): ChooserItemDelegate2 = apply {
        clicks
            .map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map(ViewModel::isMissingSpecialization)
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
                    errors.accept(context.getString(R.string.missing_specialization))
                }
            }
            .addTo(disposeBag)
        // Shows the localized names of the checked entries joined by ", ". For example, [(A,
        // true), (B, false), (C, true)] displays the names of A and C, each from
        // getLineage2SpecializationString.
        states
            .map { model ->
                model.specializations
                    .filter { it.second }
                    .joinToString(", ") { context.getLineage2SpecializationString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same two-way wiring as the nickname, using the missing_server message and ServerChanged
     * events.
     */
    private fun EditableItemDelegate2.configureServerItem(context: Context): EditableItemDelegate2 = apply {
        states
            .map(ViewModel::isServerError)
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) {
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

    /**
     * Each call creates one bottom sheet and one CheckableTextAdapter. The adapter's items are
     * rebuilt whenever the model's specializations list changes. Any change the adapter reports
     * sends the whole list back with its current checked flags.
     */
    private fun Context.configureLineage2SpecializationsDialog() {
        val listBottomDialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<Lineage2SpecializationCheckableItem>()

        states
            .map(ViewModel::specializations)
            .distinctUntilChanged()
            .subscribe { specializations ->
                adapter.items = specializations
                        .map {
                            Lineage2SpecializationCheckableItem(it.first, getLineage2SpecializationString(it.first), it.second)
                        }
                // A full refresh is used because the whole item list was replaced.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.SpecializationsChanged(adapter.items.map { Pair(it.specialization, it.isChecked) }))
        }

        listBottomDialogFragment.setAdapter(adapter)
        listBottomDialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialogFragment.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialogFragment.setTitle(resources.getString(R.string.specializations))

        states
            .map(ViewModel::specializationsVisible)
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    // The sheet is shown only when the model asks for it and it is not already
                    // visible, and dismissed only when it is visible. Any other combination does
                    // nothing, so a repeated flag never shows a second copy.
                    visible && !listBottomDialogFragment.isVisible -> {
                        listBottomDialogFragment.show(fragmentManager, TAG_SPECIALIZATIONS)
                    }
                    !visible && listBottomDialogFragment.isVisible -> {
                        listBottomDialogFragment.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Cancelling the sheet reports SpecializationHidden; apart from this, showing and hiding
        // are driven only by specializationsVisible.
        listBottomDialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.SpecializationHidden)
        }
    }
}
