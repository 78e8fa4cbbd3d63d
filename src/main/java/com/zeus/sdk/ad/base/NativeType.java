package com.zeus.sdk.ad.base;

/**
 * 原生广告素材类型
 */
public enum NativeType {
    /**
     * These are the kinds of native ad material. NONE means there is no material.
     */
    IMAGE,
    TEXT_IMAGE,
    NONE
}
