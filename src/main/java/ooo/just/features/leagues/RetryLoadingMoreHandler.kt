/*
 * Builds a callback with no arguments that sends a retry-loading-more event to the view.
 */
package ooo.just.features.leagues

internal fun RetryLoadingMoreHandler(leaguesView: LeaguesView) = {
    leaguesView.uiEvents.accept(LeaguesView.UiEvent.RetryLoadingMoreLeaguesClicked)
}
