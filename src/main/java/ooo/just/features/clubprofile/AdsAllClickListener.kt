/*
 * Pushes a single AdsAllClicked event to the view's uiEvents whenever any vacancy is clicked.
 */
package ooo.just.features.clubprofile

import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.features.clubprofile.ClubProfileView.UiEvent

class AdsAllClickListener(
        private val view: ClubProfileView
) : (VacancyEntity) -> Unit {
    override fun invoke(vacancy: VacancyEntity) {
        // Every vacancy produces this same event.
        view.uiEvents.accept(UiEvent.AdsAllClicked)
    }
}
