/*
 * True only when the model is neither already favorited nor self.
 */
package ooo.just.features.userprofile

object AddToFavoritesEnabledPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) = !it.addedToFavorites && !it.isSelf
}
