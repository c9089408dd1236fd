package ooo.just.features.clubprofile

internal object VacancyListNotEmpty : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel): Boolean {
        // True for any list with one or more vacancies, and always the opposite of
        // VacancyListEmpty.
        return p1.vacancyList.isNotEmpty()
    }
}
