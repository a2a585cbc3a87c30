/*
 * Declares a push receiver that takes all its behaviour from MeizuPushReceiver.
 */
package com.cyneto.dyrsjm;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
