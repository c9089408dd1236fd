/*
 * Runs the screen for confirming a new phone number with a four-digit SMS code. It renders the
 * base class's `states` stream into views and pushes user actions into `uiEvents`. `createView`
 * inflates the layout, and `bindViews` assigns each view to an `RxBindable` property. That
 * assignment is what subscribes the view, and every subscription goes into `disposeBag`.
 * `onCreate` then seeds the flow with a `Resumed` event, and `onPause` tears down the keyboard and
 * snackbar. The error handler and the connection-loss handler share one `notification` slot, so
 * each can replace or clear the other's snackbar.
 */
package ooo.just.features.confirmnewphone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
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
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.registration.confirmnewphone.databinding.FragmentConfirmNewPhoneBinding

/**
 * `phone` and `resendIn` are read only once, to build the `Resumed` event in `onCreate`.
 */
class ConfirmNewPhoneView(
    private val phone: String,
    private val resendIn: Int
) : MviCoreViewBinding<ConfirmNewPhoneView.UiEvent, ConfirmNewPhoneView.ViewModel, FragmentConfirmNewPhoneBinding>() {

    /**
     * Holds at most one snackbar. `configureNotifications`, `configureInternetLoss` and `onPause`
     * all write to it, and null means none is tracked.
     */
    private var notification: Snackbar? = null

    private var toolbar: Toolbar by RxBindable { value ->
        value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * RxBinding's `visibility()` consumer shows the view for true and hides it for false.
     */
    private var buttonResendSms: View by RxBindable { value ->
        states.map { it.sendButtonVisible }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)
        value.clicks().map { UiEvent.ResendSmsClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Box 1 only takes text. Each later box is checked once the box before it is filled: with
     * `firstDigit` "1" and `secondDigit` "2", boxes 2 and 3 are checked and box 4 is not.
     */
    private var textViewDigit1: CheckedTextView by RxBindable { value ->
        states.map { it.firstDigit }.distinctUntilChanged().subscribe {
            value.text = it
        }.addTo(disposeBag)
    }

    private var textViewDigit2: CheckedTextView by RxBindable { value ->
        states.map { it.secondDigit }.distinctUntilChanged().subscribe { value.text = it }.addTo(disposeBag)
        states.map { it.firstDigit.isNotEmpty() }.distinctUntilChanged()
            .subscribe { value.isChecked = it }.addTo(disposeBag)
    }
    private var textViewDigit3: CheckedTextView by RxBindable { value ->
        states.map { it.thirdDigit }.distinctUntilChanged().subscribe { value.text = it }.addTo(disposeBag)
        states.map { it.secondDigit.isNotEmpty() }.distinctUntilChanged()
            .subscribe { value.isChecked = it }.addTo(disposeBag)
    }
    private var textViewDigit4: CheckedTextView by RxBindable { value ->
        states.map { it.forthDigit }.distinctUntilChanged().subscribe { value.text = it }.addTo(disposeBag)
        states.map { it.thirdDigit.isNotEmpty() }.distinctUntilChanged()
            .subscribe { value.isChecked = it }.addTo(disposeBag)
    }

    /**
     * Focuses the field and opens the keyboard once, 300 ms after each assignment of this
     * property.
     */
    private var editSms: EditText by RxBindable { value ->
        value.postDelayed({
            value.requestFocus()
            value.showSoftKeyboard()
        }, 300)

        // `withLatestFrom` drops typing until `states` has emitted. The filter skips text equal to
        // the state's `code`, so the `setText` below does not come back as a `SmsCodeChanged`
        // event.
        value.textChanges().map { it.toString() }
            .withLatestFrom(states)
            .filter { it.first != it.second.code }
            .map { UiEvent.SmsCodeChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Writes the state code into the field only when it differs from what is shown. This keeps
        // state changes from overwriting matching user input.
        states.map { it.code }.distinctUntilChanged()
            .filter { it != value.text.toString() }
            .subscribe {
                value.setText(it)
            }.addTo(disposeBag)
    }

    /**
     * Builds text from a non-empty phone, which must have at least ten characters: `phoneCode`
     * takes everything before the last ten, and `formattedPhone` groups those ten.
     */
    private var textPhone: TextView by RxBindable { value ->
        states.filter { it.phone.isNotEmpty() }
            .map {
                "${phoneCode(it.phone)} ${formattedPhone(it.phone.takeLast(10))}"
            }
            .distinctUntilChanged()
            .subscribe { value.text = it }
            .addTo(disposeBag)
    }

    private var textTime: TextView by RxBindable { value ->
        states.map { it.timerVisible }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)

        // The `resendIn` value is inserted into the `R.string.resend` format.
        states.map { it.resendIn }
            .distinctUntilChanged()
            .map { value.resources.getString(R.string.resend, it) }
            .subscribe {
                value.text = it
            }.addTo(disposeBag)
    }

    private var loadingView: View by RxBindable { value ->
        states.map { it.isLoading }.distinctUntilChanged().subscribe {
            value.visibility().accept(it)
            if (it) {
                value.hideSoftKeyboard()
            }
        }.addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Stores the binding in the base class's `binding` field and returns its root, or null if
        // no binding is set.
        binding = FragmentConfirmNewPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment here fires that property's `onSet` subscriptions. Reading a property before
     * it is assigned throws `IllegalStateException`.
     */
    override fun bindViews(binding: FragmentConfirmNewPhoneBinding) {
        toolbar = binding.toolbarSms
        textViewDigit1 = binding.textviewSmsDigit1
        textViewDigit2 = binding.textviewSmsDigit2
        textViewDigit3 = binding.textviewSmsDigit3
        textViewDigit4 = binding.textviewSmsDigit4
        editSms = binding.edittextSmsCode
        buttonResendSms = binding.buttonSmsSend
        textPhone = binding.textviewSmsPhoneNumber
        loadingView = binding.groupSmscodeLoading
        textTime = binding.textViewTime

        // Notifications are configured after the views, and the error handler subscribes before
        // the connection-loss handler.
        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Sends the constructor's phone and timer value as the first event, so the state can be
        // seeded from them.
        uiEvents.accept(UiEvent.Resumed(phone, resendIn))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.let { notification ->
            notification.dismiss()
        }
        // Clearing the slot lets the next error or connection-loss state create a fresh snackbar.
        notification = null
    }

    sealed class UiEvent {
        class Resumed(
            val phone: String,
            val resendIn: Int
        ) : UiEvent()

        class SmsCodeChanged(val text: String) : UiEvent()

        object ResendSmsClicked : UiEvent()

        object BackClicked : UiEvent()
    }

    /**
     * The code is carried whole in `code` and split into the four per-box digit strings.
     */
    class ViewModel(
        val customError: Throwable?,
        val code: String,
        val phone: String,
        val timerVisible: Boolean,
        val resendIn: Int,
        val callFrom: String,
        val isLoading: Boolean,
        val sendButtonVisible: Boolean,
        val firstDigit: String,
        val secondDigit: String,
        val thirdDigit: String,
        val forthDigit: String,
        val showInternetConnectionLoss: Boolean
    )

    // PRIVATE

    private fun configureNotifications(view: View) {
        /**
         * Reacts only when `customError` stops being equal to the previous one. `Throwable`
         * compares by identity, so each new error instance triggers a reaction.
         */
        states.distinctUntilChanged { old, new ->
            old.customError == new.customError
        }.subscribe { pair ->
            if (pair?.customError != null) {
                // When the slot is empty, the error snackbar is created and shown.
                if (notification == null) {
                    notification = Snackbar.make(
                        view,
                        view.resources.getString(R.string.invalid_code_or_busy_number),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    notification?.show()

                } else if (view.isShown && notification?.isShown == false) {
                    notification = Snackbar.make(
                        view,
                        view.resources.getString(R.string.invalid_code_or_busy_number),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    notification?.show()

                }
            } else {
                // While connectivity is lost, clearing the error leaves the current snackbar in
                // place.
                if (pair.showInternetConnectionLoss) {
                    // the connection loss snackbar is left to configureInternetLoss
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
        }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // On true, whatever snackbar is in the slot, including an error one, is dismissed and
        // replaced with the no-internet snackbar. On false, the slot is dismissed and cleared.
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged().subscribe {
            if (it) {
                notification?.dismiss()
                notification = null

                notification = Snackbar.make(
                    view,
                    R.string.no_internet_connection,
                    Snackbar.LENGTH_INDEFINITE
                )
                notification?.show()

            } else {
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

    private fun phoneCode(phone: String) = phone.substring(0, phone.length - 10)

    /**
     * Example: "+71234567890" gives `phoneCode` "+7" and "(123) 456-78-90", shown as "+7 (123)
     * 456-78-90".
     */
    private fun formattedPhone(phone: String) =
        "(${phone.take(3)}) ${phone.substring(3, 6)}-${phone.substring(6, 8)}-${phone.substring(8, 10)}"
}

// Property delegate that stores the assigned value and runs [onSet] on every assignment.
private inline fun <T : Any> RxBindable(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so the getter throws before then.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before `onSet` runs. Each reassignment runs `onSet` again and
            // adds new subscriptions, while earlier ones stay in `disposeBag`.
            this.value = value
            onSet(value)
        }
    }
