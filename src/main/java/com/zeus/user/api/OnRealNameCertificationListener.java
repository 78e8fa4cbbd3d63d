package com.zeus.user.api;

public interface OnRealNameCertificationListener {

    /**
     * 实名认证成功
     *
     * @param age 玩家年龄
     */
    void onCertificationSuccess(int age);

    void onCertificationFailed();
}
