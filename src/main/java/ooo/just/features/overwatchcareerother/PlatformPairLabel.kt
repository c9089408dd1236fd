/*
 * Turns one platform pair into display text by calling getPlatformString with the wrapped view's
 * context.
 */
package ooo.just.features.overwatchcareerother

import android.content.getPlatformString

import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Platform

/**
 * Method alias of [FieldView.getContext] and `getPlatformString(Context, Platform)`.
 */
internal class PlatformPairLabel(private val view: FieldView)
    : (Pair<Platform, Boolean>) -> CharSequence
{
    override fun invoke(platformPair: Pair<Platform, Boolean>): CharSequence {
        // The selection flag is discarded, so PlatformsLabel filters to selected pairs before
        // calling this.
        val (platform, _) = platformPair
        return view.context.getPlatformString(platform)
    }
}
