/*
 * Passes a view model only when it has more than zero additional social networks.
 */
package ooo.just.features.userprofile.profile

internal object AdditionalSocialNetworksFilter:  (ProfileView.ViewModel) -> Boolean{
    override fun invoke(vm: ProfileView.ViewModel): Boolean {
        return vm.additionalSocialNetworks > 0
    }
}
