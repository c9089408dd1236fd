/*
 * Eleven social network kinds with no wire names, so any serialization uses the entry names as
 * they stand.
 */
package ooo.just.domain.common

enum class SocialNetwork {
    VK, Facebook, Twitter, Battlenet, Youtube, Twitch, Instagram, TikTok, Skype, Discord, Web
}
