/*
 * True only on someone else's profile whose canAddMeToContacts flag is set.
 */
package ooo.just.features.userprofile.profile

internal object ContactButtonVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        !model.isSelf && model.canAddMeToContacts
}
