/*
 * Defines create, get and save operations for each discipline's career profile. Create methods
 * take separate field values plus an idempotencyKey and only complete or fail. Get methods look a
 * career up by alias and emit one entity. Save methods take a whole entity and return a
 * Completable. Team sports pass body measurements and optional stats. Esports pass a nickname, a
 * required highest rank and lists of flagged choices. MMO games pass a nickname, specializations
 * and an optional server.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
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

interface SportsmanCareerRepository {

    /**
     * Height comes first and weight fifth, both as non-null Int, while the other team sports put
     * weight second; named arguments keep the two apart. timeOnField, passes, points, rebounds and
     * steals are consecutive Int? values, so swapping any two of them by position still compiles.
     */
    fun createBasketballCareer(
        height: Int,
        matchesPlayed: Int?,
        strongArm: StrongArm?,
        teamRole: BasketballTeamRole?,
        weight: Int,
        timeOnField: Int?,
        passes: Int?,
        points: Int?,
        rebounds: Int?,
        steals: Int?,
        league: LeagueEntity?,
        idempotencyKey: String
    ): Completable

    /**
     * The faction is required and the server may be null. Each specialization is an enum value
     * paired with a Boolean flag, and the List type does not stop the same value from appearing
     * twice.
     */
    fun createBladeAndSoulCareer(
        nickname: String,
        faction: BladeAndSoulFaction,
        specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable

    /**
     * Csgo, Dota 2, League of Legends, Overwatch and Valorant share this esports shape.
     * highestRank is a non-null RankEntity, the type RanksRepository.getRanks returns, and league
     * may be null. Three lists of enum-and-Boolean pairs come before seven non-null Booleans in a
     * fixed order. Because all seven are Boolean, swapping two of them by position still compiles,
     * and named arguments keep each flag tied to its name.
     */
    fun createCsgoCareer(
        nickname: String,
        teamRole: List<Pair<CsgoTeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ): Completable

    /**
     * Matches createCsgoCareer except for the role enum, so a change to one esports shape has to
     * be repeated in the others to keep them aligned.
     */
    fun createDota2Career(
        nickname: String,
        teamRole: List<Pair<Dota2TeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ): Completable

    /**
     * Unlike the other team sports, fitness takes its roles as a list of enum-and-Boolean pairs
     * rather than one nullable role, and has no stat field besides matchesPlayed.
     */
    fun createFitnessCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        idempotencyKey: String
    ): Completable

    /**
     * Football, rugby and volleyball share this exact order: height, weight, matchesPlayed,
     * league, one nullable role, then the key.
     */
    fun createFootballCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: FootballTeamRole?,
        idempotencyKey: String
    ): Completable

    /**
     * goals comes before passes here, while createSoccerCareer lists passes before goals. Both are
     * Int?, so mapping arguments by position between the two can swap the values without a compile
     * error.
     */
    fun createIceHockeyCareer(
        height: Int,
        weight: Int,
        strongArm: StrongArm?,
        league: LeagueEntity?,
        teamRole: IceHockeyTeamRole?,
        matchesPlayed: Int?,
        goals: Int?,
        passes: Int?,
        timeOnField: Int?,
        idempotencyKey: String
    ): Completable

    fun createLeagueOfLegendsCareer(
        nickname: String,
        teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ): Completable

    /**
     * Lineage 2 and Revelation take no faction, only a nickname, flagged specializations and an
     * optional server. Blade and Soul and WoW also require a faction.
     */
    fun createLineage2Career(
        nickname: String,
        specializations: List<Pair<Lineage2Specialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable

    /**
     * Adds a non-null Int highestMmr right after nickname and a platforms list after achievement.
     * A Csgo argument list passed here by position therefore fails to compile, because a list
     * would land in highestMmr.
     */
    fun createOverwatchCareer(
        nickname: String,
        highestMmr: Int,
        teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        platforms: List<Pair<Platform, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ): Completable

    fun createRevelationCareer(
        nickname: String,
        specializations: List<Pair<RevelationSpecialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable

    fun createRugbyCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: RugbyTeamRole?,
        idempotencyKey: String
    ): Completable

    /**
     * strongLeg takes the place of the strongArm used by basketball and ice hockey. Every stat
     * here is nullable, while height and weight are required Ints.
     */
    fun createSoccerCareer(
        height: Int,
        weight: Int,
        strongLeg: StrongLeg?,
        league: LeagueEntity?,
        teamRole: SoccerTeamRole?,
        matchesPlayed: Int?,
        passes: Int?,
        goals: Int?,
        idempotencyKey: String
    ): Completable

    /**
     * The only create method that takes a whole entity rather than separate fields. It uses the
     * same UnsupportedDisciplineCareerEntity type that getUnsupportedDisciplineCareer returns and
     * saveUnsupportedDisciplineCareer accepts.
     */
    fun createUnsupportedDisciplineCareer(
        unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity,
        idempotencyKey: String
    ): Completable

    /**
     * Adds mostPlayedCharacters, a list of ValorantCharacter-and-Boolean pairs, ahead of teamRole;
     * everything else follows the shared esports shape.
     */
    fun createValorantCareer(
        nickname: String,
        mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>,
        teamRole: List<Pair<ValorantTeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ): Completable

    fun createVolleyballCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: VolleyballTeamRole?,
        idempotencyKey: String
    ): Completable

    /**
     * The only MMO create with a second optional string, statsLink, placed after server. Both are
     * String?, so passing them in the wrong order by position still compiles.
     */
    fun createWowCareer(
        nickname: String,
        faction: WowFaction,
        specializations: List<Pair<WowSpecialization, Boolean>>,
        server: String?,
        statsLink: String?,
        idempotencyKey: String
    ): Completable

    /**
     * Each getter looks a career up by alias and emits one discipline's entity. A Single in RxJava
     * 2 cannot emit null, so a missing career can only reach the caller as an error or as a
     * non-null entity chosen by the implementation.
     */
    fun getBasketballCareer(alias: String): Single<BasketballCareerEntity>

    fun getBladeAndSoulCareer(alias: String): Single<BladeAndSoulCareerEntity>

    fun getCsgoCareer(alias: String): Single<CsgoCareerEntity>

    fun getDota2Career(alias: String): Single<Dota2CareerEntity>

    fun getFootballCareer(alias: String): Single<FootballCareerEntity>

    fun getIceHockeyCareer(alias: String): Single<IceHockeyCareerEntity>

    fun getLeagueOfLegendsCareer(alias: String): Single<LeagueOfLegendsCareerEntity>

    fun getLineage2Career(alias: String): Single<Lineage2CareerEntity>

    fun getOverwatchCareer(alias: String): Single<OverwatchCareerEntity>

    fun getRevelationCareer(alias: String): Single<RevelationCareerEntity>

    fun getRugbyCareer(alias: String): Single<RugbyCareerEntity>

    fun getSoccerCareer(alias: String): Single<SoccerCareerEntity>

    fun getUnsupportedDisciplineCareer(alias: String): Single<UnsupportedDisciplineCareerEntity>

    fun getValorantCareer(alias: String): Single<ValorantCareerEntity>

    fun getVolleyballCareer(alias: String): Single<VolleyballCareerEntity>

    fun getWowCareer(alias: String): Single<WowCareerEntity>

    /**
     * Each save method takes one whole career entity. Unlike every create method, none of them
     * takes an idempotencyKey.
     */
    fun saveBasketballCareer(basketballCareer: BasketballCareerEntity): Completable

    fun saveBladeAndSoulCareer(bladeAndSoulCareer: BladeAndSoulCareerEntity): Completable

    fun saveCsgoCareer(csgoCareer: CsgoCareerEntity): Completable

    fun saveDota2Career(dota2Career: Dota2CareerEntity): Completable

    fun saveFitnessCareer(fitnessCareer: FitnessCareerEntity): Completable

    fun saveFootballCareer(footballCareer: FootballCareerEntity): Completable

    fun saveIceHockeyCareer(iceHockeyCareer: IceHockeyCareerEntity): Completable

    fun saveLeagueOfLegendsCareer(leagueOfLegendsCareer: LeagueOfLegendsCareerEntity): Completable

    fun saveLineage2Career(lineage2Career: Lineage2CareerEntity): Completable

    fun saveOverwatchCareer(overwatchCareer: OverwatchCareerEntity): Completable

    fun saveRevelationCareer(revelationCareer: RevelationCareerEntity): Completable

    fun saveRugbyCareer(rugbyCareer: RugbyCareerEntity): Completable

    fun saveSoccerCareer(soccerCareer: SoccerCareerEntity): Completable

    fun saveUnsupportedDisciplineCareer(unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity): Completable

    fun saveValorantCareer(valorantCareer: ValorantCareerEntity): Completable

    fun saveVolleyballCareer(volleyballCareer: VolleyballCareerEntity): Completable

    fun saveWowCareer(wowCareer: WowCareerEntity): Completable
}
