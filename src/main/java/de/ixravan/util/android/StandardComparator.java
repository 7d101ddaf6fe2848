/*
 * Returns 0 only when both BufferObjects are non-null, their wrapped objects are equal and their
 * create times match; any other pair yields 1.
 */
package de.ixravan.util.android;

import java.util.Comparator;

public class StandardComparator implements Comparator<BufferObject> {

    @Override
    public int compare(BufferObject left, BufferObject right) {

        if (left == null || right == null) {
            return 1;
        }

        if (!left.getObject().equals(right.getObject())) {
            return 1;
        }

        if (left.getCreateTime() != right.getCreateTime()) {
            return 1;
        }

        return 0;
    }

}
