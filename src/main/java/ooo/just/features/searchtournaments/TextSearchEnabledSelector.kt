package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

/**
 * Returns textSearchEnabled as is; TextSearchDisabledCheck and TextSearchDisabledSelector return
 * its negation.
 */
internal object TextSearchEnabledSelector : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean {
        return viewModel.textSearchEnabled
    }
}
