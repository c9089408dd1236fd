/*
 * Reads the search-visible flag from the leagues view model as is.
 */
package ooo.just.features.leagues

internal val EditTextSearchVisibleSelector = { model: LeaguesView.ViewModel -> model.isSearchVisible }
