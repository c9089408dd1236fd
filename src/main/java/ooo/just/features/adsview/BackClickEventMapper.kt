/*
 * Turns every back click into the single BackClicked UI event.
 */
package ooo.just.features.adsview

internal object BackClickEventMapper : (Unit) -> AdsViewView.UiEvent.BackClicked {
    override fun invoke(click: Unit) = AdsViewView.UiEvent.BackClicked
}
