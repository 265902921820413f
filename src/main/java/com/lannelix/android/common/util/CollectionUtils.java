/*
 * Static helpers that check arrays and collections for null or emptiness, convert between
 * primitive and boxed forms, fold an array, and copy an array without a range. toString builds on
 * toBoxed and reduce.
 */
package com.lannelix.android.common.util;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Small helpers for arrays and collections.
 */
public final class CollectionUtils {

    /**
     * One fold step: gets the accumulated value, the item, its index and the whole array.
     */
    public static interface Reducer<T, R> {
        R reduce(R accumulator, T item, int index, T[] list);
    }

    private CollectionUtils() {
    }

    public static <T, R> R reduce(T[] list, Reducer<T, R> reducer, R initial) {
        // A left fold from the first element; an empty array returns initial unchanged, and a null
        // array throws.
        R accumulator = initial;
        for (int i = 0; i < list.length; i++) {
            accumulator = reducer.reduce(accumulator, list[i], i, list);
        }
        return accumulator;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static Integer[] toBoxed(int[] array) {
        // Null input gives null rather than an empty array.
        if (array == null) {
            return null;
        }
        Integer[] boxed = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    public static Float[] toBoxed(float[] array) {
        if (array == null) {
            return null;
        }
        Float[] boxed = new Float[array.length];
        for (int i = 0; i < array.length; i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    public static int[] toIntArray(Collection<Integer> collection) {
        if (collection == null) {
            return null;
        }
        int[] array = new int[collection.size()];
        int i = 0;
        for (Integer value : collection) {
            // Unboxing throws on a null element.
            array[i++] = value;
        }
        return array;
    }

    /**
     * "[1, 2, 3]", the JSON form that JsonMapper.jsonToArray reads back; "[]" when empty, null for
     * null.
     */
    public static String toString(int[] array) {
        if (array == null) {
            return null;
        }
        // Null and empty are handled before the fold, so the reducer only ever sees at least one
        // element.
        if (array.length == 0) {
            return "[]";
        }
        return reduce(toBoxed(array), new ListJoinReducer(), "");
    }

    /**
     * A copy without the count elements from index on.
     */
    public static int[] remove(int[] array, int index, int count) {
        // Needs 0 <= index, 0 <= count and index + count <= length, or the allocation or a copy
        // throws. Example: [a, b, c, d, e] with index 1 and count 2 gives length 3, copies a, then
        // copies d and e from position 3 into position 1.
        int[] result = new int[array.length - count];
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + count, result, index, array.length - index - count);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] remove(T[] array, int index, int count, Class<T> clazz) {
        // Array.newInstance gives the result the runtime element type clazz, which new T[] cannot.
        T[] result = (T[]) Array.newInstance(clazz, array.length - count);
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + count, result, index, array.length - index - count);
        return result;
    }

}
