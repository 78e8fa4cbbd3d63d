package com.zeus.core.apkdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.api.downloader.ZeusDownloader;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.http.ZeusHttp;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {

    private static final String APK = "PK\u0003\u0004 woods 1.1.0 classes.dex resources.arsc";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        CoreEndpoints.publishVersion("woods_vivo_key", "com.dordevo.woods", 2, "1.1.0", "新版本", false, APK);
        ZeusServerStandIn.start();
        ZeusHttp.init(app);
        // the system binds FileDownloader's download service (declared in the manifest) in this process
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // a mobile (4G) connection
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    /** The release the update check answers with. */
    private static JSONObject latestRelease() {
        final JSONObject[] release = new JSONObject[1];
        CashOutApi.requestUpdate(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                release[0] = JSON.parseObject(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                release[0] = new JSONObject();
            }
        });
        Waits.until("update answer", () -> release[0] != null);
        return release[0];
    }

    @Test
    public void theApkIsDownloadedNotifiedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        JSONObject release = latestRelease();
        ApkDownloadInfo info = new ApkDownloadInfo();
        info.setAppKey("woods_vivo_key");
        info.setAppName("Woods");
        info.setPackageName(release.getString("pkgName"));
        info.setDownloadUrl(release.getString("url"));
        info.setApkMd5(release.getString("md5"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusDownloader.download(game, info, new OnDownloadListener() {
            @Override
            public void onStart(ApkDownloadInfo info, int notifyId) {
                events.add("start");
            }

            @Override
            public void onComplete(ApkDownloadInfo info, int notifyId) {
                events.add("complete");
            }

            @Override
            public void onProgress(ApkDownloadInfo info, int progress, int max, int percent) {
            }

            @Override
            public void onPause(ApkDownloadInfo info, int progress, int max, int percent) {
                events.add("pause");
            }

            @Override
            public void onError(ApkDownloadInfo info, int code, Throwable reason) {
                events.add("error " + reason);
            }

            @Override
            public void onFailed(ApkDownloadInfo info, String reason) {
                events.add("failed " + reason);
            }
        });
        Screens.idle();
        Dialog prompt = ShadowDialog.getLatestDialog();                 // on a mobile connection it asks first
        assertEquals("当前连接为移动网络，开始下载应用？", Screens.text(prompt, "zeus_dialog_default_content"));
        Screens.click(prompt, "zeus_dialog_default_btn_confirm");      // 立即下载
        // FileDownloader hands its callbacks to the main thread a few ms later: let the clock run while waiting
        for (long end = System.currentTimeMillis() + 10_000; !events.contains("complete"); Thread.sleep(20)) {
            assertTrue("timed out waiting for the download: " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("start", events.get(0));

        Intent install = Screens.nextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = Screens.nextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dordevo.woods.zeusdownloadfileprovider", install.getData().getAuthority());
        // the installer reads the APK through the provider (not closed: Robolectric on Java 17 can't close the fd)
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        assertEquals(APK, new String(out.toByteArray(), StandardCharsets.UTF_8));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(titles.toString(), titles.contains("下载完成：Woods"));
        Waits.until("download recorded", () -> ZeusDownloader.isDownloadFinish("com.dordevo.woods", info.getDownloadUrl()));
    }
}
