/*
 * Builds a character trie from an asset word list with one word per line, and uses it to find,
 * test for and mask sensitive words in text. initSensitiveWords must run first; until then the
 * trie is null and checkSensitiveWord returns 0, so nothing matches. Each trie node is a HashMap
 * from Character to child node, plus an "isEnd" key holding "1" where a word ends. Matching walks
 * the trie from each start index: the minimum rule stops at the first word end, while any other
 * rule keeps the longest.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordUtils {
    private static final String SENSITIVE_FILE = "zeus_sensitive_words";
    /**
     * checkSensitiveWord compares only against minMatchType, so any other matchType value, not
     * just maxMatchType, gives longest matching.
     */
    public static int minMatchType = 1;//最小匹配规则
    public static int maxMatchType = 2;//最大匹配规则
    /**
     * Root of the trie; stays null until initSensitiveWords has loaded a word list.
     */
    private HashMap<String, Object> sensitiveWordMap;

    /**
     * 加载敏感词库
     *
     * @param setSensitiveWord 敏感词库
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addSensitiveWordToHashMap(Set<String> setSensitiveWord) {
        // Each call builds a fresh root and replaces any earlier trie; words with a common prefix
        // share nodes, e.g. "ab" and "ac" give root{a:{isEnd:"0", b:{isEnd:"1"}, c:{isEnd:"1"}}}.
        this.sensitiveWordMap = new HashMap(setSensitiveWord.size());
        for (String sword : setSensitiveWord) {
            Map nowMap = this.sensitiveWordMap;
            Map newWorMap;
            for (int i = 0; i < sword.length(); i++) {
                char keyChar = sword.charAt(i);
                Object wordMap = nowMap.get(Character.valueOf(keyChar));

                if (wordMap != null) {
                    nowMap = (Map) wordMap;
                } else {
                    newWorMap = new HashMap();
                    // New nodes start as "0"; a word that is a prefix of another gets "1" set on
                    // its existing node below, which keeps that node's children.
                    newWorMap.put("isEnd", "0");
                    nowMap.put(Character.valueOf(keyChar), newWorMap);
                    nowMap = newWorMap;
                }
                // The last character marks the word end; an empty string never enters the loop and
                // adds nothing.
                if (i == sword.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }

    /**
     * 获取敏感词语
     *
     * @param txt       检测文本
     * @param matchType 匹配规则 1最小匹配规则，2最大匹配规则
     */
    public Set<String> getSensitiveWord(String txt, int matchType) {
        // Results go into a set, so a word found several times is returned once.
        Set<String> sensitiveWordList = new HashSet();
        int length = txt.length();
        for (int i = 0; i < length; i++) {
            int matchFlag = checkSensitiveWord(txt, i, matchType);
            if (matchFlag > 0) {
                sensitiveWordList.add(txt.substring(i, i + matchFlag));
                // Jumps to the word's last index so the loop's i++ resumes right after it, e.g. a
                // 3-character match at i=2 sets i to 4 and scanning continues at 5; overlapping
                // matches are therefore not reported.
                i = i + matchFlag - 1;
            }
        }
        return sensitiveWordList;
    }

    /**
     * 初始化
     */
    public void initSensitiveWords(Context context) {
        Set<String> words = readSensitiveWordFile(context, SENSITIVE_FILE);
        if (words != null) {
            //将敏感词库加入到HashMap中
            addSensitiveWordToHashMap(words);
        }
    }

    /**
     * 是否含有敏感词语
     *
     * @param txt       检测文本
     * @param matchType 匹配规则 1最小匹配规则，2最大匹配规则
     */
    public boolean isContainsSensitiveWord(String txt, int matchType) {
        // The scan runs through the whole text even after the first hit; the result is only
        // whether any position matched.
        boolean flag = false;
        int length = txt.length();
        for (int i = 0; i < length; i++) {
            int matchFlag = checkSensitiveWord(txt, i, matchType);
            if (matchFlag > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 替换敏感词
     *
     * @param txt       检测文本
     * @param matchType 匹配规则 1最小匹配规则，2最大匹配规则
     * @param replaceChar 替换字符
     */
    public String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
        String resultTxt = txt;
        Set<String> set = getSensitiveWord(txt, matchType);
        for (String word : set) {
            String replaceString = getReplaceChars(replaceChar, word.length());
            // replaceAll treats each word as a regular expression and the mask as a replacement
            // pattern, and it replaces every occurrence in the current text, not only those found
            // during the scan.
            resultTxt = resultTxt.replaceAll(word, replaceString);
        }
        return resultTxt;
    }

    /**
     * 生成替换字符串
     *
     * @param replaceChar 替换字符
     * @param length      替换词的长度
     */
    private String getReplaceChars(String replaceChar, int length) {
        // Repeats replaceChar length times, e.g. "*" with length 3 gives "***"; a length of 0 or 1
        // still yields one copy.
        String resultReplace = replaceChar;
        for (int i = 1; i < length; i++) {
            resultReplace += replaceChar;
        }
        return resultReplace;
    }

    /**
     * 读取敏感词文件
     */
    private Set<String> readSensitiveWordFile(Context context, String fileName) {
        // Returns null for an empty name, or when opening the asset throws, because the set is
        // created only after the reader exists; an IOException while reading returns the lines
        // read so far.
        Set<String> set = null;
        if (!TextUtils.isEmpty(fileName)) {
            BufferedReader bufferedReader = null;
            InputStreamReader read = null;
            try {
                // 文件流读取
                read = new InputStreamReader(context.getAssets().open(fileName));
                bufferedReader = new BufferedReader(read);

                String txt = null;
                set = new HashSet<String>();
                while ((txt = bufferedReader.readLine()) != null) {
                    // Empty lines are skipped; lines are not trimmed, so surrounding spaces become
                    // part of the word.
                    if (!TextUtils.isEmpty(txt)) {
                        set.add(txt);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(read);
                IoUtils.close(bufferedReader);
            }

        }

        return set;
    }

    /**
     * 检测敏感词库
     *
     * @param txt       检测文本
     * @param beginIndex 匹配检测的开始位置
     * @param matchType 匹配规则 1最小匹配规则，2最大匹配规则
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        // Returns the length of the word found starting at beginIndex, or 0 when no complete word
        // starts there.
        boolean flag = false;
        int matchFlag = 0;
        int endFlag = 0;
        char word;
        Map nowMap = this.sensitiveWordMap;
        // 词库未加载时不匹配
        if (nowMap == null) {
            return 0;
        }
        for (int i = beginIndex; i < txt.length(); i++) {
            word = txt.charAt(i);
            // The char is boxed to a Character, matching the keys stored in
            // addSensitiveWordToHashMap.
            nowMap = (Map) nowMap.get(word);
            if (nowMap == null) {
                break;
            }
            // matchFlag counts the characters walked, and endFlag keeps the length at the last
            // word end; e.g. with words "ab" and "abcd" and text "abcx", the walk sets endFlag to
            // 2 at b, passes c, fails at x, and 2 is returned in max mode.
            matchFlag++;
            if ("1".equals(nowMap.get("isEnd"))) {
                flag = true;
                endFlag = matchFlag;
                if (minMatchType == matchType) {
                    break;
                }
            }
        }
        // Only a length that ended on a complete word counts, so a longer partial path is
        // discarded.
        matchFlag = endFlag;
        if (matchFlag < 1 || !flag) {
            matchFlag = 0;
        }
        return matchFlag;
    }
}
