/*
 * Extracts the organization type from a view model, so downstream steps receive only that field.
 */
package ooo.just.features.searchclubandagency

import ooo.just.domain.common.OrganizationType

internal object FindClubAndAgencyTypeSelector : (SearchClubAndAgencyView.ViewModel) -> OrganizationType {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.organizationType
}
