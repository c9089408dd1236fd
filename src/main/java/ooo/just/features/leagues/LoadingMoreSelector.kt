/*
 * Reads the loading-more flag from the leagues view model as is.
 */
package ooo.just.features.leagues

internal val LoadingMoreSelector = { model: LeaguesView.ViewModel -> model.isLoadingMore }
