/*
 * Reads the isSearchVisible flag from a leagues view model.
 */
package ooo.just.features.leagues

internal object SearchVisibilitySelector : (LeaguesView.ViewModel) -> Boolean {
    override fun invoke(viewModel: LeaguesView.ViewModel): Boolean =
        viewModel.isSearchVisible
}
