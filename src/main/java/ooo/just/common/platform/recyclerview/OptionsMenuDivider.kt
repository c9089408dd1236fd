/*
 * Single shared divider entry for IconedTextAdapter lists; it holds no data.
 */
package ooo.just.common.platform.recyclerview

object OptionsMenuDivider : IconedTextAdapter.Item.Divider
