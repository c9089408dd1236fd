/*
 * Renders a 60 dp top bar whose layout is picked by the caller's isSearching flag: either a title
 * between back and search buttons, or a search field between back and clear buttons. The
 * composable keeps no search state; the caller owns searchText and isSearching and must pass back
 * what it receives through onSearchChange, or typed text will not show in the field. Entering the
 * search layout focuses the field, and the keyboard's action key hides the software keyboard. Two
 * previews render each layout inside JustTheme.
 */
package ooo.just.composeui.controls.topappbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme

/**
 * Top bar that shows a back button, a title and a search button, or a search
 * text field with a clear button while [isSearching] is true.
 */
@Composable
fun SearchAppBar(
    searchLabel: String = stringResource(id = R.string.search),
    searchText: String,
    isSearching: Boolean,
    onSearchClick: () -> Unit,
    onSearchChange: (String) -> Unit,
    onBackClick: () -> Unit,
    TitleContent: @Composable () -> Unit,
) {
    // May be null where no software keyboard controller is provided, which is why the hide call
    // below uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The row aligns children to the top, so each child centres itself vertically through its own
    // modifier.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(color = JustTheme.colors.text, shape = RectangleShape)
        , verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start

    ) {
        // Only one branch is composed at a time, so toggling isSearching disposes the other branch
        // together with its remembered requester and effect.
        if (isSearching) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterVertically), content = {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                },
            )
            // Remembered so the effect below focuses the same requester that is attached to the
            // field, not a new one made by a later recomposition.
            val req = remember { FocusRequester() }//焦点请求器
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            )
            // Keyed on the controller so the lambda is rebuilt only when the controller instance
            // changes; passed as onAny, any IME action hides the keyboard without changing the
            // text.
            val onActive: KeyboardActionScope.() -> Unit = remember(softwareKeyboardController) {
                {
                    softwareKeyboardController?.hide()
                }
            }
            // Shows exactly searchText and forwards each edit unchanged, so the caller's value is
            // the only source of the displayed text.
            TextField(
                value = searchText,
                modifier = Modifier
                    .fillMaxWidth(0.86f)
                    .focusRequester(req),
                onValueChange = onSearchChange,
                singleLine = false,
                label = { Text(text = searchLabel, color = JustTheme.colors.primary) },
                textStyle = TextStyle(color = JustTheme.colors.primary),
                keyboardOptions = keyboardOptions, keyboardActions = KeyboardActions(onAny = onActive),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = JustTheme.colors.primary,
                    backgroundColor = Color(0xFFFFFF)
                )
            )

            // Clearing reuses the typing callback with an empty string and does not leave search
            // mode; only the caller can do that by changing isSearching.
            val onClear: () -> Unit = remember(onSearchChange) {
                { onSearchChange("") }
            }
            IconButton(
                onClick = onClear,
                modifier = Modifier.align(Alignment.CenterVertically),
                content = {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            )

            // Keyed on Unit, so focus is requested once each time the search branch enters
            // composition, not on every recomposition; there is nothing to release on dispose.
            DisposableEffect(Unit) {
                req.requestFocus()
                onDispose { }
            }
        } else {

            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterVertically),
                content = {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                },
            )
            // Holds the caller's title content and centres it vertically between the back and
            // search buttons.
            Box(
                modifier = Modifier.align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                TitleContent()
            }

            IconButton(
                onClick = onSearchClick,
                modifier = Modifier.align(Alignment.CenterVertically),
                content = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                }
            )
        }
    }
}
/**
 * Title layout with an empty search text and a plain text title.
 */
@Preview
@Composable
private fun SearchAppBarNotActivatedPreview() {
    JustTheme {
        SearchAppBar(
            searchText = "",
            isSearching = false,
            onSearchClick = {},
            onSearchChange = {},
            onBackClick = {},
            TitleContent = { Text(text = "Title") }
        )
    }
}
/**
 * Search layout with an empty field, so only the label shows; TitleContent is empty because this
 * branch never calls it.
 */
@Preview
@Composable
private fun SearchAppBarActivatedPreview() {
    JustTheme {
        SearchAppBar(
            searchText = "",
            isSearching = true,
            onSearchClick = {},
            onSearchChange = {},
            onBackClick = {},
            TitleContent = {}
        )
    }
}
