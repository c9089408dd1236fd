/*
 * Tells whether two view models hold equal contact item lists.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object ContactsItemsUnchanged : (ViewModel, ViewModel) -> Boolean {

    /**
     * The final == is order-sensitive: [a, b] against [b, a] passes the size and containsAll
     * checks but still yields false.
     */
    override fun invoke(oldState: ViewModel, newState: ViewModel) =
        oldState.items.size == newState.items.size
                && oldState.items.containsAll(newState.items)
                && oldState.items == newState.items

}
