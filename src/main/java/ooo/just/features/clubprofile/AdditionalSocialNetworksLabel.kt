/*
 * Formats the additional social network count as a label: a count of 2 becomes "+ 2".
 */
package ooo.just.features.clubprofile

internal object AdditionalSocialNetworksLabel : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String = "+ ${viewModel.additionalSocialNetworks}"
}
