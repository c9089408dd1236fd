/*
 * Reports whether this context currently holds the given runtime permission, using ContextCompat.
 */
@file:JvmName("ForegroundLocationServiceKt")

package ooo.just.justapp.foregroundservice

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        this, permission
    ) == PackageManager.PERMISSION_GRANTED
