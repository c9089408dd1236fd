package ooo.just.composeui.controls.snackbar

import androidx.compose.runtime.Composable

// Sample content showing a BoxSnackbar with an empty action.
internal val boxSnackbarSample: @Composable () -> Unit = {
    BoxSnackbar("Text", true) { }
}

// Sample content showing a BoxBlackSnackbar with an empty action.
internal val boxBlackSnackbarSample: @Composable () -> Unit = {
    BoxBlackSnackbar("Text", true) { }
}
