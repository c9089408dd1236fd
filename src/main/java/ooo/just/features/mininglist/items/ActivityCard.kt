/*
 * Renders one tappable card in the mining activity list for a MiningItem, plus a design-time
 * preview of it. ActivityCard reads only miningItem.miningActivity and maps it to a background
 * tint, a title, a description, a row of small icons, a large illustration and a maximum-speed
 * value, each through its own when expression. The card holds no state. A tap passes the same
 * MiningActivity back through onClick, so the caller decides what a selection does. Adding a
 * MiningActivity value stops this file compiling until every one of those when expressions gets a
 * branch.
 */
package ooo.just.features.mininglist.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.MiningItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.common.mining.MiningActivity

/**
 * This is a design-time preview only: MiningActivityParams supplies the MiningItem values. The two
 * annotations differ only in group name and preview background, because both render the same
 * JustTheme(false) call with a click handler that does nothing.
 */
@Composable
@Preview(
    name = "Mining activities list item",
    group = "Dark",
    showBackground = true,
    backgroundColor = 0x000
)
@Preview(
    name = "Mining activities list item",
    group = "Light",
    showBackground = true,
)
private fun ShowActivityCard(@PreviewParameter(MiningActivityParams::class) miningItem: MiningItem) {

    JustTheme(false) {
        ActivityCard(miningItem = miningItem, onClick = {})
    }
}


/**
 * A caller's modifier comes first in the Card's chain, so it sits outside the card's own padding,
 * the fixed 182 dp height and the click handling.
 */
@Composable
fun ActivityCard(
    modifier: Modifier = Modifier,
    miningItem: MiningItem,
    onClick: (MiningActivity) -> Unit
) {

    // Each activity gets its own theme tint. Because this when is used as an expression it must
    // cover every MiningActivity value, so it needs no else branch.
    val cardColor = when (miningItem.miningActivity) {
        MiningActivity.Walking -> JustTheme.colors.whiteBlue
        MiningActivity.Running -> JustTheme.colors.whiteOrange
        MiningActivity.Cycling -> JustTheme.colors.whiteGreen
        MiningActivity.Driving -> JustTheme.colors.whiteSkyBlue
    }

    // Padding comes before clickable, so the 9 dp side margins and 4.5 dp vertical margins fall
    // outside the touch area. Only the rounded card surface reacts to a tap.
    Card(
        modifier = modifier
            .padding(horizontal = 9.dp, vertical = 4.5.dp)
            .fillMaxWidth()
            .height(182.dp)
            .clickable { onClick(miningItem.miningActivity) },
        shape = RoundedCornerShape(30.dp),
        backgroundColor = cardColor
    ) {
        // The Box stacks its children in order: the centred content Row first, then the speed
        // label pinned to the bottom-end corner, which is drawn on top wherever the two overlap.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 26.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The text column takes 60% of the width the Row receives. The rest is left for
                // the 90 dp illustration and its 26 dp end padding, 116 dp in all.
                Column(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The explicit fontSize, fontWeight and lineHeight override the matching
                    // values in justTypography.body1, so the style only supplies what these
                    // parameters leave unset.
                    Text(
                        text = stringResource(
                            id = when (miningItem.miningActivity) {
                                MiningActivity.Walking -> R.string.walking
                                MiningActivity.Running -> R.string.active_training
                                MiningActivity.Cycling -> R.string.speed_training
                                MiningActivity.Driving -> R.string.driving_training
                            }
                        ),

                        modifier = Modifier
                            .padding(end = 10.dp),
                        color = JustTheme.colors.primary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp,
                        style = justTypography.body1

                    )
                    // The description follows the same pattern as the title, with one string per
                    // activity. Its 8 dp top and bottom padding separates it from the title and
                    // the icon row.
                    Text(

                        text = stringResource(
                            id = when (miningItem.miningActivity) {
                                MiningActivity.Walking -> R.string.walking_desc
                                MiningActivity.Running -> R.string.active_training_desc
                                MiningActivity.Cycling -> R.string.speed_training_desc
                                MiningActivity.Driving -> R.string.driving_training_desc
                            }
                        ),
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                        color = JustTheme.colors.primary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 18.sp,
                        style = justTypography.body2
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The icon count depends on the activity: one for Driving, two for
                        // Walking, and four each for Running and Cycling. Each icon takes 30 dp
                        // plus 8 dp end padding, so four icons need 152 dp of width.
                        val icons = when (miningItem.miningActivity) {
                            MiningActivity.Walking -> listOf(
                                R.drawable.activity_walk,
                                R.drawable.activity_treadmill
                            )
                            MiningActivity.Running -> listOf(
                                R.drawable.activity_run,
                                R.drawable.activity_football,
                                R.drawable.activity_basketball,
                                R.drawable.activity_valleyball
                            )

                            MiningActivity.Cycling -> listOf(
                                R.drawable.activity_bycicle,
                                R.drawable.activity_skateboard,
                                R.drawable.activity_scooter,
                                R.drawable.activity_roller
                            )
                            MiningActivity.Driving -> listOf(R.drawable.activity_moto)


                        }
                        // The icons are decorative, so they have no content description; the title
                        // text already names the activity.
                        icons.forEach {
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(30.dp)
                            )
                        }

                    }

                }
                // The large illustration on the right is also decorative for accessibility
                // services.
                Image(
                    painter = painterResource(
                        id = when (miningItem.miningActivity) {
                            MiningActivity.Walking -> R.drawable.ic_walk
                            MiningActivity.Running -> R.drawable.ic_run_men

                            MiningActivity.Cycling -> R.drawable.ic_bicycle
                            MiningActivity.Driving -> R.drawable.ic_driving

                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 26.dp)
                        .size(90.dp),


                    )
            }



            // The per-activity value is passed to the maximum_speed string resource as its format
            // argument. Clip comes before background, so the translucent white fill (alpha 0x60
            // out of 0xFF) is rounded only at its top-start corner. Padding comes last, so the
            // spacing sits inside the fill.
            Text(
                text = stringResource(
                    id = R.string.maximum_speed,
                    when (miningItem.miningActivity) {
                        // These values are literal strings, not numbers, so no locale formatting
                        // is applied and the decimal comma in the walking value appears exactly as
                        // written.
                        MiningActivity.Walking -> "6,5"
                        MiningActivity.Running -> "15"
                        MiningActivity.Cycling -> "35"
                        MiningActivity.Driving -> "300"
                    }
                ),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .clip(RoundedCornerShape(topStart = 20.dp))
                    .background(Color(0x60FFFFFF))
                    .padding(start = 16.dp, top = 4.dp, end = 20.dp, bottom = 4.dp),
                color = JustTheme.colors.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
                style = justTypography.body2
            )
        }
    }
}
