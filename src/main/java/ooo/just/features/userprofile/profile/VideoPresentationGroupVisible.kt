/*
 * True for isSelf, or when any of videoPresentationUrls is a non-empty string.
 */
package ooo.just.features.userprofile.profile

internal object VideoPresentationGroupVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ProfileView.ViewModel): Boolean = with(viewModel) {
        isSelf || videoPresentationUrls.any { it.isNotEmpty() }
    }
}
