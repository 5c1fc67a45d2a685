/*
 * Grows random trees from one dataset. The setters and init must run before buildTrees: init
 * copies the rows and column codes from the instances. Each buildTrees call grows n trees by
 * calling grow recursively from depth 0, and every draw comes from one Random seeded in the
 * constructor, so the same seed and the same call order give the same trees. clear drops the
 * copied rows.
 */
package dice.tree.builder;

import dice.data.Instance;
import dice.data.Instances;
import dice.tree.structure.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Grows random trees: each node's column, and a numeric column's threshold, are drawn at random.
 * Type 0 counts the rows of each class, type 1 sums a numeric target, and type 2 counts, for each
 * of the last clsSize columns, the rows whose label is 1.
 */
public class TreeBuilder {

    private Random random;
    private byte type;
    private Instances instances;
    private int[] attributes;
    private List<Instance> rows;
    private int maxDeep;
    /**
     * A node that holds no more than maxS rows is left as a leaf.
     */
    private int maxS;
    /**
     * The last clsSize columns are never split on; the default of 1 keeps only the target column
     * out of the draw for types 0 and 1.
     */
    private int clsSize = 1;

    public TreeBuilder(long seed, byte type) {
        this.random = new Random(seed);
        this.type = type;
    }

    public void setInstances(Instances instances) {
        this.instances = instances;
    }

    public void setMaxDeep(int maxDeep) {
        this.maxDeep = maxDeep;
    }

    public void setMaxS(int maxS) {
        this.maxS = maxS;
    }

    public void setClsSize(int clsSize) {
        this.clsSize = clsSize;
    }

    public void init() {
        attributes = instances.getAttributes();
        rows = new ArrayList<>();
        for (Instance inst : instances) rows.add(inst);
    }

    public Node[] buildTrees(int n) {
        Node[] trees = new Node[n];
        for (int i = 0; i < n; ++i) trees[i] = grow(rows, 0);
        return trees;
    }

    public void clear() {
        rows = null;
    }

    private Node grow(List<Instance> rows, int deep) {
        Node node = new Node();
        int last = attributes.length - 1;
        node.num = rows.size();
        // For type 0 the length is the class count of the last column, so attributes {3, 2} give
        // two counters; type 1 keeps a single sum, and type 2 keeps one count per label.
        node.stat = new double[type == 0 ? attributes[last] : type == 1 ? 1 : clsSize];
        for (Instance inst : rows) {
            // The class value is used directly as an array index, so class codes must lie between
            // 0 and attributes[last] - 1.
            if (type == 0) node.stat[(int) inst.getValue(last)]++;
            else if (type == 1) node.stat[0] += inst.getValue(last);
            else for (int j = 0; j < clsSize; j++) node.stat[j] += inst.getValue(attributes.length - clsSize + j);
        }
        // An empty child has num 0, which is at most maxS, so it ends here as a leaf with all-zero
        // stat.
        if (node.num <= maxS || deep == maxDeep) return node;

        // The column is drawn uniformly from the columns before the label columns, so labels are
        // never chosen.
        node.col = random.nextInt(attributes.length - clsSize);
        int size = attributes[node.col];
        if (size < 0) {
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            for (Instance inst : rows) {
                min = Math.min(min, inst.getValue(node.col));
                max = Math.max(max, inst.getValue(node.col));
            }
            // The threshold falls between the lowest and highest value in this node's rows,
            // counting a missing value as 0; if all values are equal it equals min, and every row
            // goes to child 0.
            node.threshold = min + random.nextDouble() * (max - min);
            size = 2;
        }
        List<List<Instance>> parts = new ArrayList<>();
        for (int i = 0; i < size; i++) parts.add(new ArrayList<>());
        // For a nominal column there are attributes[col] children, so a value that none of the
        // rows holds still gets an empty child.
        for (Instance inst : rows) parts.get(node.childIndex(inst, attributes)).add(inst);
        node.children = new Node[size];
        // Children are grown one after another, depth first, so the order of random draws depends
        // on the tree's shape.
        for (int i = 0; i < size; i++) node.children[i] = grow(parts.get(i), deep + 1);
        return node;
    }
}
