/*
 * The two navigation outcomes the career-creation screen can report.
 */
package ooo.just.features.lineage2careercreate

import ooo.just.common.navigation.NavigationEvent

enum class Lineage2CareerCreateNavigationEvent: NavigationEvent {
    CareerCreated,
    NavigatedBack
}
