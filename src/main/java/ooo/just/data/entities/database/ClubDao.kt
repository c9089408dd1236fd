package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface ClubDao {
    /** Insert Club */
    @Insert
    fun insert(club: ClubDBEntity)

    /** Update Club */
    @Update
    fun updateClub(club: ClubDBEntity)

    /** Get Club count by alias */
    @Query("SELECT COUNT(*) FROM clubs WHERE alias LIKE :alias || '%'")
    fun findCountClubByAlias(alias: String): Int

    /** Get first Club */
    @Query("SELECT * FROM clubs ORDER BY cityOrder ASC, name ASC LIMIT 1")
    fun getFirstClub(): ClubDBEntity?

    /** Get ID first club */
    @Query("SELECT id FROM clubs ORDER BY cityOrder ASC, name ASC LIMIT 1")
    fun getFirstClubID(): String?

    /** Delete ALL */
    @Query("DELETE FROM clubs")
    fun deleteAllInClubDB()

    /** Insert or update club */
    @Transaction fun insertOrUpdate(club: ClubDBEntity) {
        // The count is above zero when any alias starts with club.alias. In that case updateClub
        // runs, and @Update matches rows by primary key, not by alias.
        if (findCountClubByAlias(club.alias) == 0)
            insert(club)
        else
            updateClub(club)
    }
}
