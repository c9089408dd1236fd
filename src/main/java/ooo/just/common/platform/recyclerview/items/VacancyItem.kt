/*
 * Wraps one VacancyEntity, though its property is named vacancyItem rather than after the entity.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.ads.VacancyEntity

class VacancyItem(
    val vacancyItem: VacancyEntity
) : HeterogeneousAdapter.Item
