/*
 * Emits LogoutClicked into the settings view's uiEvents on each invocation.
 */
package ooo.just.features.settings

internal class LogoutClickHandler(private val settingsView: SettingsView) :
    () -> Unit {
    override fun invoke() {
        settingsView.uiEvents.accept(SettingsView.UiEvent.LogoutClicked)
    }
}
