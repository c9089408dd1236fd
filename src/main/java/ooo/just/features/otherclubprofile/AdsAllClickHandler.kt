/*
 * Emits AdsAllClicked on the profile view's uiEvents for any vacancy click, ignoring which vacancy
 * was clicked.
 */
package ooo.just.features.otherclubprofile

import ooo.just.domain.entities.ads.VacancyEntity

internal class AdsAllClickHandler(private val profileView: OtherClubProfileView) : (VacancyEntity) -> Unit {
    override fun invoke(it: VacancyEntity) {
        profileView.uiEvents.accept(OtherClubProfileView.UiEvent.AdsAllClicked)
    }
}
