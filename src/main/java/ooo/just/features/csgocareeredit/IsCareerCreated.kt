/*
 * Reads isCareerCreated from a view model, usable as a predicate over states.
 */
package ooo.just.features.csgocareeredit

import ooo.just.features.csgocareeredit.EditCsgoCareerView.ViewModel

internal object IsCareerCreated : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.isCareerCreated
}
