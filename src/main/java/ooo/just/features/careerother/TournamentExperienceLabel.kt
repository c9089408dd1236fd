/*
 * Turns one tournament experience pair into display text through the view context's
 * getTournamentExperienceString, using only the first element; the boolean flag is not read here,
 * since TournamentExperienceText filters on it before mapping.
 */
package ooo.just.features.careerother

import android.content.getTournamentExperienceString
import kotlin.Pair
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

internal class TournamentExperienceLabel(private val view: FieldView) : (Pair<TournamentExperience, Boolean>) -> CharSequence {
    override fun invoke(pair: Pair<TournamentExperience, Boolean>): CharSequence = pair.run {
        view.context.getTournamentExperienceString(first)
    }
}
