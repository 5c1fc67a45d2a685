package dice.tree.model;

import dice.data.Instance;
import dice.tree.structure.Node;

import java.util.Map;

/**
 * Multi-label model: each label's share of 1s among the rows counted where a row ends, averaged
 * over the trees. A row never goes into an empty child.
 */
public class CBRRDTModel extends TreeModel {

    public static class Prediction {
        public Map<Integer, Double> dist;
    }

    public void init(Node[] trees, int[] attributes, int maxS) {
        setTrees(trees, attributes, 1);
    }

    public Prediction estimate(Instance inst) {
        Prediction pred = new Prediction();
        pred.dist = mean(inst);
        return pred;
    }
}
