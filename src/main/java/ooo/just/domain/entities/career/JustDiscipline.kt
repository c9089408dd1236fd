/*
 * Turns a nullable discipline slug string into one value of a sealed hierarchy, and fromSlug is
 * the only place that does the choosing. Slugs with their own type resolve to shared singleton
 * objects. Other slugs that are in the private constant list resolve to a new
 * PartiallySupportedDiscipline. Any remaining string resolves to an UnsupportedDiscipline that
 * keeps the raw text. Because of this split, callers can branch exhaustively with a `when` on the
 * type and can still read the original text through slug.
 */
package ooo.just.domain.entities.career

/**
 * The private constructor means that only types nested in this body can extend it. Every instance
 * exposes the exact slug it was created with.
 */
sealed class JustDiscipline private constructor(val slug: String) {
    companion object {

        /**
         * These constants are matched case-sensitively in fromSlug. They are private, so outside
         * code gets a value's slug from the slug property instead.
         */
        private const val SLUG_APEX_LEGENDS = "apex"

        private const val SLUG_ARCHE_AGE = "archeage"

        private const val SLUG_ASTELLIA = "astellia"

        private const val SLUG_BASEBALL = "baseball"

        private const val SLUG_BASKETBALL = "basketball"

        private const val SLUG_BLACK_DESERT = "black_desert_online"

        private const val SLUG_BLADE_AND_SOUL = "blade_and_soul"

        private const val SLUG_COUNTER_STRIKE_GO = "csgo"

        private const val SLUG_CRICKET = "cricket"

        private const val SLUG_CROWFALL = "crowfall"

        private const val SLUG_CYCLING = "road_cycling"

        private const val SLUG_DOTA2 = "dota2"

        private const val SLUG_FIFA_BY_EA = "fifaea"

        private const val SLUG_FITNESS = "fitness"

        private const val SLUG_FORTNITE = "fortnite"

        private const val SLUG_FOOTBALL = "football"

        private const val SLUG_HOTS = "hots"

        private const val SLUG_ICE_HOCKEY = "ice_hockey"

        private const val SLUG_LEAGUE_OF_LEGENDS = "lol"

        private const val SLUG_LINEAGE2 = "lineage2"

        private const val SLUG_LOST_ARK = "lostark"

        private const val SLUG_OVERWATCH = "overwatch"

        private const val SLUG_PUBG = "pubg"

        private const val SLUG_RAINBOW_SIX_SIEGE = "rainbow_six_siege"

        private const val SLUG_REVELATION_ONLINE = "revelation_online"

        private const val SLUG_ROCKET_LEAGUE = "rocket_league"

        private const val SLUG_RUGBY = "rugby"

        private const val SLUG_RUNNING = "running"

        private const val SLUG_SKATEBOARDING = "skateboarding"

        private const val SLUG_SOCCER = "soccer"

        private const val SLUG_VALORANT = "valorant"

        private const val SLUG_VOLLEYBALL = "volleyball"

        private const val SLUG_WALKING = "walking"

        private const val SLUG_WORLD_OF_TANKS = "wot"

        private const val SLUG_WORLD_OF_WARCRAFT = "wow"

        /**
         * `when` compares with equals, so only exact strings match: "csgo" returns
         * CounterStrikeGo, but "CSGO" or " csgo" falls through to UnsupportedDiscipline. A null
         * input returns null rather than an UnsupportedDiscipline.
         */
        fun fromSlug(disciplineSlug: String?): JustDiscipline? = when (disciplineSlug) {
            null -> null
            // Each partially supported branch builds a fresh instance on every call. These classes
            // do not override equals, so two results for "apex" are not equal to each other;
            // compare their slug values instead.
            SLUG_APEX_LEGENDS -> PartiallySupportedDiscipline(SLUG_APEX_LEGENDS)
            SLUG_ARCHE_AGE -> PartiallySupportedDiscipline(SLUG_ARCHE_AGE)
            SLUG_ASTELLIA -> PartiallySupportedDiscipline(SLUG_ASTELLIA)
            SLUG_BASEBALL -> PartiallySupportedDiscipline(SLUG_BASEBALL)
            // Object branches return the same singleton on every call, so identity checks such as
            // `=== Basketball` work.
            SLUG_BASKETBALL -> Basketball
            SLUG_BLACK_DESERT -> PartiallySupportedDiscipline(SLUG_BLACK_DESERT)
            SLUG_BLADE_AND_SOUL -> BladeAndSoul
            SLUG_COUNTER_STRIKE_GO -> CounterStrikeGo
            SLUG_CRICKET -> PartiallySupportedDiscipline(SLUG_CRICKET)
            SLUG_CROWFALL -> PartiallySupportedDiscipline(SLUG_CROWFALL)
            SLUG_CYCLING -> PartiallySupportedDiscipline(SLUG_CYCLING)
            SLUG_DOTA2 -> Dota2
            SLUG_FIFA_BY_EA -> PartiallySupportedDiscipline(SLUG_FIFA_BY_EA)
            SLUG_FITNESS -> Fitness
            SLUG_FORTNITE -> PartiallySupportedDiscipline(SLUG_FORTNITE)
            SLUG_FOOTBALL -> Football
            SLUG_HOTS -> PartiallySupportedDiscipline(SLUG_HOTS)
            SLUG_ICE_HOCKEY -> IceHockey
            SLUG_LEAGUE_OF_LEGENDS -> LeagueOfLegends
            SLUG_LINEAGE2 -> Lineage2
            SLUG_LOST_ARK -> PartiallySupportedDiscipline(SLUG_LOST_ARK)
            SLUG_OVERWATCH -> Overwatch
            SLUG_PUBG -> PartiallySupportedDiscipline(SLUG_PUBG)
            SLUG_RAINBOW_SIX_SIEGE -> PartiallySupportedDiscipline(SLUG_RAINBOW_SIX_SIEGE)
            SLUG_REVELATION_ONLINE -> RevelationOnline
            SLUG_ROCKET_LEAGUE -> PartiallySupportedDiscipline(SLUG_ROCKET_LEAGUE)
            SLUG_RUGBY -> Rugby
            SLUG_RUNNING -> PartiallySupportedDiscipline(SLUG_RUNNING)
            SLUG_SKATEBOARDING -> PartiallySupportedDiscipline(SLUG_SKATEBOARDING)
            SLUG_SOCCER -> Soccer
            SLUG_VALORANT -> Valorant
            SLUG_VOLLEYBALL -> Volleyball
            SLUG_WALKING -> PartiallySupportedDiscipline(SLUG_WALKING)
            SLUG_WORLD_OF_TANKS -> PartiallySupportedDiscipline(SLUG_WORLD_OF_TANKS)
            // After the null branch, the compiler treats disciplineSlug as a non-null String in
            // the else branch. For example, "chess" becomes UnsupportedDiscipline with slug
            // "chess".
            SLUG_WORLD_OF_WARCRAFT -> WorldOfWarcraft
            else -> UnsupportedDiscipline(disciplineSlug)
        }
    }

    /**
     * Each object passes the same constant that fromSlug maps to it, so fromSlug(Valorant.slug)
     * returns Valorant again. Keep this pairing if you add an object.
     */
    object Valorant: JustDiscipline(SLUG_VALORANT)

    object CounterStrikeGo: JustDiscipline(SLUG_COUNTER_STRIKE_GO)

    object LeagueOfLegends: JustDiscipline(SLUG_LEAGUE_OF_LEGENDS)

    object Overwatch: JustDiscipline(SLUG_OVERWATCH)

    object WorldOfWarcraft: JustDiscipline(SLUG_WORLD_OF_WARCRAFT)

    object BladeAndSoul: JustDiscipline(SLUG_BLADE_AND_SOUL)

    object Lineage2: JustDiscipline(SLUG_LINEAGE2)

    object Football: JustDiscipline(SLUG_FOOTBALL)

    object Soccer: JustDiscipline(SLUG_SOCCER)

    object Rugby: JustDiscipline(SLUG_RUGBY)

    object Basketball: JustDiscipline(SLUG_BASKETBALL)

    object Volleyball: JustDiscipline(SLUG_VOLLEYBALL)

    object IceHockey: JustDiscipline(SLUG_ICE_HOCKEY)

    object Fitness: JustDiscipline(SLUG_FITNESS)

    object Dota2: JustDiscipline(SLUG_DOTA2)

    /**
     * A new dedicated object also needs a branch in fromSlug; without one, its slug keeps
     * resolving to the partial or unsupported class.
     */
    object RevelationOnline: JustDiscipline(SLUG_REVELATION_ONLINE)

    // known slug without a dedicated object
    class PartiallySupportedDiscipline(slug: String): JustDiscipline(slug)

    // not supported
    class UnsupportedDiscipline(slug: String): JustDiscipline(slug)
}
