/*
 * Turns a condition string into a list of Condition objects. parse splits the text on " && " and
 * passes each piece to parseCondition. parseCondition finds the first spaced operator token,
 * splits the piece around it, and maps the left side to a ConditionKey and the operator text to an
 * Operator. Key and operator lookups are exact, case-sensitive matches against the enum constants'
 * getKey and getSymbol values. A piece that cannot be read is logged as a warning and dropped, and
 * the rest of the parse goes on. The class keeps no state besides its log tag.
 */
package com.zeus.config.condition;

import android.text.TextUtils;

import com.zeus.config.condition.model.Condition;
import com.zeus.config.condition.model.ConditionKey;
import com.zeus.config.condition.symbol.Operator;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultConditionParser implements ConditionParser<Condition> {

    private static final String TAG = "com.zeus.config.b.d.d";

    /**
     * Compares the text with each listed ConditionKey in turn and returns the first whose key
     * string is equal. Empty, null or unknown text gives null, which parseCondition reports as an
     * unsupported element.
     */
    private ConditionKey findKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equals(ConditionKey.USER_LIST.getKey())) {
                return ConditionKey.USER_LIST;
            } else if (key.equals(ConditionKey.USER_ID.getKey())) {
                return ConditionKey.USER_ID;
            } else if (key.equals(ConditionKey.POSITION.getKey())) {
                return ConditionKey.POSITION;
            } else if (key.equals(ConditionKey.CHANNEL.getKey())) {
                return ConditionKey.CHANNEL;
            } else if (key.equals(ConditionKey.PAY_AMOUNT.getKey())) {
                return ConditionKey.PAY_AMOUNT;
            } else if (key.equals(ConditionKey.PLAY_DURATION.getKey())) {
                return ConditionKey.PLAY_DURATION;
            } else if (key.equals(ConditionKey.APP_VERSION.getKey())) {
                return ConditionKey.APP_VERSION;
            } else if (key.equals(ConditionKey.AD_PLATFORM.getKey())) {
                return ConditionKey.AD_PLATFORM;
            } else if (key.equals(ConditionKey.GAME_NAME.getKey())) {
                return ConditionKey.GAME_NAME;
            } else if (key.equals(ConditionKey.DATE_YEAR.getKey())) {
                return ConditionKey.DATE_YEAR;
            } else if (key.equals(ConditionKey.DATE_MONTH.getKey())) {
                return ConditionKey.DATE_MONTH;
            } else if (key.equals(ConditionKey.DATE_DAY.getKey())) {
                return ConditionKey.DATE_DAY;
            } else if (key.equals(ConditionKey.DATE_HOUR.getKey())) {
                return ConditionKey.DATE_HOUR;
            } else if (key.equals(ConditionKey.DATE_MINUTE.getKey())) {
                return ConditionKey.DATE_MINUTE;
            } else if (key.equals(ConditionKey.DATE_WEEK.getKey())) {
                return ConditionKey.DATE_WEEK;
            } else if (key.equals(ConditionKey.APP_PUBLISHER.getKey())) {
                return ConditionKey.APP_PUBLISHER;
            }
        }
        return null;
    }

    /**
     * Works like findKey but for operator symbols: the first constant whose symbol is equal wins,
     * and empty or unknown text gives null.
     */
    private Operator findOperator(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.equals(Operator.INCLUDE.getSymbol())) {
                return Operator.INCLUDE;
            } else if (symbol.equals(Operator.EXCLUDE.getSymbol())) {
                return Operator.EXCLUDE;
            } else if (symbol.equals(Operator.IN.getSymbol())) {
                return Operator.IN;
            } else if (symbol.equals(Operator.NIN.getSymbol())) {
                return Operator.NIN;
            } else if (symbol.equals(Operator.EQUAL.getSymbol())) {
                return Operator.EQUAL;
            } else if (symbol.equals(Operator.UNEQUAL.getSymbol())) {
                return Operator.UNEQUAL;
            } else if (symbol.equals(Operator.GREATER_THAN.getSymbol())) {
                return Operator.GREATER_THAN;
            } else if (symbol.equals(Operator.LESS_THAN.getSymbol())) {
                return Operator.LESS_THAN;
            } else if (symbol.equals(Operator.GREATER_THAN_EQUAL.getSymbol())) {
                return Operator.GREATER_THAN_EQUAL;
            } else if (symbol.equals(Operator.LESS_THAN_EQUAL.getSymbol())) {
                return Operator.LESS_THAN_EQUAL;
            }
        }
        return null;
    }

    // returns the first operator found in the element, surrounded by spaces
    private String operatorToken(String element) {
        // The checks run in the listed order and the first match wins. So when a piece holds two
        // different operator tokens, the one earlier in this list is chosen, wherever it sits in
        // the text. The spaces around each symbol are part of the match, so an operator written
        // without them is not found and the whole piece is rejected as a format error.
        if (!TextUtils.isEmpty(element)) {
            if (element.contains(" " + Operator.INCLUDE.getSymbol() + " ")) {
                return " " + Operator.INCLUDE.getSymbol() + " ";
            } else if (element.contains(" " + Operator.EXCLUDE.getSymbol() + " ")) {
                return " " + Operator.EXCLUDE.getSymbol() + " ";
            } else if (element.contains(" " + Operator.IN.getSymbol() + " ")) {
                return " " + Operator.IN.getSymbol() + " ";
            } else if (element.contains(" " + Operator.NIN.getSymbol() + " ")) {
                return " " + Operator.NIN.getSymbol() + " ";
            } else if (element.contains(" " + Operator.EQUAL.getSymbol() + " ")) {
                return " " + Operator.EQUAL.getSymbol() + " ";
            } else if (element.contains(" " + Operator.UNEQUAL.getSymbol() + " ")) {
                return " " + Operator.UNEQUAL.getSymbol() + " ";
            } else if (element.contains(" " + Operator.GREATER_THAN.getSymbol() + " ")) {
                return " " + Operator.GREATER_THAN.getSymbol() + " ";
            } else if (element.contains(" " + Operator.LESS_THAN.getSymbol() + " ")) {
                return " " + Operator.LESS_THAN.getSymbol() + " ";
            } else if (element.contains(" " + Operator.GREATER_THAN_EQUAL.getSymbol() + " ")) {
                return " " + Operator.GREATER_THAN_EQUAL.getSymbol() + " ";
            } else if (element.contains(" " + Operator.LESS_THAN_EQUAL.getSymbol() + " ")) {
                return " " + Operator.LESS_THAN_EQUAL.getSymbol() + " ";
            }
        }
        return null;
    }

    /**
     * Reads one "key operator value" piece. A null result means the piece is dropped: it has no
     * spaced operator, it does not split into exactly two sides, or its key is unknown.
     */
    private Condition parseCondition(String value) {
        String symbolToken = operatorToken(value);
        if (!TextUtils.isEmpty(symbolToken)) {
            // For a piece "K OP V" with token " OP ", the split gives ["K", "V"]. If the token
            // appears twice there are three parts. Because split drops trailing empty strings, "K
            // OP " gives one part. Both cases fail the length check. A leading empty part is kept,
            // so " OP V" passes here and is then rejected for its empty key.
            String[] elements = value.split(symbolToken);
            if (elements.length == 2) {
                String keyElement = elements[0].trim();
                ConditionKey key = parseKey(keyElement);
                if (key != null) {
                    Condition condition = new Condition();
                    condition.setKey(key);
                    // The token is trimmed back to the bare symbol before lookup. If no operator
                    // is found, the condition is still returned with its key set but no
                    // ConditionValue.
                    Operator operator = parseOperator(symbolToken.trim());
                    if (operator != null) {
                        Condition.ConditionValue conditionValue = new Condition.ConditionValue();
                        conditionValue.setOperator(operator);
                        // The right side is kept as trimmed text, with no type conversion,
                        // whatever the operator is.
                        conditionValue.setValue(elements[1].trim());
                        condition.setConditionValue(conditionValue);
                    } else {
                        LogUtils.w(TAG, "[don't support symbol] " + symbolToken);
                    }
                    return condition;
                } else {
                    LogUtils.w(TAG, "[don't support element] " + keyElement);
                }
            } else {
                LogUtils.w(TAG, "[condition format error] " + value);
            }
        } else {
            LogUtils.w(TAG, "[condition format error] " + value);
        }
        return null;
    }

    private ConditionKey parseKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            return findKey(key);
        }
        return null;
    }

    private Operator parseOperator(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            return findOperator(symbol);
        }
        return null;
    }

    /**
     * Returns null for null or empty input; otherwise it returns a list, which may be empty. For
     * example, "A OP 1 && junk" yields at most one condition, because "junk" has no operator token
     * and is skipped.
     */
    @Override
    public List<Condition> parse(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The separator needs a space on each side, so "&&" written without spaces leaves the
            // text as a single piece.
            String[] elements = value.split(" && ");
            List<Condition> conditions = new ArrayList<>();
            for (String ele : elements) {
                Condition condition = parseCondition(ele);
                if (condition != null) {
                    conditions.add(condition);
                }
            }
            return conditions;
        }
        return null;
    }
}
