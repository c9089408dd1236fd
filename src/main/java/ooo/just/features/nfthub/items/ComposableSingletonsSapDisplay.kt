/*
 * Stores one composable lambda that draws SapDisplay with the fixed value 1000f.
 */
package ooo.just.features.nfthub.items

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsSapDisplayKt {
  internal val `lambda$_1002409764` = @Composable { SapDisplay(1000f) }
}
