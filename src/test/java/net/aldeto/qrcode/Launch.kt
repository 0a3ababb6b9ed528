/*
 * Starts MainActivity under Robolectric the way Android would and prints what is on screen. If a
 * dialog is showing, it prints the dialog's title, message and bracketed positive button.
 * Otherwise it prints the card text and the web view's URL.
 */
package net.aldeto.qrcode

import android.content.DialogInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The README's start command: starts the app as Android does and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // getLatestDialog yields null when no dialog was ever created, so the cast is to a
        // nullable type and both null and a dismissed dialog fall through to the main screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog?
        if (dialog != null && dialog.isShowing) {
            println(dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            println(dialog.findViewById<TextView>(android.R.id.message)!!.text)
            // Brackets set the button label apart from the message text in the printed output.
            println("[" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).text + "]")
        } else {
            println(activity.findViewById<TextView>(R.id.TextView1).text)
            println(activity.findViewById<WebView>(R.id.webview).url)
        }
    }
}
