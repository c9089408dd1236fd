/*
 * Stores one composable lambda that draws LockButton with an empty trailing lambda.
 */
package ooo.just.features.nfthub.items

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsLockButtonKt {
  internal val `lambda$_344278238` = @Composable { LockButton {} }
}
