package dice.tree.model;

import dice.data.Instance;
import dice.tree.structure.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * What the three models share: a row goes down each tree from the root and stops at a leaf, or at
 * a node whose next child holds fewer than minNum rows; that node's stat / num is averaged over
 * the trees.
 */
class TreeModel {

    private Node[] trees;
    private int[] attributes;
    private int minNum;

    void setTrees(Node[] trees, int[] attributes, int minNum) {
        this.trees = trees;
        this.attributes = attributes;
        this.minNum = minNum;
    }

    Map<Integer, Double> mean(Instance inst) {
        Map<Integer, Double> mean = new HashMap<>();
        for (Node node : trees) {
            while (node.children != null) {
                Node child = node.children[node.childIndex(inst, attributes)];
                if (child.num < minNum) break;
                node = child;
            }
            for (int i = 0; i < node.stat.length; i++) {
                mean.merge(i, node.stat[i] / node.num / trees.length, Double::sum);
            }
        }
        return mean;
    }

    public void clear() {
        trees = null;
    }
}
