/*
 * Pairs a social network id with its token; email is optional and defaults to null.
 */
package ooo.just.domain.entities

data class SocialNetworkUserEntity(
    val id: String,
    val token: String,
    val email: String? = null
) : Entity
