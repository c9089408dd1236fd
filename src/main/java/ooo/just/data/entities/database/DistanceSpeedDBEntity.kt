/*
 * Room row for the drive_data table: one location fix together with the distance, duration and
 * average speed derived for it. The secondary constructor builds a row straight from a
 * LocationEntity with the derived columns still unset. DistanceSpeedDao fills those columns in,
 * and getEntity maps the row back to the domain DistanceSpeedEntity.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.DistanceSpeedEntity
import ooo.just.domain.entities.mining.LocationEntity

@Entity("drive_data")
data class DistanceSpeedDBEntity(
   @PrimaryKey @ColumnInfo("uuid") val uuid: String,
   @ColumnInfo("time") val time: Long,
   @ColumnInfo("longitude") val longitude: Double,
   @ColumnInfo("latitude") val latitude: Double,
   @ColumnInfo("accuracy") val accuracy: Float,
   @ColumnInfo("altitude") val altitude: Double,
   @ColumnInfo("speed") val speed: Float,
   @ColumnInfo("bearing") val bearing: Float,
   @ColumnInfo("avgSpeed") val avgSpeed: Double,
   @ColumnInfo("distance") val distance: Double,
   @ColumnInfo("duration") val duration: Double
) : MappingData<DistanceSpeedEntity> {

   /**
    * A single fix has no earlier point to measure from, so the current speed stands in for
    * avgSpeed and distance and duration start at zero.
    */
   constructor(location: LocationEntity) : this(
      uuid = location.uuid,
      time = location.time,
      longitude = location.longitude,
      latitude = location.latitude,
      accuracy = location.accuracy,
      altitude = location.altitude,
      speed = location.speed,
      bearing = location.bearing,
      avgSpeed = location.speed.toDouble(),
      distance = 0.0,
      duration = 0.0
   )

   /**
    * avgSpeed is stored as a Double but narrowed to Float here, so any precision beyond Float is
    * lost on the way to the domain.
    */
   override fun getEntity(): DistanceSpeedEntity {
      return DistanceSpeedEntity(
         time = time,
         uuid = uuid,
         longitude = longitude,
         latitude = latitude,
         accuracy = accuracy,
         altitude = altitude,
         speed = speed,
         bearing = bearing,
         avgSpeed = this.avgSpeed.toFloat(),
         distance = distance,
         duration = duration
      )
   }
}
