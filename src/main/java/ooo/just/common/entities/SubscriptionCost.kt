/*
 * A Parcelable copy of SubscriptionCostEntity. The entity constructor and getEntity copy the five
 * fields one to one. writeToParcel and the private Parcel constructor store those fields in a
 * fixed order, with scheduleType kept as its enum name.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.billing.SubscriptionCostEntity
import ooo.just.domain.entities.mining.ScheduleType

data class SubscriptionCost(
    val scheduleType: ScheduleType,
    val cost: Float,
    val costDiscount: String,
    val costOld: Float,
    val costSap: Float) : Mapping<SubscriptionCostEntity>, Parcelable {


    constructor(entity: SubscriptionCostEntity): this(scheduleType = entity.scheduleType,
                                                      cost = entity.cost,
                                                      costDiscount = entity.costDiscount,
                                                      costOld = entity.costOld,
                                                      costSap = entity.costSap)

    override fun getEntity(): SubscriptionCostEntity {

        return SubscriptionCostEntity(scheduleType = scheduleType,
                                    cost = cost,
                                    costDiscount = costDiscount,
                                    costOld = costOld,
                                    costSap = costSap)
    }


    /**
     * Reads in the same order writeToParcel writes. costDiscount and the scheduleType name are
     * asserted non-null, so a parcel holding null there throws instead of building an instance.
     */
    private constructor(parcel: Parcel) : this(
        scheduleType = enumValueOf(parcel.readString()!!),
        cost = parcel.readFloat(),
        costDiscount = parcel.readString()!!,
        costOld = parcel.readFloat(),
        costSap = parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by name so the reader can restore it with enumValueOf; renaming a
        // ScheduleType constant breaks reading of parcels written earlier.
        parcel.writeString(scheduleType.name)
        parcel.writeFloat(cost)
        parcel.writeString(costDiscount)
        parcel.writeFloat(costOld)
        parcel.writeFloat(costSap)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionCost> {
        /**
         * SubscriptionParcelize calls this directly for each nested cost and relies on it to read
         * exactly the five values writeToParcel appended.
         */
        override fun createFromParcel(parcel: Parcel): SubscriptionCost {
            return SubscriptionCost(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionCost?> {
            return arrayOfNulls(size)
        }
    }
}
