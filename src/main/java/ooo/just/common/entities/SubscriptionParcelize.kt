/*
 * A Parcelable wrapper for SubscriptionEntity that holds a nested list of SubscriptionCost.
 * Converting from the entity wraps each cost entity in a SubscriptionCost, and getEntity maps them
 * back. writeToParcel stores six strings, then a count, then each cost's own fields inline.
 * CREATOR.createFromParcel reads them back in the same order and hands each cost to
 * SubscriptionCost's creator.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType

data class SubscriptionParcelize(
    val id: String,
    val subscriptionsType: SubscriptionsType,
    val currency: CurrencyType,
    val description: String,
    val expirationsDatetime: String,
    val name: String,
    val subscriptionCostEntities: List<SubscriptionCost>
    ) : Parcelable, Mapping<SubscriptionEntity> {

    /**
     * Each cost entity is wrapped through SubscriptionCost's entity constructor, and the list
     * order is kept.
     */
    constructor(subscriptionEntity: SubscriptionEntity): this(
        id = subscriptionEntity.id,
        subscriptionsType = subscriptionEntity.subscriptionsType,
        currency = subscriptionEntity.currency,
        description = subscriptionEntity.description,
        expirationsDatetime = subscriptionEntity.expirationsDatetime,
        name = subscriptionEntity.name,
        subscriptionCostEntities = subscriptionEntity.subscriptionCostEntities.map { SubscriptionCost(it) }
    )

    override fun getEntity(): SubscriptionEntity {
        return SubscriptionEntity(
            id = id,
            subscriptionsType = subscriptionsType,
            currency = currency,
            description = description,
            expirationsDatetime = expirationsDatetime,
            name = name,
            subscriptionCostEntities = subscriptionCostEntities.map { it.getEntity() }
        )
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subscriptionsType.name)
        parcel.writeString(currency.name)
        parcel.writeString(description)
        parcel.writeString(expirationsDatetime)
        parcel.writeString(name)

        // The count is written first so the reader knows how many nested records to read; for
        // example, two costs produce 2 followed by two runs of five values.
        subscriptionCostEntities.let { subscriptionCostEntities ->
            parcel.writeInt(subscriptionCostEntities.size)
            subscriptionCostEntities.forEach { scpe ->
                scpe.writeToParcel(parcel,flags)
            }
        }
    }

    /**
     * Reading is done inside the creator itself. All six strings use !!, so a null written in any
     * of them throws on read.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionParcelize> {
        override fun createFromParcel(parcel: Parcel): SubscriptionParcelize {
            return SubscriptionParcelize(
                id = parcel.readString()!!,
                subscriptionsType = enumValueOf(parcel.readString()!!),
                currency = enumValueOf(parcel.readString()!!),
                description = parcel.readString()!!,
                expirationsDatetime = parcel.readString()!!,
                name = parcel.readString()!!,
                subscriptionCostEntities =
                parcel.readInt().let { countSubscriptionCostEntities ->
                    (1..countSubscriptionCostEntities).map {
                        // The range 1..count yields count items, and none when count is 0, so an
                        // empty list comes back as an empty list.
                        SubscriptionCost.createFromParcel(parcel)
                    }
                }
                ) }

        override fun newArray(size: Int): Array<SubscriptionParcelize?> {
            return arrayOfNulls(size)
        }
    }
}
