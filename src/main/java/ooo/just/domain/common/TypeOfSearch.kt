/*
 * Categories a search can target, as plain constants with no JSON names.
 */
package ooo.just.domain.common

enum class TypeOfSearch { Tournaments, Vacancy, Sportsman, ClubOrTeam, Agency }
