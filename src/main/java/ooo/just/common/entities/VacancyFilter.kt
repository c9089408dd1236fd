/*
 * Carries vacancy search criteria between the domain layer and Android components. The secondary
 * constructor builds it from a VacancyFilterEntity, getEntity converts it back, and the Parcelable
 * methods flatten it into a Parcel and rebuild it through CREATOR. writeToParcel and
 * createFromParcel must handle fields in the same order with the same presence flags, or every
 * later field is misread.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.search.VacancyFilterEntity

data class VacancyFilter(
    val disciplineSlag: String,
    val limit: Int?,
    val offset: Int?,
    val textQuery: String?,
    val country: Country?,
    val city: City?,
    val salaryQuery: String?,
    val isProfessional: Boolean?,
    val onlyForDisabilities: Boolean?,
    val onlyForAmateurs: Boolean?,
    val isInitialSearch: Boolean
): Parcelable, Mapping<VacancyFilterEntity> {

	/**
	 * Country and city are wrapped through their own constructors only when present, so null stays
	 * null.
	 */
	constructor(entity: VacancyFilterEntity) : this(
		disciplineSlag = entity.disciplineSlag,
		limit = entity.limit,
		offset = entity.offset,
		textQuery = entity.textQuery,
		country = entity.country?.let { Country(it) },
		city = entity.city?.let { City(it) },
		salaryQuery = entity.salaryQuery,
		isProfessional = entity.isProfessional,
		onlyForDisabilities = entity.onlyForDisabilities,
		onlyForAmateurs = entity.onlyForAmateurs,
		isInitialSearch = entity.isInitialSearch
	)

	override fun getEntity(): VacancyFilterEntity {
		// The first six arguments are positional, so their order must match the
		// VacancyFilterEntity constructor's parameter order.
		return VacancyFilterEntity(
			disciplineSlag, limit, offset, textQuery, country?.entity, city?.entity,
			salaryQuery = salaryQuery, isProfessional = isProfessional,
			onlyForDisabilities = onlyForDisabilities, onlyForAmateurs = onlyForAmateurs,
			isInitialSearch = isInitialSearch
		)
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(disciplineSlag)
		// Each nullable Int or Boolean is written as a flag (0 for null, 1 for present) followed
		// by the value, so limit 20 writes 1 then 20, while a null limit writes only 0.
		if (limit == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(limit)
		}
		if (offset == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(offset)
		}
		// Strings carry no flag because writeString stores null itself.
		dest.writeString(textQuery)
		if (country == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			// Country writes its own fields here, and CREATOR reads them back with
			// Country.CREATOR.
			country.writeToParcel(dest, flags)
		}
		if (city == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			city.writeToParcel(dest, flags)
		}
		dest.writeString(salaryQuery)
		if (isProfessional == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(if (isProfessional) 1 else 0)
		}
		if (onlyForDisabilities == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(if (onlyForDisabilities) 1 else 0)
		}
		if (onlyForAmateurs == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(if (onlyForAmateurs) 1 else 0)
		}
		// isInitialSearch is non-null, so it is a single int with no flag.
		dest.writeInt(if (isInitialSearch) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<VacancyFilter> {
		override fun createFromParcel(parcel: Parcel): VacancyFilter {
			// Nullable values are preceded by a presence flag (0 = null)
			return VacancyFilter(
				disciplineSlag = parcel.readString()!!,
				limit = if (parcel.readInt() == 0) null else parcel.readInt(),
				offset = if (parcel.readInt() == 0) null else parcel.readInt(),
				textQuery = parcel.readString(),
				country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
				city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
				salaryQuery = parcel.readString(),
				isProfessional = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				onlyForDisabilities = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				onlyForAmateurs = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				isInitialSearch = parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<VacancyFilter?> {
			return arrayOfNulls(size)
		}
	}
}
