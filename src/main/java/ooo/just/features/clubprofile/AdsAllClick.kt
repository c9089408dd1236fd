/*
 * Turns a Unit signal, such as a click, into the AdsAllClicked UI event.
 */
package ooo.just.features.clubprofile

internal object AdsAllClick : (Unit) -> ClubProfileView.UiEvent.AdsAllClicked {

    override fun invoke(unit: Unit): ClubProfileView.UiEvent.AdsAllClicked {
        return ClubProfileView.UiEvent.AdsAllClicked
    }
}
