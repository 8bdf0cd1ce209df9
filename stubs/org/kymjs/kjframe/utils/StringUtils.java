package org.kymjs.kjframe.utils;

/** Stand-in for KJFrameForAndroid's StringUtils. */
public class StringUtils {

    /** True for null and for text that is empty or only white space. */
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.toString().trim().length() == 0;
    }
}
