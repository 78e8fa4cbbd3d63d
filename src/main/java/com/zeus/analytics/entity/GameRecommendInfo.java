/*
 * Mutable holder for one game-recommendation analytics record: which event happened (show or
 * click), the app key, the recommendation type and the source it came from. All four fields start
 * null and are filled through setters. Each nested enum carries a fixed lowercase string, returned
 * by getValue, that is separate from the constant name.
 */
package com.zeus.analytics.entity;

/**
 * 游戏推荐数据
 */
public class GameRecommendInfo {

    /**
     * 推荐事件
     */
    Event event;
    /**
     * 应用的key
     */
    String appKey;
    /**
     * 推荐的类型
     */
    RecommendType recommendType;
    /**
     * 推荐事件的来源
     */
    RecommendSource recommendSource;

    public String getAppKey() {
        return appKey;
    }

    public Event getEvent() {
        return event;
    }

    public RecommendSource getRecommendSource() {
        return recommendSource;
    }

    public RecommendType getRecommendType() {
        return recommendType;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setRecommendSource(RecommendSource source) {
        this.recommendSource = source;
    }

    public void setRecommendType(RecommendType type) {
        this.recommendType = type;
    }

    @Override
    public String toString() {
        // None of the enums here override toString, so they print by constant name, e.g.
        // event=SHOW rather than show; only appKey is quoted, and unset fields print null.
        return "GameRecommendInfo{" +
                "event=" + event +
                ", appKey='" + appKey + '\'' +
                ", recommendType=" + recommendType +
                ", recommendSource=" + recommendSource +
                '}';
    }

    /**
     * getValue returns the lowercase string form of each constant, so SHOW gives "show" and CLICK
     * gives "click".
     */
    public enum Event {
        /**
         * 推荐的展现事件
         */
        SHOW("show"),
        /**
         * 推荐的点击事件
         */
        CLICK("click");

        String event;

        Event(String event) {
            this.event = event;
        }

        public String getValue() {
            return event;
        }
    }

    /**
     * getValue gives the snake_case form of each constant, e.g. JUMP_APP_DETAIL gives
     * "jump_app_detail".
     */
    public enum RecommendType {
        /**
         * 推荐的类型 - 跳转到游戏中心
         */
        JUMP_GAME_CENTER("jump_game_center"),
        /**
         * 推荐的类型 - 跳转到应用详情
         */
        JUMP_APP_DETAIL("jump_app_detail"),
        /**
         * 推荐的类型 - 跳转到应用搜索
         */
        JUMP_APP_SEARCH("jump_app_search"),
        /**
         * 推荐的类型 - 跳转到落地页
         */
        JUMP_LANDING_PAGE("jump_landing_page"),
        /**
         * 推荐的类型 - 下载应用
         */
        DOWNLOAD("download");

        String type;

        RecommendType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    /**
     * getValue gives the snake_case source string, e.g. GAME_CENTER_BANNER gives
     * "game_center_banner".
     */
    public enum RecommendSource {
        /**
         * 游戏界面
         */
        GAME_UI("game_ui"),
        /**
         * 游戏中心 - banner
         */
        GAME_CENTER_BANNER("game_center_banner"),
        /**
         * 游戏中心 - item
         */
        GAME_CENTER_ITEM("game_center_item");

        String source;

        RecommendSource(String source) {
            this.source = source;
        }

        public String getValue() {
            return source;
        }
    }
}
