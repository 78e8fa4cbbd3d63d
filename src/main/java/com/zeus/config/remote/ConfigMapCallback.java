/*
 * Callback that delivers key-value config as a string map.
 */
package com.zeus.config.remote;

import com.zeus.core.callback.Callback;

import java.util.HashMap;

public interface ConfigMapCallback extends Callback<HashMap<String, String>> {
}
