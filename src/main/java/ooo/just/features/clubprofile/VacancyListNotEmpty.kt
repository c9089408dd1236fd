/*
 * Returns true when the view model's vacancy list holds at least one element.
 */
package ooo.just.features.clubprofile

internal object VacancyListNotEmpty : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean {
        return viewModel.vacancyList.isNotEmpty()
    }
}
