/*
 * Shows a circular progress spinner only while a flag is true, and otherwise emits nothing. A
 * private preview renders it inside JustTheme against dark and light backgrounds.
 */
package ooo.just.composeui.controls.progressbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ooo.just.composeui.ui.JustTheme

@Preview(
    name = "暗色主题",
    widthDp = 220,
    heightDp = 60,
    showBackground = true,
    backgroundColor = 0xFF424242
)
@Preview(
    name = "亮色主题",
    widthDp = 220,
    heightDp = 60,
    backgroundColor = 0xFFFAFAFA
)
@Composable
private fun ShowCustomProgressIndicator() {
    // JustTheme wraps the sample so the JustTheme.colors lookup inside the indicator has a theme
    // to read from.
    JustTheme {
        CustomProgressIndicator(true)
    }
}

/**
 * 显示一个水平居中、使用主题 onPrimary 颜色的圆形进度条。
 *
 * @param isDisplayed 是否显示。
 */
@Composable
fun CustomProgressIndicator(isDisplayed: Boolean) {
    // When false, no Row is emitted, so the indicator takes up no space in its parent.
    if (isDisplayed) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CircularProgressIndicator(
                color = JustTheme.colors.onPrimary
            )
        }
    }
}
