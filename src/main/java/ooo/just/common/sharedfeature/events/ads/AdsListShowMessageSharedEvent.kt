/*
 * Carries an AdsNotification and the id of the ads it concerns as a SharedEvent identified by its
 * own eventId.
 */
package ooo.just.common.sharedfeature.events.ads

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.ads.AdsNotification

class AdsListShowMessageSharedEvent(
        override val eventId: String,
        val adsNotification: AdsNotification,
        val idAds: String
) : SharedEvent
