/*
 * Reads the current search query from the leagues view model.
 */
package ooo.just.features.leagues

internal val SearchQueryMapper = { model: LeaguesView.ViewModel -> model.searchQuery }
