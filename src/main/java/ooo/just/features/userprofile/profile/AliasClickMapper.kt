/*
 * Turns any click signal into the single AliasClicked UI event object.
 */
package ooo.just.features.userprofile.profile

internal object AliasClickMapper : (Unit) -> ProfileView.UiEvent.AliasClicked {
    override fun invoke(unit: Unit) = ProfileView.UiEvent.AliasClicked
}
