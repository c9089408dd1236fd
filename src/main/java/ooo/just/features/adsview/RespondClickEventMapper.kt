/*
 * Turns a respond click into an event from the flags last stored by RespondButtonStateMapper: self
 * gives PublishClicked, otherwise responded gives MenuItemCancelRespondClicked, otherwise
 * RespondClicked.
 */
package ooo.just.features.adsview

import kotlin.jvm.internal.Ref

internal class RespondClickEventMapper(
    private val isSelfRef: Ref.BooleanRef,
    private val isRespondRef: Ref.BooleanRef
) : (Unit) -> AdsViewView.UiEvent {
    override fun invoke(click: Unit): AdsViewView.UiEvent = if (isSelfRef.element) {
        AdsViewView.UiEvent.PublishClicked
    } else if (isRespondRef.element) {
        AdsViewView.UiEvent.MenuItemCancelRespondClicked
    } else {
        AdsViewView.UiEvent.RespondClicked
    }
}
