/*
 * Grows ten depth-1 trees with a fixed seed over four training rows. For each of the three models
 * it checks the figure at a populated child and the figure at the root, which a row reaches
 * through an empty child.
 */
package dice.tree;

import dice.data.Instance;
import dice.data.SimpleInstances;
import dice.tree.builder.TreeBuilder;
import dice.tree.model.CBRRDTModel;
import dice.tree.model.ClassificationModel;
import dice.tree.model.RegressionModel;
import dice.tree.structure.Node;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Column 0 is nominal with three values, of which the training rows hold only 0 and 1, so every
 * root splits on it and its third child is empty: a row with value 2 is scored by the root.
 */
public class TreesTest {

    /** Grows ten trees of depth 1 over dense rows. */
    private static Node[] trees(byte type, int clsSize, int[] attributes, double[]... rows) {
        // Ids 0 to length-1 make every row dense.
        int[][] ids = new int[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            ids[r] = new int[rows[r].length];
            for (int j = 0; j < ids[r].length; j++) ids[r][j] = j;
        }
        TreeBuilder builder = new TreeBuilder(1L, type);
        builder.setInstances(new SimpleInstances(attributes, rows, ids, "rows"));
        // With maxDeep 1 and maxS 2, a four-row root always splits and its children are leaves.
        builder.setMaxDeep(1);
        builder.setMaxS(2);
        // attributes.length - clsSize is 1 in all three tests, so column 0 is the only column that
        // can be drawn.
        builder.setClsSize(clsSize);
        builder.init();
        return builder.buildTrees(10);
    }

    private static Instance row(double value) {
        // A row that holds only column 0, the column every root splits on.
        return new Instance(new int[] {0}, new double[] {value});
    }

    @Test
    public void classificationPureNodeAndEmptyChild() {
        int[] attributes = {3, 2};
        ClassificationModel model = new ClassificationModel();
        model.init(trees((byte) 0, 1, attributes, new double[] {0, 0}, new double[] {0, 0},
                new double[] {1, 1}, new double[] {1, 1}), attributes, 1, 2);
        // Value 1 reaches the child holding the two class-1 rows, where stat {0, 2} divided by num
        // 2 gives {0, 1} in every tree, so the average over ten trees is also {0, 1}.
        Map<Integer, Double> pure = model.estimateProb(row(1));
        assertEquals(0.0, pure.get(0), 1e-9);
        assertEquals(1.0, pure.get(1), 1e-9);
        // The child for value 2 has num 0, below minNum 1, so the root scores the row: stat {2, 2}
        // divided by num 4 gives 0.5.
        assertEquals(0.5, model.estimateProb(row(2)).get(1), 1e-9);
    }

    @Test
    public void regressionIsTheMeanOfTheNodesTargets() {
        int[] attributes = {3, -1};
        RegressionModel model = new RegressionModel();
        model.init(trees((byte) 1, 1, attributes, new double[] {0, 10}, new double[] {0, 20},
                new double[] {1, 40}, new double[] {1, 40}), attributes, 1, 2);
        // Child 0 holds targets 10 and 20, and 30 / 2 = 15.
        assertEquals(15.0, model.estimate(row(0)), 1e-9);
        // At the root, (10 + 20 + 40 + 40) / 4 = 27.5.
        assertEquals(27.5, model.estimate(row(2)), 1e-9);
    }

    @Test
    public void multiLabelDist() {
        int[] attributes = {3, 2, 2};
        CBRRDTModel model = new CBRRDTModel();
        model.init(trees((byte) 2, 2, attributes, new double[] {0, 1, 0}, new double[] {0, 1, 1},
                new double[] {1, 0, 1}, new double[] {1, 0, 1}), attributes, 2);
        Map<Integer, Double> dist = model.estimate(row(0)).dist;
        // Child 0 holds the rows with label columns (1,0) and (1,1): label 0 is 2/2 = 1 and label
        // 1 is 1/2 = 0.5.
        assertEquals(1.0, dist.get(0), 1e-9);
        assertEquals(0.5, dist.get(1), 1e-9);
        // At the root, label 1's column holds 0, 1, 1, 1, which gives 3/4 = 0.75.
        assertEquals(0.75, model.estimate(row(2)).dist.get(1), 1e-9);
    }
}
