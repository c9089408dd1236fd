/*
 * Connects the managers requests screen to its feature, and connects the feature's news to the
 * navigation coordinator. The news link is made once in init, as soon as the module builds the
 * bindings. The view links wait for setup, which maps each UI event to a wish and each feature
 * state to a view model.
 */
package ooo.just.features.managersrequests

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ManagerRequestItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class ManagersRequestsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ManagersRequestsFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ManagersRequestsView, ManagersRequestsFeature>(lifecycleOwner, feature) {

    /**
     * Runs at construction, before setup, so news reaches the coordinator even if no view has been
     * set up yet.
     */
    init {
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                // The when is the lambda's value and must cover every News case, so any new news
                // needs a navigation event here.
                ManagersRequestsFeature.News.BackClicked -> ManagersRequestsBackClicked
            }
        })
    }

    override fun setup(view: ManagersRequestsView) {
        // Each UiEvent maps to exactly one wish; a new UiEvent case has to be added to this when
        // before it compiles.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                ManagersRequestsView.UiEvent.BackClicked -> ManagersRequestsFeature.Wish.NavigateBack
                ManagersRequestsView.UiEvent.LoadMoreRequested -> ManagersRequestsFeature.Wish.LoadMoreRequests
                // RefreshRequested, which the view sends from the error snackbar's retry action,
                // asks the feature to load the requests again.
                ManagersRequestsView.UiEvent.RefreshRequested -> ManagersRequestsFeature.Wish.LoadRequests
                is ManagersRequestsView.UiEvent.AcceptClicked -> ManagersRequestsFeature.Wish.AcceptRequest(uiEvent.request)
                is ManagersRequestsView.UiEvent.DeclineClicked -> ManagersRequestsFeature.Wish.DeclineRequest(uiEvent.request)
            }
        })

        // Each invitation entity is wrapped in a ManagerRequestItem for the adapter. The view
        // shows the connection warning when the state reports no connection, so
        // isConnectToInternet is inverted.
        binder.bind(feature to view using { state ->
            ManagersRequestsView.ViewModel(
                items = state.requests.map { ManagerRequestItem(it) },
                areAllDataLoaded = state.areAllDataLoaded,
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                error = state.error,
                showInternetConnectionLoss = state.isConnectToInternet.not()
            )
        })
    }
}
