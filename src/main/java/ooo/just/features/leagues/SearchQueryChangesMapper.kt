/*
 * Wraps the query in a search-query-changed event, and a null query throws here.
 */
package ooo.just.features.leagues

internal val SearchQueryChangesMapper = { (query): Pair<String?, LeaguesView.ViewModel> ->
    LeaguesView.UiEvent.SearchQueryChanges(query!!)
}
