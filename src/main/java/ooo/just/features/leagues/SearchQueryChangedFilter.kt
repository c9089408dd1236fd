/*
 * Passes a query only when it differs from the model's current search query.
 */
package ooo.just.features.leagues

internal val SearchQueryChangedFilter = { (query, model): Pair<String, LeaguesView.ViewModel> ->
    query != model.searchQuery
}
