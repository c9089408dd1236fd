/*
 * Holds rugby search criteria and converts them to and from the domain RugbyFilterEntity, with
 * nested country, city and league wrapped in their own mapping types. It also flattens itself into
 * an Android Parcel so it can pass between components. writeToParcel and CREATOR share one field
 * order, and each nullable number, object or gender is preceded by an int flag (1 present, 0
 * absent).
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
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.search.RugbyFilterEntity

data class RugbyFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<RugbyTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>
) : Parcelable, Mapping<RugbyFilterEntity> {

    /**
     * Builds the filter from a domain entity: a null country, city or league stays null, and a
     * present one is wrapped by that type's entity constructor.
     */
    constructor(entity: RugbyFilterEntity) : this(
        entity.disciplineSlag,
        entity.disabilitySearch,
        entity.limit,
        entity.offset,
        entity.query,
        entity.country?.let(::Country),
        entity.city?.let(::City),
        entity.league?.let(::League),
        entity.teamRoles,
        entity.matchesPlayed,
        entity.heightRange,
        entity.weightRange,
        entity.ageRange,
        entity.wage,
        entity.gender,
        entity.yearsOfExperience,
        entity.includeAmateurs,
        entity.jobStatuses
    )

    // The entity's parameter following includeAmateurs keeps its default value
    override fun getEntity() =
        RugbyFilterEntity(
            disciplineSlag,
            disabilitySearch,
            limit,
            offset,
            query,
            country?.getEntity(),
            city?.getEntity(),
            league?.getEntity(),
            teamRoles,
            matchesPlayed,
            heightRange,
            weightRange,
            ageRange,
            wage,
            gender,
            yearsOfExperience,
            includeAmateurs,
            jobStatuses = jobStatuses
        )

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back, so any field added or
     * moved must change both methods the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // The enum is stored by its constant name, and reading uses valueOf, which throws if that
        // name no longer exists.
        dest.writeString(disabilitySearch.name)
        // For example, limit = 20 writes 1 then 20, while a null limit writes only 0.
        limit?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        offset?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // writeString accepts null and readString returns it, so query needs no presence flag.
        dest.writeString(query)
        // A present country is written inline right after its flag and is read back with
        // Country.CREATOR.
        country?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        city?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        league?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        // The list size is written first, so reading knows how many entries follow. For example,
        // two roles write 2 and then two serialized pairs.
        dest.writeInt(teamRoles.size)
        teamRoles.forEach { dest.writeSerializable(it) }
        matchesPlayed?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // writeSerializable stores null itself, so the ranges need no presence flag.
        dest.writeSerializable(heightRange)
        dest.writeSerializable(weightRange)
        dest.writeSerializable(ageRange)
        wage?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        gender?.let { dest.writeInt(1); dest.writeString(it.name) } ?: dest.writeInt(0)
        yearsOfExperience?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // The boolean is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (includeAmateurs) 1 else 0)
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach { dest.writeSerializable(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RugbyFilter> {
            // Each argument reads the next value, so the argument order must mirror writeToParcel.
            // A flag of 0 yields null without reading the value.
            override fun createFromParcel(parcel: Parcel) = RugbyFilter(
                parcel.readString()!!,
                DisabilitySearch.valueOf(parcel.readString()!!),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Country.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else City.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else League.CREATOR.createFromParcel(parcel) },
                mutableListOf<Pair<RugbyTeamRole, Boolean>>().apply {
                    // Repeats once per stored count. With a count of 0 the list stays empty.
                    repeat(parcel.readInt()) { add(parcel.readSerializable() as Pair<RugbyTeamRole, Boolean>) }
                },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readSerializable() as Pair<Int, Int>?,
                parcel.readSerializable() as Pair<Int, Int>?,
                parcel.readSerializable() as Pair<Int, Int>?,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else Gender.valueOf(parcel.readString()!!) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                mutableListOf<Pair<JobStatus, Boolean>>().apply {
                    repeat(parcel.readInt()) { add(parcel.readSerializable() as Pair<JobStatus, Boolean>) }
                }
            )

            // Creates the typed array Android needs when unparceling arrays of filters. Its slots
            // start as null.
            override fun newArray(size: Int) = arrayOfNulls<RugbyFilter>(size)
        }
    }
}
