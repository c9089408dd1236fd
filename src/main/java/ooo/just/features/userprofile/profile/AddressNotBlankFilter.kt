/*
 * Passes a view model only when its address has at least one non-whitespace character.
 */
package ooo.just.features.userprofile.profile

internal object AddressNotBlankFilter : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(vm: ProfileView.ViewModel) = !vm.address.isBlank()
}
