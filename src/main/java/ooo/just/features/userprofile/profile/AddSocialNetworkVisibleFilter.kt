/*
 * Passes a profile view model only when its add-social-network button is visible.
 */
package ooo.just.features.userprofile.profile

internal object AddSocialNetworkVisibleFilter: (ProfileView.ViewModel) -> Boolean {
    override fun invoke(vm: ProfileView.ViewModel): Boolean {
        return vm.isAddSocialNetworkButtonVisible
    }
}
