/*
 * Keeps three composable lambdas, each drawing CollectionItem for a different SportCollection with
 * a no-op trailing lambda; across them, only the first number and the first string change.
 */
package ooo.just.features.nfthub.items

import androidx.compose.runtime.Composable
import ooo.just.domain.entities.nft.CollectionEntity
import ooo.just.domain.entities.nft.SportCollection

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsCollectionItemKt {
  internal val `lambda$941371658` = @Composable {
    CollectionItem(CollectionEntity(SportCollection.BASEBALL_CAP, 4000f, 1500f, "+1", "#00842")) {}
  }
  internal val `lambda$_317276340` = @Composable {
    CollectionItem(CollectionEntity(SportCollection.JACKET, 6000f, 1500f, "+5", "#00842")) {}
  }
  internal val `lambda$1483898184` = @Composable {
    // Only this entry's string carries a percent sign, where the other two use the plain forms
    // "+1" and "+5".
    CollectionItem(CollectionEntity(SportCollection.SNEAKERS, 8500f, 1500f, "+1%", "#00842")) {}
  }
}
