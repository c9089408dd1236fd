/*
 * True only when the model is not loading and its error is a ProfileError.ProfileNotLoaded, so a
 * null error gives false.
 */
package ooo.just.features.userprofile

import ooo.just.common.error.ProfileError

object ProfileNotLoadedPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) =
        !it.isLoading && it.error != null && it.error is ProfileError.ProfileNotLoaded
}
