/*
 * Exposes the model's isShowCareerFirst flag as a standalone predicate.
 */
package ooo.just.features.userprofile

object ShowCareerFirstPredicate : (ProfileHostView.ViewModel) -> Boolean {
    override fun invoke(it: ProfileHostView.ViewModel) = it.isShowCareerFirst
}
