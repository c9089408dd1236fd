/*
 * Wires CurrentSubscriptionFeature to navigation and to its view through the binder inherited from
 * FeatureDisposeAndroidBindings. The news-to-coordinator link is made at construction, while the
 * state-to-view and event-to-feature links wait until setup receives a view. State goes out as a
 * ViewModel, UI events come back as wishes, and one-off news becomes navigation events.
 */
package ooo.just.features.currentsubscription

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class CurrentSubscriptionBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CurrentSubscriptionFeature,
    coordinator: Coordinator,
    toWalletEventId: String,
) : FeatureDisposeAndroidBindings<CurrentSubscriptionView, CurrentSubscriptionFeature>(
    lifecycleOwner,
    feature,
) {
    /**
     * Bound at construction and independent of setup, so routing news to the coordinator does not
     * depend on a view being passed in.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news: CurrentSubscriptionFeature.News ->
                when (news) {
                    CurrentSubscriptionFeature.News.NavigateBack ->
                        CurrentSubscriptionNavigationEvent.NavigateBack

                    // Passes null as the first argument and forwards toWalletEventId from the
                    // constructor unchanged.
                    CurrentSubscriptionFeature.News.OpenSubscriptionListScreen ->
                        CurrentSubscriptionNavigationEvent.GoToSubscriptionListScreen(null, toWalletEventId)
                }
            },
        )
    }

    override fun setup(view: CurrentSubscriptionView) {
        // showInternetConnectionLoss is the negation of isConnectToInternet; items, isFailedLoaded
        // and error copy across as they are.
        binder.bind(
            feature to view using { state: CurrentSubscriptionFeature.State ->
                CurrentSubscriptionView.ViewModel(
                    items = state.items,
                    isFailedLoaded = state.isFailedLoaded,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet,
                )
            },
        )

        binder.bind(
            view to feature using { uiEvent: CurrentSubscriptionView.UiEvent ->
                when (uiEvent) {
                    // ChallengeClicked maps to SubscriptionClicked even though the names differ.
                    CurrentSubscriptionView.UiEvent.ChallengeClicked ->
                        CurrentSubscriptionFeature.Wish.SubscriptionClicked

                    CurrentSubscriptionView.UiEvent.BackClicked ->
                        CurrentSubscriptionFeature.Wish.BackClicked

                    CurrentSubscriptionView.UiEvent.Subscribe ->
                        CurrentSubscriptionFeature.Wish.Subscribe

                    CurrentSubscriptionView.UiEvent.OnRefresh ->
                        CurrentSubscriptionFeature.Wish.LoadSubscriptions

                    CurrentSubscriptionView.UiEvent.OnPause -> CurrentSubscriptionFeature.Wish.OnPause
                    // A null result is filtered out by the binder, so OnResume never reaches the
                    // feature, while OnPause does.
                    CurrentSubscriptionView.UiEvent.OnResume -> null
                }
            },
        )
    }
}
