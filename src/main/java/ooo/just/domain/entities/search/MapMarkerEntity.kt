/*
 * Holds one map marker as an Entity: a count at a coordinate pair, with an optional country, city
 * and meta text.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.Entity

data class MapMarkerEntity (
  val count: Int,
  val coordinates: Pair<Double, Double>,
  val country: CountryEntity? = null,
  val city: CityEntity? = null,
  val meta: String? = null
): Entity {}
