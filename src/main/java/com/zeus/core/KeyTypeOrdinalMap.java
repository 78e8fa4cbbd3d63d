package com.zeus.core;

/**
 * KeyType 的 switch 映射表
 */
class KeyTypeOrdinalMap {
    static final int[] $SwitchMap$com$zeus$core$KeyType = new int[KeyType.values().length];

    static {
        try {
            $SwitchMap$com$zeus$core$KeyType[KeyType.TYPE_A.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$zeus$core$KeyType[KeyType.TYPE_B.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$zeus$core$KeyType[KeyType.TYPE_C.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
