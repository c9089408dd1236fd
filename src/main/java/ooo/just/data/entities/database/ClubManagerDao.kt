package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * getManager's Single signals an error instead of emitting null when no row has that id.
 * deleteAllManagers runs at once on the calling thread, while the Completable methods wait for
 * subscription.
 */
@Dao
interface ClubManagerDao {
	
	/**
	 * Get all managers for a specific club
	 * @param clubId ID of the sports club
	 * @return Observable list of managers
	 */
	@Query("SELECT * FROM club_managers WHERE sport_club_id = :clubId")
	fun getAllManagers(clubId: String): Observable<List<ClubManagerDBEntity>>
	
	/**
	 * A row whose id already exists is replaced. If the list repeats an id, the last entry wins.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertManagers(managers: List<ClubManagerDBEntity>)
	
	/**
	 * Get a single manager by ID
	 * @param managerId ID of the manager
	 * @return Single with the manager
	 */
	@Query("SELECT * FROM club_managers WHERE id = :managerId LIMIT 1")
	fun getManager(managerId: String): Single<ClubManagerDBEntity>
	
	/**
	 * Insert a new manager
	 * @param manager Manager to insert
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertManager(manager: ClubManagerDBEntity): Completable
	
	/**
	 * Update an existing manager
	 * @param manager Manager to update
	 */
	@Update
	fun updateManager(manager: ClubManagerDBEntity): Completable
	
	/**
	 * Delete a manager
	 * @param managerId ID of the manager to delete
	 */
	@Query("DELETE FROM club_managers WHERE id = :managerId")
	fun deleteManager(managerId: String): Completable
	
	/**
	 * Clear all managers
	 */
	@Query("DELETE FROM club_managers")
	fun deleteAllManagers()
}
