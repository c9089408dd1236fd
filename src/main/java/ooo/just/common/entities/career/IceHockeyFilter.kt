/*
 * Holds an ice hockey career search filter that can be passed through an Android Parcel and
 * converted to and from the domain IceHockeyFilterEntity. The secondary constructor builds it from
 * an entity and getEntity turns it back into one. On that path country, city and league are
 * switched between their domain and parcelable forms, and every other field is passed through
 * unchanged. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order, because a Parcel is read back sequentially with no field names. Nullable values carry a
 * 0/1 presence flag, lists carry their size first, and enums travel as their names.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.search.IceHockeyFilterEntity

/**
 * The team role, strong arm and job status lists pair each enum value with a Boolean. The height,
 * weight and age ranges are Int pairs that may be null as a whole.
 */
data class IceHockeyFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val goals: Int?,
    val minutesOnField: Int?,
    val passes: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val strongArms: List<Pair<StrongArm, Boolean>>,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
) : Parcelable, Mapping<IceHockeyFilterEntity> {
    /**
     * Only country, city and league are converted, by wrapping each non-null domain object. The
     * lists and pairs are passed on as the same references the entity holds.
     */
    constructor(filterEntity: IceHockeyFilterEntity): this(
        disciplineSlag = filterEntity.disciplineSlag,
        disabilitySearch = filterEntity.disabilitySearch,
        limit = filterEntity.limit,
        offset = filterEntity.offset,
        query = filterEntity.query,
        country = filterEntity.country?.let { Country(it) },
        city = filterEntity.city?.let { City(it) },
        league = filterEntity.league?.let { League(it) },
        teamRoles = filterEntity.teamRoles,
        matchesPlayed = filterEntity.matchesPlayed,
        goals = filterEntity.goals,
        minutesOnField = filterEntity.minutesOnField,
        passes = filterEntity.passes,
        strongArms = filterEntity.strongArms,
        heightRange = filterEntity.heightRange,
        weightRange = filterEntity.weightRange,
        wage = filterEntity.wage,
        gender = filterEntity.gender,
        yearsOfExperience = filterEntity.yearsOfExperience,
        includeAmateurs = filterEntity.includeAmateurs,
        jobStatuses = filterEntity.jobStatuses,
        ageRange = filterEntity.ageRange,
    )
    companion object CREATOR : Parcelable.Creator<IceHockeyFilter> {
        // Each field is read in the same order writeToParcel wrote it. A mismatch shifts every
        // later read and yields wrong values or a cast failure.
        override fun createFromParcel(parcel: Parcel): IceHockeyFilter {
            return IceHockeyFilter(
                disciplineSlag = parcel.readString()!!,
                disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!),
                limit = if (parcel.readInt() == 0) null else parcel.readInt(),
                offset = if (parcel.readInt() == 0) null else parcel.readInt(),
                query = parcel.readString(),
                country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
                teamRoles = mutableListOf<Pair<IceHockeyTeamRole, Boolean>>().apply {
                    // The first int is the list size, followed by that many serialized pairs. A
                    // size of 0 gives an empty list, never null.
                    repeat(parcel.readInt()) {
                        // The cast to the generic Pair type is unchecked. Element types that do
                        // not match only fail later, when the pair's parts are used.
                        this.add(parcel.readSerializable() as Pair<IceHockeyTeamRole, Boolean>)
                    }
                },
                matchesPlayed = if (parcel.readInt() == 0) null else parcel.readInt(),
                goals = if (parcel.readInt() == 0) null else parcel.readInt(),
                minutesOnField = if (parcel.readInt() == 0) null else parcel.readInt(),
                passes = if (parcel.readInt() == 0) null else parcel.readInt(),
                heightRange = parcel.readSerializable() as Pair<Int, Int>?,
                weightRange = parcel.readSerializable() as Pair<Int, Int>?,
                strongArms = mutableListOf<Pair<StrongArm, Boolean>>().apply {
                    // Uses the same size-prefixed layout as teamRoles.
                    repeat(parcel.readInt()) {
                        this.add(parcel.readSerializable() as Pair<StrongArm, Boolean>)
                    }
                },
                ageRange = parcel.readSerializable() as Pair<Int, Int>?,
                wage = if (parcel.readInt() == 0) null else parcel.readInt(),
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt(),
                includeAmateurs = parcel.readInt() != 0,
                jobStatuses = mutableListOf<Pair<JobStatus, Boolean>>().apply {
                    // jobStatuses is the last field written, so it is also the last one read.
                    repeat(parcel.readInt()) {
                        this.add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
                    }
                },
            )
        }
        // Used by Android to create arrays of this type. Every slot starts as null.
        override fun newArray(size: Int): Array<IceHockeyFilter?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Mirrors the secondary constructor: the nested parcelable objects are unwrapped with their
     * own getEntity, and the remaining fields are handed over unchanged.
     */
    override fun getEntity(): IceHockeyFilterEntity {
        return IceHockeyFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.getEntity(),
            city = city?.getEntity(),
            league = league?.getEntity(),
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed,
            goals = goals,
            minutesOnField = minutesOnField,
            passes = passes,
            strongArms = strongArms,
            ageRange = ageRange,
            heightRange = heightRange,
            weightRange = weightRange,
            wage = wage,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            includeAmateurs = includeAmateurs,
            jobStatuses = jobStatuses,
        )
    }
    /**
     * Returns 0, meaning no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The write order here defines the parcel layout that createFromParcel expects. Adding or
     * reordering a field requires the same change in both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // Stored by name so that valueOf can restore the constant when reading.
        dest.writeString(disabilitySearch.name)
        // A 0 alone marks null. A 1 followed by the value marks a present value.
        if (limit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
        dest.writeString(query)
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes its fields inline, with no class header, so the reader must
            // call Country.CREATOR directly after the flag.
            country.writeToParcel(dest, flags)
        }
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
        if (league == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            league.writeToParcel(dest, flags)
        }
        // The size is written before the elements, so the reader knows how many pairs to read.
        dest.writeInt(teamRoles.size)
        teamRoles.forEach { dest.writeSerializable(it) }
        if (matchesPlayed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(matchesPlayed)
        }
        if (goals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(goals)
        }
        if (minutesOnField == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minutesOnField)
        }
        if (passes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(passes)
        }
        // No presence flag is written here. writeSerializable records null itself, and
        // readSerializable returns null for it.
        dest.writeSerializable(heightRange)
        dest.writeSerializable(weightRange)
        dest.writeInt(strongArms.size)
        strongArms.forEach { dest.writeSerializable(it) }
        dest.writeSerializable(ageRange)
        if (wage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wage)
        }
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Only the enum name follows the flag, and the reader restores it with Gender.valueOf.
            dest.writeString(gender.name)
        }
        if (yearsOfExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearsOfExperience)
        }
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (includeAmateurs) 1 else 0)
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach { dest.writeSerializable(it) }
    }
}
