/*
 * Returns the view model's clubMemberStatus, which may be null; RequestToJoinButtonBinder accepts
 * the same nullable type.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.common.ClubMemberStatus

internal object RequestToJoinStatusSelector : (OtherClubProfileView.ViewModel) -> ClubMemberStatus? {
    override fun invoke(it: OtherClubProfileView.ViewModel): ClubMemberStatus? {
        return it.clubMemberStatus
    }
}
