/*
 * Holds a fitness search filter that can be passed between Android components as a Parcelable and
 * converted to and from the domain FitnessFilterEntity. The secondary constructor builds it from
 * an entity and getEntity builds an entity back, with Country, City and League converted through
 * their own entity constructors and getEntity. writeToParcel and Creator.createFromParcel share
 * one positional layout, so they must write and read every field in exactly the same order. The
 * companion CREATOR exposes that Creator to the parcel machinery.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.search.FitnessFilterEntity

/**
 * In teamRoles and jobStatuses each pair couples a value with a Boolean, which the parcel code
 * destructures as negate.
 */
data class FitnessFilter(
    val disciplineSlag: String,
    val disabilitySearch : DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val heightRange : Pair<Int, Int>?,
    val weightRange : Pair<Int, Int>?,
    val ageRange : Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>
) : Parcelable, Mapping<FitnessFilterEntity> {

    /**
     * A null country, city or league stays null, and any other value is wrapped through its entity
     * constructor. The lists and range pairs are assigned as the same instances, not copied.
     */
    constructor(entity: FitnessFilterEntity) :
            this(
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
                heightRange = entity.heightRange,
                weightRange = entity.weightRange,
                ageRange = entity.ageRange,
                wage = entity.wage,
                gender = entity.gender,
                yearsOfExperience = entity.yearsOfExperience,
                includeAmateurs = entity.includeAmateurs,
                jobStatuses = entity.jobStatuses
            )


    /**
     * Mirrors the entity constructor field for field, so converting an entity in and back out
     * gives equal scalar, enum and collection values.
     */
    override fun getEntity(): FitnessFilterEntity =
        FitnessFilterEntity(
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
            heightRange = heightRange,
            weightRange = weightRange,
            ageRange = ageRange,
            wage = wage,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            includeAmateurs = includeAmateurs,
            jobStatuses = jobStatuses
        )

    /**
     * Zero declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader applies !! to this string, which matches the non-null declared type.
        parcel.writeString(disciplineSlag)
        // The enum is stored by constant name. Renaming a constant makes DisabilitySearch.valueOf
        // throw when it reads an older name.
        parcel.writeString(disabilitySearch.name)
        // For example, limit = 20 writes 1 and then 20, while a null limit writes only 0, so the
        // reader consumes one int instead of two.
        limit?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run { parcel.writeInt(0) }
        offset?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run { parcel.writeInt(0) }
        // writeString accepts null, so query needs no presence flag, and readString returns it as
        // null.
        parcel.writeString(query)
        country?.apply {
            parcel.writeInt(1)
            // The nested object writes its own fields in place right after the flag, and the
            // Creator reads them back at that same position with Country.CREATOR.
            this.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        city?.apply {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        league?.apply {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }

        // The count comes first so the reader knows how many serialized pairs follow. For example,
        // two roles write 2 and then two Pair objects.
        parcel.writeInt(teamRoles.size)
        teamRoles.forEach { (role, negate) ->
            parcel.writeSerializable(role to  negate)
        }

        matchesPlayed?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run { parcel.writeInt(0) }

        // writeSerializable accepts null, so the ranges need no flag, and the reader casts each
        // one back to a nullable Pair.
        parcel.writeSerializable(heightRange)
        parcel.writeSerializable(weightRange)
        parcel.writeSerializable(ageRange)

        wage?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run { parcel.writeInt(0) }

        // Gender is written by constant name behind a presence flag, the same scheme used for
        // disabilitySearch.
        gender?.apply {
            parcel.writeInt(1)
            parcel.writeString(this.name)
        } ?: run { parcel.writeInt(0) }

        yearsOfExperience?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run { parcel.writeInt(0) }

        // The Boolean is stored as the int 1 or 0.
        parcel.writeInt(if(includeAmateurs) 1 else 0)

        parcel.writeInt(jobStatuses.size)
        jobStatuses.forEach { (status, negate) ->
            parcel.writeSerializable(status to negate)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. A new field must be inserted
     * at the matching position in both methods, or every later read goes out of step.
     */
    class Creator : Parcelable.Creator<FitnessFilter> {
        override fun createFromParcel(parcel: Parcel): FitnessFilter {

            val disciplineSlag = parcel.readString()!!
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val disabilitySearch = parcel.readString()!!.let { DisabilitySearch.valueOf(it) }
            // Reads the presence flag first. Any nonzero flag means an int value follows.
            val limit = if(parcel.readInt() != 0) {
                parcel.readInt()
            } else { null }
            val offset = if(parcel.readInt() != 0) {
                parcel.readInt()
            } else { null }
            val query = parcel.readString()
            val country = if(parcel.readInt() != 0) {
                Country.CREATOR.createFromParcel(parcel)
            } else { null }
            val city = if(parcel.readInt() != 0) {
                City.CREATOR.createFromParcel(parcel)
            } else { null }
            val league =  if(parcel.readInt() != 0) {
                League.CREATOR.createFromParcel(parcel)
            } else { null }
            val lTeamRolesSize = parcel.readInt()
            val teamRoles =  arrayListOf<Pair<FitnessTeamRole, Boolean>>()
            for (x in 0 until lTeamRolesSize) {
                // Reads as many elements as the count written just before them, each one a
                // serialized pair.
                teamRoles.add(parcel.readSerializable() as Pair<FitnessTeamRole, Boolean>)
            }
            val matchesPlayed =  if(parcel.readInt() != 0) {
                parcel.readInt()
            } else { null }
            // A range written as null is read back as null.
            val heightRange = parcel.readSerializable() as Pair<Int, Int>?
            val weightRange = parcel.readSerializable() as Pair<Int, Int>?
            val ageRange = parcel.readSerializable() as Pair<Int, Int>?
            val wage =  if(parcel.readInt() != 0) {
                parcel.readInt()
            } else { null }
            val gender =  if(parcel.readInt() != 0) {
                Gender.valueOf(parcel.readString()!!)
            } else { null }
            val yearsOfExperience =  if(parcel.readInt() != 0) {
                parcel.readInt()
            } else { null }
            // Any nonzero int decodes as true, matching the 1 or 0 written for includeAmateurs.
            val includeAmateurs = parcel.readInt() != 0
            val jobStatusSize = parcel.readInt()
            val jobStatuses =  arrayListOf<Pair<JobStatus, Boolean>>()
            for (x in 0 until jobStatusSize) {
                jobStatuses.add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
            }

            return FitnessFilter(
                disciplineSlag = disciplineSlag,
                disabilitySearch = disabilitySearch,
                limit = limit,
                offset = offset,
                query = query,
                country = country,
                city = city,
                league = league,
                teamRoles = teamRoles,
                matchesPlayed = matchesPlayed,
                heightRange = heightRange,
                weightRange = weightRange,
                ageRange = ageRange,
                wage = wage,
                gender = gender,
                yearsOfExperience = yearsOfExperience,
                includeAmateurs = includeAmateurs,
                jobStatuses = jobStatuses
            )
        }

        /**
         * Returns an array of nulls with the requested length.
         */
        override fun newArray(size: Int): Array<FitnessFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessFilter> = Creator()
    }
}
