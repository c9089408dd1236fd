/*
 * Maps every Unit emission, such as a toolbar click, to BackClicked.
 */
package ooo.just.features.settings

internal object BackClickMapper : Function1<Unit, SettingsView.UiEvent.BackClicked> {
    override fun invoke(u: Unit): SettingsView.UiEvent.BackClicked = SettingsView.UiEvent.BackClicked
}
