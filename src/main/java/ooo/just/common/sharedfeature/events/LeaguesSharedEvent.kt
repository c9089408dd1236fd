/*
 * Shared event that carries a LeagueEntity along with the eventId that SharedEvent requires.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.LeagueEntity

class LeaguesSharedEvent(
    override val eventId: String,
    val league: LeagueEntity
) : SharedEvent
