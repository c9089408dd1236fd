/*
 * Two view models count as the same avatar when their URL and self flag match, the two inputs
 * AvatarBinder uses.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object AvatarSameCheck : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(state: ViewModel, newState: ViewModel) =
            state.avatarUrl == newState.avatarUrl && state.isSelf == newState.isSelf
}
