/*
 * Draws a full-width, 60dp-high top bar filled with a background color, with an optional back icon
 * button followed by caller-supplied title content, both vertically centered in a Row. The bar
 * holds no state: back clicks go straight to the caller's onBackClick, and the two previews render
 * it inside JustTheme with the arrow shown and hidden.
 */
package ooo.just.composeui.controls.topappbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

@Preview(showBackground = true)
@Composable
private fun TitleAppBarPreview() {
    JustTheme {
        TitleAppBar {
            Text(
                text = "Title Text",
                style = JustTheme.typography.H3,
            )
        }
    }
}
/**
 * Shows the no-arrow path, where the title sits alone with its 16dp start inset.
 */
@Preview(showBackground = true)
@Composable
private fun TitleAppBarNoArrowPreview() {
    JustTheme {
        TitleAppBar(
            isVisibleBackArrow = false
        ) {
            Text(
                text = "Title Text",
                style = JustTheme.typography.H4,
                color = JustTheme.colors.primary
            )
        }
    }
}

/**
 * onBackClick defaults to a no-op, so the arrow is drawn but does nothing unless a handler is
 * passed; imageResource lets callers swap the icon drawable.
 */
@Composable
fun TitleAppBar(
    modifier: Modifier = Modifier,
    isVisibleBackArrow: Boolean = true,
    background: Color = JustTheme.colors.text,
    textColor: Color = JustTheme.colors.primary,
    imageResource: Int = R.drawable.ic_arrow_back,
    onBackClick: () -> Unit = {},
    titleContent: @Composable () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(
                color = background,
                shape = RectangleShape
            )
    ) {
        // When false, no IconButton is composed at all, so the title Box becomes the Row's first
        // child at the start edge.
        if (isVisibleBackArrow) {
            IconButton(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                onClick = onBackClick
            ) {
                // textColor only tints this icon; titleContent must set its own text color.
                Icon(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    tint = textColor
                )
            }
        }
        // Without the back arrow the title gets a start inset instead
        Box(
            modifier = if (!isVisibleBackArrow) {
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp)
            } else {
                // Here the icon button already occupies the start edge, so no extra padding is
                // added.
                Modifier.align(Alignment.CenterVertically)
            }
        ) {
            titleContent()
        }
    }
}
