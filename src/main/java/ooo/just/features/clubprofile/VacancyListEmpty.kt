/*
 * Returns true when the view model's vacancy list has no elements.
 */
package ooo.just.features.clubprofile

internal object VacancyListEmpty : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean {
        return viewModel.vacancyList.isEmpty()
    }
}
