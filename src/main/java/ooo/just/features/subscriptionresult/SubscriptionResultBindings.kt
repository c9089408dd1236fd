/*
 * Connects SubscriptionResultFeature to navigation and to its view through the binder supplied by
 * FeatureDisposeAndroidBindings. The news-to-coordinator binding is made once in the constructor,
 * independent of any view. setup then binds a given view in both directions: feature state is
 * mapped to a ViewModel, and UI events are mapped to wishes.
 */
package ooo.just.features.subscriptionresult

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class SubscriptionResultBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SubscriptionResultFeature,
    coordinator: Coordinator,
    navigationEvent: NavigationEvent?,
    toWalletEventId: String,
) : FeatureDisposeAndroidBindings<SubscriptionResultView, SubscriptionResultFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(feature.news to coordinator using { news: SubscriptionResultFeature.News ->
            when (news) {
                SubscriptionResultFeature.News.NavigateBack ->
                    SubscriptionResultNavigationEvent.NavigateBack
                // An explicit navigationEvent passed to the constructor takes precedence; only
                // when it is null is OpenProfileScreen built with toWalletEventId.
                SubscriptionResultFeature.News.OpenProfileScreen ->
                    navigationEvent ?: SubscriptionResultNavigationEvent.OpenProfileScreen(toWalletEventId)
            }
        })
    }

    override fun setup(view: SubscriptionResultView) {
        // offline is the negation of isConnectToInternet, so a state with isConnectToInternet
        // false shows the view as offline; the other fields pass through unchanged.
        binder.bind(feature to view using { state: SubscriptionResultFeature.State ->
            SubscriptionResultView.ViewModel(
                subscriptionsType = state.subscriptionsType,
                subscriptionStatus = state.subscriptionStatus,
                isFailedLoaded = state.isFailedLoaded,
                error = state.error,
                offline = !state.isConnectToInternet,
            )
        })

        binder.bind(view to feature using { uiEvent: SubscriptionResultView.UiEvent ->
            when (uiEvent) {
                SubscriptionResultView.UiEvent.Ready -> SubscriptionResultFeature.Wish.Ready
                SubscriptionResultView.UiEvent.OnRefresh -> SubscriptionResultFeature.Wish.LoadSubscriptionsStatus
                SubscriptionResultView.UiEvent.BackClicked -> SubscriptionResultFeature.Wish.BackClicked
                SubscriptionResultView.UiEvent.SendEmail -> SubscriptionResultFeature.Wish.SendEmail
                // Resume maps to null, so no wish reaches the feature, unlike OnPause below.
                SubscriptionResultView.UiEvent.OnResume -> null
                SubscriptionResultView.UiEvent.OnPause -> SubscriptionResultFeature.Wish.OnPause
            }
        })
    }
}
