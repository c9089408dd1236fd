/*
 * Maps a JSON:API career resource for a discipline without dedicated support into an
 * UnsupportedDisciplineCareerEntity. Jsonapi2 fills the plain fields and the HasOne links.
 * getEntity then expands the two enum lists into complete flag lists and resolves discipline and
 * user against the parsed document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity

@JsonApi(type = "unsupported_discipline_sportsman_careers")
class UnsupportedDisciplineCareerData : Resource(), MappingData<UnsupportedDisciplineCareerEntity> {
    var ingameNickname: String? = null
    var server: String? = null
    /**
     * Unlike the soccer career, height and weight are nullable here, so an omitted value stays
     * null instead of 0.
     */
    var height: Int? = null
    var weight: Int? = null
    var matchesPlayed: Int? = null
    var minutesOnTheField: Int? = null
    var passes: Int? = null
    var goals: Int? = null
    /**
     * Holds only the experiences the server listed; getEntity turns it into a flag for every enum
     * value.
     */
    var tournamentExperience: List<TournamentExperience>? = null
    var achievements: List<Achievement>? = null
    var awayTournamentExperience: Boolean? = null
    var captainExperience: Boolean? = null
    var coachExperience: Boolean? = null
    var bootcampExperience: Boolean? = null
    var readyToAwayTournaments: Boolean? = null
    var readyToTrainingInBootcamp: Boolean? = null
    var readyToRelocation: Boolean? = null
    var discipline: HasOne<DisciplineData>? = null
    var user: HasOne<UserData>? = null

    /**
     * Arguments are passed by position, so their order must match the entity constructor's
     * parameter order.
     */
    override fun getEntity(): UnsupportedDisciplineCareerEntity {
        // Every enum value gets a pair in declaration order. For example, with three values and a
        // list containing only the second, the result is false, true, false. A null list marks
        // every value false rather than dropping the list.
        val tournamentsExperience = TournamentExperience.values().map {
            it to (tournamentExperience?.contains(it) ?: false)
        }
        // Achievements are expanded the same way, so the entity always receives one pair per
        // Achievement value.
        val careerAchievements = Achievement.values().map {
            it to (achievements?.contains(it) ?: false)
        }
        return UnsupportedDisciplineCareerEntity(
            ingameNickname,
            server,
            height,
            weight,
            matchesPlayed,
            minutesOnTheField,
            passes,
            goals,
            tournamentsExperience,
            careerAchievements,
            awayTournamentExperience,
            captainExperience,
            coachExperience,
            bootcampExperience,
            readyToAwayTournaments,
            readyToTrainingInBootcamp,
            readyToRelocation,
            discipline?.get(document)?.entity,
            user?.get(document)?.entity
        )
    }

}
