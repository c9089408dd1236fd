/*
 * Exposes the model's isSelf flag as a standalone predicate.
 */
package ooo.just.features.userprofile

object IsSelfPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) = it.isSelf
}
