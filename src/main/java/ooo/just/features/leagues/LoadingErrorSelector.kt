/*
 * Reads the loading-error flag from the leagues view model as is.
 */
package ooo.just.features.leagues

internal val LoadingErrorSelector = { model: LeaguesView.ViewModel -> model.isLoadingError }
