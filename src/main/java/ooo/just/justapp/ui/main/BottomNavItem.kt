/*
 * Names the five bottom-navigation destinations.
 */
package ooo.just.justapp.ui.main

enum class BottomNavItem {

    Search, NftHub, Mining, Wallet, Profile
}
