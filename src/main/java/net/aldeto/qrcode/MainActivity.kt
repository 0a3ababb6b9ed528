/*
 * Shows a web page under a text line that a main-thread handler rewrites every 500 ms with the
 * card text from MyCards, vibrating at the start of each minute and reloading the page once per
 * minute. onCreate checks the demo deadline first; once it is past, only a blocking dialog is
 * shown and the layout, page and clock are never set up. onDestroy removes the pending clock
 * callback only if the handler was created, which covers that path.
 */
package net.aldeto.qrcode

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar

class MainActivity : AppCompatActivity() {

    /** Date d’expiration de la version démo. */
    companion object {
        const val DEMO_EXPIRATION_YEAR  = 2026
        const val DEMO_EXPIRATION_MONTH = 6   // Juillet (0-based)
        const val DEMO_EXPIRATION_DAY   = 1
    }

    private lateinit var mText: TextView
    private lateinit var myHandlerClock: Handler
    /**
     * True once the current minute's reload has run; it is cleared when the second leaves 4..14,
     * so the next minute reloads again.
     */
    private var UpdatedWeb = false

    private lateinit var myWebView: WebView

    /**
     * Reposts itself at its end, so it runs until onDestroy removes it.
     */
    private val myRunnableClock = object : Runnable {
        override fun run() {
            val now = Calendar.getInstance()
            val seconde = now.time.seconds
            mText.text = MyCards.getMessage()

            if (seconde == 0) {
                val vibrator: Vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, -1))
                } else {
                    vibrator.vibrate(500)
                }
            }

            // Seconds 4 to 14 form the reload window; e.g. the ticks at 4.0 s and 4.5 s both fall
            // inside, but only the first reloads.
            if (seconde > 3 && seconde < 15) {
                if (!UpdatedWeb) {
                    UpdatedWeb = true
                    myWebView.reload()
                }
            } else {
                if (UpdatedWeb) {
                    UpdatedWeb = false
                }
            }
            myHandlerClock.postDelayed(this, 500L)
        }
    }

    private class MyWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Cancels the load on any certificate error instead of proceeding, so the page stays
            // unloaded.
            handler.cancel()
        }
    }

    /**
     * Vérifie si la période démo est expirée (date limite atteinte ou dépassée).
     */
    private fun isDemoExpired(): Boolean {
        // set keeps the current time of day, so the later getInstance on the deadline day is
        // already after it, and the demo counts as expired from that day on.
        val expiration = Calendar.getInstance().apply {
            set(DEMO_EXPIRATION_YEAR, DEMO_EXPIRATION_MONTH, DEMO_EXPIRATION_DAY)
        }
        return Calendar.getInstance().after(expiration)
    }

    private fun showDemoExpiredDialog() {
        AlertDialog.Builder(this)
            .setTitle("Période démo expirée")
            .setMessage("La période de démonstration de cette application a expiré.")
            .setPositiveButton("OK") { _, _ -> finishAffinity() }
            .setCancelable(false)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isDemoExpired()) {
            showDemoExpiredDialog()
            return
        }

        setContentView(R.layout.activity_main)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mText = findViewById(R.id.TextView1)

        myWebView = findViewById(R.id.webview)
        myWebView.webViewClient = MyWebViewClient()
        myWebView.settings.javaScriptEnabled = true
        myWebView.loadUrl("https://cards.example/")
        // Returning false leaves the touch to the WebView, so the page still receives it, and each
        // lift of a finger also reloads.
        myWebView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                myWebView.reload()
            }
            false
        }

        myHandlerClock = Handler()
        myHandlerClock.postDelayed(myRunnableClock, 500L)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::myHandlerClock.isInitialized) {
            myHandlerClock.removeCallbacks(myRunnableClock)
        }
    }
}
