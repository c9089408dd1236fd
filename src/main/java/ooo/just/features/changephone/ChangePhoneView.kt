/*
 * Builds the change-phone screen as an MVI view: it turns widget input into UiEvent values and
 * draws each ViewModel it receives from states. Each widget field uses a delegate whose setter
 * runs that widget's subscriptions and adds them to disposeBag, so createView must inflate the
 * binding before bindViews assigns the fields. A single Snackbar field is shared by the error
 * handler, the internet-loss handler and onPause, and each of them may replace or dismiss what
 * another one showed.
 */
package ooo.just.features.changephone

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
import ooo.just.features.registration.changephone.databinding.FragmentChangephoneBinding
import ooo.just.flagkit.getFlagResourceId

class ChangePhoneView : MviCoreViewBinding<ChangePhoneView.UiEvent, ChangePhoneView.ViewModel, FragmentChangephoneBinding>() {

    sealed class UiEvent {

        object BackClicked : UiEvent()

        object SendSmsCode : UiEvent()

        object ChangeCountryCode : UiEvent()

        class ChangePhoneNumber(val phoneNumber: String) : UiEvent()
    }

    class ViewModel(
        val phone: String,
        val selectedCountryCode: CountryEntity?,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    private var toolbar: Toolbar by lateinitProperty { view ->
        view
            .navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * debounce emits only after the clicks stop for the timeout, so a burst of taps sends one
     * SendSmsCode, and it arrives after the last tap rather than the first.
     */
    private var buttonSendSms: Button by lateinitProperty { button ->
        button
            .clicks()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { UiEvent.SendSmsCode }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * This sets up a two-way binding between the field and ViewModel.phone, and the filters on
     * both sides keep it from looping.
     */
    private var editPhoneNumber: EditText by lateinitProperty { view ->
        view.post {
            // Change focus
            view.requestFocus()
            view.showSoftKeyboard()
        }

        // Display phone number
        states.map { it.phone }.distinctUntilChanged()
            .filter { it != view.text.toString() }
            .subscribe { view.setText(it) }
            .addTo(disposeBag)

        // Update phone number
        view.textChanges()
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { it.first != it.second.phone }
            .map { it.first }
            .map { UiEvent.ChangePhoneNumber(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var buttonChooseCountry: View by lateinitProperty { view ->
        view
            .clicks()
            .map { UiEvent.ChangeCountryCode }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * When the country is null the lookup yields 0, which the filter removes, so the image keeps
     * the last flag that was set.
     */
    private var imageFlag: ImageView by lateinitProperty { view ->
        states
            .distinctUntilChanged { state, newState ->
                state.selectedCountryCode == newState.selectedCountryCode
            }
            .map { it.selectedCountryCode?.isoCode?.let { isoCode -> view.getFlagResourceId(isoCode) } ?: 0 }
            .filter { it != 0 }
            .subscribe { view.setImageResource(it) }
            .addTo(disposeBag)
    }

    private var textCountryCode: TextView by lateinitProperty { view ->
        // Display selected country code
        states
            .filter { it.selectedCountryCode != null }
            .map { "+${it.selectedCountryCode?.phoneCode}" }
            .distinctUntilChanged()
            .subscribe { view.text = it }
            .addTo(disposeBag)

        view
            .clicks()
            .map { UiEvent.ChangeCountryCode }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The rxbinding visibility consumer sets true to VISIBLE and false to GONE.
     */
    private var loadingView: View by lateinitProperty { view ->
        // Display loading view when processing
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept on the base class, and createView returns null if inflation left it
        // unset.
        binding = FragmentChangephoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentChangephoneBinding) {
        toolbar = binding.toolbarNewphone
        buttonSendSms = binding.buttonNewphoneSend
        editPhoneNumber = binding.edittextNewphonePhonenumber
        buttonChooseCountry = binding.linearlayoutNewphoneFlag
        imageFlag = binding.imageviewNewphoneFlag
        textCountryCode = binding.textviewNewphoneCountryCode
        loadingView = binding.groupNewphoneLoading

        // Both handlers below subscribe to states and write the shared notification field, so for
        // one state the later subscriber has the final say.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The keyboard is hidden and any snackbar is dropped, so nothing indefinite stays on screen
     * after the screen pauses.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // Dismiss the shown notification
        notification?.dismiss()
        notification = null
    }

    private var notification: Snackbar? = null

    /**
     * This reacts only when ViewModel.error changes by equality. A non-null error on a shown view
     * gets a new indefinite snackbar. Otherwise the current snackbar is kept if internet loss is
     * flagged, or dismissed and cleared if it is not.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { state, newState ->
                state.error == newState.error
            }.subscribe { model ->
                notification = if (view.isShown && model.error != null) {
                    // The two validation errors map to string resources, and any other error uses
                    // its own message, with "Error" as the fallback when that message is null.
                    val message = when (model.error) {
                        ValidationError.MissingPhoneNumber -> view.resources.getString(R.string.phone_number_missed)
                        ValidationError.PhoneNumberTooShort -> view.resources.getString(R.string.phone_number_invalid)
                        else -> model.error?.message
                    }

                    Snackbar.make(view, message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                        show()
                    }
                } else {
                    if (model.showInternetConnectionLoss) {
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
     * This reacts only to changes of showInternetConnectionLoss: true swaps whatever snackbar is
     * shown for the no-connection one, and false dismisses and clears it.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show: Boolean ->
                if (show) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply {
                        show()
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }
}

/**
 * Delegate that must be set before it is read and runs [onSet] with every value assigned to it.
 */
private inline fun <T : Any> lateinitProperty(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // A null value means the property has not been assigned yet, which is why T is bounded by
        // Any.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every assignment stores the value and then runs onSet again, so reassigning a widget
        // adds a new set of subscriptions.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
