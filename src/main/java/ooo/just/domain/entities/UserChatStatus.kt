/*
 * Pairs a user id with that user's online flag, and unlike its neighbours does not implement
 * Entity.
 */
package ooo.just.domain.entities

data class UserChatStatus(
    val userId: String,
    val isOnline: Boolean,
)
