/*
 * Negates the search-visible flag, so it is true only while search is hidden.
 */
package ooo.just.features.leagues

internal val MenuSearchHiddenSelector = { model: LeaguesView.ViewModel -> !model.isSearchVisible }
