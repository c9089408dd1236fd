/*
 * Turns login feature output into navigation and keeps the login screen and the feature in sync.
 * The init block binds the feature's news stream to the coordinator as soon as the object is
 * built. Each news item becomes a LoginNavigationEvent, and the social network user or description
 * type it carries is passed along. setup, called with the view, adds two more bindings: UI events
 * become feature wishes, and each feature state becomes a view model. All bindings go through the
 * binder inherited from FeatureDisposeAndroidBindings.
 */
package ooo.just.features.login

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import io.reactivex.disposables.Disposable
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class LoginBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: LoginFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<LoginView, LoginFeature>(lifecycleOwner, feature) {

    init {
        // Because this when is used as a value with no else branch, the compiler needs a branch
        // for every news case, so a new LoginFeature.News case breaks the build until it is mapped
        // here.
        binder.bind(
            feature.news to coordinator using { news: LoginFeature.News ->
                when (news) {
                    LoginFeature.News.LogInByEmailClicked ->
                        LoginNavigationEvent.LogInByEmailClicked
                    LoginFeature.News.LogInByPhoneNumberClicked ->
                        LoginNavigationEvent.LogInByPhoneNumberClicked
                    is LoginFeature.News.OpenDescription ->
                        LoginNavigationEvent.OpenPrivacyPolicy(news.descriptionType)
                    is LoginFeature.News.LogInByVkAccountClicked ->
                        LoginNavigationEvent.LogInByVkClicked(news.socialNetworkUser)
                    is LoginFeature.News.LogInByFacebookAccountClicked ->
                        LoginNavigationEvent.LogInByFacebookClicked(news.socialNetworkUser)
                    is LoginFeature.News.LogInByGoogleAccountClicked ->
                        LoginNavigationEvent.LogInByGoogleClicked(news.socialNetworkUser)
                    LoginFeature.News.LogInForRegisteredUserConfirmed ->
                        LoginNavigationEvent.LogInForRegisteredUserConfirmed
                }
            }
        )
    }

    override fun setup(view: LoginView) {
        // Each UI event maps to exactly one wish, again with no else branch, so every UiEvent case
        // must be handled.
        binder.bind(view to feature using { uiEvent: LoginView.UiEvent ->
            when (uiEvent) {
                LoginView.UiEvent.LogInByEmailClicked ->
                    LoginFeature.Wish.LogInByEmail
                LoginView.UiEvent.LogInByPhoneNumberClicked ->
                    LoginFeature.Wish.LogInByPhoneNumber
                is LoginView.UiEvent.OpenDescriptionClicked ->
                    LoginFeature.Wish.OpenDescriptionClicked(uiEvent.descriptionType)
                LoginView.UiEvent.OpenOfferSite ->
                    LoginFeature.Wish.OpenOfferSite
                LoginView.UiEvent.LogInByVKClicked ->
                    LoginFeature.Wish.LogInByVKAccount
                LoginView.UiEvent.LogInByFacebookClicked ->
                    LoginFeature.Wish.LogInByFacebookAccount
                LoginView.UiEvent.LogInByGoogleClicked ->
                    LoginFeature.Wish.LogInByGoogleAccount
            }
        })

        // The connection flag is inverted, so a state with isConnectToInternet false yields
        // showInternetConnectionLoss true.
        binder.bind(feature to view using { state: LoginFeature.State ->
            LoginView.ViewModel(
                error = state.error,
                isLoading = state.isLoading,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
