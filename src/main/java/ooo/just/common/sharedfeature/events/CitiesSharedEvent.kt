/*
 * Shared event that carries a CityEntity along with the eventId that SharedEvent requires.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.CityEntity

class CitiesSharedEvent (
    override val eventId: String,
    val city: CityEntity
) : SharedEvent
