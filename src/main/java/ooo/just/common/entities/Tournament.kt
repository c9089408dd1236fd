/*
 * Holds one tournament ad and converts it two ways: to and from the domain TournamentEntity, and
 * to and from an Android Parcel. The secondary constructor and getEntity copy fields one-to-one,
 * wrapping or unwrapping the nested country, city, discipline and publisher objects. writeToParcel
 * and CREATOR.createFromParcel form a hand-written pair that must stay in the same field order,
 * since a Parcel is read back positionally. Nullable enums and nested objects are preceded by an
 * int flag, and booleans are stored as ints.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.ads.TournamentEntity
import kotlinx.parcelize.parcelableCreator

data class Tournament(
	val id: String,
	val ageMin: Int,
	val expirationDate: String,
	val isForDisabledPeople: Boolean,
	val isDummy: Boolean,
	val isOnline: Boolean,
	val isPaid: Boolean,
	val isPublished: Boolean,
	val prize: String? = null,
	val publicationDate: String,
	val level: ExperienceLevel? = null,
	val tariff: AdTariffs,
	val teamPlayersCount: Int,
	val startDateTime: String?,
	val endDateTime: String?,
	val text: String,
	val title: String,
	val isRespondedByMe: Boolean,
	val publisherDescription: String,
	val country: Country? = null,
	val city: City? = null,
	val discipline: Discipline? = null,
	val publisher: User? = null,
) : Parcelable, Mapping<TournamentEntity> {

	/**
	 * Each nested entity is wrapped through its class's constructor reference, so a null entity
	 * field stays null rather than producing an empty wrapper.
	 */
	constructor(entity: TournamentEntity) : this (
		id = entity.id,
		ageMin = entity.ageMin,
		expirationDate = entity.expirationDate,
		isForDisabledPeople = entity.isForDisabledPeople,
		isDummy = entity.isDummy,
		isOnline = entity.isOnline,
		isPaid = entity.isPaid,
		isPublished = entity.isPublished,
		prize = entity.prize,
		publicationDate = entity.publicationDate,
		level = entity.level,
		tariff = entity.tariff,
		teamPlayersCount = entity.teamPlayersCount,
		startDateTime = entity.startDateTime,
		endDateTime = entity.endDateTime,
		text = entity.text,
		title = entity.title,
		isRespondedByMe = entity.isRespondedByMe,
		publisherDescription = entity.publisherDescription,
		country = entity.country?.let(::Country),
		city = entity.city?.let(::City),
		discipline = entity.discipline?.let(::Discipline),
		publisher = entity.publisher?.let(::User),
	)

	/**
	 * Built from the constructor values on each call.
	 */
	override fun getEntity(): TournamentEntity = TournamentEntity(
		id = id,
		ageMin = ageMin,
		expirationDate = expirationDate,
		isForDisabledPeople = isForDisabledPeople,
		isDummy = isDummy,
		isOnline = isOnline,
		isPaid = isPaid,
		isPublished = isPublished,
		prize = prize,
		publicationDate = publicationDate,
		level = level,
		tariff = tariff,
		teamPlayersCount = teamPlayersCount,
		startDateTime = startDateTime,
		endDateTime = endDateTime,
		text = text,
		title = title,
		isRespondedByMe = isRespondedByMe,
		publisherDescription = publisherDescription,
		country = country?.entity,
		city = city?.entity,
		discipline = discipline?.entity,
		publisher = publisher?.entity,
	)

	companion object {
		// @JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
		// machinery looks for it by name.
		@JvmField
		val CREATOR = object : Parcelable.Creator<Tournament> {

			// Reads in exactly the order writeToParcel writes, so adding or moving a field in one
			// requires the same change in the other. The !! reads throw if a null string sits
			// where a non-null field is expected. User is rebuilt through the parcelize-generated
			// creator, while the other nested types use their own CREATOR.
			override fun createFromParcel(parcel: Parcel) = Tournament(
				id = parcel.readString()!!,
				ageMin = parcel.readInt(),
				expirationDate = parcel.readString()!!,
				isForDisabledPeople = parcel.readInt() != 0,
				isDummy = parcel.readInt() != 0,
				isOnline = parcel.readInt() != 0,
				isPaid = parcel.readInt() != 0,
				isPublished = parcel.readInt() != 0,
				prize = parcel.readString(),
				publicationDate = parcel.readString()!!,
				level = parcel.readInt().takeIf { it != 0 }?.run {
					// The level name is read only after a nonzero flag; valueOf throws
					// IllegalArgumentException if the string matches no ExperienceLevel constant.
					ExperienceLevel.valueOf(parcel.readString()!!)
				},
				tariff = AdTariffs.valueOf(parcel.readString()!!),
				teamPlayersCount = parcel.readInt(),
				startDateTime = parcel.readString(),
				endDateTime = parcel.readString(),
				text = parcel.readString()!!,
				title = parcel.readString()!!,
				isRespondedByMe = parcel.readInt() != 0,
				publisherDescription = parcel.readString()!!,
				country = parcel.readInt().takeIf { it != 0 }?.let { Country.CREATOR.createFromParcel(parcel) },
				city = parcel.readInt().takeIf { it != 0 }?.let { City.CREATOR.createFromParcel(parcel) },
				discipline = parcel.readInt().takeIf { it != 0 }?.let { Discipline.CREATOR.createFromParcel(parcel) },
				publisher = parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<User>().createFromParcel(parcel) }
			)

			override fun newArray(size: Int) = arrayOfNulls<Tournament>(size)
		}
	}

	/**
	 * Zero reports that the parcel holds no special objects such as file descriptors.
	 */
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(id)
			writeInt(ageMin)
			writeString(expirationDate)
			// Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
			writeInt(if (isForDisabledPeople) 1 else 0)
			writeInt(if (isDummy) 1 else 0)
			writeInt(if (isOnline) 1 else 0)
			writeInt(if (isPaid) 1 else 0)
			writeInt(if (isPublished) 1 else 0)
			// writeString accepts null and readString returns it back, so prize and the start and
			// end times need no presence flag.
			writeString(prize)
			writeString(publicationDate)

			// For example, a null level writes only 0, the reader sees 0, skips valueOf and leaves
			// level null.
			if (level != null) {
				writeInt(1)
				writeString(level.name)
			} else writeInt(0)

			// tariff is non-null, so its name is written with no flag in front.
			writeString(tariff.name)
			writeInt(teamPlayersCount)
			writeString(startDateTime)
			writeString(endDateTime)
			writeString(text)
			writeString(title)
			writeInt(if (isRespondedByMe) 1 else 0)
			writeString(publisherDescription)

			// A present nested object writes 1 followed by its own fields, passing the same flags
			// down. With country null and city set, the stream holds 0, then 1 and the city
			// fields.
			if (country != null) {
				writeInt(1)
				country.writeToParcel(dest, flags)
			} else writeInt(0)

			if (city != null) {
				writeInt(1)
				city.writeToParcel(dest, flags)
			} else writeInt(0)

			if (discipline != null) {
				writeInt(1)
				discipline.writeToParcel(dest, flags)
			} else writeInt(0)

			if (publisher != null) {
				writeInt(1)
				publisher.writeToParcel(dest, flags)
			} else writeInt(0)
		}
	}
}
