/*
 * Renders one icon-and-text row for an IconTextItem, with an optional divider underneath. The
 * item's isEnable flag controls both the icon and the text color, and isLast decides whether the
 * divider is drawn. The private preview functions wrap the view in JustTheme so that the theme
 * colors resolve. The 52dp icon column and the 52dp divider inset share one width, so the divider
 * starts where the text does.
 */
package ooo.just.composeui.controls.items

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.ui.JustTheme

/**
 * These four preview configurations render the same enabled sample item, twice in light mode and
 * twice in dark mode.
 */
@Preview(
    name = "enable",
    showBackground = true
)
@Preview(
    name = "enable dark mode",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    uiMode = UI_MODE_NIGHT_YES
)
@Preview(
    name = "disable",
    showBackground = true
)
@Preview(
    name = "disable dark mode",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun ShowEnableSubItem() {
    JustTheme {
        IconTextView(
            IconTextItem(
                drawableId = R.drawable.ic_cup_big,
                contentId = R.string.vacancy_long_description
            )
        )
    }
}

@Preview(
    name = "disable sub item",
    showBackground = true
)
/**
 * Sets isEnable to false, so this preview shows the fallback icon and the gray text.
 */
@Composable
private fun ShowDisableSubItem() {
    JustTheme {
        IconTextView(
            IconTextItem(
                drawableId = R.drawable.ic_cup_big,
                contentId = R.string.vacancy_long_description,
                isEnable = false
            )
        )
    }
}

/**
 * The caller's modifier is applied first, and fillMaxWidth is chained after it.
 */
@Composable
fun IconTextView(
    iconTextItem: IconTextItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Row {
            // The 52dp minimum width gives every row the same text start. The 44dp image leaves
            // 8dp of slack inside it.
            Box(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = 52.dp
                    )
                    .align(Alignment.CenterVertically)
            ) {
                // A disabled item shows the shared not-available drawable instead of its own. For
                // example, ic_cup_big with isEnable false displays ic_not_available.
                val drawableId =
                    if (iconTextItem.isEnable) iconTextItem.drawableId
                    else R.drawable.ic_not_available

                // The 8dp end padding sits inside the 44dp size, which leaves 36dp for the
                // drawable. ContentScale.Inside only scales the drawable down, never up.
                Image(
                    painter = painterResource(drawableId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(44.dp)
                        .padding(end = 8.dp),
                    contentScale = ContentScale.Inside
                )
            }

            val color =
                if (iconTextItem.isEnable) JustTheme.colors.primary
                else JustTheme.colors.justGray

            Text(
                text = stringResource(iconTextItem.contentId),
                color = color,
                fontSize = 14.sp,
                lineHeight = 18.sp
            )
        }

        // The divider is skipped when isLast is true, so no line trails the final item.
        if (!iconTextItem.isLast) {
            // The 52dp start padding matches the icon box width, so the divider lines up under the
            // text.
            TabRowDefaults.Divider(
                modifier = Modifier
                    .padding(
                        start = 52.dp,
                        top = 16.dp
                    ),
                thickness = 1.dp,
                color = JustTheme.colors.text
            )
        }
    }
}
