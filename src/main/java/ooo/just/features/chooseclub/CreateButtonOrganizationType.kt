/*
 * Reads the organization type out of a ChooseClubView.ViewModel state, so the create button's text
 * can follow it.
 */
package ooo.just.features.chooseclub

import ooo.just.domain.common.OrganizationType

internal object CreateButtonOrganizationType : (ChooseClubView.ViewModel) -> OrganizationType {

    override fun invoke(state: ChooseClubView.ViewModel): OrganizationType = state.organizationType
}
