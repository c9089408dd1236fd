package ooo.just.features.clubprofile

internal object ManagersSameComparator : (ClubProfileView.ViewModel, ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel, p2: ClubProfileView.ViewModel): Boolean {
        // True only when both manager lists are equal in order; different sizes give false before
        // elements are compared.
        return p1.managers.size == p2.managers.size
                && p1.managers.containsAll(p2.managers)
                && p1.managers == p2.managers
    }
}
