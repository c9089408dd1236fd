/*
 * Shared event that carries a RankEntity along with the eventId that SharedEvent requires.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.RankEntity

class RanksShareEvent (
    override val eventId: String,
    val rank: RankEntity
) : SharedEvent
