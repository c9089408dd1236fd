/*
 * Binds a four-digit code entry screen to a reactive feature state. Each view property, when
 * assigned in bindViews, subscribes to the states stream to render the digits, code text, phone
 * number, timer and loading state, and pushes user actions into uiEvents as Wish values. The
 * bindings delegate runs its subscription block on every assignment, and all subscriptions are
 * collected in disposeBag. A view read before bindViews assigns it throws. A single Snackbar
 * reference, notification, is shared by the invalid-code and no-internet handlers and is cleared
 * in onPause.
 */
package ooo.just.features.phonecallcode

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
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.State
import ooo.just.features.phonecallcode.PhoneCallCodeFeature.Wish
import ooo.just.features.registration.smscode.databinding.FragmentSmscodeBinding

class PhoneCallCodeView : MviCoreViewBinding<Wish, State, FragmentSmscodeBinding>() {

    /**
     * Each back-navigation click becomes Wish.BackClicked.
     */
    private var toolbar: Toolbar by bindings<Toolbar> { value ->
        value.navigationClicks()
            .map { Wish.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Written by configureNotifications, configureInternetLoss and onPause, so whichever handler
     * ran last owns the Snackbar that is on screen.
     */
    private var notification: Snackbar? = null

    private var textViewDigit1: CheckedTextView by bindings<CheckedTextView> { value ->
        states
            .map { it.firstDigit }
            .distinctUntilChanged()
            .subscribe { value.text = it }
            .addTo(disposeBag)
    }

    /**
     * From the second cell on, a cell is checked once the previous digit is non-empty, which marks
     * the next position to fill. With two digits entered, cells 2 and 3 are checked and cell 4 is
     * not; the first cell's checked state is never set here.
     */
    private var textViewDigit2: CheckedTextView by bindings<CheckedTextView> { value ->
        states
            .map { it.secondDigit }
            .distinctUntilChanged()
            .subscribe { value.text = it }
            .addTo(disposeBag)

        states
            .map { it.firstDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { value.isChecked = it }
            .addTo(disposeBag)
    }

    private var textViewDigit3: CheckedTextView by bindings<CheckedTextView> { value ->
        states
            .map { it.thirdDigit }
            .distinctUntilChanged()
            .subscribe { value.text = it }
            .addTo(disposeBag)

        states
            .map { it.secondDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { value.isChecked = it }
            .addTo(disposeBag)
    }

    private var textViewDigit4: CheckedTextView by bindings<CheckedTextView> { value ->
        states
            .map { it.forthDigit }
            .distinctUntilChanged()
            .subscribe { value.text = it }
            .addTo(disposeBag)

        states
            .map { it.thirdDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { value.isChecked = it }
            .addTo(disposeBag)
    }

    private var editSms: EditText by bindings<EditText> { value ->

        value.postDelayed({
            value.requestFocus()
            value.showSoftKeyboard()
        }, 300L)

        // Typed text is paired with the latest state and dropped when it equals state.code, so the
        // setText echo below does not send a duplicate SmsCodeChanged. Text changes that arrive
        // before any state has been emitted are dropped by withLatestFrom.
        value.textChanges()
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (input, state) -> input != state.code }
            .map { (input, _) -> Wish.SmsCodeChanged(input) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Writes only when the state's code differs from the current text, which avoids resetting
        // the field while the user types.
        states
            .map { it.code }
            .distinctUntilChanged()
            .filter { it != value.text.toString() }
            .subscribe { value.setText(it) }
            .addTo(disposeBag)
    }

    /**
     * Shown or hidden according to sendButtonVisible; each click sends Wish.ResendSmsClicked.
     */
    private var recallButton: View by bindings<View> { value ->
        states
            .map { it.sendButtonVisible }
            .distinctUntilChanged()
            .subscribe(value.visibility())
            .addTo(disposeBag)

        value.clicks()
            .map { Wish.ResendSmsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * For phone "79991234567", phoneCode gives "7" and the last ten digits format to "(999)
     * 123-45-67", displayed as "7 (999) 123-45-67". The phone must have at least ten characters,
     * or substring throws.
     */
    private var textPhone: TextView by bindings<TextView> { value ->
        states
            .map { "${it.phone.phoneCode()} ${it.phone.takeLast(10).formattedPhone()}" }
            .subscribe { value.text = it }
            .addTo(disposeBag)
    }

    private var textTime: TextView by bindings<TextView> { value ->
        states
            .map { it.timerVisible }
            .distinctUntilChanged()
            .subscribe(value.visibility())
            .addTo(disposeBag)

        // resendIn is inserted into the R.string.resend format string.
        states
            .map { it.resendIn }
            .distinctUntilChanged()
            .map { value.resources.getString(R.string.resend, it) }
            .subscribe { value.text = it }
            .addTo(disposeBag)
    }

    private var loadingView: View by bindings<View> { value ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe {
                // The keyboard is hidden when loading starts, and nothing reopens it when loading
                // ends.
                value.visibility().accept(it)
                if (it) {
                    value.hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Stored in the base class's binding field; the root view is returned.
        binding = FragmentSmscodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below triggers that property's bindings block, so this is where every
     * subscription starts; calling it again would subscribe a second time.
     */
    override fun bindViews(binding: FragmentSmscodeBinding) {
        with(binding) {
            toolbar = toolbarSms
            textViewDigit1 = textviewSmsDigit1
            textViewDigit2 = textviewSmsDigit2
            textViewDigit3 = textviewSmsDigit3
            textViewDigit4 = textviewSmsDigit4
            editSms = edittextSmsCode
            recallButton = buttonRecall
            textPhone = textviewSmsPhoneNumber
            loadingView = groupSmscodeLoading
            textTime = textViewTime

            root.configureNotifications()
            root.configureInternetLoss()
        }
    }

    /**
     * Hides the keyboard only when the owner is a Fragment with a view, then drops the Snackbar so
     * that both handlers build a fresh one later.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when customError changes. An existing but hidden Snackbar, for example one
     * dismissed by a swipe, is replaced only while this view is shown; one already on screen is
     * kept. Clearing the error dismisses the Snackbar but keeps the reference, so the next error
     * takes the first branch.
     */
    private fun View.configureNotifications() {
        states
            .distinctUntilChanged { prevState, state -> prevState.customError == state.customError }
            .subscribe { state ->
                if (state.customError != null) {
                    if (notification != null) {
                        if (isShown && notification?.isShown == false) {
                            notification = Snackbar
                                .make(
                                    this,
                                    resources.getString(R.string.invalid_code),
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                .apply { show() }
                        }
                    } else {
                        notification = Snackbar
                            .make(
                                this,
                                resources.getString(R.string.invalid_code),
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .apply { show() }
                    }
                } else {
                    notification?.dismiss()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Losing the connection replaces any Snackbar, including an invalid-code one, with the
     * no-internet message. Regaining it dismisses and forgets whatever Snackbar is held.
     */
    private fun View.configureInternetLoss() {
        states
            .map { !it.isConnectToInternet }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(this, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }

                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Expects at least ten characters: "9991234567" becomes "(999) 123-45-67".
     */
    private fun String.formattedPhone(): String {
        val mobileCode = take(3)
        val part1 = substring(3, 6)
        val part2 = substring(6, 8)
        val part3 = substring(8, 10)
        return "($mobileCode) $part1-$part2-$part3"
    }

    // Country code: everything before the last ten digits.
    private fun String.phoneCode(): String {
        // A ten-character string yields an empty code.
        return substring(0, length - 10)
    }

}

/**
 * Holds a view reference and runs [onSet] each time a view is assigned.
 */
private inline fun <T : Any> bindings(crossinline onSet: (value: T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first set, so getValue throws until then.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // onSet runs on every assignment, not only the first, so reassigning a property adds
        // another set of subscriptions.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
