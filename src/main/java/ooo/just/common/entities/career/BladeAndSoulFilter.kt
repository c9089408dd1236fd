/*
 * Holds the criteria of a search filter and moves them between two forms: the secondary
 * constructor and getEntity convert to and from BladeAndSoulFilterEntity, while writeToParcel and
 * the nested Creator flatten it into an Android Parcel and rebuild it. Both Parcel paths share one
 * fixed field order, so any field added, removed or reordered in one must be mirrored in the
 * other. Nullable Ints, the enum and the nested parcelables are preceded by an int flag, 0 for
 * null and 1 for present, and each list is written as its size followed by its elements.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity

data class BladeAndSoulFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val ageRange: Pair<Int, Int>?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
    val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
    val factions: List<Pair<BladeAndSoulFaction, Boolean>>,
) : Mapping<BladeAndSoulFilterEntity>, Parcelable {

    /**
     * Only country and city need converting, and each is wrapped only when non-null; every other
     * field, the lists included, is handed over as it is.
     */
    constructor(filterEntity: BladeAndSoulFilterEntity) : this(
        filterEntity.disciplineSlag,
        filterEntity.disabilitySearch,
        filterEntity.limit,
        filterEntity.offset,
        filterEntity.query,
        filterEntity.country?.let { Country(it) },
        filterEntity.city?.let { City(it) },
        filterEntity.ageRange,
        filterEntity.gender,
        filterEntity.yearsOfExperience,
        filterEntity.jobStatuses,
        filterEntity.specializations,
        filterEntity.factions,
    )

    /**
     * Inverse of the secondary constructor: country and city go back to their entity forms through
     * their own getEntity, and the rest passes through.
     */
    override fun getEntity(): BladeAndSoulFilterEntity {
        return BladeAndSoulFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.getEntity(),
            city = city?.getEntity(),
            ageRange = ageRange,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            specializations = specializations,
            jobStatuses = jobStatuses,
            factions = factions,
        )
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // Enums travel by name and Creator restores them with valueOf, which throws if the written
        // name is no longer a constant.
        dest.writeString(disabilitySearch.name)

        // Presence flag before the value: a limit of 20 writes 1 then 20, while a null limit
        // writes only 0.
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

        // writeString accepts null itself, so query needs no flag, unlike the Int fields around
        // it.
        dest.writeString(query)

        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Country writes its fields straight after the flag, and Creator hands that same
            // position to Country.CREATOR.
            country.writeToParcel(dest, flags)
        }

        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }

        // kotlin.Pair is Serializable, so the range goes through Java serialization, and a null
        // range is written and read back as null without a flag.
        dest.writeSerializable(ageRange)

        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }

        if (yearsOfExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearsOfExperience)
        }

        // Size first so Creator knows how many serialized pairs follow; an empty list writes just
        // 0.
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach { dest.writeSerializable(it) }

        dest.writeInt(specializations.size)
        specializations.forEach { dest.writeSerializable(it) }

        dest.writeInt(factions.size)
        factions.forEach { dest.writeSerializable(it) }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one step out of order shifts
     * every later read to the wrong position.
     */
    class Creator : Parcelable.Creator<BladeAndSoulFilter> {
        override fun createFromParcel(source: Parcel): BladeAndSoulFilter {
            val disciplineSlag = source.readString()!!
            val disabilitySearch = DisabilitySearch.valueOf(source.readString()!!)
            // The first readInt consumes the presence flag; the second runs only when that flag is
            // not 0 and reads the value.
            val limit = if (source.readInt() == 0) null else source.readInt()
            val offset = if (source.readInt() == 0) null else source.readInt()
            val query = source.readString()
            val country = if (source.readInt() == 0) null else Country.CREATOR.createFromParcel(source)
            val city = if (source.readInt() == 0) null else City.CREATOR.createFromParcel(source)
            @Suppress("UNCHECKED_CAST")
            val ageRange = source.readSerializable() as Pair<Int, Int>?
            val gender = if (source.readInt() == 0) null else Gender.valueOf(source.readString()!!)
            val yearsOfExperience = if (source.readInt() == 0) null else source.readInt()

            val jobStatusesSize = source.readInt()
            // The stored size presizes the list and drives repeat, so exactly that many pairs are
            // consumed before the next size is read.
            val jobStatuses = ArrayList<Pair<JobStatus, Boolean>>(jobStatusesSize)
            repeat(jobStatusesSize) {
                @Suppress("UNCHECKED_CAST")
                jobStatuses.add(source.readSerializable() as Pair<JobStatus, Boolean>)
            }

            val specializationsSize = source.readInt()
            val specializations = ArrayList<Pair<BladeAndSoulSpecialization, Boolean>>(specializationsSize)
            repeat(specializationsSize) {
                @Suppress("UNCHECKED_CAST")
                specializations.add(source.readSerializable() as Pair<BladeAndSoulSpecialization, Boolean>)
            }

            val factionsSize = source.readInt()
            val factions = ArrayList<Pair<BladeAndSoulFaction, Boolean>>(factionsSize)
            repeat(factionsSize) {
                @Suppress("UNCHECKED_CAST")
                factions.add(source.readSerializable() as Pair<BladeAndSoulFaction, Boolean>)
            }

            return BladeAndSoulFilter(
                disciplineSlag = disciplineSlag,
                disabilitySearch = disabilitySearch,
                limit = limit,
                offset = offset,
                query = query,
                country = country,
                city = city,
                ageRange = ageRange,
                gender = gender,
                yearsOfExperience = yearsOfExperience,
                jobStatuses = jobStatuses,
                specializations = specializations,
                factions = factions,
            )
        }

        override fun newArray(size: Int): Array<BladeAndSoulFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android runtime looks for
         * a Parcelable's creator.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<BladeAndSoulFilter> = Creator()
    }
}
