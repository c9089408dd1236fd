/*
 * Draws a tappable pill that shows a small lock icon and a bold label from a string resource, with
 * the coming-soon text as the default label. The caller's modifier is extended with click
 * handling, a rounded onPrimary background and vertical padding, so the whole row, icon and text
 * together, forms one tap target.
 */
package ooo.just.features.nfthub.items

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

/**
 * Renders the button with its default label and a no-op click inside JustTheme, so the theme
 * colours and typography resolve.
 */
@Composable
private fun LockButtonPreview() {
    JustTheme {
        LockButton(onClick = {})
    }
}

@Composable
fun LockButton(
    modifier: Modifier = Modifier,
    @StringRes name: Int = R.string.coming_soon,
    onClick: () -> Unit
) {
    // Because clickable comes first in the chain, the tap area covers the full row bounds,
    // including the 4dp vertical padding. Horizontal spacing comes from the icon's and text's own
    // padding instead: 8dp at each outer edge.
    Row(
        modifier = modifier
            .clickable {
                onClick()
            }
            .background(
                color = JustTheme.colors.onPrimary,
                shape = RoundedCornerShape(15.dp)
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With contentDescription set to null, accessibility services read only the label text
        // beside the icon.
        Image(
            painter = painterResource(id = R.drawable.ic_lock_white),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp, end = 6.dp)
                .size(16.dp)
        )
        Text(
            text = stringResource(id = name),
            modifier = Modifier.padding(end = 8.dp),
            color = JustTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            style = justTypography.body2
        )
    }
}
