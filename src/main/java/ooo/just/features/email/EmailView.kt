/*
 * Renders the email-entry screen from a stream of view-model states and turns toolbar, button and
 * text input into UI events. Views come from the binding inflated in createView, and bindViews
 * assigns each one to a delegated property whose setter starts that view's Rx subscriptions, all
 * collected in disposeBag. A single notification snackbar is shared by the error handler, the
 * connection-loss handler and onPause, each of which dismisses or replaces it.
 */
package ooo.just.features.email

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.registration.email.databinding.FragmentEmailBinding

class EmailView : MviCoreViewBinding<
        EmailView.UiEvent,
        EmailView.ViewModel,
        FragmentEmailBinding>() {

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEmailBinding) {
        toolbar = binding.toolbarEmail
        buttonSendEmailCode = binding.buttonEmailSend
        editEmail = binding.edittextEmail
        loadingView = binding.groupEmailLoading

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    private var notification: Snackbar? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.let { it.hideSoftKeyboard() }

        // Dismissing here stops a snackbar outliving the paused screen. Clearing the field means
        // the next error or connection-loss emission builds a fresh one.
        notification?.dismiss()
        notification = null
    }

    sealed class UiEvent {
        object BackClicked : UiEvent()
        object SendEmailCodeClicked : UiEvent()

        /**
         * Sent only for debounced text that differs from the current state's email.
         */
        class EmailChanged(val email: String) : UiEvent()
    }

    class ViewModel(
        val email: String,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Delegate that fails when read before the first assignment and runs [onSet] on every assignment.
     */
    private inline fun <T : Any> notNull(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            /**
             * T is non-null, so null here can only mean the property was never assigned.
             */
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // onSet runs on every assignment, so assigning the same view twice subscribes it
                // twice.
                onSet(value)
            }
        }

    /**
     * ### UI
     */
    private var toolbar: Toolbar by notNull {
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var buttonSendEmailCode: Button by notNull {
        // Debounce turns a burst of taps into one SendEmailCodeClicked, emitted only after the
        // quiet period following the last tap.
        it.clicks()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { UiEvent.SendEmailCodeClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var editEmail: EditText by notNull { editText ->
        editText.postDelayed({
            editText.requestFocus()
            editText.showSoftKeyboard()
        }, 300)

        // setText runs only when the state's email differs from the field. Echoes of the user's
        // own typing therefore never rewrite the field.
        states
            .map { it.email }
            .distinctUntilChanged()
            .filter { it != editText.text.toString() }
            .subscribe { editText.setText(it) }
            .addTo(disposeBag)

        editText.textChanges()
            .map { it.toString() }
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .withLatestFrom(states)
            .filter { (text, state) -> text != state.email }
            .map { (text) -> text }
            .map { UiEvent.EmailChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * RxBinding's visibility consumer maps true to VISIBLE and false to GONE.
     */
    private var loadingView: View by notNull { view ->
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Shows the state's error as a snackbar whenever the error changes.
     */
    private fun setupNotifications(root: View) {
        // The comparator uses error equality. Re-emitting an equal error shows no new snackbar,
        // even if other fields changed.
        states.distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { model ->
                notification = when {
                    // An error takes precedence over connection loss. Nothing is shown while root
                    // is not on screen.
                    root.isShown && model.error != null -> {
                        val message = when {
                            model.error == ValidationError.MissingEmail ->
                                root.resources.getString(R.string.email_missed)

                            model.error == ValidationError.InvalidEmail ->
                                root.resources.getString(R.string.email_invalid)

                            else -> model.error.message
                        }

                        Snackbar.make(root, message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    // Keeps the existing notification, which configureInternetLoss creates and
                    // removes.
                    model.showInternetConnectionLoss -> notification
                    else -> {
                        // Covers no error and no connection loss, so any lingering snackbar is
                        // dismissed.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Shows a persistent snackbar while the state reports a lost internet connection.
     */
    private fun configureInternetLoss(root: View) {
        // distinctUntilChanged rebuilds the snackbar only when the flag flips, not on every state.
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isShowed ->
                if (isShowed) {
                    // Whatever snackbar is showing, such as an error, is dismissed first, so only
                    // the connection-loss one stays.
                    notification?.dismiss()
                    notification = null

                    notification =
                        Snackbar.make(root, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }
}
