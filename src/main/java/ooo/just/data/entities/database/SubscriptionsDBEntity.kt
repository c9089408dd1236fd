/*
 * Room row for the subscription table, mapped field by field to and from InnerPurchase. productId
 * is the primary key, so each product keeps one stored purchase, and an insert with REPLACE
 * overwrites the earlier token and purchaseTime.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.billing.InnerPurchase

@Entity(tableName = "subscription")
data class SubscriptionsDBEntity(
  @PrimaryKey @ColumnInfo(name = "productId") var productId: String,
  @ColumnInfo(name = "token") var token: String,
  @ColumnInfo(name = "purchaseTime") var purchaseTime: Long
) : MappingData<InnerPurchase> {
  constructor(innerPurchase: InnerPurchase) : this(
      innerPurchase.productId,
      innerPurchase.token,
      innerPurchase.purchaseTime
  )

  override fun getEntity(): InnerPurchase {
    return InnerPurchase(productId, token, purchaseTime)
  }
}
