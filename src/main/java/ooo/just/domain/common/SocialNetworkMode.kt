/*
 * Three modes, Add, Edit and View, with no data or serialization mapping attached.
 */
package ooo.just.domain.common

enum class SocialNetworkMode {
    Add, Edit, View
}
