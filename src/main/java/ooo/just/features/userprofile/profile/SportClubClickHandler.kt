/*
 * Turns a tapped sport club item into a SportClubClick event holding its entity and feeds it into
 * the profile view's uiEvents.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.recyclerview.items.SportClubItem

internal class SportClubClickHandler(
    private val profileView: ProfileView
) : (SportClubItem) -> Unit {
    override fun invoke(item: SportClubItem) {
        profileView.uiEvents.accept(ProfileView.UiEvent.SportClubClick(item.sportClubEntity))
    }
}
