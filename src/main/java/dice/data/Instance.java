package dice.data;

import java.util.Arrays;

/**
 * One row, kept sparse: ascending column indices and their values.
 */
public class Instance {

    private int[] ids;
    private double[] values;

    public Instance(int[] ids, double[] values) {
        this.ids = ids;
        this.values = values;
    }

    /** The column's value, or 0 where the row holds no entry for it. */
    public double getValue(int column) {
        int i = Arrays.binarySearch(ids, column);
        return i < 0 ? 0 : values[i];
    }
}
