/*
 * Holds one onboarding page's optional background drawable, title and message text.
 */
package ooo.just.features.onboarding

import android.graphics.drawable.Drawable

data class OnboardingPage(
    val background: Drawable?,
    val title: String,
    val message: String
)
