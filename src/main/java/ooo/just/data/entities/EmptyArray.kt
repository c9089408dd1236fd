/*
 * Marker object: as a list pair's second part in FiltersData, it emits an empty-list entry.
 */
package ooo.just.data.entities

object EmptyArray
