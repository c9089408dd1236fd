/*
 * Reads the captainExperience flag from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

object CaptainExperienceGetter : (ValorantCareerOtherView.ViewModel) -> Boolean by {
    it.captainExperience
}
