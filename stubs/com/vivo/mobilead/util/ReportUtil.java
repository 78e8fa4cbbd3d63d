/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

/**
 * Stand-in for the vivo ad SDK (not available): reporting to the vivo server is not possible, it is only logged.
 */
public class ReportUtil {

    public static void reportMaterialRequest(String adType, ADItemData adItemData, int result) {
        VADLog.d("ReportUtil", "material request adType=" + adType + ", ad=" + (adItemData != null ? adItemData.getAdId() : null) + ", result=" + result);
    }
}
