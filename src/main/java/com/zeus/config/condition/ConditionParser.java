package com.zeus.config.condition;

import java.util.List;

/**
 * 条件字符串解析器
 */
public interface ConditionParser<T> {
    List<T> parse(String value);
}
