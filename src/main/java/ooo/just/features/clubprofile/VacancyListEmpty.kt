package ooo.just.features.clubprofile

internal object VacancyListEmpty : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel): Boolean {
        // Always the opposite of VacancyListNotEmpty for the same view model.
        return p1.vacancyList.isEmpty()
    }
}
