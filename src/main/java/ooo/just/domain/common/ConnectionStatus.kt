package ooo.just.domain.common

/**
 * Four connection lifecycle states, with Error kept separate from an ordinary Disconnected.
 */
enum class ConnectionStatus {
    Connecting,
    Connected,
    Disconnected,
    Error
}
