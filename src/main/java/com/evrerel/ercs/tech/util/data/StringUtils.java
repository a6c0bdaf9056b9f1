/*
 * Joins list elements with the separator placed only between them, so [a, b] with "," gives "a,b";
 * a null or empty list gives "".
 */
package com.evrerel.ercs.tech.util.data;

import java.util.List;

/** String joining. */
public class StringUtils {

    public static String listToString(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
