/*
 * Room row for the contacts table, keyed by id, that maps both ways to the domain UserEntity.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.UserEntity

@Entity(tableName = "contacts")
data class ContactDBEntity(
    @PrimaryKey
    val id: String,
    val alias: String,
    val name: String,
    val phone: String,
    val userDescription: String,
    val avatarUrl: String?,
    var addedDate: String,
    val online: Boolean,
) : MappingData<UserEntity>{
    /**
     * The domain displayName and isOnline are stored as name and online, and every other field
     * keeps its name.
     */
    constructor(
        user: UserEntity
    ): this(
        id = user.id,
        alias = user.alias,
        name = user.displayName,
        phone = user.phone,
        userDescription = user.userDescription,
        avatarUrl = user.avatarUrl,
        addedDate = user.addedDate,
        online = user.isOnline,
    )

    /**
     * Reverses the constructor's mapping, so converting there and back keeps all eight fields.
     */
    override fun getEntity(): UserEntity {
        return UserEntity(
            id = id,
            alias = alias,
            displayName = name,
            phone = phone,
            userDescription = userDescription,
            avatarUrl = avatarUrl,
            isOnline = online,
            addedDate = addedDate,
        )
    }
}
