/*
 * Carries one user mining activity record, with its id, activity kind, start time, dayTimeBefore
 * value and start flag, through Android Parcels and maps it to and from UserActivitiesEntity. The
 * entity constructor and getEntity copy the five fields one to one. writeToParcel and the Creator
 * share a positional format in which every field is written unconditionally, with no presence
 * flags.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity

data class UserActivity(
    val id: String,
    val miningActivity: MiningActivity,
    val startTime: Long,
    val dayTimeBefore: Long,
    val isStart: Boolean,
): Parcelable, Mapping<UserActivitiesEntity> {

    constructor(entity: UserActivitiesEntity) : this(
        id = entity.id,
        miningActivity = entity.miningActivity,
        startTime = entity.startTime,
        dayTimeBefore = entity.dayTimeBefore,
        isStart = entity.isStart
    )

    override fun getEntity() = UserActivitiesEntity(
        id = id,
        miningActivity = miningActivity,
        startTime = startTime,
        dayTimeBefore = dayTimeBefore,
        isStart = isStart
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The activity is stored by constant name, so renaming a MiningActivity constant breaks
        // reading parcels written before the rename.
        dest.writeString(miningActivity.name)
        dest.writeLong(startTime)
        dest.writeLong(dayTimeBefore)
        // The Boolean is written as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isStart) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserActivity> = Creator()
    }

    class Creator : Parcelable.Creator<UserActivity> {
        override fun createFromParcel(parcel: Parcel): UserActivity {
            with(parcel) {
                // Kotlin evaluates these arguments left to right, so each read lines up with the
                // matching write; the !! calls throw if a null string was written.
                return UserActivity(
                    readString()!!,
                    MiningActivity.valueOf(readString()!!),
                    readLong(),
                    readLong(),
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<UserActivity?> {
            return arrayOfNulls(size)
        }
    }
}
