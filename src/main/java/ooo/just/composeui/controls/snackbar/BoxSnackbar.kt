/*
 * Places a snackbar at the bottom of whatever space its caller gives it, in two variants that
 * differ only in calling JustSnackbar or JustBlackSnackbar. Each variant fills the available size
 * with a Box, pins a full-width Column with 10 dp padding to the bottom center, and emits the
 * snackbar only while isShow is true. The two private functions wrap each variant in JustTheme
 * with sample text, isShow fixed to true and a TextButton whose click does nothing.
 */
package ooo.just.composeui.controls.snackbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ooo.just.composeui.ui.JustTheme

@Composable
private fun ShowSnackbar() {
    JustTheme {
        BoxSnackbar(
            "正在加载中...",
            true,
            action = {
                TextButton(onClick = { }) {
                    Text("Action")
                }
            }
        )
    }
}

@Composable
private fun ShowBlackSnackbar() {
    JustTheme {
        BoxBlackSnackbar(
            "正在加载中...",
            true,
            action = {
                TextButton(onClick = { }) {
                    // Here the action text takes the theme's tertiary color, unlike the plain
                    // sample above.
                    Text("Action", color = MaterialTheme.colorScheme.tertiary)
                }
            }
        )
    }
}

@Composable
fun BoxSnackbar(text: String, isShow: Boolean, action: @Composable () -> Unit) {
    // fillMaxSize makes the Box span its parent, so BottomCenter aligns to the parent's bottom
    // edge rather than to the snackbar's own height.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When isShow is false the Column still takes its place in the layout but has no
            // children, so nothing is drawn.
            if (isShow) {
                JustSnackbar(text, action = action)
            }
        }
    }
}

@Composable
fun BoxBlackSnackbar(text: String, isShow: Boolean, action: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same layout as BoxSnackbar; only the snackbar composable called here differs.
            if (isShow) {
                JustBlackSnackbar(text, action = action)
            }
        }
    }
}
