/*
 * Turns any scroll-state and model pair into one load-more request event.
 */
package ooo.just.features.leagues

internal val LoadMoreRequestMapper: (Pair<Int, LeaguesView.ViewModel>) -> LeaguesView.UiEvent.LoadMoreLeaguesRequested =
    { LeaguesView.UiEvent.LoadMoreLeaguesRequested }
