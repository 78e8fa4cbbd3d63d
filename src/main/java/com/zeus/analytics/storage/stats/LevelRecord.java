/*
 * Holds one level's id, scene, count, state and time, and maps them to a ContentValues row with
 * the columns level_id, scene, level_count, level_state and timestamp.
 */
package com.zeus.analytics.storage.stats;

import android.content.ContentValues;

public class LevelRecord {

    private String levelId;
    /**
     * Empty rather than null by default, so the scene column gets "" when setScene was never
     * called.
     */
    private String scene = "";
    private int levelCount;
    private int levelState;
    private long timestamp;
    /**
     * Lives only on the object: the row built by toContentValues has no play count column.
     */
    private int playCount;

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getLevelState() {
        return levelState;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public String getScene() {
        return this.scene;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("level_id", this.levelId);
        contentValues.put("scene", this.scene);
        contentValues.put("level_count", this.levelCount);
        contentValues.put("level_state", this.levelState);
        // A zero timestamp is replaced by the current time and written back. After that,
        // getTimestamp returns the filled-in value, and repeated calls produce the same row time.
        if(this.timestamp == 0){
            this.timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", this.timestamp);
        return contentValues;
    }
}
