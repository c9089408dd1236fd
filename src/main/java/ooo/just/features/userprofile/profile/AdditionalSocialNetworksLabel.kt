/*
 * Formats the additional social network count as a label, so 3 gives "+ 3".
 */
package ooo.just.features.userprofile.profile

internal object AdditionalSocialNetworksLabel : (ProfileView.ViewModel) -> String {
    override fun invoke(vm: ProfileView.ViewModel): String {
        return "+ ${vm.additionalSocialNetworks}"
    }
}
