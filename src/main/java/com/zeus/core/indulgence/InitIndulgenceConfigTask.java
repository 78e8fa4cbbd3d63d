/*
 * Initialisation job that raises the SDK's player age from the certified ID card. It then passes
 * built-in JSON strings for time limits and age brackets to IndulgenceManager.parseConfig and
 * parseAgeConfig.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.certification.IdCardValidator;
import com.zeus.core.certification.RealNameManager;

final class InitIndulgenceConfigTask implements Runnable {
    @Override
    public void run() {
        try {
            if (IndulgenceManager.isRealNameCertified()) {
                String idCard = RealNameManager.getIdCard();
                if (!TextUtils.isEmpty(idCard) && IdCardValidator.isValid(idCard)) {
                    int age = IdCardValidator.getAge(idCard);
                    int playerAge2 = IndulgenceManager.getPlayerAge();

                    // The age is only raised, never lowered: stored 0 and ID age 16 sets 16, while
                    // stored 18 and ID age 16 leaves 18.
                    if (age > playerAge2) {
                        ZeusSDK.getInstance().setPlayerAge(age);
                    }
                }
            }

            String config = "{\"holiday\":180,\"otherDay\":90,\"time\":\"22-8\",\"exitGame\":true}";
            if (!TextUtils.isEmpty(config)) {
                IndulgenceManager.parseConfig(config);
            }

            String config2 = "[{\"age\":\"0-7\",\"everyTime\":0,\"everyMonth\":0},{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";
            if (!TextUtils.isEmpty(config2)) {
                IndulgenceManager.parseAgeConfig(config2);
            }
        } catch (Exception e) {
            // Any failure is printed, and the remaining steps of this run are skipped.
            e.printStackTrace();
        }
    }
}
