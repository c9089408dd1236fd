/*
 * Treats two view models as equal when their load-more error flags match.
 */
package ooo.just.features.leagues

internal val LoadingMoreErrorComparator = { state: LeaguesView.ViewModel, newState: LeaguesView.ViewModel ->
    state.isLoadingMoreError == newState.isLoadingMoreError
}
