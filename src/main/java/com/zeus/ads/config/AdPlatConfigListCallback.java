package com.zeus.ads.config;

import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.ads.remote.LoadCallback;

import java.util.List;

/**
 * ad config call back
 */
final class AdPlatConfigListCallback implements LoadCallback<List<AdPlatConfig>> {

}
