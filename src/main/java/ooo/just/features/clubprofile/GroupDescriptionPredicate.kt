/*
 * True when description holds at least one non-whitespace character.
 */
package ooo.just.features.clubprofile

object GroupDescriptionPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ClubProfileView.ViewModel): Boolean = model.description.isNotBlank()
}
