package com.zeus.config.condition.model;

import com.zeus.config.condition.symbol.Operator;

/**
 * 单个条件：条件名 + (运算符, 条件值)
 */
public class Condition {
    private ConditionKey key;
    private ConditionValue conditionValue;

    public ConditionKey getKey() {
        return key;
    }

    public void setKey(ConditionKey key) {
        this.key = key;
    }

    public ConditionValue getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(ConditionValue conditionValue) {
        this.conditionValue = conditionValue;
    }

    @Override
    public String toString() {
        return "Condition{key=" + key + ", conditionValue=" + conditionValue + "}";
    }

    public static class ConditionValue {
        private Operator operator;
        private String value;

        public Operator getOperator() {
            return operator;
        }

        public void setOperator(Operator operator) {
            this.operator = operator;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ConditionValue{operator=" + operator + ", value=" + value + "}";
        }
    }
}
