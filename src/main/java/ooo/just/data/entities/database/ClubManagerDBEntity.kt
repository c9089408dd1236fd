/*
 * Maps a club manager between the domain SportClubManagerEntity and a club_managers row. The
 * secondary constructor keeps only the club's id, using an empty string when there is no club.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.SportClubManagerEntity

@Entity(tableName = "club_managers")
data class ClubManagerDBEntity(
	@PrimaryKey @ColumnInfo(name = "id") val id: String,
	@ColumnInfo(name = "sport_club_id") val clubId: String,
	@ColumnInfo(name = "position") val position: String,
	@ColumnInfo(name = "alias") val alias: String,
	@ColumnInfo(name = "name") val name: String,
	@ColumnInfo(name = "avatar_url") val avatarUrl: String?
) : MappingData<SportClubManagerEntity> {
	constructor(clubManager: SportClubManagerEntity) : this(
		id = clubManager.id,
		clubId = clubManager.sportClub?.id ?: "",
		position = clubManager.position,
		alias = clubManager.alias,
		name = clubManager.name,
		avatarUrl = clubManager.avatarUrl
	)
	
	/**
	 * The rebuilt entity gets no sportClub, so clubId does not survive the trip back to the domain
	 * entity.
	 */
	override fun getEntity(): SportClubManagerEntity {
		return SportClubManagerEntity(
			id = id,
			position = position,
			alias = alias,
			name = name,
			avatarUrl = avatarUrl
		)
	}
}
