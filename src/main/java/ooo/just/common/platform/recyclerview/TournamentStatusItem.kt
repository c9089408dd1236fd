/*
 * Pairs a TournamentStatus with the text shown for it in a SimpleTextAdapter row.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.TournamentStatus

data class TournamentStatusItem(
    val tournamentStatus: TournamentStatus,
    override val text: String
) : SimpleTextAdapter.Item
