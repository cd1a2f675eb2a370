/*
 * Regex checks for form fields. Every public method goes through matches, so null input never
 * passes a check and makes isInvalidWechat report true. Pattern.matches needs the whole input to
 * match, not just a part of it.
 */
package com.milanix.intellectualpower.utils;

import java.util.regex.Pattern;

/**
 * @描述 输入校验
 */
public class ValidateUtils {

    private static boolean matches(String regex, CharSequence input) {
        // The null check runs before the regex. Pattern.matches compiles the pattern again on
        // every call.
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", input);
    }

    public static boolean isQQ(CharSequence input) {
        // A leading digit 1-9 followed by 4 to 10 digits gives 5 to 11 digits in all. For example,
        // 10000 passes and 01234 fails.
        return matches("^[1-9][0-9]{4,10}$", input);
    }

    public static boolean isMobileNumber(CharSequence input) {
        // Exactly 11 digits: a 1, then 3-9, then nine more digits.
        return matches("^1[3-9][0-9]{9}$", input);
    }

    /**
     * 身份证号：18位（末位可为X）或15位
     */
    public static boolean isValidIdNum(CharSequence input) {
        // The 18-digit form is a 6-digit prefix, a year from 1800 to 2099, month 01-12, day 01-31,
        // three digits, and a last digit or X/x. The 15-digit form is any 15 digits whose first is
        // not 0.
        return matches("^[1-9][0-9]{5}(18|19|20)[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9Xx]$|^[1-9][0-9]{14}$", input);
    }

    /**
     * 真实姓名：2位以上汉字，可带间隔号，例如 阿依古丽·买买提
     */
    public static boolean isValidRealName(CharSequence input) {
        // The regex alone accepts a single character, so the length test rejects it. For example,
        // 李 fails and 李四 passes; the middle dot counts toward the length.
        return matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", input) && input.length() >= 2;
    }

    /**
     * 姓名：中文姓名或英文姓名
     */
    public static boolean isValidName(CharSequence input) {
        // English names are letter words separated by single spaces, with no leading or trailing
        // space.
        return isValidRealName(input) || matches("^[A-Za-z]+( [A-Za-z]+)*$", input);
    }

    /**
     * 公司名称：中英文、数字、括号，至少2位
     */
    public static boolean isCompanyName(CharSequence input) {
        // The set includes both half-width and full-width parentheses, &, the middle dot, a
        // period, a space and a hyphen, with at least 2 characters in total.
        return matches("^[\\u4e00-\\u9fa5A-Za-z0-9()（）&·. -]{2,}$", input);
    }

    public static boolean isChinese(CharSequence input) {
        return matches("^[\\u4e00-\\u9fa5]+$", input);
    }

    public static boolean isEnglish(CharSequence input) {
        return matches("^[A-Za-z]+( [A-Za-z]+)*$", input);
    }

    public static boolean isChineseEnglishOrDigit(CharSequence input) {
        return matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$", input);
    }

    /**
     * 微信号不合规时返回true（规则：字母开头，6-20位字母、数字、下划线或减号）
     */
    public static boolean isInvalidWechat(CharSequence input) {
        // Negated, so true means invalid. A letter plus 5 to 19 more characters gives 6 to 20 in
        // total.
        return !matches("^[A-Za-z][-_A-Za-z0-9]{5,19}$", input);
    }
}
