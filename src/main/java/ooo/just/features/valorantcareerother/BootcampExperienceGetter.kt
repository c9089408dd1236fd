/*
 * Reads the bootcampExperience flag from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

object BootcampExperienceGetter : (ValorantCareerOtherView.ViewModel) -> Boolean by {
    it.bootcampExperience
}
