/*
 * Shared event that carries a CountryEntity along with the eventId that SharedEvent requires.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.CountryEntity

class CountriesSharedEvent (
    override val eventId : String,
    val country : CountryEntity
): SharedEvent
