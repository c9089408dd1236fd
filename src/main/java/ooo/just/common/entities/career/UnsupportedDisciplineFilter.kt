/*
 * Holds one profile-search filter for a discipline and converts it two ways: to and from the
 * domain entity UnsupportedDisciplineFilterEntity, through getEntity and the secondary
 * constructor, and to and from an Android Parcel, through writeToParcel and CREATOR. Country and
 * City are converted by their own getEntity, constructors and parcel methods. The parcel format is
 * purely positional, so createFromParcel must read values in exactly the order writeToParcel
 * writes them. Nullable numbers, flags, gender, country and city carry a 1/0 presence int first.
 * Ranges and list elements go through Java serialization, and each list is prefixed by its size,
 * so a new field must be added at the same position in both methods.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity

/**
 * Фильтр поиска анкет пользователей по дисциплине без отдельной поддержки
 */
data class UnsupportedDisciplineFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val matchesPlayed: Int?,
    val goals: Int?,
    val passes: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val bootcampExperience: Boolean?,
    val captainExperience: Boolean?,
    val coachExperience: Boolean?,
    val awayTournamentExperience: Boolean?,
    val readyToRelocation: Boolean?,
    val readyToTrainingInBootcamp: Boolean?,
    val readyToAwayTournaments: Boolean?,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
    val achievements: List<Pair<Achievement, Boolean>>,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
    val includeAmateurs: Boolean
):Parcelable, Mapping<UnsupportedDisciplineFilterEntity> {

    /**
     * Copies every field to the entity one to one. Only country and city are converted, through
     * their own getEntity, and a null stays null. Ranges, enums and pair lists are handed over as
     * the same objects. The argument order here differs from the declaration, which is harmless
     * because nothing is read from a stream.
     */
    override fun getEntity(): UnsupportedDisciplineFilterEntity = UnsupportedDisciplineFilterEntity(
        disciplineSlag = disciplineSlag,
        disabilitySearch = disabilitySearch,
        limit = limit,
        offset = offset,
        query = query,
        country = country?.getEntity(),
        city = city?.getEntity(),
        heightRange = heightRange,
        weightRange = weightRange,
        ageRange = ageRange,
        matchesPlayed = matchesPlayed,
        goals = goals,
        passes = passes,
        wage = wage,
        gender = gender,
        yearsOfExperience = yearsOfExperience,
        bootcampExperience = bootcampExperience,
        captainExperience = captainExperience,
        coachExperience = coachExperience,
        awayTournamentExperience = awayTournamentExperience,
        readyToRelocation = readyToRelocation,
        readyToTrainingInBootcamp = readyToTrainingInBootcamp,
        readyToAwayTournaments = readyToAwayTournaments,
        jobStatuses = jobStatuses,
        achievements = achievements,
        tournamentExperience = tournamentExperience,
        includeAmateurs = includeAmateurs
    )

    companion object {
        // Exposes CREATOR as a static field of the class, which is where the Android Parcelable
        // mechanism looks for it when unparceling.
        @JvmField
        val CREATOR: Parcelable.Creator<UnsupportedDisciplineFilter> =
            object : Parcelable.Creator<UnsupportedDisciplineFilter> {
                // Kotlin evaluates arguments in the order they are written, even when named, so
                // this list is the read order. It must match writeToParcel step for step, because
                // a single skipped or extra read shifts every later value. For example, limit = 20
                // was written as 1, 20: the first readInt gives 1, so the second returns 20. A
                // null limit was written as 0, so only one int is consumed.
                override fun createFromParcel(parcel: Parcel) = UnsupportedDisciplineFilter(
                    disciplineSlag = parcel.readString()!!,
                    disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!),
                    limit = if(parcel.readInt() == 0) null else parcel.readInt(),
                    offset = if(parcel.readInt() == 0) null else parcel.readInt(),
                    query = parcel.readString(),
                    country = if(parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                    city = if(parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                    matchesPlayed = if(parcel.readInt() == 0) null else parcel.readInt(),
                    goals = if(parcel.readInt() == 0) null else  parcel.readInt(),
                    passes = if(parcel.readInt() == 0) null else  parcel.readInt(),
                    heightRange = parcel.readSerializable() as Pair<Int, Int>?,
                    weightRange = parcel.readSerializable() as Pair<Int, Int>?,
                    ageRange = parcel.readSerializable() as Pair<Int, Int>?,
                    wage = if(parcel.readInt() == 0) null else parcel.readInt(),
                    gender = if(parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                    yearsOfExperience = if(parcel.readInt() == 0) null else parcel.readInt(),
                    bootcampExperience = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    captainExperience = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    coachExperience = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    awayTournamentExperience = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    readyToRelocation = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    readyToTrainingInBootcamp = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    readyToAwayTournaments = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    jobStatuses =
                        mutableListOf<Pair<JobStatus, Boolean>>().apply {
                            // The count is the list size written just before the elements. A count
                            // of 0 gives an empty list.
                            repeat(parcel.readInt()) {
                                // Each element was written as one serialized Pair and is cast back
                                // without a check on its contents.
                                add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
                            }
                        },
                    achievements =
                        mutableListOf<Pair<Achievement, Boolean>>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readSerializable() as Pair<Achievement, Boolean>)
                            }
                        },
                    tournamentExperience =
                        mutableListOf<Pair<TournamentExperience, Boolean>>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readSerializable() as Pair<TournamentExperience, Boolean>)
                            }
                        },
                    includeAmateurs = parcel.readInt() != 0
                )

                // Required by Parcelable.Creator; it returns an array of the requested size filled
                // with nulls.
                override fun newArray(size: Int): Array<UnsupportedDisciplineFilter?>  = arrayOfNulls(size)
            }
    }

    /**
     * The inverse of getEntity: entity country and city are wrapped again only when non-null, and
     * all other values are taken over as they are.
     */
    constructor(map: UnsupportedDisciplineFilterEntity): this(
        disciplineSlag = map.disciplineSlag,
        disabilitySearch = map.disabilitySearch,
        limit = map.limit,
        offset = map.offset,
        query = map.query,
        country = map.country?.let { Country(it) },
        city = map.city?.let { City(it) },
        heightRange = map.heightRange,
        weightRange = map.weightRange,
        ageRange = map.ageRange,
        matchesPlayed = map.matchesPlayed,
        goals = map.goals,
        passes = map.passes,
        wage = map.wage,
        gender = map.gender,
        yearsOfExperience = map.yearsOfExperience,
        bootcampExperience = map.bootcampExperience,
        captainExperience = map.captainExperience,
        coachExperience = map.coachExperience,
        awayTournamentExperience = map.awayTournamentExperience,
        readyToRelocation = map.readyToRelocation,
        readyToTrainingInBootcamp = map.readyToTrainingInBootcamp,
        readyToAwayTournaments = map.readyToAwayTournaments,
        jobStatuses = map.jobStatuses,
        achievements = map.achievements,
        tournamentExperience = map.tournamentExperience,
        includeAmateurs = map.includeAmateurs
    )

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each block below writes one field in declaration order; createFromParcel depends on this
     * exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(disciplineSlag)
            // The enum is stored by name and restored with valueOf, which throws if the name is no
            // longer a DisabilitySearch constant. Because the field is non-null, no presence flag
            // is written.
            writeString(disabilitySearch.name)
            // Presence-flag pattern: 1 followed by the value, or a lone 0 for null.
            if(limit != null) {
                writeInt(1)
                writeInt(limit)
            } else {
                writeInt(0)
            }
            if(offset != null) {
                writeInt(1)
                writeInt(offset)
            } else writeInt(0)
            // Parcel.writeString accepts null and readString returns it, so query needs no
            // separate flag.
            writeString(query)
            if(country != null) {
                writeInt(1)
                // Country writes its own fields directly after the flag. Country.CREATOR then
                // reads from the same parcel position, so its write and read order must also
                // agree.
                country.writeToParcel(dest, flags)
            } else {
                writeInt(0)
            }
            if(city != null) {
                writeInt(1)
                // Same nesting as country: City.CREATOR consumes exactly what City.writeToParcel
                // puts here.
                city.writeToParcel(dest, flags)
            } else {
                writeInt(0)
            }
            if (matchesPlayed != null) {
                writeInt(1)
                writeInt(matchesPlayed)
            } else {
                writeInt(0)
            }
            if (goals != null) {
                writeInt(1)
                writeInt(goals)
            } else {
                writeInt(0)
            }
            if (passes != null) {
                writeInt(1)
                writeInt(passes)
            } else {
                writeInt(0)
            }
            // writeSerializable also encodes null, so the ranges need no flag; readSerializable
            // returns null or a Pair that is cast back.
            writeSerializable(heightRange)
            writeSerializable(weightRange)
            writeSerializable(ageRange)
            if(wage != null) {
                writeInt(1)
                writeInt(wage)
            } else {
                writeInt(0)
            }
            if(gender != null) {
                writeInt(1)
                // Gender is written by name only after the flag, so a null gender costs a single
                // int.
                writeString(gender.name)
            } else {
                writeInt(0)
            }
            if(yearsOfExperience != null) {
                writeInt(1)
                writeInt(yearsOfExperience)
            } else {
                writeInt(0)
            }
            // Nullable booleans take two ints: true is written as 1, 1, false as 1, 0 and null as
            // a lone 0. The reader tests the second int with != 0, so any non-zero value means
            // true.
            if(bootcampExperience != null) {
                writeInt(1)
                writeInt(if(bootcampExperience) 1 else 0)
            } else {
                writeInt(0)
            }
            if(captainExperience != null) {
                writeInt(1)
                writeInt(if(captainExperience) 1 else 0)
            } else {
                writeInt(0)
            }
            if(coachExperience != null) {
                writeInt(1)
                writeInt(if(coachExperience) 1 else 0)
            } else {
                writeInt(0)
            }
            if(awayTournamentExperience != null) {
                writeInt(1)
                writeInt(if(awayTournamentExperience) 1 else 0)
            } else {
                writeInt(0)
            }
            if(readyToRelocation != null) {
                writeInt(1)
                writeInt(if(readyToRelocation) 1 else 0)
            } else {
                writeInt(0)
            }
            if(readyToTrainingInBootcamp != null) {
                writeInt(1)
                writeInt(if(readyToTrainingInBootcamp) 1 else 0)
            } else {
                writeInt(0)
            }
            if(readyToAwayTournaments != null) {
                writeInt(1)
                writeInt(if(readyToAwayTournaments) 1 else 0)
            } else {
                writeInt(0)
            }
            // The size is written first so the reader knows how many serialized pairs to read.
            writeInt(jobStatuses.size)
            jobStatuses.forEach {
                writeSerializable(it)
            }
            // Achievements follow the same size-then-elements layout and are read back with the
            // repeat loop at the same position.
            writeInt(achievements.size)
            achievements.forEach {
                writeSerializable(it)
            }
            // Tournament experience uses the same layout and is the last list in the stream.
            writeInt(tournamentExperience.size)
            tournamentExperience.forEach {
                writeSerializable(it)
            }
            // includeAmateurs is non-null, so it is a single int without a flag and is the final
            // value read by createFromParcel.
            writeInt(if(includeAmateurs) 1 else 0)
        }
    }
}
