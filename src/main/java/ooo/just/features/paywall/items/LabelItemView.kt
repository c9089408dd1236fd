/*
 * Draws a tappable paywall header: a logo image above one line of centred label text. Both are
 * taken from shared resources, and the text colour comes from JustTheme. The caller supplies the
 * modifier and the click action, and the composable keeps no state of its own.
 */
package ooo.just.features.paywall.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

@Composable
private fun ShowLabelItemView() {
    JustTheme(false) {
    }
}

@Composable
fun LabelItemView(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Order matters here. Because clickable comes first, the 30dp top and bottom padding is part
    // of the touch area. height(90.dp) then sizes the content inside that padding, so the whole
    // item is 150dp tall. Within the inner 90dp area the image is pinned to the top and the text
    // to the bottom.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 30.dp)
            .height(90.dp)
            .fillMaxWidth()
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_logo_pro),
            contentDescription = stringResource(R.string.just),
            modifier = Modifier.align(Alignment.TopCenter))

        Text(
            text = stringResource(id = R.string.learn_about_pro),
            modifier = Modifier.align(Alignment.BottomCenter),
            color = JustTheme.colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight(500),
            letterSpacing = 0.7.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}
