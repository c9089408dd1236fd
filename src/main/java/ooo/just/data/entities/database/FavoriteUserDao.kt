/*
 * Room DAO for the favorites table. The single insert and the delete by alias return Rx
 * Completables, while insertFavorites and deleteAllInFavoritesDB run synchronously on the caller's
 * thread. getAllFavorites emits the alias-ordered list again each time the table changes.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface FavoriteUserDao {

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insertFavorite(favoriteUser: FavoriteUserDBEntity): Completable

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insertFavorites(favoriteUsers: List<FavoriteUserDBEntity>)

   @Query("SELECT * FROM favorites ORDER BY alias ASC")
   fun getAllFavorites(): Observable<List<FavoriteUserDBEntity>>

   /**
    * Rows are matched by alias rather than by the id primary key, so every row sharing that alias
    * is removed.
    */
   @Query("DELETE FROM favorites WHERE alias = :alias")
   fun deleteFavorite(alias: String): Completable

   @Query("DELETE FROM favorites")
   fun deleteAllInFavoritesDB()
}
