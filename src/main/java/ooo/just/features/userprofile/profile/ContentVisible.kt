/*
 * True only when loading has finished and error is null.
 */
package ooo.just.features.userprofile.profile

internal object ContentVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        !model.isLoading && model.error == null
}
