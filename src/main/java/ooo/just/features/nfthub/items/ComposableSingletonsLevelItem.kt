package ooo.just.features.nfthub.items

import androidx.compose.runtime.Composable
import ooo.just.common.R

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object `ComposableSingletons$LevelItemKt` {
  /**
   * The two LevelItem variants share title and icon, so only the selected flag differs between
   * them.
   */
  internal val `lambda$_2028994248` = @Composable {
    LevelItem(
      title = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      selected = false,
    ) {}
  }
  internal val `lambda$_1527928222` = @Composable {
    LevelItem(
      title = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      selected = true,
    ) {}
  }
  /**
   * Selected content alone, with no click handler.
   */
  internal val `lambda$_2098323683` = @Composable {
    LevelItemContent(
      title = R.string.beginner,
      icon = R.drawable.ic_level_beginner,
      selected = true,
    )
  }
}
