/*
 * Draws a tab row that mirrors a pager: the selected tab is the pager's current page, and the
 * indicator follows the pager's scroll offset. Tapping a tab only passes its TabItem to `action`,
 * so the selection changes only once the caller moves `pagerState`.
 */
package ooo.just.features.paywall.items

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

@Preview
@Composable
private fun TabsPreview() {
    val tabs = listOf(TabItem.Sportsman, TabItem.Teams)
    JustTheme {
        // With no arguments the pager starts on page 0, so the preview shows Sportsman selected.
        val pagerState = rememberPagerState()
        Tabs(
            tabs = tabs,
            pagerState = pagerState,
            action = {},
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun Tabs(
    modifier: Modifier = Modifier,
    tabs: List<TabItem>,
    pagerState: PagerState,
    action: (TabItem) -> Unit,
) {
    // The selected tab is read from the pager rather than kept here, so tabs and pages cannot
    // drift apart.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier.padding(start = 35.dp, end = 35.dp),
        backgroundColor = JustTheme.colors.onPrimary,
        contentColor = JustTheme.colors.primary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(
                    pagerState = pagerState,
                    tabPositions = tabPositions
                )
            )
        },
    ) {
        // The list order must match the pager's page order; for example, with [Sportsman, Teams],
        // page 1 highlights Teams.
        tabs.forEachIndexed { index, item ->
            val selected = pagerState.currentPage == index
            // Keyed on `action` and `item`, so the same click lambda is reused across
            // recompositions until either changes.
            val onClick = remember(action, item) { { action(item) } }
            Tab(
                selected = selected,
                onClick = onClick,
                text = {
                    val title = when(item) {
                        TabItem.Sportsman -> stringResource(R.string.sportsmen)
                        TabItem.Teams -> stringResource(R.string.team)
                    }
                    Text(
                        text = title.uppercase(),
                        fontSize = 16.sp,
                        letterSpacing = 0.7.sp
                    )
                },
            )
        }
    }
}
