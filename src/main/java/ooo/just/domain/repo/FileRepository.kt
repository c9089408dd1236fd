/*
 * Wraps platform side effects in Rx types. The clipboard, browser, email, Telegram and share
 * actions only complete or fail, while saving a cropped image emits a String.
 */
package ooo.just.domain.repo

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.Single

interface FileRepository {

    fun copyTextToClipboard(text: String): Completable

    fun openInBrowser(url: String): Completable

    fun saveTempImage(croppedImage: ByteArray): Single<String>

    fun sendEmail(email: String, header: String): Completable

    fun sendToTelegram(fragment: Fragment): Completable

    fun shareAlias(alias: String): Completable

    fun shareText(text: String): Completable
}
