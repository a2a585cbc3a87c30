package com.cyneto.dyrsjm.callback;

import com.just.agentweb.MiddlewareWebClientBase;

/** The app's web client in the AgentWeb middleware chain. */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
