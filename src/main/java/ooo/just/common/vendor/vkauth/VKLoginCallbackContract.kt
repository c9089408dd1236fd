package ooo.just.common.vendor.vkauth

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Passes the raw result code and returned data through unchanged, leaving interpretation to the
 * caller.
 */
class VKLoginCallbackContract : ActivityResultContract<Any?, Pair<Int, Intent?>>() {
    override fun createIntent(context: Context, input: Any?) = Intent()
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> =
        resultCode to intent
}
