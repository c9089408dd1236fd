/*
 * Returns true when the pair's string differs from the display name held in the paired view model.
 */
package ooo.just.features.edituserprofile

import kotlin.Pair

private object DisplayNameChangeCheck :
    (Pair<String, EditUserProfileView.ViewModel>) -> Boolean {
    override fun invoke(value: Pair<String, EditUserProfileView.ViewModel>): Boolean =
        value.first != value.second.displayName
}
