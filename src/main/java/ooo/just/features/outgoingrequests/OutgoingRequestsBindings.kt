/*
 * Wires the outgoing-requests screen to its MVICore feature and to navigation. At construction,
 * feature news becomes coordinator navigation events. When setup gets a view, UI events become
 * feature wishes, and each feature state becomes a view model.
 */
package ooo.just.features.outgoingrequests

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import java.util.Date
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.outgoingrequests.adapterdelegates.ClubRequestItem
import ooo.just.features.outgoingrequests.adapterdelegates.ContactRequestItem
import ooo.just.features.outgoingrequests.adapterdelegates.OutgoingRequestShimmerDelegate

class OutgoingRequestsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OutgoingRequestsFeature,
    coordinator: Coordinator,
    inEventId: String,
) : FeatureDisposeAndroidBindings<OutgoingRequestsView, OutgoingRequestsFeature>(lifecycleOwner, feature) {

    init {
        // This binding is made in init and does not depend on a view. inEventId is captured here
        // and used only for club clicks.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is OutgoingRequestsFeature.News.ContactClicked -> OutgoingRequestsNavigationEvent.ContactClicked(news.contact)
                is OutgoingRequestsFeature.News.ClubClicked -> OutgoingRequestsNavigationEvent.ClubClicked(inEventId, news.sportClub)
                OutgoingRequestsFeature.News.NavigatedBack -> OutgoingRequestsNavigationEvent.BackClicked
            }
        })
    }

    override fun setup(view: OutgoingRequestsView) {
        // The when is used as an expression without else, so it must cover every UiEvent; a new
        // event will not compile until it maps to a Wish.
        binder.bind(view to feature using { event ->
            when (event) {
                is OutgoingRequestsView.UiEvent.SearchRequestsClicked -> OutgoingRequestsFeature.Wish.SearchContacts(event.query)

                OutgoingRequestsView.UiEvent.ReloadRequestsClicked -> OutgoingRequestsFeature.Wish.LoadRequests
                
                OutgoingRequestsView.UiEvent.ShowSearchClicked -> OutgoingRequestsFeature.Wish.ShowSearch
                OutgoingRequestsView.UiEvent.HideSearchClicked -> OutgoingRequestsFeature.Wish.HideSearch
                
                is OutgoingRequestsView.UiEvent.ShowProfileClicked -> OutgoingRequestsFeature.Wish.ShowProfile(event.user)
                is OutgoingRequestsView.UiEvent.ShowClubClicked -> OutgoingRequestsFeature.Wish.ShowClub(event.sportClubSportsmanRequestEntity)

                is OutgoingRequestsView.UiEvent.CancelAddingToContactsClicked -> OutgoingRequestsFeature.Wish.CancelAddingToContacts(event.user)
                is OutgoingRequestsView.UiEvent.CancelAddingToClubClicked -> OutgoingRequestsFeature.Wish.CancelAddingToClub(event.sportClubSportsmanRequestEntity)

                OutgoingRequestsView.UiEvent.BackClicked -> OutgoingRequestsFeature.Wish.NavigateBack
            }
        })

        binder.bind(feature to view using { state ->
            val items = if (state.isLoading) {
                // Placeholder shimmer rows while requests are loading
                val shimmerItems = ArrayList<HeterogeneousAdapter.Item>(10)
                // While loading, the list holds ten copies of the same shimmer object, and
                // state.items is ignored.
                repeat(10) { shimmerItems.add(OutgoingRequestShimmerDelegate) }

                shimmerItems
            } else {
                // Requests are sorted newest first by their data date. Any other item type gets
                // Date(), the current time, so it sorts ahead of past-dated requests. For example,
                // a contact from yesterday and a club request from last week give [contact, club].
                state.items.sortedByDescending {
                    when(it) {
                        is ContactRequestItem -> it.data
                        is ClubRequestItem -> it.data
                        else -> Date()
                    }
                }
            }

            // Arguments are passed by position and must follow ViewModel's constructor order. The
            // connectivity flag is negated, so true tells the view there is no connection.
            OutgoingRequestsView.ViewModel(items,
                state.isLoading,
                state.isSearchVisible,
                state.searchQuery,
                state.error,
                state.isEmpty(),
                state.isConnectToInternet.not())
        })
    }
}
