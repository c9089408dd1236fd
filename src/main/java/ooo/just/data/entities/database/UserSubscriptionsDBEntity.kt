/*
 * Room row for a user subscription, with a mapping in both directions to the domain
 * UserSubscriptionEntity. getEntity builds the domain object from the stored fields, and the
 * secondary constructor builds a row from a domain object. Both copy the same seven fields.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.ScheduleType

/**
 * The DAO's query strings use this constant, so renaming the table here changes every query as
 * well.
 */
const val USER_SUBSCRIPTION_TABLE = "user_subscriptions"

@Entity(tableName = USER_SUBSCRIPTION_TABLE)
data class UserSubscriptionsDBEntity(
    @PrimaryKey
    val id: String,
    val subscriptionsType: SubscriptionsType,
    val currency: CurrencyType,
    val scheduleType: ScheduleType,
    val paidAmount: Float,
    val nextPaymentDate: String,
    val lastPaymentErrorDetails: String
) : MappingData<UserSubscriptionEntity> {
    /**
     * Through the MappingData interface, callers turn a loaded row into its domain form.
     */
    override fun getEntity(): UserSubscriptionEntity =
        UserSubscriptionEntity(
            id = id,
            subscriptionsType = subscriptionsType,
            currency = currency,
            scheduleType = scheduleType,
            paidAmount = paidAmount,
            nextPaymentDate = nextPaymentDate,
            lastPaymentErrorDetails = lastPaymentErrorDetails
        )

    /**
     * Arguments are positional, so their order must match the primary constructor's parameters.
     */
    constructor(userSubscriptionEntity: UserSubscriptionEntity) : this(
        userSubscriptionEntity.id,
        userSubscriptionEntity.subscriptionsType,
        userSubscriptionEntity.currency,
        userSubscriptionEntity.scheduleType,
        userSubscriptionEntity.paidAmount,
        userSubscriptionEntity.nextPaymentDate,
        userSubscriptionEntity.lastPaymentErrorDetails
    )
}
