/*
 * True only when coverUrl is empty and isSelf is set; otherwise false.
 */
package ooo.just.features.clubprofile

object CoverIconPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.coverUrl.isEmpty() && it.isSelf
}
