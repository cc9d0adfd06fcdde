package com.orange.tui.obp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the int arrays of intent extras and lists.
 */
public class ArrayUtils {

    /**
     * A null array gives an empty list; the list can be changed.
     */
    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<Integer>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static int[] toArray(List<Integer> list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    public static int[] toArray(int... values) {
        return values;
    }

    /**
     * The value followed by the array; a null array gives the value alone.
     */
    public static int[] prepend(int value, int[] values) {
        int length = values == null ? 0 : values.length;
        int[] result = new int[length + 1];
        result[0] = value;
        if (values != null) {
            System.arraycopy(values, 0, result, 1, length);
        }
        return result;
    }

    public static String toString(int[] values) {
        return toList(values).toString();
    }
}
