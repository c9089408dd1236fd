/*
 * Turns any click signal into the single SendTelegramMessage UI event object.
 */
package ooo.just.features.userprofile.profile

internal object ReviewButtonMapper : (Unit) -> ProfileView.UiEvent.SendTelegramMessage{
    override fun invoke(unit: Unit) = ProfileView.UiEvent.SendTelegramMessage
}
