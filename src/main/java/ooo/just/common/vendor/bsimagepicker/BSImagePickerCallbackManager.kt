/*
 * Forwards activity results to at most one stored callback; setCallback replaces any earlier one,
 * and results arriving before it or after removeCallback are dropped.
 */
package ooo.just.common.vendor.bsimagepicker

import android.content.Intent

class BSImagePickerCallbackManager {

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun removeCallback() {
        this.callback = null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callback?.onActivityResult(requestCode, resultCode, data)
    }

    interface Callback {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
