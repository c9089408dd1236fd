/*
 * Renders a bottom sheet body that shows a level header and a two-column grid of level tiles. An
 * outer padded Column stacks a drag-handle bar, a header row with a fixed beginner icon and title,
 * a caption, and a LazyVerticalGrid fed from userLevelItems. The header is built from fixed
 * resources, so only the grid changes with the input list. Each grid cell passes an item's name,
 * icon and lock flag to LevelItemContent.
 */
package ooo.just.features.nfthub

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ooo.just.common.R
import ooo.just.composeui.items.UserLevelItems
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.features.nfthub.items.LevelItemContent

/**
 * Takes the list of levels to lay out; an empty list leaves the grid with no cells, while the
 * header and caption still show.
 */
@Composable
fun BottomSheetContent(
    userLevelItems: List<UserLevelItems>,
    onOpenNewLevelClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
    ) {
        // Padding comes before width, height and background, so the 16dp top gap stays clear and
        // only the 46 by 4dp bar is painted gray with rounded ends; with the Column's own 16dp
        // padding, the bar sits 32dp below the sheet's top edge.
        Spacer(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .width(46.dp)
                .height(4.dp)
                .background(
                    color = JustTheme.colors.buttonGray,
                    shape = RoundedCornerShape(15.dp)
                )
        )
        // The header is pinned to the start edge and placed 24dp below the handle bar.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Start)
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding is applied before size, so the icon keeps its full 80dp and the 20dp gap to
            // the text is added outside it, making the slot 100dp wide.
            Image(
                painter = painterResource(id = R.drawable.ic_level_beginner),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(80.dp)
            )
            Column {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.beginner),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = justTypography.body2
                    )
                    // A small check mark follows the title 4dp after it and, like the large icon,
                    // has no content description.
                    Image(
                        painter = painterResource(id = R.drawable.ic_done_black),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(19.dp)
                    )
                }
                // Formatted with an empty argument; the last two characters are cut off
                Text(
                    text = stringResource(id = R.string.your_level, "").dropLast(2),
                    modifier = Modifier
                        .padding(top = 2.dp),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = justTypography.body2
                )
            }
        }
        // The caption sits 24dp below the header, with 4dp side insets on top of the Column
        // padding.
        Text(
            text = stringResource(id = R.string.new_level_open),
            modifier = Modifier
                .padding(start = 4.dp, top = 24.dp, end = 4.dp),
            style = justTypography.body2
        )
        // Two fixed columns fill rows left to right, so n items take ceil(n / 2) rows; for
        // example, five items give three rows, the last holding one cell.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Every cell gets the same 24dp top padding, which also separates the first row from
            // the caption above.
            items(userLevelItems) { item ->
                LevelItemContent(
                    modifier = Modifier
                        .padding(top = 24.dp),
                    name = item.name,
                    icon = item.icon,
                    isLock = item.isLock
                )
            }
        }
    }
}


@Preview
@Composable
private fun BottomSheetContentPreview() {
    // The preview renders the sheet inside JustTheme, whose colors the drag handle reads.
    JustTheme {
        // Four identical locked items fill exactly two grid rows, and the callbacks are no-ops.
        BottomSheetContent(
            userLevelItems = listOf(
                UserLevelItems(
                    name = R.string.beginner,
                    icon = R.drawable.ic_level_beginner,
                    isLock = true
                ),
                UserLevelItems(
                    name = R.string.beginner,
                    icon = R.drawable.ic_level_beginner,
                    isLock = true
                ),
                UserLevelItems(
                    name = R.string.beginner,
                    icon = R.drawable.ic_level_beginner,
                    isLock = true
                ),
                UserLevelItems(
                    name = R.string.beginner,
                    icon = R.drawable.ic_level_beginner,
                    isLock = true
                )
            ),
            onOpenNewLevelClick = {},
            onCloseClick = {}
        )
    }
}
