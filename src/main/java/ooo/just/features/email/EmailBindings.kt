/*
 * Connects the email screen to its feature and to navigation. Feature news is mapped to navigation
 * events for the coordinator, view UI events become feature wishes, and feature state is projected
 * into the view's ViewModel. The news binding is made once in init and needs no view, while setup
 * makes the two view bindings for the view it is given.
 */
package ooo.just.features.email

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class EmailBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EmailFeature,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<EmailView, EmailFeature>(lifecycleOwner, feature) {

    init {
        // Binding news here rather than in setup means back and code-sent navigation reaches the
        // coordinator without a view being passed in.
        binder.also { binder ->
            binder.bind(feature.news to coordinator using { news: EmailFeature.News ->
                when (news) {
                    is EmailFeature.News.BackClicked -> EmailNavigationEvent.BackClicked
                    is EmailFeature.News.EmailCodeSent -> EmailNavigationEvent.CodeSent(
                        email = news.email,
                        expiresIn = news.expiresIn,
                    )
                }
            })
        }
    }

    override fun setup(view: EmailView) {
        binder.also { binder ->
            binder.bind(view to feature using { uiEvent: EmailView.UiEvent ->
                when (uiEvent) {
                    is EmailView.UiEvent.EmailChanged -> EmailFeature.Wish.ChangeEmail(uiEvent.email)
                    is EmailView.UiEvent.BackClicked -> EmailFeature.Wish.NavigateBack
                    is EmailView.UiEvent.SendEmailCodeClicked -> EmailFeature.Wish.SendCodeClicked
                }
            })

            // The view gets only a projection of State, and the connection-loss indicator is the
            // inverse of isConnectToInternet, so it stays hidden until a status update reports a
            // disconnect.
            binder.bind(feature to view using { state: EmailFeature.State ->
                EmailView.ViewModel(
                    email = state.email,
                    isLoading = state.isLoading,
                    error = state.error,
                    showInternetConnectionLoss = state.isConnectToInternet.not(),
                )
            })
        }
    }
}
