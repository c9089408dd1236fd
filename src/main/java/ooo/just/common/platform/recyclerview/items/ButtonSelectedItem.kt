/*
 * Holds the same two read-only fields as ButtonChooseItem, but as a separate class, so a type
 * check tells the two apart.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.JustDisciplineEntity

class ButtonSelectedItem(
    val typeOfSearch: TypeOfSearch,
    val discipline: JustDisciplineEntity
) : HeterogeneousAdapter.Item
