/*
 * Holds the search criteria for tournaments so they can travel between Android components inside a
 * Parcel, and converts them to and from the domain TournamentFilterEntity. The secondary
 * constructor and getEntity map the fields one to one, turning country and city into their wrapper
 * or entity forms only when present. writeToParcel and Creator.createFromParcel share one wire
 * format in a fixed order. Nullable Int, Boolean, enum and nested values are preceded by a 0/1
 * presence flag, while nullable strings rely on writeString's own null handling.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.search.TournamentFilterEntity

data class TournamentFilter(
    val disciplineSlag: String,
    val limit: Int?,
    val offset: Int?,
    val textQuery: String?,
    val country: Country?,
    val city: City?,
    val tournamentStatus: TournamentStatus?,
    val minAge: String?,
    val minCountInTeam: String?,
    val experienceLevel: ExperienceLevel?,
    val salaryQuery: String?,
    val isProfessional: Boolean?,
    val onlyForDisabilities: Boolean?,
    val onlyForAmateurs: Boolean?,
    val isInitialSearch: Boolean
) : Parcelable, Mapping<TournamentFilterEntity> {
    /**
     * Builds the parcelable form from the domain entity; country and city are wrapped through
     * their own entity constructors only when non-null, so an absent location stays null.
     */
    constructor(entity: TournamentFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        limit = entity.limit,
        offset = entity.offset,
        textQuery = entity.textQuery,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        tournamentStatus = entity.tournamentStatus,
        minAge = entity.minAge,
        minCountInTeam = entity.minCountInTeam,
        experienceLevel = entity.experienceLevel,
        salaryQuery = entity.salaryQuery,
        isProfessional = entity.isProfessional,
        onlyForDisabilities = entity.onlyForDisabilities,
        onlyForAmateurs = entity.onlyForAmateurs,
        isInitialSearch = entity.isInitialSearch,
    )

    /**
     * Reverse of the entity constructor: country and city go back through their own getEntity, and
     * the other fields pass through unchanged.
     */
    override fun getEntity() = TournamentFilterEntity(
        disciplineSlag = disciplineSlag,
        limit = limit,
        offset = offset,
        textQuery = textQuery,
        country = country?.getEntity(),
        city = city?.getEntity(),
        tournamentStatus = tournamentStatus,
        minAge = minAge,
        minCountInTeam = minCountInTeam,
        experienceLevel = experienceLevel,
        salaryQuery = salaryQuery,
        isProfessional = isProfessional,
        onlyForDisabilities = onlyForDisabilities,
        onlyForAmateurs = onlyForAmateurs,
        isInitialSearch = isInitialSearch
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence of writes here is the wire format; createFromParcel must read in exactly this
     * order, so adding, removing or reordering a field means editing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(disciplineSlag)
            // Presence flag pattern: limit = 20 writes 1 then 20, while null writes only 0, and
            // the reader then skips the value read.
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
            writeString(textQuery)
            if (country == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Country writes its own fields into the same parcel right after the flag, so
                // Country.CREATOR must consume exactly those before the city flag is read.
                country.writeToParcel(this, flags)
            }
            if (city == null) {
                writeInt(0)
            } else {
                writeInt(1)
                city.writeToParcel(this, flags)
            }
            if (tournamentStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Enums are stored by constant name, so renaming a TournamentStatus constant makes
                // earlier-written parcels fail in valueOf when read back.
                writeString(tournamentStatus.name)
            }
            // writeString accepts null, so these nullable strings need no presence flag.
            writeString(minAge)
            writeString(minCountInTeam)
            if (experienceLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(experienceLevel.name)
            }
            writeString(salaryQuery)
            if (isProfessional == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A nullable Boolean takes two ints, the flag then the value: false writes 1, 0
                // and true writes 1, 1.
                writeInt(if (isProfessional) 1 else 0)
            }
            if (onlyForDisabilities == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (onlyForDisabilities) 1 else 0)
            }
            if (onlyForAmateurs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (onlyForAmateurs) 1 else 0)
            }
            // isInitialSearch is non-null, so it gets a single int with no flag and is always the
            // last value in the parcel.
            writeInt(if (isInitialSearch) 1 else 0)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TournamentFilter> = Creator()
    }

    /**
     * Rebuilds a filter by reading values positionally in the same order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<TournamentFilter> {
        override fun createFromParcel(parcel: Parcel): TournamentFilter {
            with(parcel) {
                val disciplineSlag = readString()
                // Only a flag of 0 means null; any other value counts as present and the next int
                // is consumed as the value.
                val limitInt: Int? = when (readInt()) {
                    0 -> null
                    else -> readInt()
                }
                val offsetInt = when (parcel.readInt()) {
                    0 -> null
                    else -> readInt()
                }
                val textQuery = readString()
                val country = when (readInt()) {
                    0 -> null
                    else -> Country.CREATOR.createFromParcel(this)
                }
                val city = when (readInt()) {
                    0 -> null
                    else -> City.CREATOR.createFromParcel(this)
                }
                // The !! assumes a name always follows a set flag; valueOf throws
                // IllegalArgumentException if the name matches no current constant.
                val tournamentStatus = when (readInt()) {
                    0 -> null
                    else -> TournamentStatus.valueOf(readString()!!)
                }
                val minAge = readString()
                val minCountInTeam = readString()
                val experienceLevel = when (readInt()) {
                    0 -> null
                    else -> ExperienceLevel.valueOf(readString()!!)
                }
                val salaryQuery = readString()
                // A stored 0 yields false and any other value true, mirroring the 1/0 encoding on
                // the write side.
                val isProfessional = when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                }
                val onlyForDisabilities = when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                }
                val onlyForAmateurs = when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                }
                val isInitialSearch = readInt() != 0
                // disciplineSlag!! throws if the parcel held a null string, since the property is
                // non-null.
                return TournamentFilter(
                    disciplineSlag = disciplineSlag!!,
                    limit = limitInt,
                    offset = offsetInt,
                    textQuery = textQuery,
                    country = country,
                    city = city,
                    tournamentStatus = tournamentStatus,
                    minAge = minAge,
                    minCountInTeam = minCountInTeam,
                    experienceLevel = experienceLevel,
                    salaryQuery = salaryQuery,
                    isProfessional = isProfessional,
                    onlyForDisabilities = onlyForDisabilities,
                    onlyForAmateurs = onlyForAmateurs,
                    isInitialSearch = isInitialSearch
                )
            }
        }

        override fun newArray(size: Int): Array<TournamentFilter?> {
            return arrayOfNulls(size)
        }
    }
}
