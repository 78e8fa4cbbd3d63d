/*
 * Parses the notification list JSON returned by the server and filters it with per-message show
 * records kept in DownloadStore. If any messages remain, it sorts them by priority and opens them
 * in a dialog on the main thread. A message with no stored record gets a new, unshown record. An
 * existing record is checked against its show type. The show time and show count read here are
 * written later by ShowRecordTask, when the dialog actually displays the message.
 */
package com.zeus.core.notification;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.download.model.NotificationMessageModel;
import com.zeus.core.database.DownloadStore;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageLoadCallback implements RequestCallback {

    /**
     * Kept so that ShowDialogTask can build the dialog on this activity.
     */
    final Activity activity;

    MessageLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            // getString and getInt throw when a key is missing, so one malformed entry aborts the
            // whole load, and the messages collected so far are dropped without showing a dialog.
            try {
                List messages = new ArrayList();
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String title = object.getString("title");
                        String content = object.getString("content");
                        int id = object.getInt("id");
                        int priority = object.getInt("importance");
                        int showType = object.getInt("showType");
                        // Entries with an empty title or content are skipped entirely, and no show
                        // record is created for them.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                            boolean showable = true; //是否显示规则
                            NotificationMessageModel model = DownloadStore.getInstance().findMessageInfo(id);
                            if (model == null) {
                                model = new NotificationMessageModel();
                                model.setMessageId(id);
                                model.setMessageType(showType);
                                // A show time of -1 and a count of 0 mean the message has never
                                // been shown, which passes both the daily rule and the only-once
                                // rule below.
                                model.setMessageShowTime(-1);
                                model.setMessageShowCount(0);
                                DownloadStore.getInstance().insertMessageInfo(model);
                            } else {
                                model.setMessageType(showType);
                                // The type was just overwritten with the server's showType, so it
                                // always equals that value here.
                                int type = model.getMessageType();
                                long showTime = model.getMessageShowTime();
                                int showCount = model.getMessageShowCount();
                                // Shown at most once per calendar day: a record last shown
                                // yesterday passes, but one already shown today compares equal and
                                // is hidden.
                                if (type == NotificationShowType.TYPE_EVERY_DAY_ONCE.getValue()) {
                                    showable = showTime <= 0
                                            || DateUtils.getDateOfYearMonthDay(showTime) !=
                                            DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
                                } else if (type == NotificationShowType.TYPE_ONLY_ONCE.getValue()) {
                                    // Shown only while the count is still zero. Any other type
                                    // value, such as 2 for every launch, leaves showable true.
                                    showable = showCount <= 0;
                                }
                                // Persists the possibly changed show type, even when the message
                                // will be hidden.
                                DownloadStore.getInstance().updateMessageInfo(model);
                            }
                            if (showable) {
                                NotificationMessage notificationMessage = new NotificationMessage();
                                notificationMessage.setId(id);
                                notificationMessage.setTitle(title);
                                notificationMessage.setContent(content);
                                notificationMessage.setPriority(priority);
                                messages.add(notificationMessage);
                            }
                        }
                    }
                }
                if (messages.size() > 0) {
                    // Uses NotificationMessage.compareTo, which puts higher priority first.
                    Collections.sort(messages);
                    LogUtils.d(NotificationHelper.TAG, "[notification message list] " + messages);
                    // The dialog touches views, so it is created on the main thread rather than on
                    // the thread this callback runs on.
                    ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(this, messages));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(NotificationHelper.TAG, "[load notification message failed] code=" + code + ",msg=" + msg);
    }
}
