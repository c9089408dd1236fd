/*
 * Wraps Material's Snackbar in two themed variants that take their colors from JustTheme, plus a
 * private sample showing one in use. Both variants pass the caller's modifier and action slot
 * straight through and render the given text as the message body. They differ only in colors:
 * JustSnackbar uses primary as background with onPrimary text, and JustBlackSnackbar swaps the
 * two.
 */
package ooo.just.composeui.controls.snackbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ooo.just.composeui.ui.JustTheme

// Sample snackbar with a "HIDE" action.
@Composable
private fun ShowJustSnackbar() {
    JustTheme {
        // The action here is a bold, padded "HIDE" label drawn in onPrimary, the same color
        // JustSnackbar uses for its message.
        JustSnackbar(
            text = "Error",
            modifier = Modifier,
            action = {
                Text(
                    text = "HIDE",
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable {
                        },
                    style = TextStyle(
                        color = JustTheme.colors.onPrimary,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        )
    }
}

@Composable
fun JustSnackbar(
    text: String,
    modifier: Modifier = Modifier,
    action: @Composable () -> Unit
) {
    // Any content the caller supplies as the action is passed unchanged into Material's action
    // slot.
    Snackbar(
        modifier = modifier,
        action = action,
        backgroundColor = JustTheme.colors.primary
    ) {
        Text(
            text = text,
            color = JustTheme.colors.onPrimary
        )
    }
}

@Composable
fun JustBlackSnackbar(
    text: String,
    modifier: Modifier = Modifier,
    action: @Composable () -> Unit
) {
    // Background onPrimary with primary text is the exact inverse of JustSnackbar's pairing.
    Snackbar(
        modifier = modifier,
        action = action,
        backgroundColor = JustTheme.colors.onPrimary
    ) {
        Text(
            text = text,
            color = JustTheme.colors.primary
        )
    }
}
