package ooo.just.features.clubprofile

internal object SportsmenSameComparator : (ClubProfileView.ViewModel, ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel, p2: ClubProfileView.ViewModel): Boolean {
        // True only when both sportsmen lists are equal in order; different sizes give false
        // before elements are compared.
        return p1.sportsmen.size == p2.sportsmen.size
                && p1.sportsmen.containsAll(p2.sportsmen)
                && p1.sportsmen == p2.sportsmen
    }
}
