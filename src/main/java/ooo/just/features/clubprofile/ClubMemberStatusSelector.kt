/*
 * Reads the clubMemberStatus field from the club profile view model, unchanged, with no
 * conversion.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.common.ClubMemberStatus

object ClubMemberStatusSelector : (ClubProfileView.ViewModel) -> ClubMemberStatus {
    override fun invoke(model: ClubProfileView.ViewModel): ClubMemberStatus = model.clubMemberStatus
}
