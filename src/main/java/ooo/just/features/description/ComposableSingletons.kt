/*
 * Holds three stored DescriptionView lambdas, one per DescriptionType, and each has an empty back
 * handler. Only the clubProfile lambda passes non-null text.
 */
package ooo.just.features.description

import androidx.compose.runtime.Composable
import ooo.just.domain.common.DescriptionType

object ComposableSingletonsDescription {
  internal object DescriptionViewKt {
    private val privacyPolicy: @Composable () -> Unit = {
      DescriptionView(DescriptionType.PrivacyPolicy, null) {
      }
    }

    private val termOfUse: @Composable () -> Unit = {
      DescriptionView(DescriptionType.TermOfUse, null) {
      }
    }

    private val clubProfile: @Composable () -> Unit = {
      DescriptionView(DescriptionType.ClubProfileDescription, "Крутой Клуб") {
      }
    }

    /**
     * Each getter returns its stored lambda, so every call gives back the same instance rather
     * than a new one.
     */
    fun `getLambda$_1996287542$description_productionGooglePlayRelease`(): @Composable () -> Unit = privacyPolicy

    fun `getLambda$_839671660$description_productionGooglePlayRelease`(): @Composable () -> Unit = termOfUse

    fun `getLambda$_337571796$description_productionGooglePlayRelease`(): @Composable () -> Unit = clubProfile
  }
}
