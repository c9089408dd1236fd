/*
 * Holds one CountryEntity as a read-only HeterogeneousAdapter.Item for heterogeneous lists.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.CountryEntity

class CountryItem(val country: CountryEntity) : HeterogeneousAdapter.Item
