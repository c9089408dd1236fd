/*
 * Selects the view model's isCheckingWeb flag as a plain boolean.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal val IsCheckingWebSelector: (ViewModel) -> Boolean = { it.isCheckingWeb }
