/*
 * True when the model has items or is loading, and false only when the list is empty and idle.
 */
package ooo.just.features.leagues

internal val NotEmptyOrLoadingSelector = { model: LeaguesView.ViewModel ->
    model.items.isNotEmpty() || model.isLoading
}
