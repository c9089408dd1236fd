/*
 * Reads the search-visible flag from the leagues view model as is.
 */
package ooo.just.features.leagues

internal val MenuClearSearchVisibleSelector = { model: LeaguesView.ViewModel -> model.isSearchVisible }
