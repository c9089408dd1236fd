/*
 * Maps a pair of tournament experience and flag to its label string, looked up through the
 * FieldView's context.
 */
package ooo.just.features.csgocareerother

import android.content.getTournamentExperienceString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

internal class TournamentExperienceLabelMapper(
    private val view: FieldView
) : (Pair<TournamentExperience, Boolean>) -> CharSequence {

    override fun invoke(it: Pair<TournamentExperience, Boolean>): CharSequence {
        // The pair's Boolean is ignored; only the experience value picks the label.
        return view.context.getTournamentExperienceString(it.first)
    }
}
