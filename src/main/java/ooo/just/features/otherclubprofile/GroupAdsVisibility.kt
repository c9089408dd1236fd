/*
 * True when vacancyList has at least one entry; an empty list gives false.
 */
package ooo.just.features.otherclubprofile

internal object GroupAdsVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.vacancyList.isNotEmpty()
    }
}
