package ooo.just.features.nfthub.items

import androidx.compose.runtime.Composable
import ooo.just.common.R

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsLevelItemKt {
  /**
   * The two LevelItem variants share name and icon, so only the isLock flag differs between
   * them.
   */
  internal val `lambda$_2028994248` = @Composable {
    LevelItem(
      name = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      isLock = false,
    ) {}
  }
  internal val `lambda$_1527928222` = @Composable {
    LevelItem(
      name = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      isLock = true,
    ) {}
  }
  /**
   * Locked content alone, with no click handler.
   */
  internal val `lambda$_2098323683` = @Composable {
    LevelItemContent(
      name = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      isLock = true,
    )
  }
}
