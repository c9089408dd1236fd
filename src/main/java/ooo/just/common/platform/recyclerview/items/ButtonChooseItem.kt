/*
 * HeterogeneousAdapter.Item carrying a TypeOfSearch together with a JustDisciplineEntity; both are
 * read-only and fixed once the item is constructed.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.JustDisciplineEntity

class ButtonChooseItem(
    val typeOfSearch: TypeOfSearch,
    val discipline: JustDisciplineEntity
) : HeterogeneousAdapter.Item
