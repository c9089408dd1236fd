/*
 * Reports whether the typed alias differs from the view model's stored alias.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal val AliasDiffers =
    { (uiAlias, viewModel): Pair<String?, ViewModel> -> uiAlias != viewModel.alias }
