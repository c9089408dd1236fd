package ooo.just.domain.entities.ads

import ooo.just.domain.entities.Entity

/**
 * Shared contract for ad types, sealed so that a when over them needs no else; expiration date
 * stays an unparsed string.
 */
sealed interface AdsEntity : Entity {

    val expirationDate: String

    val isPublished: Boolean

}
