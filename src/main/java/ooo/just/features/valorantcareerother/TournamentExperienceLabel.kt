/*
 * Turns a pair of tournament experience and flag into display text through the view's context;
 * only the experience value chooses the string, and the flag is ignored.
 */
package ooo.just.features.valorantcareerother

import android.content.getTournamentExperienceString
import kotlin.Pair
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

internal class TournamentExperienceLabel(private val view: FieldView) :
    (Pair<TournamentExperience, Boolean>) -> CharSequence {
    override fun invoke(pair: Pair<TournamentExperience, Boolean>): CharSequence =
        view.context.getTournamentExperienceString(pair.first)
}
