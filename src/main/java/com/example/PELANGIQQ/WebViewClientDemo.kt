/*
 * Sends URLs that begin with any listed scheme or address prefix to whatever external app handles
 * them, and keeps every other URL inside the WebView this client is attached to.
 */
package com.example.pelangiqq

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewClientDemo : WebViewClient() {
    // URLs starting with these prefixes are handed to an external app
    private val allowedPrefixes = listOf(
        "tg:",
        "whatsapp:",
        "https://api.whatsapp.com/",
        "https://www.instagram.com/",
        "https://play.google.com/",
        "tel:",
        "fb:",
        "fb-messenger:",
        "mailto:",
        "https://maps.google.com/",
        "https://www.google.com/maps",
        "https://maps.app.goo.gl/",
        "geo:",
        "google.navigation:",
        "https://www.google.com/maps/dir/",
        "https://www.google.com/maps/drive/",
        "https://www.google.com/maps/place/",
        "https://www.google.com/maps/search/",
        "https://line.me/"
    )

	override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
		val url = webResourceRequest.url
        val urlStr = url.toString()
        val matchesPrefix = allowedPrefixes.any { urlStr.startsWith(it) }

        if (matchesPrefix) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = url
            // If no installed app can open the link, the exception is swallowed and true is still
            // returned, so the WebView stays on its current page.
            try { webView.context.startActivity(intent) } catch (e: ActivityNotFoundException) {}
            return true
        }
        webView.loadUrl(urlStr)
		return false
	}
}
