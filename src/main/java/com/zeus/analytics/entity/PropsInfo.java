package com.zeus.analytics.entity;

/**
 * 道具变化信息
 */
public class PropsInfo {

    /**
     * The three counts are stored as given; nothing here checks that afterNum equals beforeNum
     * plus propsNum.
     */
    String propsId;
    /**
     * 本次变化的数量
     */
    int propsNum;
    /**
     * 变化前的数量
     */
    int beforeNum;
    /**
     * 变化后的数量
     */
    int afterNum;

    public PropsInfo() {
    }

    /**
     * All fields are copied as passed. A null propsId is accepted, and counts may be negative or
     * inconsistent with each other.
     */
    public PropsInfo(String propsId, int propsNum, int beforeNum, int afterNum) {
        this.propsId = propsId;
        this.propsNum = propsNum;
        this.beforeNum = beforeNum;
        this.afterNum = afterNum;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public int getPropsNum() {
        return propsNum;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }
}
