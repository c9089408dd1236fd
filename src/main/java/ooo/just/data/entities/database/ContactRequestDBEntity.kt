/*
 * Room entity for the requests table that also converts to and from the domain UserEntity, so a
 * stored request uses the same user model as the rest of the app.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.UserEntity

@Entity("requests")
data class ContactRequestDBEntity(
    @PrimaryKey
    val id: String,
    val alias: String,
    val name: String,
    val userDescription:String,
    val avatarUrl: String?,
    var addedDate: String,
    val online: Boolean
): MappingData<UserEntity> {
    /**
     * Renames name to displayName and online to isOnline; the other fields copy across unchanged.
     */
    override fun getEntity(): UserEntity =
        UserEntity(
            id = id,
            alias = alias,
            displayName = name,
            userDescription = userDescription,
            avatarUrl = avatarUrl,
            addedDate = addedDate,
            isOnline = online
        )

    /**
     * Reverse of getEntity, so a round trip keeps the same values in these seven fields.
     */
    constructor(user: UserEntity): this(
        id = user.id,
        alias = user.alias,
        name = user.displayName,
        userDescription = user.userDescription,
        avatarUrl = user.avatarUrl,
        addedDate = user.addedDate,
        online = user.isOnline
    )
}
