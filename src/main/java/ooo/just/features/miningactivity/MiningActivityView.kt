package ooo.just.features.miningactivity

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme

/**
 * Each view gets an empty trailing lambda, so any callback does nothing in previews.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreview() {
    JustTheme {
        Column {
            MiningActivityView(
                state = MiningActivityState.Idle(10000)
            ) {}
            // Idle(0) sits beside Idle(10000) so the zero case shows next to a non-zero one.
            MiningActivityView(
                state = MiningActivityState.Idle(0)
            ) {}
            // Started is given an absolute timestamp read when the preview renders: the current
            // time plus 10,000 ms.
            MiningActivityView(
                state = MiningActivityState.Started(System.currentTimeMillis() + 10000)
            ) {}
            MiningActivityView(
                state = MiningActivityState.Finished(10000)
            ) {}
            MiningActivityView(
                state = MiningActivityState.LoadingStop
            ) {}
            MiningActivityView(
                state = MiningActivityState.LoadingStart
            ) {}
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewUnavailable() {
    JustTheme {
        Column {
            MiningActivityView(
                state = MiningActivityState.Unavailable
            ) {}
            MiningActivityView(
                state = MiningActivityState.Unavailable
            ) {}
        }
    }
}

/**
 * AdButton and Android11VersionButton share one preview for side-by-side comparison.
 */
@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewAdButton() {
    JustTheme {
        Column {
            MiningActivityView(
                state = MiningActivityState.AdButton
            ) {}
            MiningActivityView(
                state = MiningActivityState.Android11VersionButton
            ) {}
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MiningActivityPreviewAdError() {
    JustTheme {
        Column {
            MiningActivityView(
                state = MiningActivityState.AdError
            ) {}
        }
    }
}
