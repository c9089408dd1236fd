/*
 * Connects the permissions list feature to its view and to app navigation. Feature news becomes
 * navigation events for the coordinator, while setup maps state into the view model and view
 * events into wishes.
 */
package ooo.just.features.permissionsdescription

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class PermissionsListBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: PermissionsListFeature,
    coordinator: Coordinator,
    toWalletEventId: String,
) : FeatureDisposeAndroidBindings<PermissionsListView, PermissionsListFeature>(lifecycleOwner, feature) {
    
    init {
        // This binding sits in init rather than setup, so news reaches the coordinator apart from
        // any view; toWalletEventId is copied into each activities-screen event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                PermissionsListFeature.News.NavigateBack -> PermissionsListNavigationEvent.NavigateBack
                is PermissionsListFeature.News.OpenActivitiesScreen -> PermissionsListNavigationEvent.GoToActivitiesScreen(
                    toWalletEventId,
                    news.userActivitiesEntity,
                    news.fromActivityScreen,
                )
            }
        })
    }
    
    override fun setup(view: PermissionsListView) {
        // The third view model field is the negation of isConnectToInternet, so a lost connection
        // gives true.
        binder.bind(feature to view using { state ->
            PermissionsListView.ViewModel(
                state.permissions,
                state.error,
                !state.isConnectToInternet,
            )
        })
        
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                PermissionsListView.UiEvent.NextClicked -> PermissionsListFeature.Wish.NextClicked
                PermissionsListView.UiEvent.OpenSettings -> PermissionsListFeature.Wish.SendToBatterySettings
                PermissionsListView.UiEvent.BackClicked -> PermissionsListFeature.Wish.BackClicked
                // Resume maps to null, so it sends no wish, while pause still sends OnPause.
                PermissionsListView.UiEvent.OnResume -> null
                PermissionsListView.UiEvent.OnPause -> PermissionsListFeature.Wish.OnPause
            }
        })
    }
}
