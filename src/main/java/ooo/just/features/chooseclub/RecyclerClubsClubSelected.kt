/*
 * Forwards a tapped club entity to the view by passing a ClubSelected event to accept on its
 * uiEvents.
 */
package ooo.just.features.chooseclub

import ooo.just.domain.entities.SportClubEntity

internal class RecyclerClubsClubSelected(
        private val chooseClubView: ChooseClubView
) : (SportClubEntity) -> Unit {

    override fun invoke(club: SportClubEntity) {
        chooseClubView.uiEvents.accept(ChooseClubView.UiEvent.ClubSelected(club))
    }
}
