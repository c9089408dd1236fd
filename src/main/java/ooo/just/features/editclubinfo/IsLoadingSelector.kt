/*
 * Selects the view model's isLoading flag as a plain boolean value.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal val IsLoadingSelector: (ViewModel) -> Boolean = { it.isLoading }
