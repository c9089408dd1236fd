/*
 * Draws a tappable card for a chooser item that is already issued, with the item's title on the
 * left and an "issued" label and a green check icon on the right. The caller passes the item, an
 * optional modifier and a click handler, and colours come from JustTheme.
 */
package ooo.just.features.paywall.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.items.ChooserItem

@Composable
private fun ShowActiveSubItemShow() {
    JustTheme {
    }
}

/**
 * item.title is read as a string resource id. The caller's modifier goes on the Card, not on the
 * outer Box.
 */
@Composable
fun ActiveSubItemShow(
    item: ChooserItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box {
        // Because clickable comes before padding, the 5dp top padding is inside the tap area.
        Card(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable {
                    onClick.invoke()
                }
                .padding(top = 5.dp),
            shape = RoundedCornerShape(15.dp),
            backgroundColor = JustTheme.colors.onPrimary,
            elevation = 10.dp
        ) {
            Box {
                // The title and the Row are placed on their own at opposite ends of the same Box,
                // and nothing keeps space between them.
                Text(
                    stringResource(item.title),
                    Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 15.dp, top = 5.dp, bottom = 5.dp),
                    color = JustTheme.colors.primary,
                    textAlign = TextAlign.Center
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = 20.dp, end = 20.dp, top = 5.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The Row aligns its children to the top, so this Box centres the label
                    // vertically against the icon instead.
                    Box(
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 10.dp)
                    ) {
                        Text(
                            stringResource(R.string.issued),
                            color = JustTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    }
                    // The description reuses the "issued" string, so screen readers hear the same
                    // word as the visible label. The tint replaces the drawable's own colour.
                    Image(
                        painter = painterResource(R.drawable.ic_done_black),
                        contentDescription = stringResource(R.string.issued),
                        colorFilter = ColorFilter.tint(JustTheme.colors.darkGreen)
                    )

                }
            }
        }
    }
}
