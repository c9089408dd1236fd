/*
 * Picks the alias string out of a profile view model.
 */
package ooo.just.features.userprofile.profile

internal object AliasSelector : (ProfileView.ViewModel) -> String {
    override fun invoke(vm: ProfileView.ViewModel) = vm.alias
}
