package com.zeus.core.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zeus.core.storage.DeviceUuid;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStringUtilsTest {

    @Test
    public void eachLevelDecodesWhatItEncodes() {
        String plain = "{\"userId\":42,\"name\":\"玩家\"}";
        // decryptLevelN turns plain text into its encoded form, and encryptLevelN turns it back.
        // Each level pairs only with itself.
        String level0 = SecureStringUtils.decryptLevel0(plain);
        String level1 = SecureStringUtils.decryptLevel1(plain);
        String level2 = SecureStringUtils.decryptLevel2(plain);
        // Each level gives text different from the plain text and from the level before it.
        assertNotEquals(plain, level0);
        assertNotEquals(level0, level1);
        assertNotEquals(level1, level2);
        assertEquals(plain, SecureStringUtils.encryptLevel0(level0));
        assertEquals(plain, SecureStringUtils.encryptLevel1(level1));
        assertEquals(plain, SecureStringUtils.encryptLevel2(level2));
        // Empty input comes back empty.
        assertEquals("", SecureStringUtils.encryptLevel1(""));
    }

    @Test
    public void deviceUuidIsKeptEncodedAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A plain-text UUID file under files/zeus. getUuid reads it and also writes the encoded
        // copy UUID3.
        File legacy = new File(context.getFilesDir(), "zeus/UUID");
        legacy.getParentFile().mkdirs();
        Files.write(legacy.toPath(), "legacy-uuid-1".getBytes(StandardCharsets.UTF_8));
        // getUuid keeps its result in a static, so the static is cleared to force a read from
        // disk.
        forgetCachedUuid();
        assertEquals("legacy-uuid-1", DeviceUuid.getUuid(context));

        // now only the encoded copy (UUID3) is left to read
        assertTrue(legacy.delete());
        String stored = new String(Files.readAllBytes(new File(context.getFilesDir(), "zeus/UUID3").toPath()),
                StandardCharsets.UTF_8).trim();
        // UUID3 does not hold the UUID as plain text.
        assertNotEquals("legacy-uuid-1", stored);
        forgetCachedUuid();
        assertEquals("legacy-uuid-1", DeviceUuid.getUuid(context));
    }

    /**
     * cachedUuid is a private static. Setting it to null through reflection makes the next getUuid
     * go to the files.
     */
    private static void forgetCachedUuid() throws Exception {
        Field cached = DeviceUuid.class.getDeclaredField("cachedUuid");
        cached.setAccessible(true);
        cached.set(null, null);
    }
}
