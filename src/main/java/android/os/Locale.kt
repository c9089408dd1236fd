package android.os

import android.content.res.Resources
import java.util.Locale

/**
 * The locale the device is set to, whatever language the app's own resources are shown in.
 */
fun getDeviceLocale(): Locale = Resources.getSystem().configuration.locales[0]
