/*
 * True only if description holds a non-whitespace character, so empty or whitespace-only text
 * gives false.
 */
package ooo.just.features.otherclubprofile

internal object GroupDescriptionVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.description.isNotBlank()
    }
}
