/*
 * Maps every Unit emission to the same BackClicked UI event value.
 */
package ooo.just.features.icehockeycareeredit

object BackClickedMapper : (Unit) -> EditIceHockeyCareerView.UiEvent.BackClicked {
    override fun invoke(it: Unit): EditIceHockeyCareerView.UiEvent.BackClicked =
        EditIceHockeyCareerView.UiEvent.BackClicked
}
