/*
 * Reports true only when the model's birth date is non-null and not blank.
 */
package ooo.just.features.userprofile.profile

internal object BirthDatePresenceCheck : (ProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ProfileView.ViewModel): Boolean {
        return !model.birthDate.isNullOrBlank()
    }
}
