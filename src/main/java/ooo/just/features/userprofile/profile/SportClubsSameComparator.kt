/*
 * Compares only the sport club lists of two view models with ==, ignoring every other field.
 */
package ooo.just.features.userprofile.profile

internal object SportClubsSameComparator : (ProfileView.ViewModel, ProfileView.ViewModel) -> Boolean {
    override fun invoke(vm: ProfileView.ViewModel, oldVm: ProfileView.ViewModel): Boolean {
        return vm.sportClubs == oldVm.sportClubs
    }
}
