/*
 * Holds shared composable lambdas for TitleAppBar. One is a title text that fills 98% of the width
 * and is cut to a single line with an ellipsis. Two call TitleAppBar, one with default arguments
 * and one with isVisibleBackArrow set to false, and each gets its own identical title lambda.
 */
package ooo.just.composeui.controls.topappbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import ooo.just.composeui.ui.JustTheme

internal object ComposableSingletonsTitleAppBarKt {
  internal val `lambda$84594930`: @Composable () -> Unit = {
      Text(
          modifier = Modifier.fillMaxWidth(0.98F),
          text = "Just App Bar",
          color = JustTheme.colors.primary,
          fontSize = 20.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1)
  }
  internal val `lambda$_460332679`: @Composable () -> Unit = {
      TitleAppBar(
          titleContent = ComposableSingletonsTitleAppBarKt.`lambda$84594930`
      )
  }
  /**
   * lambda$_399223950 is declared below this property, but it is read inside the lambda body. So
   * it is read only when this content is composed, after the object has finished initializing.
   * Read during initialization, it would still be null.
   */
  internal val `lambda$1402727691`: @Composable () -> Unit = {
      TitleAppBar(
          isVisibleBackArrow = false,
          titleContent = ComposableSingletonsTitleAppBarKt.`lambda$_399223950`
      )
  }
  internal val `lambda$_399223950`: @Composable () -> Unit = {
      Text(
          modifier = Modifier.fillMaxWidth(0.98F),
          text = "Just App Bar",
          color = JustTheme.colors.primary,
          fontSize = 20.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1)
  }
}
