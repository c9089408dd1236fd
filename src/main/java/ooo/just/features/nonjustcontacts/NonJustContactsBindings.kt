/*
 * Connects the contacts feature to its navigation and its screen. At construction, feature news
 * goes to the coordinator, where only BackClicked becomes NonJustContactsNavigateBack and any
 * other news maps to null. Once setup receives the view, each UI event becomes one Wish, and each
 * feature state becomes a ViewModel. In that ViewModel, contacts are grouped under letter headers.
 */
package ooo.just.features.nonjustcontacts

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.LetterItem
import ooo.just.common.platform.recyclerview.items.NonJustContactItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.News
import ooo.just.features.nonjustcontacts.NonJustContactsFeature.Wish
import ooo.just.features.nonjustcontacts.NonJustContactsView.UiEvent
import ooo.just.features.nonjustcontacts.NonJustContactsView.ViewModel

internal class NonJustContactsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: NonJustContactsFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<NonJustContactsView, NonJustContactsFeature>(lifecycleOwner, feature) {

    /**
     * This runs at construction, so the back navigation is bound before a view exists or setup is
     * called.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news ->
                (news as? News.BackClicked)?.let { NonJustContactsNavigateBack }
            }
        )
    }

    override fun setup(view: NonJustContactsView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    UiEvent.BackClicked -> Wish.NavigateBack
                    UiEvent.ReloadContactsClicked -> Wish.LoadContacts
                    UiEvent.ShowSearchClicked -> Wish.ShowSearch
                    UiEvent.HideSearchClicked -> Wish.HideSearch
                    UiEvent.ShowInviteContactsConfirmationClicked -> Wish.ShowInviteContactsConfirmation
                    UiEvent.ConfirmContactsInvitationClicked -> Wish.ConfirmContactsInvitation
                    UiEvent.CancelInviteContactsConfirmationClicked -> Wish.CancelInviteContactsConfirmation
                    is UiEvent.ContactClicked -> Wish.SelectContact(uiEvent.contact)
                    is UiEvent.SearchContactsClicked -> Wish.SearchContacts(uiEvent.query)
                }
            }
        )
        // This rebuilds the whole item list from state on every emission, with a letter header
        // before each run of contacts.
        binder.bind(
            feature to view using { state ->

                val contactsSorted = state.contacts
                    .asSequence()
                    .sortedBy {
                        // Sorting uses only the first character, and sortedBy keeps the incoming
                        // order within a letter. For example, Bob, Ann, Bea becomes A, Ann, B,
                        // Bob, Bea. Upper and lower case letters get separate headers.
                        it.first.name.first()
                    }
                    .groupBy { it.first.name.first() }
                    .flatMap { (n, c) ->
                        listOf(LetterItem(n)) + c.map {
                            NonJustContactItem(it)
                        }
                    }
                // The view gets a count of selected contacts rather than the contacts themselves,
                // and the offline flag is the inverse of isConnectToInternet.
                ViewModel(
                    contactsSorted,
                    state.isLoading,
                    state.isInviting,
                    state.isSearching,
                    state.searchQuery,
                    state.selectedContacts.size,
                    state.error,
                    state.isEmpty,
                    !state.isConnectToInternet
                )
            }
        )
    }
}
