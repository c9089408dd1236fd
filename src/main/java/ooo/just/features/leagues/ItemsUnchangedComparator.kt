/*
 * Reports whether two view models hold equal item lists, with the same elements in the same order.
 */
package ooo.just.features.leagues

internal val ItemsUnchangedComparator = { state: LeaguesView.ViewModel, newState: LeaguesView.ViewModel ->
    state.items.size == newState.items.size &&
            state.items.containsAll(newState.items) &&
            state.items == newState.items
}
