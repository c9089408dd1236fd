/*
 * True unless bio is null, empty or only whitespace.
 */
package ooo.just.features.userprofile.profile

internal object BioGroupVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        !model.bio.isNullOrBlank()
}
