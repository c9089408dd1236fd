/*
 * Connects the suggested contacts feature to the navigation coordinator and to a view through
 * binder mappings. The binding from news to the coordinator is made once in init, when the object
 * is built, so navigation events flow whether or not a view is attached. setup adds two bindings
 * for a given view: UI events into the feature, and feature state back to the view. Each mapping
 * is a when expression with no else branch. Adding a case to the mapped sealed types therefore
 * fails to compile until it is mapped here.
 */
package ooo.just.features.suggestedcontacts

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Dispose bindings Feature - View's states.
 *
 * @property feature [SuggestedContactsFeature]
 */
class SuggestedContactsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SuggestedContactsFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SuggestedContactsView, SuggestedContactsFeature>(lifecycleOwner, feature) {

    init {
        with(binder) {
            // Feature news become navigation events: ContactClicked carries its contact through,
            // and BackClicked has no payload.
            bind(
                feature.news to coordinator using {
                    when (it) {
                        is SuggestedContactsFeature.News.BackClicked -> SuggestedContactsNavigationEvent.BackClicked
                        is SuggestedContactsFeature.News.ContactClicked -> SuggestedContactsNavigationEvent.ContactClicked(it.contact)
                    }
                }
            )
        }
    }

    /**
     * Called with a view to attach; it binds that view's events to the feature and the feature's
     * states to that view.
     */
    override fun setup(view: SuggestedContactsView) =
        with(binder) {
            // Each UI event becomes exactly one Wish, passing the contact, query or filter along.
            // ReloadContactsClicked maps to the LoadContacts wish.
            bind(
                view to feature using {
                    when (it) {
                        is SuggestedContactsView.UiEvent.BackClicked -> SuggestedContactsFeature.Wish.NavigateBack
                        is SuggestedContactsView.UiEvent.ReloadContactsClicked -> SuggestedContactsFeature.Wish.LoadContacts
                        is SuggestedContactsView.UiEvent.AddContactClicked -> SuggestedContactsFeature.Wish.AddContact(it.contact)
                        is SuggestedContactsView.UiEvent.ShowProfileClicked -> SuggestedContactsFeature.Wish.ShowProfile(it.contact)
                        is SuggestedContactsView.UiEvent.ShowSearchClicked -> SuggestedContactsFeature.Wish.ShowSearch
                        is SuggestedContactsView.UiEvent.HideSearchClicked -> SuggestedContactsFeature.Wish.HideSearch
                        is SuggestedContactsView.UiEvent.SearchSuggestedContactsClicked -> SuggestedContactsFeature.Wish.SearchContacts(it.query)
                        is SuggestedContactsView.UiEvent.ShowFilterClicked -> SuggestedContactsFeature.Wish.ShowFilter
                        is SuggestedContactsView.UiEvent.HideFilterClicked -> SuggestedContactsFeature.Wish.HideFilter
                        is SuggestedContactsView.UiEvent.ApplyFilterClicked -> SuggestedContactsFeature.Wish.ApplyFilter(
                            it.filter
                        )
                    }
                }
            )
            // Every state emission is rebuilt into a fresh ViewModel. Each contact is wrapped in a
            // UserItem, the item type the suggested-contact delegate renders, and map keeps the
            // list order.
            bind(
                feature to view using {
                    // showInternetConnectionLoss inverts isConnectToInternet: connected true gives false.
                    SuggestedContactsView.ViewModel(
                        items = it.contacts.map { contact -> UserItem(contact) },
                        error = it.error,
                        isLoading = it.isLoading,
                        isSearchVisible = it.isSearchVisible,
                        isFilterVisible = it.isFilterVisible,
                        filter = it.filter,
                        isEmpty = it.isEmpty,
                        showInternetConnectionLoss = !it.isConnectToInternet
                    )
                }
            )
        }
}
