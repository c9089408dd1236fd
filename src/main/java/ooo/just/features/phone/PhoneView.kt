/*
 * Turns a phone-number entry screen's state stream into widget updates, and turns widget input
 * into UiEvents. Each widget property uses the Bindable delegate, so assigning a widget in
 * bindViews at once subscribes it to states or pushes its events into uiEvents. All of these
 * subscriptions go into disposeBag. The notification field holds at most one snackbar, and
 * configureInternetLoss, configureNotifications and onPause all dismiss and replace it.
 */
package ooo.just.features.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.CountryEntity
import ooo.just.features.registration.phone.databinding.FragmentPhoneBinding
import ooo.just.flagkit.getFlagResourceId

class PhoneView: MviCoreViewBinding<PhoneView.UiEvent, PhoneView.ViewModel, FragmentPhoneBinding>() {
    sealed class UiEvent {
        object BackClicked: UiEvent()
        object SendSmsCode: UiEvent()
        /**
         * Carries the raw text of the phone field, and is only emitted when that text differs from
         * the phone in the latest state.
         */
        class ChangePhoneNumber(val phoneNumber: String): UiEvent()
        object ChangeCountryCode: UiEvent()
    }

    /**
     * Read by the error observer: when isError is set, error's message is shown unless one of the
     * two phone flags takes priority.
     */
    class ViewModel (
        val phone: String,
        val selectedCountryCode: CountryEntity?,
        val isLoading: Boolean,
        val missingPhoneNumberError: Boolean,
        val isPhoneNumberInvalid: Boolean,
        val isError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Once nulled, the error observer may show a new snackbar on its next flag change.
     */
    private var notification: Snackbar? = null

    /**
     * Bindable runs this lambda on each assignment, so assigning the property twice would wire a
     * second set of subscriptions.
     */
    private var toolbar: Toolbar by Bindable { toolbar ->
        toolbar.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Debounce emits a click only after DEBOUNCE_TIMEOUT_600MS passes with no further click, so a
     * burst of taps sends one SendSmsCode.
     */
    private var buttonSendSms: Button by Bindable { buttonSendSms ->
        buttonSendSms.clicks()
                .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                .map { UiEvent.SendSmsCode }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    private var editPhoneNumber: EditText by Bindable { editPhoneNumber ->
        editPhoneNumber.post {
            editPhoneNumber.requestFocus()
            editPhoneNumber.showSoftKeyboard()
        }
        // Skips setText when the field already holds the state's phone: setText fires textChanges
        // and moves the cursor, so this avoids redundant updates.
        states
                .map { it.phone }
                .distinctUntilChanged()
                .filter { it != editPhoneNumber.text.toString() }
                .subscribe { editPhoneNumber.setText(it) }
                .addTo(disposeBag)
        // Text changes are dropped until states has emitted, because of withLatestFrom. A text
        // equal to the state's phone is also dropped. For example, with a state phone of "123",
        // the echo of setText("123") yields no event, but typing "1234" emits
        // ChangePhoneNumber("1234").
        editPhoneNumber.textChanges()
                .map { it.toString() }
                .withLatestFrom(states)
                .filter { it.first != it.second.phone }
                .map { it.first }
                .map { UiEvent.ChangePhoneNumber(it) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    private var buttonChooseCountry: View by Bindable { buttonChooseCountry ->
        buttonChooseCountry.clicks()
                .map { UiEvent.ChangeCountryCode }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Re-renders only when selectedCountryCode changes by equals. A null country or iso code maps
     * to 0 and is filtered out, so the previous flag stays shown.
     */
    private var imageFlag: ImageView by Bindable { imageFlag ->
        states
                .distinctUntilChanged { old, new ->
                    old.selectedCountryCode == new.selectedCountryCode
                }
                .map { it.selectedCountryCode?.isoCode?.let { isoCode -> imageFlag.getFlagResourceId(isoCode) } ?: 0 }
                .filter { it != 0 }
                .subscribe { imageFlag.setImageResource(it) }
                .addTo(disposeBag)
    }

    /**
     * Null countries are skipped, so the text keeps its last code. A phoneCode of 7 renders as
     * "+7".
     */
    private var textCountryCode: TextView by Bindable { textCountryCode ->
        states
                .filter { it.selectedCountryCode != null }
                .map { "+${it.selectedCountryCode?.phoneCode}" }
                .distinctUntilChanged()
                .subscribe { textCountryCode.text = it }
                .addTo(disposeBag)
        // Both this text and the flag layout emit ChangeCountryCode.
        textCountryCode.clicks()
                .map { UiEvent.ChangeCountryCode }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * RxBinding's visibility consumer shows the view for true and sets GONE for false.
     */
    private var loadingView: View by Bindable { loadingView ->
        states
                .map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(loadingView.visibility())
                .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Stored in binding before returning its root.
        binding = FragmentPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below triggers that property's Bindable wiring.
     */
    override fun bindViews(binding: FragmentPhoneBinding) {
        toolbar             = binding.toolbarPhone
        buttonSendSms       = binding.buttonPhoneSend
        editPhoneNumber     = binding.edittextPhonePhonenumber
        buttonChooseCountry = binding.linearlayoutFlag
        imageFlag           = binding.imageviewPhoneFlag
        textCountryCode     = binding.textviewPhoneCountryCode
        loadingView         = binding.groupPhoneLoading

        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Hides the keyboard and drops any snackbar when the fragment pauses.
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private fun configureInternetLoss(view: View) {
        states
                .map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe {
                    // An indefinite snackbar replaces whatever is held, including an error
                    // message.
                    if (it) {
                        notification?.dismiss()
                        notification = null
                        val snackbar = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        snackbar.show()
                        notification = snackbar
                    } else {
                        // When the connection returns, whatever snackbar is held is dismissed,
                        // even an error message.
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Compares only the three flags, so a new error with unchanged flags shows nothing new.
     */
    private fun configureNotifications(view: View) {
        states
                .distinctUntilChanged { old, new ->
                    old.missingPhoneNumberError == new.missingPhoneNumberError &&
                    old.isPhoneNumberInvalid == new.isPhoneNumberInvalid &&
                    old.isError == new.isError
                }
                .subscribe {
                    // This shows a message when an error flag is set and either nothing is held,
                    // or the view is shown and the held snackbar is no longer visible.
                    // A null notification makes the second test false.
                    if ((it.isPhoneNumberInvalid || it.missingPhoneNumberError || it.isError) && (notification == null || view.isShown && notification?.isShown == false)) {
                        // Priority: invalid number, then missing number, then the throwable's
                        // message, then a generic message when isError is set without a throwable.
                        val message = when {
                            it.isPhoneNumberInvalid      -> view.context.getString(R.string.phone_number_invalid)
                            it.missingPhoneNumberError   -> view.context.getString(R.string.phone_number_missed)
                            it.error != null             -> it.error.message
                            else                         -> view.context.getString(R.string.unknown_error)
                        }
                        var snackbar: Snackbar? = null
                        // A throwable with a null message leaves snackbar null, so nothing is
                        // shown and notification is cleared.
                        if (message != null) {
                            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                            snackbar.show()
                        }
                        notification = snackbar
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }
}

/** Property delegate that runs [onSet] with each newly assigned value. */
private class Bindable<T : Any>(private val onSet: (T) -> Unit) : ReadWriteProperty<Any?, T> {
    /**
     * Null until the first assignment.
     */
    private var value: T? = null

    /**
     * Reading before any assignment throws instead of returning null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        // Stored before onSet runs, so the callback can read the property.
        onSet(value)
    }
}
