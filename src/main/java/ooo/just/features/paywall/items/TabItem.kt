/*
 * Names the two paywall tabs, sportsman and teams, as singleton cases.
 */
package ooo.just.features.paywall.items

sealed class TabItem {
    object Sportsman : TabItem()
    object Teams : TabItem()
}
