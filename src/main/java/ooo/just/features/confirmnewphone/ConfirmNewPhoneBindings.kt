/*
 * Connects the phone-change confirmation feature to its view, a shared event bus and a
 * coordinator. In init, feature news flows two ways: PhoneChanged becomes a
 * UserPhoneUpdatedSharedEvent tagged with outEventId, and PhoneChanged or BackClicked become
 * navigation events. setup, given the view, maps each state to a view model and each UI event to a
 * wish, all through the lifecycle-bound binder.
 */
package ooo.just.features.confirmnewphone

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.UserPhoneUpdatedSharedEvent
import ooo.just.features.phonecallcode.VerificationCodeDigit

class ConfirmNewPhoneBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ConfirmNewPhoneFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator,
) : AndroidBindings<ConfirmNewPhoneView>(lifecycleOwner) {

    init {
        // Any news other than PhoneChanged maps to null, which the binder does not forward, so
        // sharedFeature only hears about successful phone changes.
        binder.bind(feature.news to sharedFeature using { news: ConfirmNewPhoneFeature.News ->
            when (news) {
                is ConfirmNewPhoneFeature.News.PhoneChanged -> {
                    UserPhoneUpdatedSharedEvent(
                        phone = news.phone,
                        eventId = outEventId
                    )
                }
                else -> null
            }
        })
        // This when has no else branch, so it must stay exhaustive: adding a News subtype means
        // handling it here.
        binder.bind(feature.news to coordinator using { news: ConfirmNewPhoneFeature.News ->
            when (news) {
                is ConfirmNewPhoneFeature.News.PhoneChanged -> {
                    ConfirmNewPhoneNavigationEvent.PhoneChanged
                }
                ConfirmNewPhoneFeature.News.BackClicked -> {
                    ConfirmNewPhoneNavigationEvent.BackClicked
                }
            }
        })
    }

    override fun setup(view: ConfirmNewPhoneView) {
        // Timer and send button are mutually exclusive: resendIn 30 shows the timer, 0 shows the
        // send button. Each digit field reads the code character at its enum ordinal, so code "12"
        // gives "1", "2", "", "".
        binder.bind(feature to view using { state: ConfirmNewPhoneFeature.State ->
            ConfirmNewPhoneView.ViewModel(
                customError = state.customError,
                code = state.code,
                phone = state.phone,
                timerVisible = state.resendIn > 0,
                resendIn = state.resendIn,
                callFrom = state.callFrom,

                isLoading = state.isLoading,
                sendButtonVisible = state.resendIn <= 0,

                firstDigit = state.code.getOrNull(VerificationCodeDigit.First.ordinal)?.toString().orEmpty(),
                secondDigit = state.code.getOrNull(VerificationCodeDigit.Second.ordinal)?.toString().orEmpty(),
                thirdDigit = state.code.getOrNull(VerificationCodeDigit.Third.ordinal)?.toString().orEmpty(),
                forthDigit = state.code.getOrNull(VerificationCodeDigit.Forth.ordinal)?.toString().orEmpty(),

                showInternetConnectionLoss = !state.isConnectToInternet,
            )
        })
        binder.bind(view to feature using { uiEvent: ConfirmNewPhoneView.UiEvent ->
            when (uiEvent) {
                is ConfirmNewPhoneView.UiEvent.SmsCodeChanged -> {
                    ConfirmNewPhoneFeature.Wish.SmsCodeChanged(uiEvent.text)
                }
                ConfirmNewPhoneView.UiEvent.BackClicked -> {
                    ConfirmNewPhoneFeature.Wish.BackClicked
                }
                ConfirmNewPhoneView.UiEvent.ResendSmsClicked -> {
                    ConfirmNewPhoneFeature.Wish.ResendSmsClicked
                }
                is ConfirmNewPhoneView.UiEvent.Resumed -> {
                    // On resume the view pushes its current phone and remaining resend time back
                    // into the feature.
                    ConfirmNewPhoneFeature.Wish.UpdatePhoneAndResendIn(
                        phone = uiEvent.phone,
                        resendIn = uiEvent.resendIn,
                    )
                }
            }
        })
    }

}
