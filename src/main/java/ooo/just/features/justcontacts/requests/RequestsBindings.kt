/*
 * Connects RequestsFeature to a RequestsView, to the SharedFeature event channel and to the
 * Coordinator, all under the given lifecycle owner. Construction sets up the links that need no
 * view: shared filter events become feature wishes, and feature news becomes navigation events.
 * setup, given the view, adds the other two links: UI events become wishes, and each feature state
 * is rebuilt into a ViewModel.
 */
package ooo.just.features.justcontacts.requests

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.JustContactsSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class RequestsBindings(
        lifecycleOwner: LifecycleOwner,
        private val feature: RequestsFeature,
        sharedFeature: SharedFeature,
        inEventId: String,
        coordinator: Coordinator
) : FeatureDisposeAndroidBindings<RequestsView, RequestsFeature>(lifecycleOwner, feature) {

    init {
        // Only RequestsFiltersApplied events that arrive under inEventId are acted on, and their
        // filter is passed through unchanged; every other shared event is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is JustContactsSharedEvent.RequestsFiltersApplied -> {
                    feature.accept(RequestsFeature.Wish.LoadFilteredRequests(sharedEvent.filter))
                }
                else -> Unit
            }
        }

        // The when has no else branch, so adding a News subtype will not compile until this code
        // maps it to a navigation event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is RequestsFeature.News.ContactClicked -> RequestsNavigationEvent.ContactClicked(news.contact)
                RequestsFeature.News.OutgoingRequestsClicked -> RequestsNavigationEvent.OutgoingRequestsClicked
                RequestsFeature.News.ManagersRequestsClicked -> RequestsNavigationEvent.ManagersRequestsClicked
            }
        })
    }

    override fun setup(view: RequestsView) {
        // Each UI event maps to exactly one wish, and events that carry a user pass it through
        // unchanged.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                RequestsView.UiEvent.ReloadRequestsClicked -> RequestsFeature.Wish.LoadRequests
                RequestsView.UiEvent.ShowOutgoingRequestsClicked -> RequestsFeature.Wish.ShowOutgoingRequests
                RequestsView.UiEvent.ShowManagersRequestsClicked -> RequestsFeature.Wish.ShowManagersRequests
                is RequestsView.UiEvent.AcceptAddingToContactsClicked -> RequestsFeature.Wish.AcceptAddingToContacts(uiEvent.user)
                is RequestsView.UiEvent.ShowProfileClicked -> RequestsFeature.Wish.ShowProfile(uiEvent.user)
            }
        })

        // The two header entries come first in both branches. showInternetConnectionLoss is the
        // negation of isConnectToInternet.
        binder.bind(feature to view using { state ->
            RequestsView.ViewModel(
                    items = if (state.isLoading) {
                        // While loading, the list holds two header placeholders plus seven
                        // RequestShimmerItem, because 0..6 is inclusive, so nine entries, and
                        // state.items is hidden. Once loaded, an empty state.items still leaves
                        // the two header entries.
                        listOf(
                                OutgoingRequestsShimmerItem,
                                ManagersRequestsShimmerItem
                        ) + (0..6).map { RequestShimmerItem }
                    } else listOf(
                            OutgoingRequestsItem,
                            ManagersRequestsItem
                    ) + state.items,

                    isEmpty = state.isEmpty,
                    isLoading = state.isLoading,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
