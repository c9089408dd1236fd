/*
 * Maps each kind of navigation event to a fixed name and back. DELIMITER separates a name from its
 * fields when an event is written as a string, and NavigationEventParcelize relies on both when
 * reading events.
 */
package ooo.just.justapp.navigation

enum class NavigationEventStringConverter {
    AuthenticatedUserEntered,
    MiningShown,
    WalletShown,
    /**
     * Stands for an absent event rather than a real one.
     */
    NULL,
    UserLoggedOut;

    override fun toString(): String = when (this) {
        AuthenticatedUserEntered -> STRING_AuthenticatedUserEntered
        MiningShown -> STRING_MiningShown
        WalletShown -> STRING_WalletShown
        NULL -> STRING_NULL
        UserLoggedOut -> STRING_UserLoggedOut
    }

    companion object {
        /**
         * Inverse of toString; a null value or any unknown string throws a Throwable.
         */
        fun fromString(value: String?) = when (value) {
            STRING_AuthenticatedUserEntered -> AuthenticatedUserEntered
            STRING_MiningShown -> MiningShown
            STRING_WalletShown -> WalletShown
            STRING_NULL -> NULL
            STRING_UserLoggedOut -> UserLoggedOut
            else -> throw Throwable("NavigationEventStringConverter is not implementation $value class of Navigation event!")
        }

        private const val STRING_AuthenticatedUserEntered = "AuthenticatedUserEntered"
        private const val STRING_MiningShown = "MiningShown"
        private const val STRING_WalletShown = "WalletShown"
        private const val STRING_NULL = "NULL"
        private const val STRING_UserLoggedOut = "UserLoggedOut"

        const val DELIMITER = "#"
    }
}
