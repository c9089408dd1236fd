package ooo.just.domain.entities.ads

import ooo.just.domain.entities.Entity

/**
 * Shared contract for ad types; expiration date stays an unparsed string.
 */
interface AdsEntity : Entity {

    val expirationDate: String

    val isPublished: Boolean

}
