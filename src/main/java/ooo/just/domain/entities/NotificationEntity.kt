/*
 * Notification whose read flag and type are mutable; date, initiator, club and club invitation may
 * each be null.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.NotificationType

data class NotificationEntity(
    val id: String,
    val message: String,
    val date: String?,
    var isRead: Boolean,
    var type: NotificationType,
    val initiator: UserEntity?,
    val sportClub: SportClubEntity?,
    val sportClubInvitation: SportClubManagerInvitationEntity?
) : Entity
