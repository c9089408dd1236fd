/*
 * Values naming which confirmation the sportsmen screen can show.
 */
package ooo.just.features.sportsmen

enum class Confirmation {
    LeaveSportClub
}
