/*
 * Connects the phone screen's feature to its view, to the coordinator and to shared events.
 * Country codes chosen elsewhere arrive as shared events under inEventId and become
 * UpdateCountryCode wishes. Feature news becomes navigation events for the coordinator. The
 * shared-event and navigation bindings are made at construction, while the view bindings start
 * only when setup is called with a view.
 */
package ooo.just.features.phone

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountryCodesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class PhoneBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: PhoneFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<PhoneView, PhoneFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Any event other than CountryCodeSelected maps to null and is dropped, so this listener
        // only ever sends UpdateCountryCode to the feature.
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner
        ) { _, event ->
            when (event) {
                is CountryCodesSharedEvent.CountryCodeSelected ->
                    PhoneFeature.Wish.UpdateCountryCode(event.countryCode)
                else -> null
            }?.let(feature::accept)
        }

        binder.bind(
            feature.news to coordinator using {
                when (it) {
                    PhoneFeature.News.BackClicked -> PhoneNavigationEvent.BackClicked
                    // Passing inEventId as the outgoing id links the reply to the listener
                    // registered above, which listens on that same id.
                    PhoneFeature.News.CountryCodeClicked -> PhoneNavigationEvent.CountryCodeClicked(inEventId)
                    is PhoneFeature.News.IncomingCall -> PhoneNavigationEvent.IncomingCall(
                        phoneWithCode = it.phoneWithCode,
                        callFrom = it.callFrom,
                        expiresIn = it.expiresIn
                    )
                }
            }
        )
    }

    override fun setup(view: PhoneView) {
        binder.bind(view to feature using {
            when (it) {
                PhoneView.UiEvent.BackClicked -> PhoneFeature.Wish.NavigateBack
                is PhoneView.UiEvent.ChangePhoneNumber -> PhoneFeature.Wish.ChangePhoneNumber(it.phoneNumber)
                PhoneView.UiEvent.ChangeCountryCode -> PhoneFeature.Wish.ChangeCountryCode
                PhoneView.UiEvent.SendSmsCode -> PhoneFeature.Wish.SendSmsCode
            }
        })

        // A FormError sets the two field flags by checking whether its errors contain each
        // ValidationError object, and any other non-null error sets isError instead. For example,
        // a FormError holding only PhoneNumberTooShort gives isPhoneNumberInvalid true,
        // missingPhoneNumberError false and isError false. A null error leaves all three false,
        // and the raw error is passed on in every case.
        binder.bind(feature to view using {
            with(it) {
                PhoneView.ViewModel(
                    phone = phone,
                    selectedCountryCode = selectedCountryCode,
                    isLoading = isLoading,
                    missingPhoneNumberError = (error as? FormError)?.errors?.contains(ValidationError.MissingPhoneNumber)
                        ?: false,
                    isPhoneNumberInvalid = (error as? FormError)?.errors?.contains(ValidationError.PhoneNumberTooShort)
                        ?: false,
                    isError = error !is FormError && error != null,
                    error = error,
                    showInternetConnectionLoss = !isConnectToInternet
                )
            }
        })
    }
}
