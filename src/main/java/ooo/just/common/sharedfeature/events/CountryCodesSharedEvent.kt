/*
 * Sealed SharedEvent family whose single case delivers a CountryEntity as the selected country
 * code.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.CountryEntity

sealed class CountryCodesSharedEvent: SharedEvent {
    class CountryCodeSelected(
        override val eventId: String,
        val countryCode: CountryEntity
    ): CountryCodesSharedEvent()
}
