/*
 * Callback that delivers condition config as a list of ConfigInfo.
 */
package com.zeus.config.remote;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.callback.Callback;

import java.util.List;

public interface ConfigListCallback extends Callback<List<ConfigInfo>> {
}
