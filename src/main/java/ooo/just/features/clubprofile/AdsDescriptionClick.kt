/*
 * Maps a Unit signal, such as a click, to the single AdsShowDescriptionClicked UI event object.
 */
package ooo.just.features.clubprofile

internal object AdsDescriptionClick : (Unit) -> ClubProfileView.UiEvent.AdsShowDescriptionClicked {

    override fun invoke(unit: Unit): ClubProfileView.UiEvent.AdsShowDescriptionClicked {
        return ClubProfileView.UiEvent.AdsShowDescriptionClicked
    }
}
