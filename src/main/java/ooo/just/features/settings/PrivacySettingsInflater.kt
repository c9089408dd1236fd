/*
 * Returns a LayoutInflater built from the given parent ViewGroup's own context.
 */
package ooo.just.features.settings

import android.view.LayoutInflater
import android.view.ViewGroup

object PrivacySettingsInflater :
    (ViewGroup) -> LayoutInflater {
    override fun invoke(view: ViewGroup): LayoutInflater = LayoutInflater.from(view.context)
}
