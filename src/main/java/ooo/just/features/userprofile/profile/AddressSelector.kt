/*
 * Picks the address string out of a profile view model.
 */
package ooo.just.features.userprofile.profile

internal object AddressSelector : (ProfileView.ViewModel) -> String {
    override fun invoke(vm: ProfileView.ViewModel) = vm.address
}
