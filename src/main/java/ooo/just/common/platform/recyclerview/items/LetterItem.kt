/*
 * Holds one Char, set at construction, as an adapter item.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

class LetterItem(
    val letter: Char
) : HeterogeneousAdapter.Item
