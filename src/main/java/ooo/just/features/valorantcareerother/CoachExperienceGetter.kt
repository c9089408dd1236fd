/*
 * Reads the coachExperience flag from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

object CoachExperienceGetter : (ValorantCareerOtherView.ViewModel) -> Boolean by {
    it.coachExperience
}
