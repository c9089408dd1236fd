/*
 * Turns one tournament experience pair into display text by looking up its string with the
 * FieldView's context.
 */
package ooo.just.features.lolcareerother

import android.content.getTournamentExperienceString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

internal class TournamentExperienceLabelFormatter(private val view: FieldView) :
    Function1<Pair<TournamentExperience, Boolean>, CharSequence> {

    /**
     * The Boolean half is ignored, so TournamentExperienceLabelBuilder filters to selected pairs
     * first.
     */
    override fun invoke(item: Pair<TournamentExperience, Boolean>): CharSequence =
        getTournamentExperienceString(view.context, item.component1())
}
