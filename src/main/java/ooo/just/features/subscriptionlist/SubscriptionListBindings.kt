/*
 * Wires a subscription list screen's feature to its view and to navigation through an MVICore
 * binder tied to the lifecycle owner. Feature news is bound in the constructor, so navigation
 * works from creation. setup, once given the view, binds state to the view model and UI events to
 * wishes. Back news becomes a back navigation event. Open-subscription news becomes a pay-screen
 * event carrying the incoming navigation event, with toWalletEventId as its outgoing id.
 */
package ooo.just.features.subscriptionlist

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class SubscriptionListBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SubscriptionListFeature,
    coordinator: Coordinator,
    navigationEvent: NavigationEvent?,
    toWalletEventId: String
) : FeatureDisposeAndroidBindings<SubscriptionListView, SubscriptionListFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // Each News case maps to exactly one navigation event, so adding a News type means adding
        // a case here.
        binder.bind(
                (feature.news to coordinator).using { it: SubscriptionListFeature.News ->
                    when (it) {
                       SubscriptionListFeature.News.NavigateBack -> SubscriptionListNavigationEvent.NavigateBack
                        is SubscriptionListFeature.News.OpenSubscriptionScreen -> SubscriptionListNavigationEvent.GoToSubscriptionPayScreen(
                            navigationEvent = navigationEvent,
                            subscriptionEntity = it.subscriptionEntity,
                            outEventId = toWalletEventId
                        )
                    }
                }
            )
    }

    override fun setup(view: SubscriptionListView) {
        binder.bind(
            (feature to view).using { it: SubscriptionListFeature.State ->
                SubscriptionListView.ViewModel(
                    items = it.subscriptions,
                    isFailedLoaded = it.isFailedLoaded,
                    error = it.error,
                    showInternetConnectionLoss = !it.isConnectToInternet
                )
            }
        )

        binder.bind(
            (view to feature).using { view: SubscriptionListView.UiEvent ->
                when (view) {
                    is SubscriptionListView.UiEvent.SubscriptionSelected -> SubscriptionListFeature.Wish.SubscriptionSelected(view.subscriptionEntity)
                    SubscriptionListView.UiEvent.ChallengeClicked -> SubscriptionListFeature.Wish.SubscriptionClicked
                    // Pull-to-refresh reloads the list through the LoadSubscriptions wish.
                    SubscriptionListView.UiEvent.OnRefresh -> SubscriptionListFeature.Wish.LoadSubscriptions
                    SubscriptionListView.UiEvent.BackClicked -> SubscriptionListFeature.Wish.BackClicked
                    SubscriptionListView.UiEvent.OnResume -> null
                    SubscriptionListView.UiEvent.OnPause -> SubscriptionListFeature.Wish.OnPause
                }
            }
        )
    }
}
