/*
 * True when the model is favorited and its isSelf flag is false.
 */
package ooo.just.features.userprofile

object AddedToFavoritesPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) = it.addedToFavorites && !it.isSelf
}
