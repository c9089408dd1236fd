/*
 * Carries a sportsman's profile between the domain layer and Android components. The entity
 * constructor and getEntity convert to and from SportsmanProfileEntity, wrapping discipline,
 * country and city in their own Parcelable types. writeToParcel and the private Parcel constructor
 * serialise the same fields. The parcel layout is positional, so the read order must match the
 * write order exactly. Nullable non-string fields are preceded by an int flag, 0 for absent and 1
 * for present. CREATOR is the entry point Android uses to rebuild instances.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.SportsmanProfileEntity

data class SportsmanProfile(
    val experience: Experience = Experience.Professional,
    val discipline: Discipline?,
    val country: Country?,
    val city: City?,
    val careerStartedAt: String?,
    val wage: Int?,
    val birthdate: String?,
    val gender: Gender?,
    val disabilities: List<Disability>?,
    val jobStatus: JobStatus = JobStatus.Free,
    var isApproved: Boolean = false
) : Mapping<SportsmanProfileEntity>, Parcelable {

    /**
     * Builds the parcelable profile from the domain entity, wrapping each nested entity when
     * present; a null jobStatus falls back to Free so the non-null property always has a value.
     */
    constructor(entity: SportsmanProfileEntity) : this (
        experience = entity.experience,
        discipline = entity.discipline?.let { Discipline(it) },
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        careerStartedAt = entity.careerStartedAt,
        wage = entity.wage,
        birthdate = entity.birthdate,
        gender = entity.gender,
        disabilities = entity.disabilities,
        jobStatus = entity.jobStatus ?: JobStatus.Free,
        isApproved = entity.isApproved
    )

    /**
     * Does the reverse of the entity constructor: nested wrappers are turned back into entities
     * through their own getEntity, and null nested values stay null.
     */
    override fun getEntity(): SportsmanProfileEntity {
        return SportsmanProfileEntity(experience = experience,
            discipline = discipline?.getEntity(),
            country = country?.getEntity(),
            city = city?.getEntity(),
            careerStartedAt = careerStartedAt,
            birthdate = birthdate,
            jobStatus = jobStatus,
            wage = wage,
            gender = gender,
            disabilities = disabilities,
            isApproved = isApproved)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side needs the
     * same change on the other, or every later field is read from the wrong position. Enum names
     * read with !! throw if the stored string is null.
     */
    private constructor(parcel: Parcel) : this(
        experience = enumValueOf(parcel.readString()!!),
        discipline = parcel.readInt().let {
            // Flag 0 means writeToParcel wrote no Discipline fields, so nothing more is read for
            // this field.
            if (it == 0) {
                null
            } else {
                Discipline.CREATOR.createFromParcel(parcel)
            }
        },
        country = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                Country.CREATOR.createFromParcel(parcel)
            }
        },
        city = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                City.CREATOR.createFromParcel(parcel)
            }
        },
        careerStartedAt = parcel.readString(),
        wage = parcel.readInt().let {
            // The flag keeps a null wage apart from a stored 0: a wage of 0 is written as 1 then 0
            // and reads back as 0, not null.
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        birthdate = parcel.readString(),
        gender = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                enumValueOf<Gender>(parcel.readString()!!)
            }
        },
        disabilities = parcel.readInt().let {

            if (it == 0) {
                null
            } else {
                // The element count follows the presence flag; for example, a list of two
                // disabilities is written as 1, 2, name, name.
                val disabilities = parcel.readInt()
                (0 until disabilities).map {
                    val property = parcel.readString()
                    enumValueOf<Disability>(property!!)
                }
            }
        },
        jobStatus = enumValueOf(parcel.readString()!!),
        isApproved = parcel.readInt() != 0
    )

    /**
     * careerStartedAt and birthdate need no flag because Parcel.writeString accepts null and
     * readString gives it back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(experience.name)
        if (discipline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested writer appends its fields directly, so Discipline.CREATOR must read
            // exactly those fields back.
            discipline.writeToParcel(parcel, flags)
        }
        if (country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        }
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        parcel.writeString(careerStartedAt)
        if (wage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wage)
        }
        parcel.writeString(birthdate)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by name, so renaming a constant makes parcels written before the
            // rename fail in enumValueOf.
            parcel.writeString(gender.name)
        }
        if (disabilities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(disabilities.size)
            disabilities.forEach {
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(jobStatus.name)
        // Stored as an int because the reader compares against 0; any non-zero value reads back as
        // true.
        parcel.writeInt(if (isApproved) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportsmanProfile> {
        override fun createFromParcel(parcel: Parcel): SportsmanProfile {
            return SportsmanProfile(parcel)
        }

        override fun newArray(size: Int): Array<SportsmanProfile?> {
            return arrayOfNulls(size)
        }
    }
}
