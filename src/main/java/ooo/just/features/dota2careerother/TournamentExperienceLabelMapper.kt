/*
 * Maps a tournament-experience-and-flag pair to the experience's display string through the view's
 * context; the pair's Boolean flag plays no part.
 */
package ooo.just.features.dota2careerother

import android.content.getTournamentExperienceString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.TournamentExperience

@Suppress("UNCHECKED_CAST")
internal class TournamentExperienceLabelMapper(private val view: FieldView) : Function1<Pair<TournamentExperience, Boolean>, CharSequence> {
    override fun invoke(it: Pair<TournamentExperience, Boolean>): CharSequence =
            view.context.getTournamentExperienceString(it.first)
}
