/*
 * Draws one level entry as a rounded, clickable card with an icon, a name and a second line whose
 * look depends on a lock flag. LevelItem sets up the card's height, shape, background and click
 * handling, then passes the ids and flag to LevelItemContent, which lays out the inside. The name
 * and icon values are resource ids handed straight to stringResource and painterResource. The
 * previews show an unlocked card, a locked card and the bare content.
 */
package ooo.just.features.nfthub.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography

@Preview
@Composable
private fun LevelItemPreview() {
    JustTheme {
        LevelItem(
            name = R.string.beginner,
            icon = R.drawable.ic_beginner,
            isLock = false
        ) {}
    }
}

@Preview
@Composable
private fun LevelItemLockedPreview() {
    JustTheme {
        LevelItem(
            name = R.string.skilled,
            icon = R.drawable.ic_steel,
            isLock = true
        ) {}
    }
}

@Preview
@Composable
private fun LevelItemContentPreview() {
    JustTheme {
        Surface(shape = RoundedCornerShape(16.dp)) {
            // The surface uses the same 16dp corner shape as the card but has no click handler and
            // no primary background.
            LevelItemContent(
                name = R.string.beginner,
                icon = R.drawable.ic_beginner,
                isLock = false
            )
        }
    }
}

/**
 * The inner row is 36dp tall plus 8dp of padding above and below, 52dp in all, which fits inside
 * this 54dp card.
 */
@Composable
fun LevelItem(
    modifier: Modifier = Modifier,
    name: Int,
    icon: Int,
    isLock: Boolean,
    onClick: () -> Unit
) {
    // The clickable modifier comes after the caller's modifier and the height, so the whole 54dp
    // card responds to taps.
    Card(
        modifier = modifier
            .height(54.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = JustTheme.colors.primary
    ) {
        LevelItemContent(
            name = name,
            icon = icon,
            isLock = isLock
        )
    }
}

@Composable
fun LevelItemContent(
    modifier: Modifier = Modifier,
    name: Int,
    icon: Int,
    isLock: Boolean
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = 10.dp,
                vertical = 8.dp
            )
            .height(36.dp)
    ) {
        // When locked, the caller's icon is ignored and the lock drawable is shown in its place.
        // Either image is 36dp, followed by a 10dp gap before the text.
        Image(
            painter = painterResource(
                if (isLock)
                    R.drawable.ic_lock_item
                else
                    icon
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(36.dp)
        )
        Column {
            Row {
                Text(text = stringResource(name), style = justTypography.body2)
                // The done badge shows only when unlocked, so the flag switches the icon, the
                // badge and the second line together.
                if (!isLock) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_done_level),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp, top = 4.dp)
                            .size(12.dp)
                    )
                }
            }
            if (isLock) {
                Row {
                    // Locked entries get three 20dp bars, each 4dp thick with 4dp after it: 3 ×
                    // (20 + 4) = 72dp wide.
                    repeat(3) {
                        Divider(
                            modifier = Modifier
                                .padding(top = 5.dp, end = 4.dp)
                                .width(20.dp)
                                .clip(RoundedCornerShape(5.dp)),
                            color = JustTheme.colors.cardOutline,
                            thickness = 4.dp
                        )
                    }
                }
            } else {
                // Label text without the formatted value and its trailing two characters
                Text(
                    text = stringResource(R.string.your_level, "").dropLast(2),
                    fontSize = 12.sp,
                    style = justTypography.caption
                )
            }
        }
    }
}
