/*
 * Draws one row of a wallet history list from a HistoryItem and reports taps through onClick, with
 * a private preview that feeds it sample data. A fixed-height Box holds two Rows aligned on their
 * own: the item's icon with its title and date at the start, and the amount with a fixed icon at
 * the end. Because both Rows sit in the same Box, they can overlap, and only the start Row's end
 * padding keeps them apart.
 */
package ooo.just.features.wallet.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.HistoryItem
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Preview only, with fixed sample data; onClick is empty so clicking does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ItemOfHistory() {
    JustTheme {
        // The preview gives a resource title, so the empty titleOriginal is never shown.
        ItemOfHistory(
            item = HistoryItem(
                title = R.string.activity_geo_find, sap = "+15",
                created = "31 Jan 2023 16:47",
                drawableId = ooo.just.composeui.R.drawable.ic_sap_message_icon,
                titleOriginal = "", description = "", descriptionTranslated = null,
            ), onClick = {}
        )
    }
}


/**
 * The caller's modifier is applied first, before fillMaxWidth, the 56dp height and clickable, so
 * any size the caller sets meets these constraints.
 */
@Composable
fun ItemOfHistory(
    modifier: Modifier = Modifier,
    item: HistoryItem,
    onClick: () -> Unit
) {
    // Clickable is on the Box, so a tap anywhere in the 56dp-high, full-width row calls onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed 100dp end padding reserves room for the amount Row at CenterEnd. It does not
        // measure that Row.
        Row(
            modifier = Modifier // Вертикальное выравнивание
                .align(Alignment.CenterStart)
                .padding(end = 100.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The item's own icon takes 48dp in all: a 32dp image plus a 16dp gap before the text.
            Image(
                painter = painterResource(id = item.drawableId),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(32.dp)
            )

            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Название действия
                Text(
                    text = item.title?.let {
                        // A non-null title is taken as a string resource id and shown in its
                        // localized form. If title is null, titleOriginal is shown as it is. With
                        // the preview data, the text of activity_geo_find is shown.
                        stringResource(id = it)
                    } ?: item.titleOriginal,
                    color = JustTheme.colors.onPrimary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = justTypography.body2
                )
                // Дата действия
                Text(
                    text = item.created,
                    color = JustTheme.colors.hideText,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = justTypography.caption
                )
            }
        }
        // Количество SaP
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is shown exactly as given. For "+15" the sign and format come from the
            // caller. The icon after it is always ic_sap_dark, whatever item.drawableId is.
            Text(
                text = item.sap,
                modifier = Modifier.padding(end = 4.dp),
                color = JustTheme.colors.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.7.sp,
                textAlign = TextAlign.Center
            )
            // SaP иконка
            Image(
                painter = painterResource(id = R.drawable.ic_sap_dark),
                contentDescription = "",
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
