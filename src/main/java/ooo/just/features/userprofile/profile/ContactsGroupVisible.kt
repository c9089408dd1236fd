/*
 * Shows the group only when isSelf is true, ignoring every other field.
 */
package ooo.just.features.userprofile.profile

internal object ContactsGroupVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.isSelf
}
