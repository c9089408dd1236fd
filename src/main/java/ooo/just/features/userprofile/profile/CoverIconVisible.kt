/*
 * True only for isSelf models whose coverUrl is null or empty.
 */
package ooo.just.features.userprofile.profile

internal object CoverIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.coverUrl.isNullOrEmpty() && model.isSelf
}
