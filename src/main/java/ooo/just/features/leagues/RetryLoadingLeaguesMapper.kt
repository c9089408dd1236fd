/*
 * Maps a retry click to the retry-loading-leagues UI event.
 */
package ooo.just.features.leagues

internal val RetryLoadingLeaguesMapper = { _: Unit -> LeaguesView.UiEvent.RetryLoadingLeaguesClicked }
