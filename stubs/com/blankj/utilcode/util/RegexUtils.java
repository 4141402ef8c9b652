// Stand-in for AndroidUtilCode's RegexUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final Pattern ZH = Pattern.compile("[\u4e00-\u9fa5]");

    /** Whether the text holds Chinese characters. */
    public static boolean isZh(CharSequence input) {
        return input != null && ZH.matcher(input).find();
    }
}
