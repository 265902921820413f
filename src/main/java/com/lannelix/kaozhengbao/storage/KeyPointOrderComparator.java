/*
 * Sorts KeyPoint objects by where each one's kp_id sits in a given id list, so a sorted list
 * follows that list's order.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

import java.util.Comparator;
import java.util.List;

class KeyPointOrderComparator implements Comparator {
    final KeyPointTable keyPointTable;
    final List           kpIdOrder;

    KeyPointOrderComparator(KeyPointTable keyPointTable, List kpIdOrder) {
        this.keyPointTable = keyPointTable;
        this.kpIdOrder = kpIdOrder;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareKeyPoints((KeyPoint) object1, (KeyPoint) object2);
    }

    public int compareKeyPoints(KeyPoint keyPoint1, KeyPoint keyPoint2) {
        int a = keyPoint1.getKp_id();
        int b = keyPoint2.getKp_id();
        // indexOf boxes the int id to Integer, so only Integer entries match. An id that is not
        // listed gives -1 and sorts first; for example, the order [7, 3] puts kp 7 before kp 3.
        return (kpIdOrder.indexOf(a)) - (kpIdOrder.indexOf(b));
    }
}
