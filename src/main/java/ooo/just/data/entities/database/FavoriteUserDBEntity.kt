/*
 * Room row for the favorites table, holding one user's id, alias, name, description, avatar, added
 * date and online flag. The secondary constructor copies these from a UserEntity, and getEntity
 * builds a UserEntity back. Between the two types, displayName maps to name and isOnline maps to
 * online.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.UserEntity

@Entity(tableName = "favorites")
data class FavoriteUserDBEntity(
   @PrimaryKey @ColumnInfo("id") val id: String,
   @ColumnInfo("alias") val alias: String,
   @ColumnInfo("name") val name: String,
   @ColumnInfo("userDescription") val userDescription: String,
   @ColumnInfo("avatarUrl") val avatarUrl: String?,
   @ColumnInfo("addedDate") var addedDate: String,
   @ColumnInfo("online") val online: Boolean,
) : MappingData<UserEntity> {

   constructor(user: UserEntity) : this(
      id = user.id,
      alias = user.alias,
      name = user.displayName,
      userDescription = user.userDescription,
      avatarUrl = user.avatarUrl,
      addedDate = user.addedDate,
      online = user.isOnline
   )

   override fun getEntity(): UserEntity {
      return UserEntity(
         id = id,
         alias = alias,
         displayName = name,
         userDescription = userDescription,
         avatarUrl = avatarUrl,
         addedDate = addedDate,
         isOnline = online
      )
   }
}
