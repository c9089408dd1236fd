/*
 * Wires the contacts screen together. View UI events become feature wishes, and feature state
 * becomes the view's ViewModel. Feature news is turned into navigation events for the coordinator.
 * A shared event carrying a contacts filter becomes a filtered-load wish. The shared-event and
 * news bindings are made at construction, but the view bindings exist only after setup is called
 * with a view.
 */
package ooo.just.features.justcontacts.mycontacts

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.JustContactsSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class MyContactsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: MyContactsFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<MyContactsView, MyContactsFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Listens on the channel named by inEventId for this lifecycle owner. Only
        // MyContactsFiltersApplied reaches the feature, and its filter is forwarded. Any other
        // event yields null.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _: String, event: SharedEvent ->
            when (event) {
                is JustContactsSharedEvent.MyContactsFiltersApplied ->
                    feature.accept(MyContactsFeature.Wish.LoadFilteredContacts(event.filter))
                else -> null
            }
        }

        // The when must cover every News case to compile, so adding a News type needs a matching
        // navigation event here.
        binder.bind(feature.news to coordinator using { news: MyContactsFeature.News ->
            when (news) {
                is MyContactsFeature.News.ContactClicked ->
                    MyContactsNavigationEvent.ContactClicked(news.contact)
                MyContactsFeature.News.InviteContactClicked ->
                    MyContactsNavigationEvent.InviteContactClicked
                MyContactsFeature.News.SuggestedContactsClicked ->
                    MyContactsNavigationEvent.SuggestedContactsClicked
            }
        })
    }

    /**
     * Both the creation event and the reload button send LoadContacts, so the first load and a
     * retry run the same path.
     */
    override fun setup(view: MyContactsView) {
        binder.bind(view to feature using { uiEvent: MyContactsView.UiEvent ->
            when (uiEvent) {
                MyContactsView.UiEvent.Created ->
                    MyContactsFeature.Wish.LoadContacts
                MyContactsView.UiEvent.ReloadContactsClicked ->
                    MyContactsFeature.Wish.LoadContacts
                MyContactsView.UiEvent.InviteContactClicked ->
                    MyContactsFeature.Wish.InviteContact
                MyContactsView.UiEvent.ShowSuggestedContactsClicked ->
                    MyContactsFeature.Wish.ShowSuggestedContacts
                is MyContactsView.UiEvent.ShowContactProfileClicked ->
                    MyContactsFeature.Wish.ShowProfile(uiEvent.contact)
            }
        })

        // Builds the whole item list on each state. Flags are passed through, except that internet
        // loss is the negation of isConnectToInternet.
        binder.bind(feature to view using { state: MyContactsFeature.State ->
            MyContactsView.ViewModel(
                items = if (state.isLoading) {
                    // While loading, shows 12 placeholders: one generic shimmer, one
                    // suggested-contacts shimmer and ten contact shimmers.
                    listOf<HeterogeneousAdapter.Item>(
                        ShimmerItem,
                        SuggestedContactsShimmerItem,
                        *Array(10) { ContactShimmerItem }
                    )
                } else {

                    // Order is invite, suggested contacts, then the contacts, then the global
                    // search results. For example, 3 contacts and 2 people give 8 items, and 3
                    // contacts with no people give 5.
                    listOf<HeterogeneousAdapter.Item>(
                        InviteItem,
                        SuggestedContactsItem,
                        *state.contacts.map(::MyContactItem).toTypedArray(),
                        *state.people.isNotEmpty().let {
                            // The header is added only when there is at least one global search
                            // result.
                            if (it) listOf(GlobalSearchHeaderItem) else emptyList()
                        }.toTypedArray(),
                        *state.people.map(::GlobalSearchItem).toTypedArray()
                    )
                },

                isLoading = state.isLoading,
                error = state.error,
                isEmpty = state.isEmpty,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
