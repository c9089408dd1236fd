/*
 * Connects the email code feature to navigation, the shared event feature and the view. News
 * bindings are made in init, so they exist from construction, while setup adds the view-to-wish
 * and state-to-view-model bindings once a view is available. Binding lifetime follows the
 * lifecycle owner handed to FeatureDisposeAndroidBindings.
 */
package ooo.just.features.emailcode

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.MainXMPPSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.emailcode.EmailCodeFeature.News
import ooo.just.features.emailcode.EmailCodeFeature.State
import ooo.just.features.emailcode.EmailCodeFeature.Wish

class EmailCodeBindings(
        lifecycleOwner: LifecycleOwner,
        private val feature: EmailCodeFeature,
        coordinator: Coordinator,
        sharedFeature: SharedFeature,
        outEventId: String
) : FeatureDisposeAndroidBindings<EmailCodeView, EmailCodeFeature>(lifecycleOwner, feature) {

    init {
        // Each of the three News cases becomes the matching navigation event, carrying the email
        // and code through for anonymous confirmation.
        binder.bind(feature.news to coordinator using { news: News ->
            when(news) {
                News.BackClicked -> EmailCodeNavigationEvent.BackClicked
                is News.EmailCodeConfirmedForAnonymous -> EmailCodeNavigationEvent.EmailCodeConfirmedForAnonymous(news.email, news.code)
                News.EmailCodeConfirmedForRegisteredUser -> EmailCodeNavigationEvent.EmailCodeConfirmedForRegisteredUser
            }
        })

        // Only registered-user confirmation yields a MainXMPPSharedEvent tagged with outEventId;
        // all other news maps to null, which the binder filters out.
        binder.bind(feature.news to sharedFeature using { news: News ->
            when {
                news == News.EmailCodeConfirmedForRegisteredUser -> MainXMPPSharedEvent(outEventId)
                else -> null
            }
        })
    }
    override fun setup(view: EmailCodeView) {
        // The resend click is turned into an email-code resend wish, and typed input passes
        // through unchanged as ChangeCode.
        binder.bind(view to feature using { uiEvent: EmailCodeView.UiEvent ->
            when (uiEvent) {
                EmailCodeView.UiEvent.BackClicked -> Wish.NavigateBack
                EmailCodeView.UiEvent.ResendSmsClicked -> Wish.ResendEmailCode
                is EmailCodeView.UiEvent.CodeChanged -> Wish.ChangeCode(uiEvent.code)
            }
        })

        // State fields are copied straight into the view model; only connectivity is inverted, so
        // isConnectToInternet false shows the connection-loss warning.
        binder.bind(feature to view using { state: State ->
            EmailCodeView.ViewModel(
                    email = state.email,
                    firstDigit = state.firstDigit,
                    secondDigit = state.secondDigit,
                    thirdDigit = state.thirdDigit,
                    forthDigit = state.forthDigit,
                    timerVisible = state.timerVisible,
                    sendButtonVisible = state.sendButtonVisible,
                    isLoading = state.isLoading,
                    resendIn = state.resendIn,
                    error = state.error,
                    code = state.code,
                    showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
