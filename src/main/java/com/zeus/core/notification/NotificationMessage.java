/*
 * Holds one notification message for the dialog. Its ordering sorts messages by priority, highest
 * first, so Collections.sort in MessageLoadCallback shows important messages first.
 */
package com.zeus.core.notification;

import android.support.annotation.NonNull;

/**
 * 消息实体
 */
public class NotificationMessage implements Comparable {
    private int id;
    private String title;
    private String content;
    private int priority; //消息优先级

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof NotificationMessage) {
            NotificationMessage another = (NotificationMessage) o;
            return -(this.getPriority() - another.getPriority());
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Used only in the debug log of the sorted list.
        return "NotificationMessageInfo{" +
                "messageId=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", priority=" + priority +
                '}';
    }
}
