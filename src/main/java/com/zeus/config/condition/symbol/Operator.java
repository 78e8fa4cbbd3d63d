package com.zeus.config.condition.symbol;

/**
 * 条件运算符。
 * <p>
 * DefaultConditionParser 用 " 符号 " (两侧各一个空格) 查找并按正则 split 条件，所以这里的符号不含正则元字符，
 * 且带空格的符号互不包含（" > " 不会出现在 " >= " 中，" in " 不会出现在 " nin " 中）。服务端数据没有留在工程中，符号为自定：
 * include / exclude：实际值（字符串）包含 / 不包含条件值；
 * in / nin：实际值是 / 不是条件值（逗号分隔列表）中的一项；
 * == / !=：相等 / 不等（两侧都是数字时按数值比较）；
 * &gt; &lt; &gt;= &lt;=：按数值比较，非数字时条件不成立。
 */
public enum Operator {
    INCLUDE("include"),
    EXCLUDE("exclude"),
    IN("in"),
    NIN("nin"),
    EQUAL("=="),
    UNEQUAL("!="),
    GREATER_THAN(">"),
    LESS_THAN("<"),
    GREATER_THAN_EQUAL(">="),
    LESS_THAN_EQUAL("<=");

    private final String symbol;

    Operator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
