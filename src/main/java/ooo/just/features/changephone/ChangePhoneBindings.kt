/*
 * Connects the change-phone MVI feature to its view, the navigation coordinator and the shared
 * event bus. At construction it feeds country codes selected elsewhere into the feature and turns
 * feature news into navigation events. setup(view) then adds the view-to-wish and
 * state-to-view-model bindings. CountryCodeClicked carries inEventId, the same id the listener
 * here is registered on, while CallIncoming carries outEventId.
 */
package ooo.just.features.changephone

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountryCodesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class ChangePhoneBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ChangePhoneFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ChangePhoneView, ChangePhoneFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner, and only CountryCodeSelected events are acted
        // on; the chosen code becomes an UpdateCountryCode wish.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CountryCodesSharedEvent.CountryCodeSelected -> {
                    feature.accept(ChangePhoneFeature.Wish.UpdateCountryCode(event.countryCode))
                }
            }
        }

        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                ChangePhoneFeature.News.ScreenClosed -> ChangePhoneNavigationEvent.PhoneClosed
                // Giving inEventId here means a code sent back under that id reaches the listener
                // registered above.
                ChangePhoneFeature.News.CountryCodeClicked -> ChangePhoneNavigationEvent.CountryCodeClicked(inEventId)
                is ChangePhoneFeature.News.CallIncoming -> ChangePhoneNavigationEvent.CallIncoming(
                    news.phoneWithCode,
                    news.callFrom,
                    news.expiresIn,
                    outEventId
                )
            }
        })
    }

    override fun setup(view: ChangePhoneView) {
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                ChangePhoneView.UiEvent.ChangeCountryCode -> ChangePhoneFeature.Wish.ChangeCountryCode
                is ChangePhoneView.UiEvent.ChangePhoneNumber -> ChangePhoneFeature.Wish.ChangePhoneNumber(uiEvent.phoneNumber)
                ChangePhoneView.UiEvent.SendSmsCode -> ChangePhoneFeature.Wish.SendSmsCode
                ChangePhoneView.UiEvent.BackClicked -> ChangePhoneFeature.Wish.ExitScreen
            }
        })

        binder.bind(feature to view using { state ->
            ChangePhoneView.ViewModel(
                phone = state.phone,
                selectedCountryCode = state.selectedCountryCode,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
