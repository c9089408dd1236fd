/*
 * Turns one tournament experience pair into display text by calling getTournamentExperienceString
 * with the wrapped view's context.
 */
package ooo.just.features.overwatchcareerother

import android.content.getTournamentExperienceString

import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

/**
 * Method alias of [FieldView.getContext] and
 * `getTournamentExperienceString(Context, TournamentExperience)`.
 */
internal class TournamentExperiencePairLabel(private val view: FieldView)
    : (Pair<TournamentExperience, Boolean>) -> CharSequence
{
    override fun invoke(experiencePair: Pair<TournamentExperience, Boolean>): CharSequence {
        // The selection flag is dropped, so the text is the same either way;
        // TournamentExperienceLabel keeps only selected pairs first.
        val (experience, _) = experiencePair
        return view.context.getTournamentExperienceString(experience)
    }
}
