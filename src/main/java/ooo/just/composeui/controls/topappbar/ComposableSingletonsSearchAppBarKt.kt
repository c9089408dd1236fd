/*
 * Holds fixed composable lambdas in one object, so each is built once, when the object is
 * initialized, and then shared. Two of them build a SearchAppBar with empty search text and no-op
 * callbacks, one with isSearching false and one with true. Each of those passes in its own title
 * lambda from this same object. The rest draw a themed title text or an icon tinted with the
 * primary colour, all with empty content descriptions.
 */
package ooo.just.composeui.controls.topappbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

internal object ComposableSingletonsSearchAppBarKt {
  /**
   * The title takes 86% of the available width and is cut to one line, ending in an ellipsis when
   * it is too long.
   */
  internal val `lambda$1116969766`: @Composable () -> Unit = {
      Text(
          modifier = Modifier.fillMaxWidth(0.86F),
          text = "Just App Bar",
          color = JustTheme.colors.primary,
          fontSize = 20.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1)
  }
  internal val `lambda$_1802429031`: @Composable () -> Unit = {
      SearchAppBar(
          searchLabel = "Search",
          searchText = "",
          isSearching = false,
          onBackClick = {
          },
          onSearchChange = {
          },
          onSearchClick = {
          },
          TitleContent = ComposableSingletonsSearchAppBarKt.`lambda$1116969766`
      )
  }
  /**
   * This is the same title as lambda$1116969766 but without maxLines or overflow, so a long title
   * can wrap onto more lines.
   */
  internal val `lambda$_1004282447`: @Composable () -> Unit = {
      Text(
          modifier = Modifier.fillMaxWidth(0.86F),
          text = "Just App Bar",
          color = JustTheme.colors.primary,
          fontSize = 20.sp
      )
  }
  /**
   * This differs from lambda$_1802429031 only in isSearching = true and in the title lambda it
   * passes.
   */
  internal val `lambda$952870942`: @Composable () -> Unit = {
      SearchAppBar(
          searchLabel = "Search",
          searchText = "",
          isSearching = true,
          onBackClick = {
          },
          onSearchChange = {
          },
          onSearchClick = {
          },
          TitleContent = ComposableSingletonsSearchAppBarKt.`lambda$_1004282447`
      )
  }
  /**
   * lambda$1716294197 and lambda$_51943796 have identical bodies: a back-arrow drawable from the
   * common resources, tinted with the theme's primary colour.
   */
  internal val `lambda$1716294197`: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_arrow_back),
          contentDescription = "",
          tint = JustTheme.colors.primary
      )
  }
  internal val `lambda$_51943796`: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_arrow_back),
          contentDescription = "",
          tint = JustTheme.colors.primary
      )
  }
  /**
   * These are the Material Clear and Search vector icons, tinted the same way as the back arrow.
   */
  internal val `lambda$414003742`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Filled.Clear,
          contentDescription = "",
          tint = JustTheme.colors.primary
      )
  }
  internal val `lambda$_1282347851`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Filled.Search,
          contentDescription = "",
          tint = JustTheme.colors.primary
      )
  }
}
