/*
 * Reduces an Integer array to a bracketed, comma-separated string: a blank accumulator opens "["
 * and the last index closes "]", so [1, 2, 3] gives "[1, 2, 3]".
 */
package com.lannelix.android.common.util;

import com.lannelix.kaozhengbao.util.StringUtils;

final class ListJoinReducer implements CollectionUtils.Reducer<Integer, String> {
    @Override
    public String reduce(String accumulator, Integer item, int index, Integer[] list) {
        if (StringUtils.isBlank(accumulator)) {
            return index == list.length - 1 ? "[" + item + "]" : "[" + item;
        } else {
            return index == list.length - 1 ? accumulator + ", " + item + "]" : accumulator + ", " + item;
        }
    }
}
