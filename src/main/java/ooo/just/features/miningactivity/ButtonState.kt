/*
 * Modes of the action button, chosen by the reducer from day time used, run state, subscription
 * and ad result.
 */
package ooo.just.features.miningactivity

enum class ButtonState {
    Start,
    Stop,
    Blocked,
    LoadAd,
}
