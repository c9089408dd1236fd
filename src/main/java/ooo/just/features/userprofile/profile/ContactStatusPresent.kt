/*
 * True whenever contactStatus is non-null, whatever status it holds.
 */
package ooo.just.features.userprofile.profile

internal object ContactStatusPresent : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.contactStatus != null
}
