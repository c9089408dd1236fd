/*
 * Outcome of an image pick: a chosen image's Uri, or cancellation.
 */
package ooo.just.common.vendor.bsimagepicker

import android.net.Uri

sealed class ImagePickerEvent {
    class ImageSelected(val uri: Uri) : ImagePickerEvent()
    object Canceled: ImagePickerEvent()
}
