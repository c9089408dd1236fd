/*
 * Reads the loading flag from the leagues view model as is.
 */
package ooo.just.features.leagues

internal val LoadingSelector = { model: LeaguesView.ViewModel -> model.isLoading }
