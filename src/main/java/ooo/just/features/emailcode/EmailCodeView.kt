/*
 * Binds the email-code screen's views to a stream of ViewModel states and turns user actions into
 * UiEvent values. Each view property is assigned once in bindViews, and the assignment runs that
 * property's didSet block, which subscribes the view to states or pushes its events into uiEvents.
 * All subscriptions go into disposeBag. One nullable Snackbar field is shared by the error and
 * connection-loss handlers and by onPause, so each one dismisses or replaces whatever the others
 * left showing.
 */
package ooo.just.features.emailcode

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
import ooo.just.features.registration.emailcode.databinding.FragmentEmailcodeBinding

/** Non-null view property that runs [onSet] on the assigned value each time it is set. */
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so the delegated property can be non-null without
        // a value at construction.
        private var value: T? = null

        // Reading the property before bindViews has assigned it throws instead of returning null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // Runs on every assignment, so assigning the same property twice adds a second set of
            // subscriptions.
            value.onSet()
        }
    }

class EmailCodeView: MviCoreViewBinding<EmailCodeView.UiEvent,EmailCodeView.ViewModel, FragmentEmailcodeBinding>() {

    private var notification: Snackbar? = null

    private var toolbar: Toolbar by didSet {
        navigationClicks()
        .map { UiEvent.BackClicked }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }

    /**
     * The first digit box only shows its text; boxes two to four also become checked once the box
     * before them holds a digit.
     */
    private var textViewDigit1: CheckedTextView by didSet {
        states.map { it.firstDigit }
            .distinctUntilChanged()
            .subscribe { text = it }
            .addTo(disposeBag)
    }

    private var textViewDigit2: CheckedTextView by didSet {
        states.map { it.secondDigit }
            .distinctUntilChanged()
            .subscribe { text = it }
            .addTo(disposeBag)
        // For example, firstDigit "7" with secondDigit "" checks box two, while boxes three and
        // four stay unchecked.
        states.map { it.firstDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { isChecked = it }
            .addTo(disposeBag)
    }

    private var textViewDigit3: CheckedTextView by didSet {
        states.map { it.thirdDigit }
            .distinctUntilChanged()
            .subscribe { text = it }
            .addTo(disposeBag)
        states.map { it.secondDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { isChecked = it }
            .addTo(disposeBag)
    }

    private var textViewDigit4: CheckedTextView by didSet {
        states.map { it.forthDigit }
            .distinctUntilChanged()
            .subscribe { text = it }
            .addTo(disposeBag)
        states.map { it.thirdDigit.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { isChecked = it }
            .addTo(disposeBag)
    }

    private var editCode: EditText by didSet {
        // Focus and the keyboard are requested 300 ms after assignment rather than at once.
        postDelayed({ requestFocus(); showSoftKeyboard() }, 300)

        // Typed text is sent only when it differs from the latest state's code, so text written
        // back by the state subscriber below does not come back as a CodeChanged event. A text
        // change arriving before states has emitted anything is dropped by withLatestFrom.
        textChanges()
        .map{it.toString()}
        .withLatestFrom(states)
        .filter { (code, state) -> (code != state.code) }
        .map { (code, _) -> UiEvent.CodeChanged(code) }
        .subscribe(uiEvents)
        .addTo(disposeBag)

        // Writes the state's code into the field only when it differs from what is there. Typed
        // text that the state already matches is not set again, and the text change this write
        // causes is then dropped by the filter above.
        states
            .map { it.code }
            .distinctUntilChanged()
            .filter { it != text.toString() }
            .subscribe{ setText(it) }
            .addTo(disposeBag)
    }

    private var textDescription: TextView by didSet {
        states.map { it.email }
            .distinctUntilChanged()
            .subscribe { setText(resources.getString(R.string.email_code_sent, it)) }
            .addTo(disposeBag)
    }

    private var textTime: TextView by didSet {
        // The RxBinding visibility consumer shows the view for true and hides it for false.
        states.map { it.timerVisible }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
        states.map { it.resendIn }
            .distinctUntilChanged()
            .map { resources.getString(R.string.resend, it) }
            .subscribe { text = it }
            .addTo(disposeBag)
    }

    private var buttonResendSms: View by didSet {
        states.map { it.sendButtonVisible }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        clicks()
            .map { UiEvent.ResendSmsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var loadingView: View by didSet {
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe { isLoading: Boolean ->
                visibility().accept(isLoading)
                // Any open keyboard is closed while loading is shown.
                if (isLoading) hideSoftKeyboard()
            }.addTo(disposeBag)
    }

    sealed class UiEvent {
        object BackClicked: UiEvent()
        class CodeChanged(val code: String) : UiEvent()
        object ResendSmsClicked : UiEvent()
    }

    /**
     * Digit fields that are empty strings count as not yet entered; code is compared against the
     * edit field's text.
     */
    class ViewModel(
        val email: String,
        val firstDigit: String,
        val secondDigit: String,
        val thirdDigit: String,
        val forthDigit: String,
        val timerVisible: Boolean,
        val sendButtonVisible: Boolean,
        val isLoading: Boolean,
        val resendIn: Int,
        val error: Throwable?,
        val code: String,
        val showInternetConnectionLoss: Boolean
    )

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        /**
         * Stores the binding in the inherited nullable field and returns its root, which is null
         * if the binding is null.
         */
        binding = FragmentEmailcodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEmailcodeBinding) {
        // Each assignment here starts that view's subscriptions through its didSet block.
        toolbar = binding.toolbarEmailcode
        textViewDigit1 = binding.textviewEmailcodeDigit1
        textViewDigit2 = binding.textviewEmailcodeDigit2
        textViewDigit3 = binding.textviewEmailcodeDigit3
        textViewDigit4 = binding.textviewEmailcodeDigit4
        editCode = binding.edittextEmailcodeCode
        buttonResendSms = binding.buttonEmailcodeSend
        textDescription = binding.textviewEmailcodeDescription
        loadingView = binding.groupEmailcodeLoading
        textTime = binding.textviewEmailcodeTime

        // The snackbar handlers are attached to the root view after the view properties are set.
        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        // Clearing the field lets the next error create a fresh snackbar after resume.
        notification?.dismiss()
        notification = null
    }

    private fun configureNotifications(view: View){
        // Errors are compared with equals, which for a Throwable that does not override it means
        // the same instance, so only a different error object or a change to or from null reaches
        // the when.
        states.distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { it: ViewModel ->
                when {
                    // The first error creates and shows an indefinite invalid-code snackbar.
                    it.error != null && notification == null -> {
                        notification = Snackbar.make(
                            view,
                            view.resources.getString(R.string.invalid_code),
                            LENGTH_INDEFINITE
                        )
                        notification?.show()
                    }
                    // On a new error, a snackbar that is held but not showing is replaced by a new
                    // invalid-code one, but only while the root view is on screen.
                    it.error != null && view.isShown && notification != null && notification?.isShown == false -> {
                        notification = Snackbar.make(
                            view,
                            view.resources.getString(R.string.invalid_code),
                            LENGTH_INDEFINITE
                        )
                        notification?.show()
                    }
                    // While the connection-loss snackbar is wanted, clearing the error leaves it
                    // in place.
                    it.error == null && !it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)

    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // Going offline replaces any snackbar, including an invalid-code one, with the
                // no-connection message; coming back online dismisses whatever snackbar is held.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(view, R.string.no_internet_connection, LENGTH_INDEFINITE)
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }
}
