/*
 * Renders a screen for editing a manager's position. It turns the screen's widgets into UiEvent
 * streams and draws incoming ViewModel states. Widget fields use delegates whose setters, run from
 * bindViews, both store the widget and subscribe it: toolbar navigation, text edits and save
 * clicks feed uiEvents, while states drive the text field, the loading view and snackbars. One
 * nullable notification is shared by the error handler, the connection-loss handler and onPause,
 * and each dismisses it before replacing or clearing it. Every subscription is added to
 * disposeBag.
 */
package ooo.just.features.managerposition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.errors.TextEmpty
import ooo.just.features.managerposition.databinding.FragmentManagerPositionBinding

class ManagerPositionView : MviCoreViewBinding<ManagerPositionView.UiEvent, ManagerPositionView.ViewModel, FragmentManagerPositionBinding>() {
    data class ViewModel(
        val position: String,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    sealed class UiEvent {
        class PositionChanged(val position: String) : UiEvent()

        object BackClicked : UiEvent()

        object SavePositionClicked : UiEvent()
    }

    /**
     * Delegated widget fields can be read only after bindViews assigns them. Reading earlier makes
     * getValue fail its check and throw IllegalStateException.
     */
    private var toolbar: Toolbar by toolbarDelegate()
    private var positionText: EditText by positionTextDelegate()
    private var saveButton: Button by saveButtonDelegate()
    /**
     * Holds the single snackbar on screen, whether it shows an error or connection loss.
     */
    private var notification: Snackbar? = null
    private var progressView: View by progressViewDelegate()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with attachToRoot false, so the returned root is attached by the caller.
        binding = FragmentManagerPositionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs that delegate's setter, which subscribes the widget, so assigning a
     * field here also wires its streams.
     */
    override fun bindViews(binding: FragmentManagerPositionBinding) {
        toolbar = binding.toolbarManagerposition
        positionText = binding.edittextManagerpositionYourPosition
        saveButton = binding.buttonManagerpositionSave
        progressView = binding.groupManagerpositionLoading
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        // Cleared after dismissal so later state handlers neither keep nor re-dismiss a snackbar
        // that is already gone.
        notification = null
    }

    private fun setupNotifications(rootView: View) {
        // Runs only when error changes, so a state that only toggles isLoading or position leaves
        // the current snackbar alone. Errors are shown only while rootView is on screen.
        states.distinctUntilChanged { a, b -> a.error == b.error }.subscribe { state ->
            notification = when {
                rootView.isShown && state.error != null -> {
                    val errorMessage = if (state.error is TextEmpty) {
                        rootView.resources.getString(R.string.position_is_empty)
                    } else {
                        state.error.message
                    }
                    // A null message falls back to the literal "Error". LENGTH_INDEFINITE keeps
                    // the snackbar up until a later state or onPause dismisses it.
                    Snackbar.make(rootView, errorMessage ?: "Error", LENGTH_INDEFINITE).apply { show() }
                }
                // Keep the connection-loss snackbar that is already shown
                state.showInternetConnectionLoss -> {
                    notification
                }
                else -> {
                    notification?.dismiss()
                    null
                }
            }
        }.addTo(disposeBag)
    }

    private fun configureInternetLoss(rootView: View) {
        // The leading "connected" value is skipped, so it does not dismiss an error snackbar that
        // setupNotifications has just made for the same state.
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged().skipWhile { !it }.subscribe { showInternetConnectionLoss ->
            notification = if (showInternetConnectionLoss) {
                // Any error snackbar is dismissed first, so the no-internet one replaces it. For
                // example, an error shown and then showInternetConnectionLoss turning true hides
                // the error and shows no-internet. When the flag later turns false, that snackbar
                // is dismissed and notification becomes null.
                notification?.dismiss()
                notification = null
                Snackbar.make(rootView, R.string.no_internet_connection, LENGTH_INDEFINITE).apply { show() }
            } else {
                notification?.dismiss()
                notification = null
                null
            }
        }.addTo(disposeBag)
    }

    /**
     * Stores the toolbar and maps each navigation click to BackClicked on uiEvents.
     */
    private fun toolbarDelegate() = object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
            val initialized = value
            check(initialized != null) {
                "Property ${property.name} should be initialized before get."
            }
            return initialized
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private fun positionTextDelegate() = object : ReadWriteProperty<Any?, EditText> {
        private var value: EditText? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText {
            val initialized = value
            check(initialized != null) {
                "Property ${property.name} should be initialized before get."
            }
            return initialized
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText) {
            this.value = value
            // Pushes the state's position into the field only when it differs from the current
            // text. This keeps the user's own edit, when echoed back through state, from calling
            // setText again.
            states.map { it.position }.distinctUntilChanged().filter { value.text.toString() != it }.subscribe(value::setText).addTo(disposeBag)
            // Text changes are compared with the latest state's position, and no event passes
            // before states first emits. For example, with state "Lead", typing "Leads" emits
            // PositionChanged("Leads"). Text set from state already equals the state's position
            // and is dropped, which avoids a loop.
            value.textChanges().map { it.toString() }.withLatestFrom(states).filter { it.first != it.second.position }.map { UiEvent.PositionChanged(it.first) }
                .subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private fun saveButtonDelegate() = object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button {
            val initialized = value
            check(initialized != null) {
                "Property ${property.name} should be initialized before get."
            }
            return initialized
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // Each save click becomes SavePositionClicked; the text itself is not sent with the
            // click.
            value.clicks().map { UiEvent.SavePositionClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private fun progressViewDelegate() = object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            val initialized = value
            check(initialized != null) {
                "Property ${property.name} should be initialized before get."
            }
            return initialized
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // The RxBinding visibility consumer shows the loading group for true and hides it as
            // GONE for false. distinctUntilChanged skips updates when isLoading repeats.
            states.map { it.isLoading }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)
        }
    }
}
