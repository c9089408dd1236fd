/*
 * Converts a basketball search filter between a domain entity and an Android Parcelable, so that
 * it can be passed through a Bundle or Intent. The secondary constructor and getEntity copy every
 * field across, wrapping or unwrapping Country, City and League on the way. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: the reader consumes values in exactly the order
 * the writer emitted them. Any field added, removed or reordered on one side must be mirrored on
 * the other, or every later field is read from the wrong position.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.search.BasketballFilterEntity

/**
 * Immutable search criteria for basketball profiles. Each Pair<X, Boolean> list holds an option
 * with a flag, and each range Pair holds two ints; the meaning of both is left to
 * BasketballFilterEntity.
 */
data class BasketballFilter constructor(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<BasketballTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val points: Int?,
    val minutesOnField: Int?,
    val passes: Int?,
    val rebounds: Int?,
    val steals: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val strongArms: List<Pair<StrongArm, Boolean>>,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
) : Parcelable, Mapping<BasketballFilterEntity> {
    /**
     * Builds the parcelable form from the domain entity. Primitives, enums and lists are assigned
     * as they are, while nullable country, city and league are wrapped only when present.
     */
    constructor(entity: BasketballFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        league = entity.league?.let { League(it) },
        teamRoles = entity.teamRoles,
        matchesPlayed = entity.matchesPlayed,
        points = entity.points,
        minutesOnField = entity.minutesOnField,
        passes = entity.passes,
        rebounds = entity.rebounds,
        steals = entity.steals,
        heightRange = entity.heightRange,
        weightRange = entity.weightRange,
        strongArms = entity.strongArms,
        ageRange = entity.ageRange,
        wage = entity.wage,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        includeAmateurs = entity.includeAmateurs,
        jobStatuses = entity.jobStatuses,
    )

    /**
     * Inverse of the entity constructor: nested wrappers are unwrapped through their own
     * getEntity, and null stays null.
     */
    override fun getEntity(): BasketballFilterEntity {
        return BasketballFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.getEntity(),
            city = city?.getEntity(),
            league = league?.getEntity(),
            matchesPlayed = matchesPlayed,
            points = points,
            minutesOnField = minutesOnField,
            passes = passes,
            rebounds = rebounds,
            steals = steals,
            ageRange = ageRange,
            heightRange = heightRange,
            weightRange = weightRange,
            wage = wage,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            includeAmateurs = includeAmateurs,
            teamRoles = teamRoles,
            jobStatuses = jobStatuses,
            strongArms = strongArms,
        )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed sequence that createFromParcel reads back one for one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(disciplineSlag)
            // Enums are stored by constant name and restored with valueOf, which throws if the
            // name no longer matches a constant.
            writeString(disabilitySearch.name)
            // Nullable ints use a presence marker: null writes just 0, and a value writes 1
            // followed by it. For example, limit = 20 writes 1, 20, while null writes 0 alone.
            if (limit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(limit)
            }
            if (offset == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(offset)
            }
            writeString(query)
            // The nested parcelable is written into this same parcel after its marker. The reader
            // hands the parcel to Country.CREATOR at that point, so both must agree on how many
            // values Country uses.
            if (country == null) {
                writeInt(0)
            } else {
                writeInt(1)
                country.writeToParcel(this, flags)
            }
            if (city == null) {
                writeInt(0)
            } else {
                writeInt(1)
                city.writeToParcel(this, flags)
            }
            if (league == null) {
                writeInt(0)
            } else {
                writeInt(1)
                league.writeToParcel(this, flags)
            }
            // Lists are written as a count followed by each element. Kotlin Pair is Serializable,
            // and the enum and Boolean inside it serialize as well.
            writeInt(teamRoles.size)
            teamRoles.forEach {
                writeSerializable(it)
            }
            if (matchesPlayed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(matchesPlayed)
            }
            if (points == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(points)
            }
            if (minutesOnField == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minutesOnField)
            }
            if (passes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(passes)
            }
            if (rebounds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rebounds)
            }
            if (steals == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(steals)
            }
            // Ranges skip the marker because writeSerializable can write null itself, and
            // readSerializable returns it.
            writeSerializable(heightRange)
            writeSerializable(weightRange)
            writeInt(strongArms.size)
            strongArms.forEach {
                writeSerializable(it)
            }
            writeSerializable(ageRange)
            if (wage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(wage)
            }
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Gender is written as a string only after a marker of 1, because it is nullable,
                // unlike disabilitySearch.
                writeString(gender.name)
            }
            if (yearsOfExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(yearsOfExperience)
            }
            // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
            writeInt(if (includeAmateurs) 1 else 0)
            writeInt(jobStatuses.size)
            jobStatuses.forEach {
                writeSerializable(it)
            }
        }
    }

    /**
     * Rebuilds a filter by reading in writer order. In each "if (readInt() == 0) null else
     * readInt()", the first readInt consumes the marker and the second consumes the value only
     * when the marker was nonzero.
     */
    class Creator : Parcelable.Creator<BasketballFilter> {
        override fun createFromParcel(parcel: Parcel): BasketballFilter {
            return with(parcel) {
                BasketballFilter(
                    disciplineSlag = readString() as String,
                    disabilitySearch = DisabilitySearch.valueOf(readString()!!),
                    limit = if (readInt() == 0) null else readInt(),
                    offset = if (readInt() == 0) null else readInt(),
                    query = readString(),
                    country = if (readInt() == 0) null else Country.CREATOR.createFromParcel(this),
                    city = if (readInt() == 0) null else City.CREATOR.createFromParcel(this),
                    league = if (readInt() == 0) null else League.CREATOR.createFromParcel(this),
                    teamRoles = List(readInt()) { readSerializable() as Pair<BasketballTeamRole, Boolean> },
                    matchesPlayed = if (readInt() == 0) null else readInt(),
                    points = if (readInt() == 0) null else readInt(),
                    minutesOnField = if (readInt() == 0) null else readInt(),
                    passes = if (readInt() == 0) null else readInt(),
                    rebounds = if (readInt() == 0) null else readInt(),
                    steals = if (readInt() == 0) null else readInt(),
                    heightRange = readSerializable() as Pair<Int, Int>?,
                    weightRange = readSerializable() as Pair<Int, Int>?,
                    strongArms = List(readInt()) { readSerializable() as Pair<StrongArm, Boolean> },
                    ageRange = readSerializable() as Pair<Int, Int>?,
                    wage = if (readInt() == 0) null else readInt(),
                    gender = if (readInt() == 0) null else Gender.valueOf(readString()!!),
                    yearsOfExperience = if (readInt() == 0) null else readInt(),
                    includeAmateurs = readInt() != 0,
                    jobStatuses = List(readInt()) { readSerializable() as Pair<JobStatus, Boolean> },
                )
            }
        }

        /**
         * Arrays of parcelables start filled with nulls, as the Parcelable.Creator contract
         * allows.
         */
        override fun newArray(size: Int): Array<BasketballFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketballFilter> = Creator()
    }
}
