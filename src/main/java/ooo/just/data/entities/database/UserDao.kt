/*
 * Room DAO for the user table. insertOrUpdate writes a whole UserDBEntity inside one transaction,
 * choosing insert or update by whether a row with its alias already exists. Each per-discipline
 * method overwrites a single career or profile column with one value, and deleteAllInUserDB clears
 * the table. getUser streams the first row for an alias as an Observable.
 */
package ooo.just.data.entities.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Observable

import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity

@Dao
interface UserDao {

  /**
   * LIMIT 1 keeps only one row for the alias; the Observable emits again whenever the user table
   * changes.
   */
  @Query("SELECT * FROM user WHERE alias = :alias LIMIT 1")
  fun getUser(alias: String): Observable<UserDBEntity>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(user: UserDBEntity)

  /**
   * Counts rows by alias first: 0 inserts, anything else updates the row matched by the entity's
   * primary key. The catch rethrows the same exception, so a failure still reaches the caller and
   * the transaction is not marked successful.
   */
  @Transaction
  fun insertOrUpdate(user: UserDBEntity) {
    val count = findCountUser(user.alias)
    try {
      if (count == 0) {
        insert(user)
      } else {
        updateUser(user)
      }
    } catch (e: Exception) {
      throw e
    }
  }

  @Query("SELECT count(*) FROM user WHERE alias = :alias")
  fun findCountUser(alias: String): Int

  /**
   * With REPLACE, an update that hits a constraint conflict replaces the conflicting row instead
   * of failing.
   */
  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun updateUser(user: UserDBEntity)

  /**
   * Like every career and profile setter below, this UPDATE has no WHERE clause, so the value is
   * written into every row of user.
   */
  @Query(
    "UPDATE user SET soccerCareer = :soccerCareer"
  )
  fun updateSoccerCareer(soccerCareer: SoccerCareerEntity)

  @Query(
    "UPDATE user SET rugbyCareer = :rugbyCareer"
  )
  fun updateRugbyCareer(rugbyCareer: RugbyCareerEntity)

  @Query(
    "UPDATE user SET basketballCareer = :basketballCareer"
  )
  fun updateBasketballCareer(basketballCareer: BasketballCareerEntity)

  @Query(
    "UPDATE user SET sportsmanProfile = :sportsmanProfile"
  )
  fun updateSportsmanProfile(sportsmanProfile: SportsmanProfileEntity)

  @Query(
    "UPDATE user SET bladeAndSoulCareer = :bladeAndSoulCareer"
  )
  fun updateBladeAndSoulCareer(bladeAndSoulCareer: BladeAndSoulCareerEntity)

  @Query(
    "UPDATE user SET lineage2Career = :lineage2Career"
  )
  fun updateLineage2Career(lineage2Career: Lineage2CareerEntity)

  @Query(
    "UPDATE user SET revelationCareer = :revelationOnlineCareer"
  )
  /**
   * The column is revelationCareer even though the parameter is named revelationOnlineCareer.
   */
  fun updateRevelationCareer(revelationOnlineCareer: RevelationCareerEntity)

  @Query(
    "UPDATE user SET valorantCareer = :valorantCareer"
  )
  fun updateValorantCareer(valorantCareer: ValorantCareerEntity)

  @Query(
    "UPDATE user SET fitnessCareer = :fitnessCareer"
  )
  fun updateFitnessCareer(fitnessCareer: FitnessCareerEntity)

  @Query(
    "UPDATE user SET wowCareer = :wowCareer"
  )
  fun updateWowCareer(wowCareer: WowCareerEntity)

  @Query(
    "UPDATE user SET overwatchCareer = :overwatchCareer"
  )
  fun updateOverwatchCareer(overwatchCareer: OverwatchCareerEntity)

  @Query(
    "UPDATE user SET volleyballCareer = :volleyballCareer"
  )
  fun updateVolleyballCareer(volleyballCareer: VolleyballCareerEntity)

  @Query(
    "UPDATE user SET iceHockeyCareer = :iceHockeyCareer"
  )
  fun updateIceHockeyCareer(iceHockeyCareer: IceHockeyCareerEntity)

  @Query(
    "UPDATE user SET csgoCareer = :csgoCareer"
  )
  fun updateCsgoCareer(csgoCareer: CsgoCareerEntity)

  @Query(
    "UPDATE user SET fifaCareer = :footballCareer"
  )
  /**
   * Football careers are written into the fifaCareer column.
   */
  fun updateFootballCareer(footballCareer: FootballCareerEntity)

  @Query(
    "UPDATE user SET lolCareer = :lolCareer"
  )
  fun updateLeagueOfLegendsCareer(lolCareer: LeagueOfLegendsCareerEntity)

  @Query(
    "UPDATE user SET doto2Career = :dota2Career"
  )
  /**
   * Dota 2 careers are written into the column spelled doto2Career.
   */
  fun updateDota2Career(dota2Career: Dota2CareerEntity)

  @Query(
    "UPDATE user SET unsupportedDisciplineCareer = :unsupportedDisciplineCareer"
  )
  fun updateUnsupportedDisciplineCareer(unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity)

  /**
   * This delete blocks and returns nothing, unlike the Completable deletes in the other DAOs here.
   */
  @Query("DELETE FROM user")
  fun deleteAllInUserDB()
}
