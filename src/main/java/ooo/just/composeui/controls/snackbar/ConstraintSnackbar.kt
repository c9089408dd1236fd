/*
 * Shows JustSnackbar with the given text and action at the bottom center of a full-size area, only
 * while isShow is true.
 */
package ooo.just.composeui.controls.snackbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun ConstraintSnackbar(text: String, isShow: Boolean, action: @Composable () -> Unit) {
    // Filling all space lets the bottom link reach the parent's bottom edge, inset by 10 dp.
    ConstraintLayout(Modifier.fillMaxSize().padding(10.dp)) {
        val snackRef = createRef()
        // Pin the snackbar to the bottom of the parent, centered horizontally
        Column(Modifier.constrainAs(snackRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }) {
            // When isShow is false, the Column stays in place but empty.
            isShow.let {
                if (it) {
                    JustSnackbar(text = text, action = action)
                }
            }
        }
    }
}
