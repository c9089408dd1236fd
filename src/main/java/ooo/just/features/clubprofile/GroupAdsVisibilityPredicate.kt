/*
 * With any vacancies the result is true; with none, it falls back to isSelf.
 */
package ooo.just.features.clubprofile

object GroupAdsVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean {
        return if (it.vacancyList.isEmpty()) it.isSelf else true
    }
}
