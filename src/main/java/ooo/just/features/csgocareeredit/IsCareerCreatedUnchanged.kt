/*
 * Compares isCareerCreated between two states, returning true when the flag has not changed.
 */
package ooo.just.features.csgocareeredit

import ooo.just.features.csgocareeredit.EditCsgoCareerView.ViewModel

internal object IsCareerCreatedUnchanged : (ViewModel, ViewModel) -> Boolean {

    override fun invoke(
        state: ViewModel,
        newState: ViewModel
    ) = state.isCareerCreated == newState.isCareerCreated
}
