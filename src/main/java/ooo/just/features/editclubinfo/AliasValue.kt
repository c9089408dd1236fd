/*
 * Extracts the alias string from a view state for use as a mapping function.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal object AliasValue : (ViewModel) -> String {

    override fun invoke(state: ViewModel) = state.alias
}
