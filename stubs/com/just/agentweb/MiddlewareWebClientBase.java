// Stand-in for AgentWeb (MiddlewareWebClientBase): the base of the app's web view client middleware.
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
