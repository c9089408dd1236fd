/*
 * Lists payment methods, each bound to one string constant that serves as both its Moshi JSON name
 * and its toString result, so parsed and printed forms match.
 */
package ooo.just.domain.entities.mining

import com.squareup.moshi.Json

enum class PaymentType {
    @Json(name = ATMOS)
    Atmos,
    @Json(name = BETA_CRYPTO)
    BetaCrypto,
    @Json(name = BETA_FIAT)
    BetaFiat,
    @Json(name = CKASSA)
    CKassa,
    @Json(name = CRYPTO_CLOUD)
    CryptoCloud,
    @Json(name = JUST_FUNDS)
    JustFunds;

    /**
     * Adding an entry needs a matching branch here, or this exhaustive when stops compiling.
     */
    override fun toString() = when (this) {
        Atmos -> ATMOS
        BetaCrypto -> BETA_CRYPTO
        BetaFiat -> BETA_FIAT
        CKassa -> CKASSA
        CryptoCloud -> CRYPTO_CLOUD
        JustFunds -> JUST_FUNDS
    }

    private companion object {
        const val ATMOS = "atmos"
        const val BETA_CRYPTO = "beta_crypto"
        const val BETA_FIAT = "beta_fiat"
        const val CKASSA = "ckassa"
        const val CRYPTO_CLOUD = "crypto_cloud"
        const val JUST_FUNDS = "just_funds"
    }
}
