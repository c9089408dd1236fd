/*
 * The two positions, expanded or collapsed, that a bottom sheet can take.
 */
package ooo.just.composeui.controls.bottomsheet

enum class States {
    EXPANDED,
    COLLAPSED
}
