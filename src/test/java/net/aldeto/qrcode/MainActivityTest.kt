/*
 * Robolectric tests of MainActivity. They cover the startup gate (a non-cancelable expired-demo
 * dialog whose OK finishes the activity), the three-card message from MyCards, the web view
 * client's answer to certificate errors, and the clock runnable that rewrites the card text every
 * 500 ms until destroy. Since start leaves no layout set, the later tests set activity_main
 * themselves and fill private fields by reflection before exercising members.
 */
package net.aldeto.qrcode

import android.content.DialogInterface
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup drives create, start and resume, so any dialog shown during startup is already up when
     * this returns.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** The demo ended on 1 July 2026: the start shows the expired dialog, and its OK closes the app. */
    @Test
    fun startAfterDemoEndShowsExpiredDialogWhoseOkClosesTheApp() {
        val controller = start()
        val activity = controller.get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Not cancelable means back press or an outside touch cannot dismiss it, so OK is the only
        // way out.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Période démo expirée", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("La période de démonstration de cette application a expiré.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(activity.findViewById(R.id.TextView1))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's button click is delivered through a main-looper message, so the looper must
        // run before finish shows up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        controller.destroy()
    }

    // Behind the gate: the tests below join the activity's members as onCreate does.

    @Test
    fun cardTextNamesThisMinutesCardAndTheNextTwo() {
        var now: Calendar
        var message: String
        // This retries until the second has not changed across building the message. For example,
        // if now reads 12:34:59 and the message is built at 12:35:00, the seconds differ and the
        // loop runs again.
        do {
            now = Calendar.getInstance()
            message = MyCards.getMessage()
        } while (Calendar.getInstance().get(Calendar.SECOND) != now.get(Calendar.SECOND))

        val cards = MyCards.tableauCartes
        val minute = now.get(Calendar.MINUTE)
        assertEquals(60, cards.size)
        // For example, at minute 58 and second 20 this expects cards[58], then "DANS 40 SECONDES"
        // with cards[59], then cards[0], since the index wraps through % 60.
        assertEquals("ACTUELLEMENT : " + cards[minute] + "\n" +
                "DANS " + (60 - now.get(Calendar.SECOND)) + " SECONDES : " + cards[(minute + 1) % 60] + "\n" +
                "ENSUITE : " + cards[(minute + 2) % 60], message)
        // getMessage also leaves its result in secret_message.
        assertEquals(message, MyCards.secret_message)
    }

    @Test
    fun mainScreenHoldsCardTextAndWebViewThatRefusesBadCertificates() {
        val activity = start().get()
        activity.setContentView(R.layout.activity_main)
        assertTrue(activity.findViewById<View>(R.id.TextView1) is TextView)
        val webView = activity.findViewById<View>(R.id.webview) as WebView

        // MyWebViewClient is a nested class, so it is reached by its binary name with its
        // no-argument constructor made accessible.
        val client = Class.forName(MainActivity::class.java.name + "\$MyWebViewClient")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as WebViewClient
        // Each handler call appends to answer, so an exact "cancel" proves proceed was never
        // called.
        var answer = ""
        val handler = object : SslErrorHandler() {
            override fun cancel() { answer += "cancel" }
            override fun proceed() { answer += "proceed" }
        }
        val certificate = SslCertificate("CN=cards.example", "CN=nobody", null as Date?, null as Date?)
        // The page is reported as having an untrusted certificate.
        client.onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, certificate, "https://cards.example/"))
        assertEquals("cancel", answer)
    }

    @Test
    fun clockWritesCardTextAndRunsAgainEvery500MsUntilDestroyed() {
        val controller = start()
        val activity = controller.get()
        activity.setContentView(R.layout.activity_main)
        val text = activity.findViewById<TextView>(R.id.TextView1)
        // These fields are assigned the way onCreate would, so the runnable has a text view, web
        // view and handler to use.
        field("mText").set(activity, text)
        field("myWebView").set(activity, activity.findViewById(R.id.webview))
        field("myHandlerClock").set(activity, Handler(Looper.getMainLooper()))

        (field("myRunnableClock").get(activity) as Runnable).run()
        assertTrue(text.text.startsWith("ACTUELLEMENT : "))
        assertEquals(MyCards.secret_message, text.text.toString())

        text.text = ""
        // Waiting 499 ms shows the rerun is not early, and the extra 1 ms reaches exactly 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals("", text.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(MyCards.secret_message, text.text.toString())

        // After destroy, 1000 ms (two would-be runs) must leave the text empty, so destroy has to
        // drop the pending callback.
        controller.destroy()
        text.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("", text.text.toString())
    }

    /**
     * This throws NoSuchFieldException if the private field is renamed.
     */
    private fun field(name: String) = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }
}
