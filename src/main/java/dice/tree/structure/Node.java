package dice.tree.structure;

import dice.data.Instance;

/**
 * One node of a random tree: the column it splits on, the threshold for a numeric column, its
 * children (null on a leaf), how many training rows reached it and what was counted over them.
 */
public class Node {

    public int col;
    public double threshold;
    public Node[] children;
    public int num;
    public double[] stat;

    /**
     * A nominal column sends a row to the child of its value code; a numeric one to child 0 when
     * the value is <= the threshold, else to child 1.
     */
    public int childIndex(Instance inst, int[] attributes) {
        double v = inst.getValue(col);
        if (attributes[col] > 0) return (int) v;
        return v <= threshold ? 0 : 1;
    }
}
