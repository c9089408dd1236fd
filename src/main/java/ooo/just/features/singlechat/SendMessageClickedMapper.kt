/*
 * Maps every Unit click signal to the single SendMessageClicked UI event.
 */
package ooo.just.features.singlechat

import kotlin.Unit

object SendMessageClickedMapper : (Unit) -> SingleChatView.UiEvent.SendMessageClicked {
    override fun invoke(unit: Unit) = SingleChatView.UiEvent.SendMessageClicked
}
