/*
 * String map for Retrofit parameters; as a ConcurrentHashMap it rejects null keys and values with
 * a NullPointerException.
 */
package com.cyneto.dyrsjm.net;

import java.util.concurrent.ConcurrentHashMap;

public class RequestParams extends ConcurrentHashMap<String, String> {
}
