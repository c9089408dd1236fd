/*
 * Wraps one CityEntity as an adapter item; the explicit public modifier adds nothing.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.CityEntity

class CityItem(public val city: CityEntity) : HeterogeneousAdapter.Item
