/*
 * Wires a recipient-picking screen to its feature and to navigation. Feature news is bound once,
 * at construction, and mapped to navigation events for the coordinator. The setup method, called
 * with a view, binds user actions to wishes and renders each state as a view model.
 */
package ooo.just.features.chooserecipient

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.LetterItem
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class ChooseRecipientBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ChooseRecipientFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ChooseRecipientView, ChooseRecipientFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Bound in the constructor, so this mapping does not depend on any view passed to setup.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                ChooseRecipientFeature.News.BackClicked -> ChooseRecipientNavigationEvent.BackClicked
                is ChooseRecipientFeature.News.RecipientSelected -> ChooseRecipientNavigationEvent.RecipientSelected(news.recipient)
            }
        })
    }

    override fun setup(view: ChooseRecipientView) {
        // Each view event maps to exactly one wish, and the search query and selected recipient
        // are passed through unchanged.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                ChooseRecipientView.UiEvent.BackClicked -> ChooseRecipientFeature.Wish.NavigateBack
                ChooseRecipientView.UiEvent.SearchClicked -> ChooseRecipientFeature.Wish.ShowSearch
                ChooseRecipientView.UiEvent.ClearSearchClicked -> ChooseRecipientFeature.Wish.HideSearch
                is ChooseRecipientView.UiEvent.SearchQueryChanged -> ChooseRecipientFeature.Wish.SearchContacts(uiEvent.query)
                is ChooseRecipientView.UiEvent.RecipientSelected -> ChooseRecipientFeature.Wish.SelectRecipient(uiEvent.recipient)
            }
        })

        // Sorting is stable and groupBy keeps first-seen order, so letters come out ascending and
        // names keep their incoming order within a letter: Bob, Ann, Ben gives A, Ann, B, Bob,
        // Ben.
        binder.bind(feature to view using { state ->
            // Contacts sorted and grouped by initial letter, each group headed by a letter item
            val contactItems = state.contacts.asSequence()
                .sortedBy { it.displayName.first() }
                .groupBy { it.displayName.first() }
                .flatMap { (letter, people) -> listOf(LetterItem(letter)) + people.map { UserItem(it) } }

            // The connection-loss warning is the negation of the state's internet flag, so it
            // shows whenever the state reports no connection.
            ChooseRecipientView.ViewModel(
                isLoading = state.isLoading,
                items = contactItems,
                isSearchVisible = state.isSearching,
                searchQuery = state.searchQuery,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
