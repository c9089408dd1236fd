/*
 * Declares the upsert and the single-row read of the mining values that MiningValuesDao_Impl
 * carries out.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import io.reactivex.Single

@Dao
interface MiningValuesDao {
    @Upsert
    fun setNewMiningValues(item: MiningValuesDBEntity)

    @Query("SELECT * FROM mining_values LIMIT 1")
    fun getMiningValues(): Single<MiningValuesDBEntity>
}
