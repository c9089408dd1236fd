/*
 * Carries out user-facing actions through Android: it launches share, email, browser and Telegram
 * intents, copies text to the clipboard and writes image bytes to a cache file. Each action except
 * saveTempImage is wrapped in Completable.create, so nothing happens until subscription. The
 * stream completes once the intent is launched, and the email, browser and Telegram actions
 * instead send an error when no app can handle them. Intents started from the injected context set
 * FLAG_ACTIVITY_NEW_TASK so they can be started from a non-Activity context, while the Telegram
 * path starts from the fragment's activity. isAppAvailable and getPackageInfoCompat serve only the
 * Telegram check.
 */
package ooo.just.data.repo

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import ooo.just.common.R
import ooo.just.domain.repo.FileRepository

/**
 * apiUrl is used only as the prefix of shared alias text.
 */
class LocalFileRepository(
    private val context: Context,
    private val clipboardManager: ClipboardManager,
    private val apiUrl: String
) : FileRepository {

    override fun shareText(text: String): Completable = Completable.create { emitter ->
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text),
                context.getString(R.string.share)
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // The disposal check means a subscriber that has already gone gets no terminal event, but
        // the chooser is launched either way.
        emitter.takeIf { !it.isDisposed }?.onComplete()
    }

    override fun sendEmail(email: String, header: String): Completable = Completable.create { emitter ->
        try {
            // ACTION_SENDTO with a bare mailto: URI lets only email apps resolve it, and the
            // address is wrapped in an array because EXTRA_EMAIL takes a String array.
            context.startActivity(
                Intent(Intent.ACTION_SENDTO)
                    .setData(Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    .putExtra(Intent.EXTRA_SUBJECT, header)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            emitter.takeIf { !it.isDisposed }?.onComplete()
        } catch (e: ActivityNotFoundException) {
            // An ActivityNotFoundException from startActivity becomes onError with a fixed
            // message, so callers see the failure in the stream rather than as a crash.
            emitter.takeIf { !it.isDisposed }?.onError(Throwable("Email client not Installed"))
        }
    }

    override fun copyTextToClipboard(text: String): Completable = Completable.create { emitter ->
        clipboardManager.setPrimaryClip(ClipData.newPlainText("alias", text))
        emitter.takeIf { !it.isDisposed }?.onComplete()
    }

    /**
     * The file is created and written as soon as this method runs, not on subscription, and the
     * Single only carries the absolute path. A null suffix gives the default .tmp suffix, and I/O
     * errors are thrown straight to the caller.
     */
    override fun saveTempImage(croppedImage: ByteArray): Single<String> {
        val tempFile = File.createTempFile("croppedImage", null, context.cacheDir)
        FileOutputStream(tempFile).use { it.write(croppedImage) }
        return Single.just(tempFile.absolutePath)
    }

    /**
     * The shared text joins apiUrl, '@' and the alias; for example, apiUrl "base" and alias "bob"
     * give "base@bob".
     */
    override fun shareAlias(alias: String): Completable = Completable.create { emitter ->
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, apiUrl + '@' + alias),
                context.getString(R.string.share)
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        emitter.takeIf { !it.isDisposed }?.onComplete()
    }

    override fun openInBrowser(url: String): Completable = Completable.create { emitter ->
        try {
            // URLs without a scheme are opened as http
            val uri: Uri =
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    Uri.parse("http://$url")
                else
                    Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            emitter.takeIf { !it.isDisposed }?.onComplete()
        } catch (e: ActivityNotFoundException) {
            emitter.takeIf { !it.isDisposed }?.onError(Throwable("Browser not Installed"))
        }
    }

    override fun sendToTelegram(fragment: Fragment): Completable = Completable.create { emitter ->
        val telegramPackage = "org.telegram.messenger"
        // requireActivity throws if the fragment is not attached, and Completable.create passes
        // that on as an error.
        val activity: FragmentActivity = fragment.requireActivity()

        if (isAppAvailable(activity, telegramPackage)) {
            val telegramIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://t.me/examplechannel")
                // setPackage pins the view intent to the Telegram package, so the chooser only
                // offers that app's handlers.
                setPackage(telegramPackage)
            }
            // This is started from the activity rather than the injected context, so no NEW_TASK
            // flag is needed.
            activity.startActivity(
                Intent.createChooser(telegramIntent, context.getString(R.string.send_message))
            )
            emitter.takeIf { !it.isDisposed }?.onComplete()
        } else {
            emitter.takeIf { !it.isDisposed }?.onError(Throwable("Telegram not Installed"))
        }
    }

    /**
     * A package counts as installed when its PackageInfo can be fetched, and NameNotFoundException
     * is read as absent.
     */
    private fun isAppAvailable(context: Context, appName: String): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfoCompat(appName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * On API 33 and above the PackageInfoFlags overload is used, and the int overload is used
     * elsewhere. flags defaults to 0, so no extra info is requested.
     */
    private fun PackageManager.getPackageInfoCompat(
        packageName: String,
        flags: Int = 0
    ): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong())
            )
        else
            getPackageInfo(packageName, flags)
}
