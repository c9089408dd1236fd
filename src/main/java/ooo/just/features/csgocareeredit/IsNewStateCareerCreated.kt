/*
 * Returns the new state's isCareerCreated flag, for use as a single-state predicate.
 */
package ooo.just.features.csgocareeredit

import ooo.just.features.csgocareeredit.EditCsgoCareerView.ViewModel

internal object IsNewStateCareerCreated : (ViewModel) -> Boolean {

    override fun invoke(newState: ViewModel) = newState.isCareerCreated
}
