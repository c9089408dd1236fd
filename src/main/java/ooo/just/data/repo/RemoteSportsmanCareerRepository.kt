/*
 * Implements SportsmanCareerRepository by turning career input for each discipline into JSON:API
 * data objects for JustWebApi, and by caching what the server returns after an update. The methods
 * fall into three families. Create methods build a data object from loose parameters, pass it with
 * the caller's idempotency key, and return the backend's Completable without touching the
 * database. Get methods fetch by alias and map the response to its domain entity. Save methods
 * rebuild a data object from an existing entity, send it as an update, write the returned entity
 * through userDao in doOnSuccess, then drop it with ignoreElement. Selection lists arrive as
 * (option, selected) pairs, and every chain ends by logging errors and passing them on.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Completable
import io.reactivex.Single

import moe.banana.jsonapi2.HasOne

import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.RankData
import ooo.just.data.entities.UserData
import ooo.just.data.entities.career.BasketballCareerData
import ooo.just.data.entities.career.BladeAndSoulCareerData
import ooo.just.data.entities.career.CsgoCareerData
import ooo.just.data.entities.career.Dota2CareerData
import ooo.just.data.entities.career.FitnessCareerData
import ooo.just.data.entities.career.FootballCareerData
import ooo.just.data.entities.career.IceHockeyCareerData
import ooo.just.data.entities.career.LeagueOfLegendsCareerData
import ooo.just.data.entities.career.Lineage2CareerData
import ooo.just.data.entities.career.OverwatchCareerData
import ooo.just.data.entities.career.RevelationCareerData
import ooo.just.data.entities.career.RugbyCareerData
import ooo.just.data.entities.career.SoccerCareerData
import ooo.just.data.entities.career.UnsupportedDisciplineCareerData
import ooo.just.data.entities.career.ValorantCareerData
import ooo.just.data.entities.career.VolleyballCareerData
import ooo.just.data.entities.career.WowCareerData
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
import ooo.just.domain.repo.SportsmanCareerRepository

/**
 * Keeps no state between calls beyond its two collaborators. The backend serves every method. The
 * database is reached only through userDao() inside the save methods, where it stores the career
 * the server sent back. Related league, rank, discipline and user objects are never sent in full:
 * each becomes a HasOne relationship wrapping a fresh data object that holds only the id.
 */
class RemoteSportsmanCareerRepository(
        private val backend: JustWebApi,
        private val database: JustDatabase) : SportsmanCareerRepository {

    /**
     * Private, so the log tag is shared by the error handlers below and is not visible to callers
     * or subclasses.
     */
    private companion object {
        /**
         * Passed to Log.e in each doOnError. When a throwable has a message, only that message is
         * logged and the stack is not. The stack trace string is logged only for errors whose
         * message is null. doOnError does not consume the error, so subscribers still receive it.
         */
        const val ERROR_TAG = "SportsmanCareerRepo"
    }

    /**
     * Builds a BasketballCareerData from raw form values and posts it with the idempotency key,
     * which is forwarded unchanged. The repository neither creates nor remembers keys. Height and
     * weight are non-null Ints and always set. Every optional stat is copied as given, so a null
     * points or steals value stays null in the body. This method writes nothing to the local
     * database.
     */
    override fun createBasketballCareer(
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
    ): Completable =
            backend.createBasketballSportsmanCareer(BasketballCareerData().apply {
                this.height = height
                this.weight = weight
                this.teamRole = teamRole
                this.strongArm = strongArm
                this.matchesPlayed = matchesPlayed
                this.points = points
                this.passes = passes
                // The parameter named timeOnField is stored under minutesOnTheField with no
                // conversion, so 35 stays 35. The caller must already supply the number in the
                // form that field expects.
                this.minutesOnTheField = timeOnField
                this.rebounds = rebounds
                this.steals = steals
                // The league is reduced to a HasOne around a LeagueData that holds only the id, so
                // no other league field is sent. If league (or its id) is null, the safe-call
                // chain yields null and the body carries no league relationship.
                this.league = league?.id?.let {
                    HasOne(LeagueData().apply {
                        this.id = it
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Fitness has no single team role. The selectable fitness types arrive as (role, selected)
     * pairs next to the common height, weight, matches and league values.
     */
    override fun createFitnessCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        idempotencyKey: String
    ): Completable =
            backend.createFitnessSportsmanCareer(FitnessCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                // Keeps only the pairs whose Boolean is true and sends their roles in input order,
                // so [(a, true), (b, false), (c, true)] becomes [a, c]. An empty or all-false list
                // sends an empty list, not null.
                this.fitnessType = teamRoles.filter { it.second }.map { it.first }
                // Inside run, this@run names the non-null league, while a bare this inside the
                // inner apply is the new LeagueData. The label is what picks the source id:
                // without it, the LeagueData would be given its own id.
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Football sends one optional role as a plain value. Soccer, by contrast, wraps its role in a
     * list.
     */
    override fun createFootballCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: FootballTeamRole?,
        idempotencyKey: String
    ): Completable =
            backend.createFootballSportsmanCareer(FootballCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                // The enum is copied as is. A null role leaves the field null rather than picking
                // a default.
                this.teamRole = teamRole
                // Same id-only league reference as in createFitnessCareer. A null league leaves
                // the relationship unset.
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Adds strong arm, goals, passes and time on field to the common body. The parameter order
     * differs from createBasketballCareer, so positional callers must follow this signature's own
     * order.
     */
    override fun createIceHockeyCareer(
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
    ): Completable =
            backend.createIceHockeySportsmanCareer(IceHockeyCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                this.teamRole = teamRole
                this.strongArm = strongArm
                this.goals = goals
                this.passes = passes
                // As in the basketball create, timeOnField is copied unchanged into
                // minutesOnTheField.
                this.minutesOnTheField = timeOnField
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Rugby carries only the common fields plus one optional role. The request body matches the
     * football and volleyball creates apart from the role's enum type.
     */
    override fun createRugbyCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: RugbyTeamRole?,
        idempotencyKey: String
    ): Completable =
            backend.createRugbySportsmanCareer(RugbyCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                // Copied as a single value. A null role is sent as null.
                this.teamRole = teamRole
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Soccer records a strong leg instead of an arm, plus passes and goals. The role is the only
     * field reshaped on the way into the body.
     */
    override fun createSoccerCareer(
        height: Int,
        weight: Int,
        strongLeg: StrongLeg?,
        league: LeagueEntity?,
        teamRole: SoccerTeamRole?,
        matchesPlayed: Int?,
        passes: Int?,
        goals: Int?,
        idempotencyKey: String
    ): Completable =
            backend.createSoccerSportsmanCareer(SoccerCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                // The data object holds roles as a list while the form offers one. A chosen role r
                // becomes [r], and a null role stays null rather than becoming an empty list.
                // Inside run, the smart-cast parameter is what gets wrapped.
                this.teamRole = teamRole?.run { listOf(teamRole) }
                this.strongLeg = strongLeg
                this.passes = passes
                this.goals = goals
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Volleyball sends the common fields with one optional role, in the same shape as the football
     * and rugby creates.
     */
    override fun createVolleyballCareer(
        height: Int,
        weight: Int,
        matchesPlayed: Int?,
        league: LeagueEntity?,
        teamRole: VolleyballTeamRole?,
        idempotencyKey: String
    ): Completable =
            backend.createVolleyballSportsmanCareer(VolleyballCareerData().apply {
                this.height = height
                this.weight = weight
                this.matchesPlayed = matchesPlayed
                // Copied as the enum value itself. Null means no role is sent.
                this.teamRole = teamRole
                this.league = league?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run.id
                    })
                }
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Builds the esports body that the Dota2, Csgo, Overwatch and Valorant creates repeat field
     * for field. It holds the nickname, a required highest rank, the checked roles, tournament
     * experience and achievements, and seven boolean flags. Only the league is optional. Each
     * create sets its own fields, so a field added here is not picked up by the others.
     */
    override fun createLeagueOfLegendsCareer(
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
    ): Completable =
            backend.createLeagueOfLegendsSportsmanCareer(
                    LeagueOfLegendsCareerData().apply {
                        // Optional league reference. A null league sends no relationship, and the
                        // rank below is still attached.
                        this.league = league?.run {
                            HasOne(LeagueData().apply {
                                this.id = this@run.id
                            })
                        }
                        // Several roles may be checked, and all of them are sent. For example,
                        // [(x, true), (y, true), (z, false)] sends [x, y], while no checked role
                        // sends an empty list.
                        this.teamRole = teamRole.filter { it.second }.map { it.first }
                        this.ingameNickname = nickname
                        // highestRank is non-null in this signature, so a rank reference is always
                        // attached. It carries only the rank's id.
                        this.highestRank = HasOne(RankData().apply {
                            this.id = highestRank.id
                        })
                        // Tournament experience and achievements use the same keep-the-true-pairs
                        // rule, and each list is filtered on its own.
                        this.tournamentExperience = tournamentExperience.filter { it.second }
                                .map { it.first }
                        this.achievements = achievement.filter { it.second }
                                .map { it.first }
                        // The first four flags describe past experience and copy parameters of the
                        // same name. The last three are renamed on the way in: awayTournaments,
                        // trainingInBootcamp and relocation become the readyTo fields. Swapping
                        // awayTournamentExperience with awayTournaments at a call site would
                        // compile and send the wrong answers.
                        this.awayTournamentExperience = awayTournamentExperience
                        this.captainExperience = captainExperience
                        this.coachExperience = coachExperience
                        this.bootcampExperience = bootcampExperience
                        this.readyToAwayTournaments = awayTournaments
                        this.readyToTrainingInBootcamp = trainingInBootcamp
                        this.readyToRelocation = relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Same body as createLeagueOfLegendsCareer. Only the role enum and the backend call differ.
     */
    override fun createDota2Career(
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
    ): Completable =
            backend.createDota2SportsmanCareer(
                    Dota2CareerData().apply {
                        this.league = league?.run {
                            HasOne(LeagueData().apply {
                                this.id = this@run.id
                            })
                        }
                        // Checked Dota2 roles only. An unchecked list yields an empty list.
                        this.teamRole = teamRole.filter { it.second }.map { it.first }
                        this.ingameNickname = nickname
                        // A rank reference is always present, built from the required
                        // highestRank's id.
                        this.highestRank = HasOne(RankData().apply {
                            this.id = highestRank.id
                        })
                        this.tournamentExperience = tournamentExperience.filter { it.second }
                                .map { it.first }
                        this.achievements = achievement.filter { it.second }
                                .map { it.first }
                        this.awayTournamentExperience = awayTournamentExperience
                        this.captainExperience = captainExperience
                        this.coachExperience = coachExperience
                        this.bootcampExperience = bootcampExperience
                        // Readiness flags come from the shorter parameter names, e.g.
                        // awayTournaments feeds readyToAwayTournaments.
                        this.readyToAwayTournaments = awayTournaments
                        this.readyToTrainingInBootcamp = trainingInBootcamp
                        this.readyToRelocation = relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Same body as the other esports creates, typed with CsgoTeamRole, and posted through
     * createCsgoSportsmanCareer with the caller's idempotency key.
     */
    override fun createCsgoCareer(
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
    ): Completable =
            backend.createCsgoSportsmanCareer(
                    CsgoCareerData().apply {
                        this.league = league?.run {
                            HasOne(LeagueData().apply {
                                this.id = this@run.id
                            })
                        }
                        // Checked roles only, in the order the caller listed them.
                        this.teamRole = teamRole.filter { it.second }.map { it.first }
                        this.ingameNickname = nickname
                        // The required rank is sent as an id-only reference.
                        this.highestRank = HasOne(RankData().apply {
                            this.id = highestRank.id
                        })
                        this.tournamentExperience = tournamentExperience.filter { it.second }
                                .map { it.first }
                        this.achievements = achievement.filter { it.second }
                                .map { it.first }
                        this.awayTournamentExperience = awayTournamentExperience
                        this.captainExperience = captainExperience
                        this.coachExperience = coachExperience
                        this.bootcampExperience = bootcampExperience
                        // trainingInBootcamp is stored as readyToTrainingInBootcamp, and
                        // bootcampExperience, set just above, is a separate flag.
                        this.readyToAwayTournaments = awayTournaments
                        this.readyToTrainingInBootcamp = trainingInBootcamp
                        this.readyToRelocation = relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Extends the shared esports body with highestMmr and a platform selection. Both are required
     * parameters, and the league stays the only optional one.
     */
    override fun createOverwatchCareer(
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
    ): Completable =
            backend.createOverwatchSportsmanCareer(
                    OverwatchCareerData().apply {
                        this.league = league?.run {
                            HasOne(LeagueData().apply {
                                this.id = this@run.id
                            })
                        }
                        this.teamRole = teamRole.filter { it.second }.map { it.first }
                        this.ingameNickname = nickname
                        // A plain Int copied as given next to the rank reference. The repository
                        // does not derive either value from the other.
                        this.highestMmr = highestMmr
                        this.highestRank = HasOne(RankData().apply {
                            this.id = highestRank.id
                        })
                        this.tournamentExperience = tournamentExperience.filter { it.second }
                                .map { it.first }
                        this.achievements = achievement.filter { it.second }
                                .map { it.first }
                        // Platforms follow the same selection rule: [(p, true), (q, false)] sends
                        // [p].
                        this.platforms = platforms.filter { it.second }
                                .map { it.first }
                        this.awayTournamentExperience = awayTournamentExperience
                        this.captainExperience = captainExperience
                        this.coachExperience = coachExperience
                        this.bootcampExperience = bootcampExperience
                        this.readyToAwayTournaments = awayTournaments
                        this.readyToTrainingInBootcamp = trainingInBootcamp
                        this.readyToRelocation = relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }


    /**
     * Adds a most-played character selection to the shared esports body. The other fields and
     * flags are mapped exactly as in createLeagueOfLegendsCareer.
     */
    override fun createValorantCareer(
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
    ): Completable =
            backend.createValorantSportsmanCareer(
                    ValorantCareerData().apply {
                        this.league = league?.run {
                            HasOne(LeagueData().apply {
                                this.id = this@run.id
                            })
                        }
                        // Characters are filtered like the roles, so [(c1, true), (c2, false)]
                        // sends [c1].
                        this.mostPlayedCharacters = mostPlayedCharacters.filter { it.second }.map{ it.first }
                        this.teamRole = teamRole.filter { it.second }.map { it.first }
                        this.ingameNickname = nickname
                        this.highestRank = HasOne(RankData().apply {
                            this.id = highestRank.id
                        })
                        this.tournamentExperience = tournamentExperience.filter { it.second }
                                .map { it.first }
                        this.achievements = achievement.filter { it.second }
                                .map { it.first }
                        this.awayTournamentExperience = awayTournamentExperience
                        this.captainExperience = captainExperience
                        this.coachExperience = coachExperience
                        this.bootcampExperience = bootcampExperience
                        this.readyToAwayTournaments = awayTournaments
                        this.readyToTrainingInBootcamp = trainingInBootcamp
                        this.readyToRelocation = relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * The WoW body has no league, rank or physical stats. Nickname and faction are required, the
     * specializations are filtered to the checked ones, and server and statsLink are optional
     * strings.
     */
    override fun createWowCareer(
            nickname: String,
            faction: WowFaction,
            specializations: List<Pair<WowSpecialization, Boolean>>,
            server: String?,
            statsLink: String?,
            idempotencyKey: String
    ): Completable =
            backend.createWowCareer(
                    WowCareerData().apply {
                        this.ingameNickname = nickname
                        this.faction = faction
                        // Checked specializations only. An all-unchecked list sends an empty list.
                        this.specialization = specializations.filter { it.second }.map { it.first }
                        // Empty strings are sent as absent values
                        this.server = server?.takeIf { it.isNotEmpty() }
                        // Same rule as server: "" becomes null and null stays null. A value
                        // holding only a space is not empty and is sent unchanged.
                        this.statsLink = statsLink?.takeIf { it.isNotEmpty() }
                    }, idempotencyKey).doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Takes a whole entity instead of loose parameters and posts it under the discipline's slug,
     * which the backend call receives as a separate first argument. When the entity has no
     * discipline, or the discipline's slug is null, an empty string is passed in its place.
     */
    override fun createUnsupportedDisciplineCareer(unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity,
                                                   idempotencyKey: String) : Completable =
            backend.createUnsupportedDisciplineCareer(unsupportedDisciplineCareer.discipline?.slug ?: "",
                    UnsupportedDisciplineCareerData().apply {
                        // Combines physical, match and esports fields in one body. Each value is
                        // copied as is, so anything the entity leaves null stays null in the
                        // request.
                        this.ingameNickname = unsupportedDisciplineCareer.nickname
                        this.server = unsupportedDisciplineCareer.server
                        this.height = unsupportedDisciplineCareer.height
                        this.weight = unsupportedDisciplineCareer.weight
                        this.matchesPlayed = unsupportedDisciplineCareer.matchesPlayed
                        this.minutesOnTheField = unsupportedDisciplineCareer.minutesOnTheField
                        this.passes = unsupportedDisciplineCareer.passes
                        this.goals = unsupportedDisciplineCareer.goals
                        // On this entity the selection lists are nullable, so the safe calls keep
                        // null as null instead of turning it into an empty list. A present list is
                        // filtered to its checked entries as elsewhere.
                        this.tournamentExperience = unsupportedDisciplineCareer.tournamentExperience
                                ?.filter { it.second }
                                ?.map { it.first }
                        this.achievements = unsupportedDisciplineCareer.achievement
                                ?.filter { it.second }
                                ?.map { it.first }
                        // The flags map just as in the esports creates: the three readiness
                        // answers come from awayTournaments, trainingInBootcamp and relocation.
                        this.awayTournamentExperience = unsupportedDisciplineCareer.awayTournamentExperience
                        this.captainExperience = unsupportedDisciplineCareer.captainExperience
                        this.coachExperience = unsupportedDisciplineCareer.coachExperience
                        this.bootcampExperience = unsupportedDisciplineCareer.bootcampExperience
                        this.readyToAwayTournaments = unsupportedDisciplineCareer.awayTournaments
                        this.readyToTrainingInBootcamp = unsupportedDisciplineCareer.trainingInBootcamp
                        this.readyToRelocation = unsupportedDisciplineCareer.relocation
                    }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Sends the same body as createUnsupportedDisciplineCareer to the update endpoint, then caches
     * the reply. No slug and no idempotency key are passed here, and the body carries no
     * discipline, league or user relationship.
     */
    override fun saveUnsupportedDisciplineCareer(unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity): Completable =
            backend.updateUnsupportedDisciplineCareer(UnsupportedDisciplineCareerData().apply {
                this.ingameNickname = unsupportedDisciplineCareer.nickname
                this.server = unsupportedDisciplineCareer.server
                this.height = unsupportedDisciplineCareer.height
                this.weight = unsupportedDisciplineCareer.weight
                this.matchesPlayed = unsupportedDisciplineCareer.matchesPlayed
                this.minutesOnTheField = unsupportedDisciplineCareer.minutesOnTheField
                this.passes = unsupportedDisciplineCareer.passes
                this.goals = unsupportedDisciplineCareer.goals
                // Nullable list handling matches the create path: null stays null, and [(t, true),
                // (u, false)] sends [t].
                this.tournamentExperience = unsupportedDisciplineCareer.tournamentExperience
                        ?.filter { it.second }
                        ?.map { it.first }
                this.achievements = unsupportedDisciplineCareer.achievement
                        ?.filter { it.second }
                        ?.map { it.first }
                this.awayTournamentExperience = unsupportedDisciplineCareer.awayTournamentExperience
                this.captainExperience = unsupportedDisciplineCareer.captainExperience
                this.coachExperience = unsupportedDisciplineCareer.coachExperience
                this.bootcampExperience = unsupportedDisciplineCareer.bootcampExperience
                this.readyToAwayTournaments = unsupportedDisciplineCareer.awayTournaments
                this.readyToTrainingInBootcamp = unsupportedDisciplineCareer.trainingInBootcamp
                this.readyToRelocation = unsupportedDisciplineCareer.relocation
            })
                    .doOnSuccess {
                        // The DAO write runs in doOnSuccess, after the backend answers and before
                        // the Completable completes. Subscribers therefore see completion only
                        // once the cache holds the returned career. An exception thrown by the DAO
                        // is turned into onError and logged by the doOnError below.
                        if (it != null) {
                            // it.entity is the career as the backend returned it, not the entity
                            // passed in. The cache therefore reflects the server's reply rather
                            // than the request.
                            database.userDao().updateUnsupportedDisciplineCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Fetches by alias and converts the response's data object into the domain entity through its
     * entity property. This repository does not consult or update the database on reads.
     */
    override fun getBasketballCareer(alias: String): Single<BasketballCareerEntity> =
            backend.getBasketballSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Same read path for football: backend by alias, then entity. Errors are logged and passed on.
     */
    override fun getFootballCareer(alias: String): Single<FootballCareerEntity> =
            backend.getFootballSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Ice hockey read. No local lookup is tried before the backend call.
     */
    override fun getIceHockeyCareer(alias: String): Single<IceHockeyCareerEntity> =
            backend.getIceHockeySportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Rugby read. The Single carries the converted entity or the backend's error.
     */
    override fun getRugbyCareer(alias: String): Single<RugbyCareerEntity> =
            backend.getRugbySportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Soccer read. The mapping to entity happens only on success.
     */
    override fun getSoccerCareer(alias: String): Single<SoccerCareerEntity> =
            backend.getSoccerSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }


    /**
     * Volleyball read, with the same alias-to-entity path as the other getters.
     */
    override fun getVolleyballCareer(alias: String): Single<VolleyballCareerEntity> =
            backend.getVolleyballSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Reads an unsupported-discipline career by alias alone. Unlike the create path, no slug is
     * passed.
     */
    override fun getUnsupportedDisciplineCareer(alias: String): Single<UnsupportedDisciplineCareerEntity> =
            backend.getUnsupportedDisciplineSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Dota2 read. The returned entity is not written to the cache here.
     */
    override fun getDota2Career(alias: String): Single<Dota2CareerEntity> =
            backend.getDota2SportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Csgo read, mapped through entity.
     */
    override fun getCsgoCareer(alias: String): Single<CsgoCareerEntity> =
            backend.getCsgoSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Overwatch read. Only save methods store careers locally.
     */
    override fun getOverwatchCareer(alias: String): Single<OverwatchCareerEntity> =
            backend.getOverwatchSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Valorant read, mapped through entity.
     */
    override fun getValorantCareer(alias: String): Single<ValorantCareerEntity> =
            backend.getValorantSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * League of Legends read, mapped through entity.
     */
    override fun getLeagueOfLegendsCareer(alias: String): Single<LeagueOfLegendsCareerEntity> =
            backend.getLeagueOfLegendsSportsmanCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Rebuilds the request from a stored entity. Discipline, league and user each go as id-only
     * references, and a missing relation or a null id leaves that field null. The server's reply
     * replaces the cached basketball career.
     */
    override fun saveBasketballCareer(basketballCareer: BasketballCareerEntity): Completable =
            backend.updateBasketballCareer(BasketballCareerData().apply {
                this.height = basketballCareer.height
                this.matchesPlayed = basketballCareer.matchesPlayed
                this.strongArm = basketballCareer.strongArm
                this.teamRole = basketballCareer.teamRole
                this.weight = basketballCareer.weight
                this.minutesOnTheField = basketballCareer.minutesOnTheField
                this.passes = basketballCareer.passes
                this.points = basketballCareer.points
                this.rebounds = basketballCareer.rebounds
                this.steals = basketballCareer.steals
                // run is called on the id itself, not on the entity, so this@run is the id and is
                // assigned directly. In the create methods run is called on the league and the
                // label is followed by .id.
                this.discipline = basketballCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = basketballCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = basketballCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // After this write, ignoreElement turns the Single into a Completable,
                            // and the returned career is dropped for the caller.
                            database.userDao().updateBasketballCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * The entity keeps its fitness types as teamRole pairs. They are filtered and sent as
     * fitnessType, mirroring createFitnessCareer.
     */
    override fun saveFitnessCareer(fitnessCareer: FitnessCareerEntity): Completable =
            backend.updateFitnessCareer(FitnessCareerData().apply {
                this.height = fitnessCareer.height
                this.matchesPlayed = fitnessCareer.matchesPlayed
                // [(a, true), (b, false)] sends [a]. An entity with nothing checked sends an empty
                // list.
                this.fitnessType = fitnessCareer.teamRole.filter { it.second }.map { it.first }
                this.weight = fitnessCareer.weight
                this.discipline = fitnessCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = fitnessCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = fitnessCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // The cached fitness career is replaced by the backend's version only
                            // when the update succeeds. On failure the cache is left as it was.
                            database.userDao().updateFitnessCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Football save: role, stats and the three id-only relationships, then a cache write of the
     * reply.
     */
    override fun saveFootballCareer(footballCareer: FootballCareerEntity): Completable =
            backend.updateFootballCareer(FootballCareerData().apply {
                this.height = footballCareer.height
                this.matchesPlayed = footballCareer.matchesPlayed
                // A single role value, matching createFootballCareer's shape.
                this.teamRole = footballCareer.teamRole
                this.weight = footballCareer.weight
                this.discipline = footballCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = footballCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = footballCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Writes the backend's football career to userDao before completion is
                            // signalled.
                            database.userDao().updateFootballCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Unlike most save methods here, this body carries only a league reference. No discipline or
     * user relationship is built.
     */
    override fun saveIceHockeyCareer(iceHockeyCareer: IceHockeyCareerEntity): Completable =
            backend.updateIceHockeyCareer(IceHockeyCareerData().apply {
                this.teamRole = iceHockeyCareer.teamRole
                this.strongArm = iceHockeyCareer.strongArm
                this.height = iceHockeyCareer.height
                this.weight = iceHockeyCareer.weight
                this.matchesPlayed = iceHockeyCareer.matchesPlayed
                this.goals = iceHockeyCareer.goals
                this.passes = iceHockeyCareer.passes
                this.minutesOnTheField = iceHockeyCareer.minutesOnTheField
                // League id only. A null league or id leaves the relationship unset.
                this.league = iceHockeyCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned ice hockey career, and a DAO failure surfaces as
                            // this Completable's error.
                            database.userDao().updateIceHockeyCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Rugby save with discipline, league and user references, followed by the cache write.
     */
    override fun saveRugbyCareer(rugbyCareer: RugbyCareerEntity): Completable =
            backend.updateRugbyCareer(RugbyCareerData().apply {
                this.height = rugbyCareer.height
                this.matchesPlayed = rugbyCareer.matchesPlayed
                this.teamRole = rugbyCareer.teamRole
                this.weight = rugbyCareer.weight
                this.discipline = rugbyCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = rugbyCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = rugbyCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Replaces the cached rugby career with the server's reply.
                            database.userDao().updateRugbyCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * As in saveIceHockeyCareer, only the league relationship is attached.
     */
    override fun saveSoccerCareer(soccerCareer: SoccerCareerEntity): Completable =
            backend.updateSoccerCareer(SoccerCareerData().apply {
                // Inside run, this is the entity's non-null role, wrapped as a one-item list the
                // same way createSoccerCareer wraps it. A null role stays null.
                this.teamRole = soccerCareer.teamRole?.run { listOf(this) }
                this.strongLeg = soccerCareer.strongLeg
                this.height = soccerCareer.height
                this.weight = soccerCareer.weight
                this.matchesPlayed = soccerCareer.matchesPlayed
                this.goals = soccerCareer.goals
                this.passes = soccerCareer.passes
                this.league = soccerCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Stores the soccer career the backend returned.
                            database.userDao().updateSoccerCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Volleyball save: common fields, one role and three id-only relationships.
     */
    override fun saveVolleyballCareer(volleyballCareer: VolleyballCareerEntity): Completable =
            backend.updateVolleyballCareer(VolleyballCareerData().apply {
                this.height = volleyballCareer.height
                this.matchesPlayed = volleyballCareer.matchesPlayed
                this.teamRole = volleyballCareer.teamRole
                this.weight = volleyballCareer.weight
                this.discipline = volleyballCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = volleyballCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = volleyballCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned volleyball career before completion.
                            database.userDao().updateVolleyballCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * The entity's selection lists are non-null here, so they are filtered directly. An entity
     * with every option unchecked sends empty lists rather than omitting them.
     */
    override fun saveOverwatchCareer(overwatchCareer: OverwatchCareerEntity): Completable =
            backend.updateOverwatchCareer(OverwatchCareerData().apply {
                this.ingameNickname = overwatchCareer.nickname
                this.highestMmr = overwatchCareer.highestMmr
                this.teamRole = overwatchCareer.teamRole.filter { it.second }.map { it.first }
                this.highestRank = HasOne(RankData().apply {
                    // A rank reference is always attached, and its id comes from highestRank?.id.
                    this.id = overwatchCareer.highestRank?.id
                })
                this.tournamentExperience = overwatchCareer.tournamentExperience
                        .filter { it.second }
                        .map { it.first }
                this.achievements = overwatchCareer.achievement
                        .filter { it.second }
                        .map { it.first }
                this.platforms = overwatchCareer.platforms
                        .filter { it.second }
                        .map { it.first }
                // The flags are set in a different order than in the create method. apply only
                // assigns properties, so the order has no effect on the body.
                this.readyToAwayTournaments = overwatchCareer.awayTournaments
                this.awayTournamentExperience = overwatchCareer.awayTournamentExperience
                this.captainExperience = overwatchCareer.captainExperience
                this.coachExperience = overwatchCareer.coachExperience
                this.bootcampExperience = overwatchCareer.bootcampExperience
                this.readyToTrainingInBootcamp = overwatchCareer.trainingInBootcamp
                this.readyToRelocation = overwatchCareer.relocation
                this.discipline = overwatchCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = overwatchCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = overwatchCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned Overwatch career, which also holds the server's
                            // platforms and MMR.
                            database.userDao().updateOverwatchCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Csgo save: selections filtered, rank, discipline, league and user sent as id-only
     * references, then the reply is cached.
     */
    override fun saveCsgoCareer(csgoCareer: CsgoCareerEntity): Completable =
            backend.updateCsgoCareer(CsgoCareerData().apply {
                this.ingameNickname = csgoCareer.nickname
                this.teamRole = csgoCareer.teamRole.filter { it.second }.map { it.first }
                this.highestRank = HasOne(RankData().apply {
                    this.id = csgoCareer.highestRank?.id
                })
                // Tournament experience and achievements keep only their checked entries.
                this.tournamentExperience = csgoCareer.tournamentExperience.filter { it.second }.map { it.first }
                this.achievements = csgoCareer.achievement.filter { it.second }.map { it.first }
                this.readyToAwayTournaments = csgoCareer.awayTournaments
                this.awayTournamentExperience = csgoCareer.awayTournamentExperience
                this.captainExperience = csgoCareer.captainExperience
                this.coachExperience = csgoCareer.coachExperience
                this.bootcampExperience = csgoCareer.bootcampExperience
                this.readyToTrainingInBootcamp = csgoCareer.trainingInBootcamp
                this.readyToRelocation = csgoCareer.relocation
                this.discipline = csgoCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = csgoCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = csgoCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Stores the backend's Csgo career locally before the Completable
                            // completes.
                            database.userDao().updateCsgoCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Dota2 save, with the same body as the Csgo save apart from the role type.
     */
    override fun saveDota2Career(dota2Career: Dota2CareerEntity): Completable =
            backend.updateDota2Career(Dota2CareerData().apply {
                this.ingameNickname = dota2Career.nickname
                this.teamRole = dota2Career.teamRole.filter { it.second }.map { it.first }
                this.highestRank = HasOne(RankData().apply {
                    this.id = dota2Career.highestRank?.id
                })
                this.tournamentExperience = dota2Career.tournamentExperience.filter { it.second }.map { it.first }
                this.achievements = dota2Career.achievement.filter { it.second }.map { it.first }
                this.awayTournamentExperience = dota2Career.awayTournamentExperience
                this.captainExperience = dota2Career.captainExperience
                this.coachExperience = dota2Career.coachExperience
                this.bootcampExperience = dota2Career.bootcampExperience
                this.readyToAwayTournaments = dota2Career.awayTournaments
                this.readyToTrainingInBootcamp = dota2Career.trainingInBootcamp
                this.readyToRelocation = dota2Career.relocation
                this.discipline = dota2Career.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = dota2Career.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = dota2Career.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Replaces the cached Dota2 career with the reply.
                            database.userDao().updateDota2Career(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * League of Legends save, built like the other esports saves.
     */
    override fun saveLeagueOfLegendsCareer(leagueOfLegendsCareer: LeagueOfLegendsCareerEntity): Completable =
            backend.updateLeagueOfLegendsCareer(LeagueOfLegendsCareerData().apply {
                this.ingameNickname = leagueOfLegendsCareer.nickname
                this.teamRole = leagueOfLegendsCareer.teamRole.filter { it.second }.map { it.first }
                this.highestRank = HasOne(RankData().apply {
                    this.id = leagueOfLegendsCareer.highestRank?.id
                })
                this.tournamentExperience = leagueOfLegendsCareer.tournamentExperience.filter { it.second }.map { it.first }
                this.achievements = leagueOfLegendsCareer.achievement.filter { it.second }.map { it.first }
                this.awayTournamentExperience = leagueOfLegendsCareer.awayTournamentExperience
                this.captainExperience = leagueOfLegendsCareer.captainExperience
                this.coachExperience = leagueOfLegendsCareer.coachExperience
                this.bootcampExperience = leagueOfLegendsCareer.bootcampExperience
                this.readyToAwayTournaments = leagueOfLegendsCareer.awayTournaments
                this.readyToTrainingInBootcamp = leagueOfLegendsCareer.trainingInBootcamp
                this.readyToRelocation = leagueOfLegendsCareer.relocation
                this.discipline = leagueOfLegendsCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = leagueOfLegendsCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = leagueOfLegendsCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned League of Legends career.
                            database.userDao().updateLeagueOfLegendsCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Valorant save: the shared esports body plus the checked most-played characters.
     */
    override fun saveValorantCareer(valorantCareer: ValorantCareerEntity): Completable =
            backend.updateValorantCareer(ValorantCareerData().apply {
                this.ingameNickname = valorantCareer.nickname
                // [(c1, true), (c2, false)] sends [c1], as in createValorantCareer.
                this.mostPlayedCharacters = valorantCareer.mostPlayedCharacters.filter { it.second }.map { it.first }
                this.teamRole = valorantCareer.teamRole.filter { it.second }.map { it.first }
                this.highestRank = HasOne(RankData().apply {
                    this.id = valorantCareer.highestRank?.id
                })
                this.tournamentExperience = valorantCareer.tournamentExperience.filter { it.second }.map { it.first }
                this.achievements = valorantCareer.achievement.filter { it.second }.map { it.first }
                this.awayTournamentExperience = valorantCareer.awayTournamentExperience
                this.captainExperience = valorantCareer.captainExperience
                this.coachExperience = valorantCareer.coachExperience
                this.bootcampExperience = valorantCareer.bootcampExperience
                this.readyToAwayTournaments = valorantCareer.awayTournaments
                this.readyToTrainingInBootcamp = valorantCareer.trainingInBootcamp
                this.readyToRelocation = valorantCareer.relocation
                this.discipline = valorantCareer.discipline?.id?.run {
                    HasOne(DisciplineData().apply {
                        this.id = this@run
                    })
                }
                this.league = valorantCareer.league?.id?.run {
                    HasOne(LeagueData().apply {
                        this.id = this@run
                    })
                }
                this.user = valorantCareer.user?.id?.run {
                    HasOne(UserData().apply {
                        this.id = this@run
                    })
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Stores the server's Valorant career locally.
                            database.userDao().updateValorantCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * WoW read by alias, mapped to the entity without touching the database.
     */
    override fun getWowCareer(alias: String): Single<WowCareerEntity> =
            backend.getWowCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * WoW save: nickname, faction and checked specializations, with server and statsLink cleared
     * when empty, then the reply is cached.
     */
    override fun saveWowCareer(wowCareer: WowCareerEntity): Completable =
            backend.updateWowCareer(WowCareerData().apply {
                this.ingameNickname = wowCareer.nickname
                this.faction = wowCareer.faction
                this.specialization = wowCareer.specializations.filter { it.second }.map { it.first }
                // run plus when applies the same rule as takeIf in createWowCareer: "" becomes
                // null, and any other string, including whitespace, is sent. The else branch
                // rereads wowCareer.server, which is the same string as this.
                this.server = wowCareer.server?.run {
                    when {
                        isEmpty() -> null
                        else -> wowCareer.server
                    }
                }
                // Same empty-to-null rule for statsLink, e.g. "" is sent as null and "x" as "x".
                this.statsLink = wowCareer.statsLink?.run {
                    when {
                        isEmpty() -> null
                        else -> wowCareer.statsLink
                    }
                }
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the WoW career returned by the backend.
                            database.userDao().updateWowCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * It follows the WoW save apart from the server handling: the selected specializations are
     * sent and the returned entity is cached locally.
     */
    override fun saveBladeAndSoulCareer(bladeAndSoulCareer: BladeAndSoulCareerEntity): Completable =
            backend.updateBladeAndSoulCareer(BladeAndSoulCareerData().apply {
                this.ingameNickname = bladeAndSoulCareer.nickname
                this.faction = bladeAndSoulCareer.faction
                this.specialization = bladeAndSoulCareer.specializations.filter { it.second }.map { it.first }
                // No empty-string check is made: "" is sent as "" and null as null.
                this.server = bladeAndSoulCareer.server
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned Blade and Soul career.
                            database.userDao().updateBladeAndSoulCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Blade and Soul read by alias, mapped through entity.
     */
    override fun getBladeAndSoulCareer(alias: String): Single<BladeAndSoulCareerEntity> =
            backend.getBladeAndSoulCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Creates a Blade and Soul career from nickname, faction, checked specializations and an
     * optional server. Nothing is cached.
     */
    override fun createBladeAndSoulCareer(
        nickname: String,
        faction: BladeAndSoulFaction,
        specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable =
            backend.createBladeAndSoulCareer(BladeAndSoulCareerData().apply {
                this.ingameNickname = nickname
                this.faction = faction
                this.specialization = specializations.filter { it.second }.map { it.first }
                // Passed through unchanged, unlike createWowCareer, which turns "" into null.
                this.server = server
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Revelation has no faction: only the nickname, checked specializations and an optional
     * server. The backend method is createRevelationOnlineCareer, while the get and save methods
     * call getRevelationCareer and updateRevelationCareer.
     */
    override fun createRevelationCareer(nickname: String,
                                        specializations: List<Pair<RevelationSpecialization, Boolean>>,
                                        server: String?,
                                        idempotencyKey: String): Completable =
            backend.createRevelationOnlineCareer(RevelationCareerData().apply {
                this.ingameNickname = nickname
                this.specialization = specializations.filter { it.second }.map { it.first }
                // The server is sent as given, so an empty string is not dropped.
                this.server = server
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Lineage 2 create, with the same three fields as the Revelation create, posted with the
     * caller's idempotency key.
     */
    override fun createLineage2Career(nickname: String,
                                      specializations: List<Pair<Lineage2Specialization, Boolean>>,
                                      server: String?,
                                      idempotencyKey: String): Completable =
            backend.createLineage2Career(Lineage2CareerData().apply {
                this.ingameNickname = nickname
                this.specialization = specializations.filter { it.second }.map { it.first }
                // The server is passed unchanged, null included.
                this.server = server
            }, idempotencyKey)
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Lineage 2 read by alias, converted through entity.
     */
    override fun getLineage2Career(alias: String): Single<Lineage2CareerEntity> =
            backend.getLineage2Career(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Lineage 2 save: nickname, checked specializations and server, then the reply is cached.
     */
    override fun saveLineage2Career(lineage2Career: Lineage2CareerEntity): Completable =
            backend.updateLineage2Career(Lineage2CareerData().apply {
                this.ingameNickname = lineage2Career.nickname
                this.specialization = lineage2Career.specializations.filter { it.second }.map { it.first }
                this.server = lineage2Career.server
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Writes the backend's Lineage 2 career to userDao before completion.
                            database.userDao().updateLineage2Career(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Revelation read by alias. This repository keeps no local copy for reads.
     */
    override fun getRevelationCareer(alias: String): Single<RevelationCareerEntity> =
            backend.getRevelationCareer(alias)
                    .map { it.entity }
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

    /**
     * Revelation save with the same three fields as its create, but no idempotency key.
     */
    override fun saveRevelationCareer(revelationCareer: RevelationCareerEntity): Completable =
            backend.updateRevelationCareer(RevelationCareerData().apply {
                this.ingameNickname = revelationCareer.nickname
                this.specialization = revelationCareer.specializations.filter { it.second }.map { it.first }
                this.server = revelationCareer.server
            })
                    .doOnSuccess {
                        if (it != null) {
                            // Caches the returned Revelation career, and a DAO failure becomes the
                            // Completable's error.
                            database.userDao().updateRevelationCareer(it.entity)
                        }
                    }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it)) }

}
