package dice.tree.model;

import dice.data.Instance;
import dice.tree.structure.Node;

/**
 * Estimates a row's target as the mean target of the rows counted where it ends, averaged over the
 * trees.
 */
public class RegressionModel extends TreeModel {

    public void init(Node[] trees, int[] attributes, int minNum, int maxS) {
        setTrees(trees, attributes, minNum);
    }

    public double estimate(Instance inst) {
        return mean(inst).get(0);
    }
}
