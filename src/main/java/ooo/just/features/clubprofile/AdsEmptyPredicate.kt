/*
 * True when the view model's vacancyList holds no entries.
 */
package ooo.just.features.clubprofile

object AdsEmptyPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.vacancyList.isEmpty()
}
