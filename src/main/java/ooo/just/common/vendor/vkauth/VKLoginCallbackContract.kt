package ooo.just.common.vendor.vkauth

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Passes the raw result code and returned data through unchanged, leaving interpretation to the
 * caller. VK.login starts the sign-in itself and the intent here names no activity, so the launcher
 * starts nothing and answers at once with a cancelled result.
 */
class VKLoginCallbackContract : ActivityResultContract<Any?, Pair<Int, Intent?>>() {
    override fun createIntent(context: Context, input: Any?) = Intent()
    override fun getSynchronousResult(context: Context, input: Any?) =
        SynchronousResult<Pair<Int, Intent?>>(Activity.RESULT_CANCELED to null)
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Intent?> =
        resultCode to intent
}
