/*
 * Treats two view models as equal when their item lists are equal. Other ViewModel fields are not
 * compared.
 */
package ooo.just.features.tournamentscreateedit

internal object ViewModelComparator :
    (CreateEditTournamentsView.ViewModel, CreateEditTournamentsView.ViewModel)
-> Boolean {

    override fun invoke(
        currentState: CreateEditTournamentsView.ViewModel,
        newState: CreateEditTournamentsView.ViewModel,
    ): Boolean {

        // The final list equality decides the result. For [a, b] against [b, a], the sizes match
        // and containsAll holds, but the result is false because the order differs.
        return currentState.items.size == newState.items.size && currentState.items.containsAll(
            newState.items) && currentState.items == newState.items
    }
}
