/*
 * Declares a list item with no data whose presence selects the progress bar row.
 */
package ooo.just.features.singlechat.adapterdelegates

import ooo.just.domain.entities.Item

object ProgressBarItem : Item
