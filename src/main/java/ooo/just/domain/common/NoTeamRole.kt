/*
 * A TeamRole with the single value None, and no @Json name or custom toString.
 */
package ooo.just.domain.common

enum class NoTeamRole : TeamRole {
    None
}
