/*
 * Matches a list item only when it is an AdsEditItem, ignoring the list and the position.
 */
package ooo.just.features.adscreateedit

import ooo.just.common.platform.recyclerview.items.AdsEditItem

public class AdsEditItemMatcher : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(value: Any?, list: List<Any?>, position: Int) = value is AdsEditItem
}
