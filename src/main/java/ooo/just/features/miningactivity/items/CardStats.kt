/*
 * Renders one mining-activity statistic as a rounded card with a title, an icon, the value and an
 * optional level badge. CardStats draws only from the StatsActivityItem it is given. Its
 * statsActivity picks the title string, the icon and the value's format resource through three
 * separate when expressions. Each is exhaustive with no else branch, so a new StatsActivity value
 * needs a branch in all three. The two private composables wrap sample Time items in JustTheme to
 * show both layouts.
 */
package ooo.just.features.miningactivity.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.StatsActivityItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.StatsActivity

/**
 * Sample Time card with count "1234" and no userLevel, so the row ends after the value and no
 * badge is drawn.
 */
@Composable
private fun ShowCardStats() = JustTheme {
    CardStats(
        modifier = Modifier.padding(8.dp),
        statsActivityItem = StatsActivityItem(
            statsActivity = StatsActivity.Time,
            count = "1234"
        )
    )
}

/**
 * Same sample with userLevel "13", which adds a badge reading "LV 13" with the number in bold.
 */
@Composable
private fun ShowCardLvlStats() = JustTheme {
    CardStats(
        modifier = Modifier.padding(8.dp),
        statsActivityItem = StatsActivityItem(
            statsActivity = StatsActivity.Time,
            count = "1234",
            userLevel = "13"
        )
    )
}

/**
 * The caller's modifier comes first and fillMaxWidth is chained after it, so a caller's padding of
 * 8.dp shrinks the card's filled width by that margin on each side.
 */
@Composable
fun CardStats(modifier: Modifier = Modifier, statsActivityItem: StatsActivityItem) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(15.dp),
        backgroundColor = JustTheme.colors.primary
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title row. The when expression maps each activity to its label resource, for example
            // Pulse to R.string.pulse, shown in the muted hideText colour.
            Text(
                text = stringResource(
                    id = when (statsActivityItem.statsActivity) {
                        StatsActivity.Time -> R.string.time
                        StatsActivity.Pulse -> R.string.pulse
                        StatsActivity.Steps -> R.string.steps
                        StatsActivity.Effectiveness -> R.string.effectiveness
                        StatsActivity.Distance -> R.string.distance
                        StatsActivity.AverageSpeed -> R.string.average_speed
                    }
                ),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp
                ),
                color = JustTheme.colors.hideText,
                textAlign = TextAlign.Center,
                style = justTypography.body2,
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 10.dp,
                    bottom = 16.dp
                )
            ) {
                // contentDescription is null, so accessibility services skip the icon, and the
                // title text above is what names the statistic.
                Image(
                    painter = painterResource(
                        id = when (statsActivityItem.statsActivity) {
                            StatsActivity.Time -> R.drawable.ic_stats_timer
                            StatsActivity.Pulse -> R.drawable.ic_stats_heart
                            StatsActivity.Steps -> R.drawable.ic_stats_steps
                            StatsActivity.Effectiveness -> R.drawable.ic_stats_fire
                            StatsActivity.Distance -> R.drawable.ic_stats_pin
                            StatsActivity.AverageSpeed -> R.drawable.ic_stats_speed
                        }
                    ),
                    contentDescription = null
                )
                // count is passed as the format argument to the resource chosen per activity. What
                // appears therefore depends on that resource's format string: Pulse with count
                // "72" shows whatever R.string.bpm formats "72" into. Time, Steps and
                // Effectiveness share R.string.empty.
                Text(
                    text = stringResource(
                        id = when (statsActivityItem.statsActivity) {
                            StatsActivity.Time -> R.string.empty
                            StatsActivity.Pulse -> R.string.bpm
                            StatsActivity.Steps -> R.string.empty
                            StatsActivity.Effectiveness -> R.string.empty
                            StatsActivity.Distance -> R.string.km
                            StatsActivity.AverageSpeed -> R.string.kmh
                        }, statsActivityItem.count
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = JustTheme.colors.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2
                )
                // Reading userLevel into a local val lets the null check below smart-cast it to
                // non-null for append.
                val userLevel = statsActivityItem.userLevel
                if (userLevel != null) {
                    val annotatedText = buildAnnotatedString {
                        append("LV ")
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(userLevel)
                        }
                    }
                    // Modifier order shapes the badge. The first padding separates it from the
                    // value, clip before background keeps the fill inside the 20.dp rounded
                    // corners, and the last padding is the inner space around the text. The
                    // primary text colour on an onPrimary fill reverses the card's own colours.
                    Text(
                        text = annotatedText,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(JustTheme.colors.onPrimary)
                            .padding(start = 7.dp, top = 3.dp, end = 7.dp, bottom = 3.dp),
                        color = JustTheme.colors.primary,
                        fontWeight = FontWeight.Normal,
                        style = justTypography.caption,
                    )
                }
            }
        }
    }
}
