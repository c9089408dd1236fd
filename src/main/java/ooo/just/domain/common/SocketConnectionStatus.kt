/*
 * Three socket states; a when over them must cover Connected, Disconnected and Error.
 */
package ooo.just.domain.common

enum class SocketConnectionStatus {
    Connected,
    Disconnected,
    Error
}
