/*
 * Holds one history entry: a drawable, creation text, original title and description, sap text,
 * and optional string resources for title and translated description.
 */
package ooo.just.composeui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ooo.just.domain.items.ComposeItem

class HistoryItem(
    @DrawableRes
    val drawableId: Int,
    val created: String,
    @StringRes
    val title: Int?,
    val titleOriginal: String,
    val description: String,
    @StringRes
    val descriptionTranslated: Int?,
    val sap: String,
) : ComposeItem
