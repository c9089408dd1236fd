/*
 * Marker interface with no members; here only MessageEntity implements it.
 */
package ooo.just.domain.entities

interface Item
