/*
 * Decides whether two settings view models hold equal item lists, compared in order.
 */
package ooo.just.features.settings

internal object SettingsItemsComparator : Function2<SettingsView.ViewModel, SettingsView.ViewModel, Boolean> {
    override fun invoke(
        currentState: SettingsView.ViewModel,
        newState: SettingsView.ViewModel
    ): Boolean {
        // Size and containsAll only short-circuit, and the final list equality alone decides the
        // result.
        return currentState.items.size == newState.items.size && currentState.items.containsAll(newState.items) &&
            currentState.items == newState.items
    }
}
