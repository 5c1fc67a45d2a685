/*
 * Builds every row once, in the constructor, as an Instance pairing mat[r] with ids[r]. After
 * that, size and iteration read that fixed array, and the column codes are handed back exactly as
 * they were passed in.
 */
package dice.data;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Rows held in memory: row r is mat[r] at the columns ids[r].
 */
public class SimpleInstances implements Instances {

    private int[] attributes;
    private Instance[] rows;

    public SimpleInstances(int[] attributes, double[][] mat, int[][] ids, String name) {
        this.attributes = attributes;
        rows = new Instance[mat.length];
        // ids[r] must be ascending and must line up with mat[r] entry for entry, because Instance
        // finds a column's value by binary search over its ids.
        for (int r = 0; r < mat.length; ++r) rows[r] = new Instance(ids[r], mat[r]);
    }

    @Override
    public int getAttrSize() {
        return attributes.length;
    }

    @Override
    public int[] getAttributes() {
        return attributes;
    }

    @Override
    public int size() {
        return rows.length;
    }

    @Override
    public Iterator<Instance> iterator() {
        // Arrays.asList is a fixed-size view of the array, so calling remove on this iterator
        // throws.
        return Arrays.asList(rows).iterator();
    }
}
