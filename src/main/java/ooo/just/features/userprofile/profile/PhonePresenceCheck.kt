/*
 * True when the non-nullable phone string has at least one non-whitespace character.
 */
package ooo.just.features.userprofile.profile

internal object PhonePresenceCheck : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ProfileView.ViewModel): Boolean {
        return model.phone.isNotBlank()
    }
}
