/*
 * Keeps two composable lambdas as properties of a singleton object, so each is built once and
 * reused. The first draws a one-line header with the localized challenges title; the second emits
 * nothing.
 */
package ooo.just.features.challenges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.JustTypography

/**
 * ComposableSingletons class for [ChallengesView].
 */
object ComposableSingletonsChallengesView {
  /**
   * The row fills 98% of the parent width, and with one child SpaceBetween places the title at the
   * start.
   */
  val lambda_944171313: @Composable () -> Unit = {
    Row(
      modifier = Modifier.fillMaxWidth(0.98f),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The explicit 20.sp overrides body1's font size, and long titles end in an ellipsis.
      Text(
        text = stringResource(id = R.string.challenges),
        color = JustTheme.colors.primary,
        fontSize = 20.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = JustTypography.body1
      )
    }
  }


  /**
   * The body is empty, so invoking it adds no UI.
   */
  val lambda_802702136: @Composable () -> Unit = {
  }


}
