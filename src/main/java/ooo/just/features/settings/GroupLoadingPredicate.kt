/*
 * Selects the view model's loading flag, for use as a predicate.
 */
package ooo.just.features.settings

internal object GroupLoadingPredicate : Function1<SettingsView.ViewModel, Boolean>{
    override fun invoke(it: SettingsView.ViewModel) = it.isLoading
}
