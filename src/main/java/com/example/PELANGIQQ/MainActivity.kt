/*
 * Shows a fixed start page in a full-screen WebView with JavaScript and DOM storage on, asks for
 * the notification permission on Android 13 and later, and lets the back key walk the page history
 * before the activity closes.
 */
package com.example.PELANGIQQ

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.example.pelangiqq.WebViewClientDemo

class MainActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private val websiteURL = "https://webapp.example/start"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Meminta izin notifikasi untuk Android 13 (API 33) ke atas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }

        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // Pages that use localStorage or sessionStorage need this.
        webView.settings.domStorageEnabled = true
        webView.overScrollMode = WebView.OVER_SCROLL_NEVER  // disables overscroll glow
        webView.loadUrl(websiteURL)
        // Mengatur WebViewClient untuk menangani URL
        webView.webViewClient = WebViewClientDemo()
    }

    override fun onBackPressed() {
        // For example, after following two links, two back presses return to the start page and a
        // third press closes the activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Registered during onCreate, before the activity starts, as the Activity Result API
            // requires; the empty callback ignores whether the user grants or denies.
            val requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { }
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
