/*
 * Carries club and agency search criteria, converting them to and from the domain
 * ClubAndAgencyFilterEntity and saving them in an Android Parcel. getEntity and the entity
 * constructor map the nested Country, City and League in both directions and copy every other
 * field unchanged. Parcel support depends on writeToParcel and the protected Parcel constructor
 * handling the fields in one fixed order, with an int flag before each nullable value.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity

data class ClubAndAgencyFilter(
	val disciplineSlag: String,
	val limit: Int?,
	val offset: Int?,
	val textQuery: String?,
	val country: Country?,
	val city: City?,
	val league: League?,
	val onlyAuthorized: Boolean?,
	val isProfessional: Boolean?,
	val organizationType: OrganizationType?,
	val onlyWithoutOwner: Boolean?,
	val includeWithNoManagers: Boolean?,
	val isDisability: Boolean?,
	val isInitialSearch: Boolean
) : Mapping<ClubAndAgencyFilterEntity>, Parcelable {

    /**
     * Nested values are converted through their entity property, and a null country, city or
     * league stays null.
     */
    override fun getEntity(): ClubAndAgencyFilterEntity =
        ClubAndAgencyFilterEntity(
            disciplineSlag = disciplineSlag,
            limit = limit,
            offset = offset,
            textQuery = textQuery,
            country = country?.entity,
            city = city?.entity,
            league = league?.entity,
            onlyAuthorized = onlyAuthorized,
            isProfessional = isProfessional,
            organizationType = organizationType,
            onlyWithoutOwner = onlyWithoutOwner,
            includeWithNoManagers = includeWithNoManagers,
            isDisability = isDisability,
            isInitialSearch = isInitialSearch
        )

    /**
     * Reverses getEntity: nested domain entities are wrapped in Country, City and League, and
     * nulls pass straight through.
     */
    constructor(entity: ClubAndAgencyFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        limit = entity.limit,
        offset = entity.offset,
        textQuery = entity.textQuery,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        league = entity.league?.let { League(it) },
        onlyAuthorized = entity.onlyAuthorized,
        isProfessional = entity.isProfessional,
        organizationType = entity.organizationType,
        onlyWithoutOwner = entity.onlyWithoutOwner,
        includeWithNoManagers = entity.includeWithNoManagers,
        isDisability = entity.isDisability,
        isInitialSearch = entity.isInitialSearch
    )

/**
 * Reads the fields in the order writeToParcel writes them, so the two must change together. Each
 * nullable field starts with an int flag: 0 means null and nothing more is read, and any other
 * value means the value follows. For example, limit = 20 is written as 1, 20 and read back as 20,
 * and onlyAuthorized = false is written as 1, 0 and read back as false.
 */
protected constructor(`in`: Parcel) : this(
		`in`.readString()!!,
		(if (`in`.readInt() == 0) null else `in`.readInt()),
		(if (`in`.readInt() == 0) null else `in`.readInt()),
		`in`.readString(),
		(if (`in`.readInt() == 0) null else Country.CREATOR.createFromParcel(`in`)),
		(if (`in`.readInt() == 0) null else City.CREATOR.createFromParcel(`in`)),
		(if (`in`.readInt() == 0) null else League.CREATOR.createFromParcel(`in`)),
		`in`.run { if (readInt() == 0) null else readInt() != 0 },
		`in`.run { if (readInt() == 0) null else readInt() != 0 },
		`in`.run { if (readInt() == 0) null else OrganizationType.valueOf(readString()!!) },
		`in`.run { if (readInt() == 0) null else readInt() != 0 },
		`in`.run { if (readInt() == 0) null else readInt() != 0 },
		`in`.run { if (readInt() == 0) null else readInt() != 0 },
		`in`.readInt() != 0
)

override fun describeContents() = 0

/**
 * Each nullable field writes 1 and then its value, or a single 0 when it is null, so a null offset
 * takes one int instead of two.
 */
override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(disciplineSlag)
        limit?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        offset?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
		dest.writeString(textQuery)
		// Nested objects write themselves inline after the flag and are rebuilt through their own
		// CREATOR.
		country?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        city?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        league?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)

        onlyAuthorized?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        isProfessional?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        // The enum is stored by its name, so renaming a constant makes valueOf throw when a parcel
        // holding the old name is read.
        organizationType?.let { dest.writeInt(1); dest.writeString(it.name) } ?: dest.writeInt(0)
        onlyWithoutOwner?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        includeWithNoManagers?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        isDisability?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        // isInitialSearch is non-null, so it is written without a flag.
        dest.writeInt(if (isInitialSearch) 1 else 0)
	}

	class Creator : Parcelable.Creator<ClubAndAgencyFilter> {
		override fun createFromParcel(`in`: Parcel) = ClubAndAgencyFilter(`in`)

		override fun newArray(size: Int) = arrayOfNulls<ClubAndAgencyFilter?>(size)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ClubAndAgencyFilter> = Creator()
	}
}
