package dice.tree.model;

import dice.data.Instance;
import dice.tree.structure.Node;

import java.util.Map;

/**
 * Scores a row with each class's share of the rows counted where it ends, averaged over the trees.
 */
public class ClassificationModel extends TreeModel {

    public void init(Node[] trees, int[] attributes, int minNum, int maxS) {
        setTrees(trees, attributes, minNum);
    }

    public Map<Integer, Double> estimateProb(Instance inst) {
        return mean(inst);
    }
}
