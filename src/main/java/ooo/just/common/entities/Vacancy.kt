/*
 * Holds a vacancy ad for the app layer, converts it to and from the domain VacancyEntity, and lets
 * it pass through an Android Parcel. The secondary constructor copies an entity's fields and wraps
 * the nested country, city and sport club in their own wrapper types; getEntity does the reverse,
 * unwrapping them through their entity properties. writeToParcel and createFromParcel must handle
 * fields in exactly the same order. Enums travel by name, booleans as 1 or 0, and each nullable
 * field is preceded by an int presence flag.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.entities.ads.VacancyEntity

data class Vacancy(
    val id: String,
    val adType: AdType,
    val ageMax: Int,
    val ageMin: Int,
    val expirationDate: String,
    val gender: Gender,
    val isForDisabledPeople: Boolean,
    val isDummy: Boolean,
    val isPaid: Boolean,
    val isPublished: Boolean,
    val level: ExperienceLevel? = null,
    val publicationDate: String,
    val salary: Int? = null,
    val tariff: AdTariffs,
    val text: String,
    val title: String,
    val isRespondedByMe: Boolean,
    val country: Country? = null,
    val city: City? = null,
    val publisherSportClub: SportClub? = null,
) : Parcelable, Mapping<VacancyEntity> {
    /**
     * The entity's salaryAmount becomes salary, and each nested wrapper stays null when the
     * entity's value is null.
     */
    constructor(entity: VacancyEntity) : this(
        id = entity.id,
        adType = entity.adType,
        ageMax = entity.ageMax,
        ageMin = entity.ageMin,
        expirationDate = entity.expirationDate,
        gender = entity.gender,
        isForDisabledPeople = entity.isForDisabledPeople,
        isDummy = entity.isDummy,
        isPaid = entity.isPaid,
        isPublished = entity.isPublished,
        level = entity.level,
        publicationDate = entity.publicationDate,
        salary = entity.salaryAmount,
        tariff = entity.tariff,
        text = entity.text,
        title = entity.title,
        isRespondedByMe = entity.isRespondedByMe,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        publisherSportClub = entity.publisherSportClub?.let { SportClub(it) },
    )

    /**
     * Built from the fields on each call.
     */
    override fun getEntity(): VacancyEntity = VacancyEntity(
        id = id,
        adType = adType,
        ageMax = ageMax,
        ageMin = ageMin,
        expirationDate = expirationDate,
        gender = gender,
        isForDisabledPeople = isForDisabledPeople,
        isDummy = isDummy,
        isPaid = isPaid,
        isPublished = isPublished,
        level = level,
        publicationDate = publicationDate,
        salaryAmount = salary,
        tariff = tariff,
        text = text,
        title = title,
        isRespondedByMe = isRespondedByMe,
        country = country?.entity,
        city = city?.entity,
        publisherSportClub = publisherSportClub?.entity,
    )

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup reads.
     */
    companion object CREATOR : Parcelable.Creator<Vacancy> {
        override fun createFromParcel(parcel: Parcel): Vacancy {
            // Reads follow writeToParcel's order; a null string fails the !! check, and a name
            // that no enum constant has makes valueOf throw IllegalArgumentException.
            return Vacancy(
                id = parcel.readString()!!,
                adType = AdType.valueOf(parcel.readString()!!),
                ageMax = parcel.readInt(),
                ageMin = parcel.readInt(),
                expirationDate = parcel.readString()!!,
                gender = Gender.valueOf(parcel.readString()!!),
                isForDisabledPeople = parcel.readInt() != 0,
                isDummy = parcel.readInt() != 0,
                isPaid = parcel.readInt() != 0,
                isPublished = parcel.readInt() != 0,
                level = if (parcel.readInt() != 0) ExperienceLevel.valueOf(parcel.readString()!!) else null,
                publicationDate = parcel.readString()!!,
                salary = if (parcel.readInt() != 0) parcel.readInt() else null,
                tariff = AdTariffs.valueOf(parcel.readString()!!),
                text = parcel.readString()!!,
                title = parcel.readString()!!,
                isRespondedByMe = parcel.readInt() != 0,
                country = if (parcel.readInt() != 0) Country.CREATOR.createFromParcel(parcel) else null,
                city = if (parcel.readInt() != 0) City.CREATOR.createFromParcel(parcel) else null,
                publisherSportClub = if (parcel.readInt() != 0) SportClub.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        // Slots start as null and are filled by the caller.
        override fun newArray(size: Int): Array<Vacancy?> = arrayOfNulls(size)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order below is the parcel layout, so any added field must go in the same position
     * here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(adType.name)
        dest.writeInt(ageMax)
        dest.writeInt(ageMin)
        dest.writeString(expirationDate)
        dest.writeString(gender.name)
        // The reader treats any nonzero int as true, so 1 and 0 round-trip exactly.
        dest.writeInt(if (isForDisabledPeople) 1 else 0)
        dest.writeInt(if (isDummy) 1 else 0)
        dest.writeInt(if (isPaid) 1 else 0)
        dest.writeInt(if (isPublished) 1 else 0)
        // When level is null only a 0 is written, and the reader then skips reading a name.
        level?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(publicationDate)
        // A salary of 5000 writes 1 then 5000, while null writes a single 0, so both sides stay
        // aligned.
        salary?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(tariff.name)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeInt(if (isRespondedByMe) 1 else 0)
        // The nested object writes its own fields right after the flag, and reading depends on
        // Country.CREATOR consuming exactly what Country.writeToParcel wrote.
        country?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        city?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        // As the last field written, it is also the last one createFromParcel reads.
        publisherSportClub?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
