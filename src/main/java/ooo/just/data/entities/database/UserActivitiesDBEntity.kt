/*
 * Room row for the user_activities table, keyed by id, converted field by field to and from
 * UserActivitiesEntity through the secondary constructor and getEntity.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity

@Entity(tableName = "user_activities")
data class UserActivitiesDBEntity(
  @PrimaryKey @ColumnInfo(name = "id") val id: String,
  @ColumnInfo(name = "activity") val miningActivity: MiningActivity,
  @ColumnInfo(name = "startTime") val startTime: Long,
  @ColumnInfo(name = "dayTimeBefore") val dayTimeBefore: Long,
  @ColumnInfo(name = "isStart") val isStart: Boolean
) : MappingData<UserActivitiesEntity> {

  constructor(activities: UserActivitiesEntity) : this(
      activities.id,
      activities.miningActivity,
      activities.startTime,
      activities.dayTimeBefore,
      activities.isStart
  )

  override fun getEntity(): UserActivitiesEntity {
    return UserActivitiesEntity(
        id, miningActivity, startTime, dayTimeBefore, isStart
    )
  }
}
