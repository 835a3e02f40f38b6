package com.obrafen.laga

import android.content.pm.PackageManager
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.update

/**
 * Adds an installed app's APK file to the picks, named after the app, and gives its uri; null
 * when no app has that package name.
 */
class AddApp(private val model: LagaViewModel, private val mode: Int) : (String) -> Uri? {
    /**
     * Both class ids add the app the same way.
     */
    override fun invoke(pkg: String): Uri? {
        val pm = model.app.packageManager
        val info = try {
            pm.getApplicationInfo(pkg, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that isn't installed adds nothing.
            return null
        }
        val apk = File(info.sourceDir)
        // The name is the app's label plus ".apk", so two apps with the same label get the same
        // file name.
        val picked = Picked(Uri.fromFile(apk), pm.getApplicationLabel(info).toString() + ".apk", apk.length())
        // distinctBy keeps the first entry per uri, so picking an app twice leaves the list
        // unchanged.
        model.engine._picked.update { (it + picked).distinctBy { file -> file.uri } }
        return picked.uri
    }
}
