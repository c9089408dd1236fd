/*
 * Wraps a map of filter names to values and exposes it as a map. entries rewrites each value into
 * zero or more flat entries, while keys, size, values, get, containsKey and isEmpty read the
 * wrapped map unchanged. Because of that split, entries may hold keys such as "ageMin" that keys
 * lacks, and size counts filters, not entries. The companion constants are the filter names used
 * as keys.
 */
package ooo.just.data.entities

import java.util.AbstractMap

/**
 * The map is stored as given, not copied, and entries is recomputed from it on every access.
 */
open class FiltersData(private val filters: Map<String, Any?>): Map<String, Any?> {
    companion object {
        const val KEY_QUERY = "textQuery"
        const val KEY_SALARY_QUERY = "salaryQuery"
        const val KEY_AGE = "age"
        const val KEY_WEIGHT = "weight"
        const val KEY_HEIGHT = "height"
        const val KEY_CITY_ID = "cityId"
        const val KEY_COUNTRY_ID = "countryId"
        const val KEY_JOB_STATUS = "jobStatus"
        const val KEY_WAGE = "wageMax"
        const val KEY_INCLUDE_WITH_NO_MANAGERS = "includeWithNoManagers"
        const val KEY_YEARS_OF_EXPERIENCE = "yearsOfExperienceMin"
        const val KEY_HIGHEST_RANK = "highestRankId"
        const val KEY_MATCHES_PLAYED = "matchesPlayedMin"
        const val KEY_MINUTES_ON_FIELD = "minutesOnTheFieldMin"
        const val KEY_PASSES = "passesMin"
        const val KEY_CAPTAIN_EXPERIENCE = "captainExperience"
        const val KEY_COACH_EXPERIENCE = "coachExperience"
        const val KEY_BOOTCAMP_EXPERIENCE = "bootcampExperience"
        const val KEY_TOURNAMENT_EXPERIENCE = "tournamentExperience"
        const val KEY_AWAY_TOURNAMENT_EXPERIENCE = "awayTournamentExperience"
        const val KEY_AWAY_TOURNAMENTS = "readyToAwayTournaments"
        const val KEY_TRAINING_IN_BOOTCAMP = "readyToTrainingInBootcamp"
        const val KEY_RELOCATION = "readyToRelocation"
        const val KEY_GENDER = "gender"
        const val KEY_TEAM_ROLE = "teamRole"
        const val KEY_ORGANIZATION_TYPE = "organizationType"
        const val KEY_LEAGUE = "leagueId"
        const val KEY_EXPERIENCE_LEVEL = "level"
        const val KEY_ONLY_WITHOUT_OWNER = "onlyWithoutOwner"
        const val KEY_ONLY_AUTHORIZED = "onlyAuthorized"
        const val KEY_TEAM_PLAYERS_COUNT = "teamPlayersCount"
        const val KEY_DISABILITY = "disability"
        const val KEY_IS_WORKING_WITH_DISABLED_PEOPLE = "isWorkingWithDisabledPeople"
        const val KEY_IS_PROFESSIONAL = "isProfessional"
        const val KEY_INCLUDE_AMATEURS = "includeAmateurs"
        const val KEY_AGE_MIN = "ageMin"
        const val KEY_ONLY_WITH_VIDEO_PRESENTATION = "onlyWithVideoPresentation"
        const val KEY_IS_ONLINE = "isOnline"
        const val KEY_ORDER_BY = "orderBy"
        const val KEY_ONLY_FOR_DISABILITIES = "onlyForDisabilities"
        const val KEY_ONLY_FOR_AMATEURS = "onlyForAmateurs"
        const val KEY_OVERVIEW_MODE = "overviewMode"
        const val KEY_ACHIEVEMENTS = "achievements"
    }

    // Flattens the filters: lists become repeated keys, pairs become "Min"/"Max" bounds,
    // null values and empty strings are skipped.
    override val entries: Set<Map.Entry<String, Any?>>
        get() {
            // A LinkedHashSet keeps insertion order. Since SimpleEntry compares by key and value,
            // a repeated pair is kept once, so the list ["a", "a"] gives a single entry.
            val result = mutableSetOf<Map.Entry<String, Any?>>()
            filters.forEach { (key, value) ->
                when {
                    // Each list item becomes its own entry under the same key, so cityId to [1, 2]
                    // gives cityId=1 and cityId=2. A null item is added as it is.
                    value is List<*> -> {
                        value.forEach { item ->
                            when (item) {
                                is Pair<*, *> -> {
                                    // The second part of a pair decides what is emitted. If it is
                                    // false or any other value, the pair adds nothing.
                                    when {
                                        item.second is EmptyValue -> result.add(AbstractMap.SimpleEntry(key, ""))
                                        item.second is EmptyArray -> result.add(AbstractMap.SimpleEntry(key, listOf<Any>()))
                                        // Pair("x", true) adds key="x", and a null first part is
                                        // still added.
                                        item.second is Boolean && item.second == true -> result.add(AbstractMap.SimpleEntry(key, item.first))
                                    }
                                }
                                else -> result.add(AbstractMap.SimpleEntry(key, item))
                            }
                        }
                    }
                    // The bounds split into suffixed keys: age to Pair(18, null) gives only
                    // ageMin=18, and Pair(null, null) gives nothing.
                    value is Pair<*, *> -> {
                        val first = value.first
                        val second = value.second
                        if (first != null) {
                            result.add(AbstractMap.SimpleEntry("${key}Min", first))
                        }
                        if (second != null) {
                            result.add(AbstractMap.SimpleEntry("${key}Max", second))
                        }
                    }
                    value is String -> {
                        if (value.isNotEmpty()) {
                            result.add(AbstractMap.SimpleEntry(key, value))
                        }
                    }
                    // Numbers, booleans and other objects are added unchanged. This includes
                    // EmptyValue or EmptyArray when they are used outside a list pair.
                    value != null -> {
                        result.add(AbstractMap.SimpleEntry(key, value))
                    }
                }
            }
            return result
        }

    /**
     * These views read the unflattened map. For age to Pair(18, 30), keys holds "age" and size is
     * 1, while entries holds two entries.
     */
    override val keys: Set<String>
        get() = filters.keys

    override val size: Int
        get() = filters.size

    override val values: Collection<Any?>
        get() = filters.values

    override fun containsKey(key: String): Boolean {
        return filters.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return filters.containsValue(value)
    }

    /**
     * get("ageMin") returns null even when entries contains ageMin, because lookup uses the
     * original keys.
     */
    override fun get(key: String): Any? {
        return filters[key]
    }

    override fun isEmpty(): Boolean {
        return filters.isEmpty()
    }
}
