/*
 * Maps any Unit click signal to the single AdsAllClicked UI event, ignoring its input.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.UiEvent.AdsAllClicked

internal object SeeAllAdsClicked : Function1<Unit, AdsAllClicked> {
    override fun invoke(event: Unit) = AdsAllClicked
}
