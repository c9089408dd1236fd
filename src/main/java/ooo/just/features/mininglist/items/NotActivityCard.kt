/*
 * Draws a tappable card for one mining activity: a title, a description and a row of small gray
 * sport icons on the left, with a large tinted icon on the right. Every text and image is picked
 * by a `when` over the item's MiningActivity. These `when` expressions have no else branch, so a
 * new MiningActivity value will not compile until each one is extended. A tap reports only the
 * item's MiningActivity to the caller, not the whole item. ShowNotActivityCard renders the card
 * for the IDE preview with a click that does nothing.
 */
package ooo.just.features.mininglist.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.items.MiningNotActiveItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity

/**
 * The preview gets its items from MiningNotActiveItemParams. The card reads JustTheme.colors, so
 * the preview wraps it in JustTheme to supply them.
 */
@Preview
@Composable
private fun ShowNotActivityCard(
    @PreviewParameter(MiningNotActiveItemParams::class) item: MiningNotActiveItem,
) {
    JustTheme {
        NotActivityCard(
            item = item,
            onClick = {},
        )
    }
}

@Composable
fun NotActivityCard(
    modifier: Modifier = Modifier,
    item: MiningNotActiveItem,
    onClick: (MiningActivity) -> Unit,
) {
    // The caller's modifier comes first, then the 12dp/6dp padding, then clickable. Because of
    // that order, the outer padding sits outside the tap area, and only the card surface responds.
    Card(
        modifier = modifier
            .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
            .fillMaxWidth()
            .clickable { onClick(item.miningActivity) },
        shape = RoundedCornerShape(25.dp),
        backgroundColor = JustTheme.colors.stillFill,
        border = BorderStroke(
            width = 0.5.dp,
            color = JustTheme.colors.stillText,
        ),
    ) {
        // The end padding is 0 here because the large icon below adds its own 20dp end padding.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 33.dp, end = 0.dp, bottom = 33.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text column takes 60% of the row's maximum width. SpaceBetween then pushes the
            // 100dp icon to the far end of the remaining space.
            Column(
                modifier = Modifier.fillMaxWidth(fraction = 0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each activity maps to its own string resource. Adding an activity means adding a
                // branch here and in the three `when` blocks below.
                val title: Int = when (item.miningActivity) {
                    MiningActivity.Walking -> R.string.walking
                    MiningActivity.Running -> R.string.active_training
                    MiningActivity.Cycling -> R.string.speed_training
                    MiningActivity.Driving -> R.string.driving_training
                }

                // The explicit fontSize of 18.sp overrides the size from body1, while the rest of
                // that style still applies.
                Text(
                    text = stringResource(id = title),
                    modifier = Modifier.padding(end = 10.dp),
                    color = JustTheme.colors.stillText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body1,
                )

                // The description uses the same activity mapping as the title, with a _desc
                // resource for each branch.
                val description: Int = when (item.miningActivity) {
                    MiningActivity.Walking -> R.string.walking_desc
                    MiningActivity.Running -> R.string.active_training_desc
                    MiningActivity.Cycling -> R.string.speed_training_desc
                    MiningActivity.Driving -> R.string.driving_training_desc
                }
                Text(
                    text = stringResource(id = description),
                    modifier = Modifier.padding(
                        top = 6.dp,
                        bottom = 10.dp,
                    ),
                    color = JustTheme.colors.stillText,
                    fontWeight = FontWeight.Bold,
                    style = justTypography.body2,
                )

                // Walking yields two icons, while Running and Cycling yield four each. Driving
                // yields an empty list, so the icon row below is still placed but draws nothing.
                // For four icons, the row needs 4 × (30dp + 8dp) = 152dp of width.
                val icons: List<Int> = when (item.miningActivity) {
                    MiningActivity.Walking -> listOf(
                        R.drawable.activity_walk_gray,
                        R.drawable.activity_treadmill_gray,
                    )

                    MiningActivity.Running -> listOf(
                        R.drawable.activity_run_gray,
                        R.drawable.activity_football_gray,
                        R.drawable.activity_basketball_gray,
                        R.drawable.activity_valleyball_gray,
                    )

                    MiningActivity.Cycling -> listOf(
                        R.drawable.activity_bycicle_gray,
                        R.drawable.activity_skateboard_gray,
                        R.drawable.activity_scooter_gray,
                        R.drawable.activity_roller_gray,
                    )

                    MiningActivity.Driving -> listOf()
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each icon is decorative, so contentDescription is null. Each icon is 30dp
                    // with an 8dp gap after it, including the last one.
                    for (icon in icons) Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(30.dp),
                    )
                }
            }

            // This large illustration is a separate resource from the small gray icons above.
            val icon: Int = when (item.miningActivity) {
                MiningActivity.Walking -> R.drawable.ic_walk
                MiningActivity.Running -> R.drawable.ic_run_men
                MiningActivity.Cycling -> R.drawable.ic_bicycle
                MiningActivity.Driving -> R.drawable.ic_driving
            }

            // ColorFilter.tint uses its default SrcIn blend, which replaces the drawable's colors
            // with stillText and keeps its alpha. This matches the icon to the border and text
            // color.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(100.dp),
                colorFilter = ColorFilter.tint(color = JustTheme.colors.stillText),
            )
        }
    }
}
