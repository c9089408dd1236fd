/*
 * True when the view model's vacancy list holds at least one vacancy.
 */
package ooo.just.features.otherclubprofile

internal object HasVacanciesFilter : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return !it.vacancyList.isEmpty()
    }
}
