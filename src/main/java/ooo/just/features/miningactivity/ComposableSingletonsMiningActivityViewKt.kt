/*
 * Holds composable lambdas as values of one object, so each lambda is built once and the same
 * instance is reused wherever it is referenced. Some are empty, some draw fixed layouts (a bottom
 * sheet body, a thin grid spacer, an activity-finished notice, a loading spinner), and four build
 * a MiningActivityView with a filled ViewModel and call ShowContent. The lambdas share no mutable
 * state, and each ViewModel is constructed again whenever its lambda runs.
 */
package ooo.just.features.miningactivity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.StatsActivity
import ooo.just.domain.common.mining.UserLevel
import ooo.just.features.miningactivity.items.BottomSheetContent

@Suppress("ALL")
internal object ComposableSingletonsMiningActivityViewKt {
  /**
   * The ColumnScope receiver lets this be passed where column-scoped content is expected, running
   * BottomSheetContent inside that column.
   */
  internal val `lambda$273209927`: @Composable ColumnScope.() -> Unit = @Composable { BottomSheetContent() }

  internal val `lambda$_2130353941`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$1326842831`: @Composable LazyGridItemScope.() -> Unit =
      @Composable {
    // Full width but only 1 dp high, so in a grid it adds a thin separating row rather than
    // visible content.
    Spacer(Modifier.fillMaxWidth().height(1.dp))
  }

  internal val `lambda$585751438`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$_901477486`: @Composable () -> Unit = @Composable {
    // Icon on the left, kept 16 dp from the text column, with both aligned to the top.
    Row(Modifier, Arrangement.Start, Alignment.Top) {
      Image(painterResource(R.drawable.ic_time_finish), contentDescription =
          null, modifier = Modifier.padding(end = 16.dp))
      Column(Modifier, Arrangement.Top, Alignment.Start) {
        Text(text = stringResource(R.string.activity), style =
            justTypography.body2, fontSize = 16.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier)
        // Sits 4 dp below the bold 16 sp heading and keeps the plain body2 style.
        Text(text = stringResource(R.string.activity_finish), style =
            justTypography.body2, modifier = Modifier.padding(top = 4.dp))
      }
    }
  }

  internal val `lambda$_743758014`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$_2145563578`: @Composable () -> Unit = @Composable {
    // Reserves a fixed 90 dp full-width area; the child's own align modifier centres the spinner,
    // overriding the box's TopStart default.
    Box(Modifier.fillMaxWidth().height(90.dp), Alignment.TopStart) {
      CircularProgressIndicator(color = JustTheme.colors.circleGreen, modifier =
          Modifier.align(Alignment.Center))
    }
  }

  internal val `lambda$879782599`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$_961398406`: @Composable () -> Unit = @Composable {
    // Every StatsActivity entry maps to a StatsActivityItem with "70.0" and null, so the list has
    // one item per enum entry.
    MiningActivityView().ShowContent(
        MiningActivityView.ViewModel(ButtonState.LoadAd, CircleState.Mining, MiningActivity.Walking,"00:15:00",
            0.04f, 70.0f, UserLevel.Expert, 1000L, 100L, StatsActivity.entries.map { StatsActivityItem("70.0", it, null) },
            false, false, false, null, false))
  }

  internal val `lambda$197436434`: @Composable () -> Unit = @Composable {
    // Same arguments as the lambda above except the thirteenth, true here instead of false.
    MiningActivityView().ShowContent(
        MiningActivityView.ViewModel(ButtonState.LoadAd, CircleState.Mining, MiningActivity.Walking,"00:15:00",
            0.04f, 70.0f, UserLevel.Expert, 1000L, 100L, StatsActivity.entries.map { StatsActivityItem("70.0", it, null) },
            false, false, true, null, false))
  }

  internal val `lambda$1936292477`: @Composable () -> Unit = @Composable {
    // Differs from the one above only in ButtonState.Start, "03:00:00" and UserLevel.Fan.
    MiningActivityView().ShowContent(
        MiningActivityView.ViewModel(ButtonState.Start, CircleState.Mining, MiningActivity.Walking,"03:00:00",
            0.04f, 70.0f, UserLevel.Fan, 1000L, 100L, StatsActivity.entries.map { StatsActivityItem("70.0", it, null) },
            false, false, true, null, false))
  }

  internal val `lambda$468493285`: @Composable () -> Unit = @Composable {
    // Uses ButtonState.Stop, UserLevel.Legend and the values 0.08f and 4000.0f, with the
    // thirteenth argument false again.
    MiningActivityView().ShowContent(
        MiningActivityView.ViewModel(ButtonState.Stop, CircleState.Mining, MiningActivity.Walking,"02:00:00",
            0.08f, 4000.0f, UserLevel.Legend, 1000L, 100L, StatsActivity.entries.map { StatsActivityItem("70.0", it, null) },
            false, false, false, null, false))
  }
}
