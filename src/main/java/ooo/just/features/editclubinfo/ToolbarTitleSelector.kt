/*
 * Picks the toolbar title from the view model's organization type and resolves the string through
 * the toolbar's own resources.
 */
package ooo.just.features.editclubinfo

import androidx.appcompat.widget.Toolbar

import ooo.just.common.R
import ooo.just.domain.common.OrganizationType
import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal class ToolbarTitleSelector(private val toolbar: Toolbar) : (ViewModel) -> String {
    override fun invoke(viewModel: ViewModel) = toolbar.resources.getString(
        when (viewModel.organizationType) {
            OrganizationType.Club -> R.string.edit_club_profile
            OrganizationType.Agency -> R.string.edit_agency_profile
        }
    )
}
