/*
 * Reads the nothingFound flag from a leagues view model.
 */
package ooo.just.features.leagues

internal object NothingFoundSelector : (LeaguesView.ViewModel) -> Boolean {
    override fun invoke(viewModel: LeaguesView.ViewModel): Boolean =
        viewModel.nothingFound
}
