package ooo.just.features.searchclubandagency

import ooo.just.domain.entities.SportClubEntity

/**
 * Sends a ClubSelected event for the chosen item of the found clubs and agencies.
 */
private class ClubSelectedForwarder(
    private val view: SearchClubAndAgencyView
) : (SportClubEntity) -> Unit {
    /**
     * Wraps the chosen entity as is and pushes it on each call.
     */
    override fun invoke(sportClubEntity: SportClubEntity) =
        view.uiEvents.accept(SearchClubAndAgencyView.UiEvent.ClubSelected(sportClubEntity))
}
