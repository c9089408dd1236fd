/*
 * Pairs a TournamentExperience with its display text and a mutable checked state, for use as a
 * CheckableTextAdapter row.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.TournamentExperience

data class TournamentExperienceCheckableItem(
    val tournamentExperience: TournamentExperience,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
