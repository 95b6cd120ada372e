/*
 * Robolectric tests that start MainActivity and check its WebView: the start page and settings,
 * the notification permission request, back navigation, and how the WebViewClientDemo routes
 * links. The lazy fields chain activity, view and shadow, so nothing is built until a test first
 * touches them.
 */
package com.example.PELANGIQQ

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.net.Uri
import android.webkit.*
import com.example.pelangiqq.WebViewClientDemo
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own activity.
     */
    private val activity by lazy { Robolectric.setupActivity(MainActivity::class.java) }
    private val webView by lazy { activity.findViewById<WebView>(R.id.webView)!! }
    private val shadow by lazy { shadowOf(webView) }

    @Test fun start() {
        assertEquals("https://webapp.example/start", shadow.lastLoadedUrl)
        assertEquals(WebView.OVER_SCROLL_NEVER, webView.overScrollMode)
        assertTrue(webView.settings.run { javaScriptEnabled && domStorageEnabled } && shadow.webViewClient is WebViewClientDemo)
    }

    @Test fun notificationPermission() {
        assertEquals(POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test fun back() {
        // With history, back should only step the WebView back; without it, back finishes the
        // activity.
        shadow.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadow.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test fun links() {
        // The proxy answers every WebResourceRequest method with the parsed Uri, which is enough
        // for getUrl.
        val open = { url: String -> shadow.webViewClient.shouldOverrideUrlLoading(webView, Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(url) } as WebResourceRequest) }
        assertTrue(open("tel:1"))
        // filterEquals compares action and data, so the tel link must be sent out as ACTION_VIEW
        // with the same Uri.
        assertTrue(Intent(Intent.ACTION_VIEW, Uri.parse("tel:1")).filterEquals(shadowOf(activity).nextStartedActivity))
        assertFalse(open("https://a.example/"))
        assertEquals("https://a.example/", shadow.lastLoadedUrl)
        // After this, starting an activity that nothing resolves throws, so the geo link must not
        // reach such a start and must still return true.
        shadowOf(activity.application).checkActivities(true)
        assertTrue(open("geo:0,0"))
    }
}
