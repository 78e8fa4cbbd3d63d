package com.zeus.core;

/**
 * 解密密钥级别：TYPE_A = 零级（服务端 JSON），TYPE_B = 一级（assets 中的 Base64 数据），TYPE_C = 二级
 */
public enum KeyType {
    TYPE_A,
    TYPE_B,
    TYPE_C
}
