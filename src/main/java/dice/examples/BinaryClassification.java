/*
 * Trains a forest on a libsvm training file, then scores each test row and prints accuracy and
 * AUC, with class code 0 as the positive class. One reader loads both files, so test class codes
 * follow those found in training. Builder settings and init come before buildTrees, and the
 * builder is cleared before the model takes the trees.
 */
package dice.examples;

import dice.data.Instance;
import dice.data.Instances;
import dice.data.io.LibsvmReader;
import dice.tree.builder.TreeBuilder;
import dice.tree.model.ClassificationModel;
import dice.tree.structure.Node;
import dice.util.AUCCalculator;

import java.util.Iterator;
import java.util.Map;

public class BinaryClassification {
	
	public static void main(String[] args) {	
	
		String[] trainFiles = {"./data/svmguide1"};
		String[] testFiles = {"./data/svmguide1.t"};
		int maxS = 4;		
		int treeNum = 10;
		double accuracy = 0.0;		
		
		LibsvmReader rd = new LibsvmReader();		
		rd.setFilePath(trainFiles);
		Instances trainInstances = rd.getInstances();
		int attrSize = trainInstances.getAttrSize();
		
		TreeBuilder treeBuilder = new TreeBuilder(0L, (byte) 0);
		ClassificationModel model = new ClassificationModel();
		AUCCalculator auc = new AUCCalculator();
		
		accuracy = 0.0;
	    treeBuilder.setInstances(trainInstances);
	    // Depth limit is half the training attribute count, rounded down by integer division.
	    treeBuilder.setMaxDeep(attrSize/2);
	    treeBuilder.setMaxS(maxS);
	    treeBuilder.init();
	    Node[] trees = treeBuilder.buildTrees(treeNum);
	    treeBuilder.clear();	    
	    
	    model.init(trees, trainInstances.getAttributes(), 1, maxS);
	    // Reusing rd keeps its class set and largest feature index from the training read.
	    rd.setFilePath(testFiles);
	    Instances testInstances = rd.getInstances();
	    double[] scores = new double[testInstances.size()];
	    boolean[] labels = new boolean[testInstances.size()];
	    
	    Iterator<Instance> it = testInstances.iterator();
	    int c = 0;
	    while(it.hasNext()) {
	    	Instance inst = it.next();
	    	Map<Integer, Double> probs = model.estimateProb(inst);
	    	// The AUC score is the probability of class code 0; a class absent from the map scores
	    	// 0.0.
	    	Double t = probs.get(0);
	    	if (t == null) scores[c] = 0.0; else scores[c] = t;
	    	if (inst.getValue(testInstances.getAttrSize()-1) == 0 ) labels[c] = true;
	    	++c;
	    	// Argmax by strict greater-than: ties keep the first key in map order, and if no
	    	// probability exceeds 0.0 the prediction stays class 0.
	    	int maxId = 0;
	    	double maxP = 0.0;
	    	for (int k:probs.keySet()) {
	    		if (probs.get(k) > maxP) { maxP = probs.get(k); maxId = k; }
	    	}
	    	// The class is the test file's last column, which is later than attrSize-1 when it holds a
	    	// larger feature index.
	    	if (maxId == inst.getValue(testInstances.getAttrSize()-1)) ++accuracy;
	    }
	    model.clear();	
		auc.setLabels(labels);
		auc.setScores(scores);
	    
	    // Accuracy counts correct argmax predictions, divided by the number of test rows.
	    System.out.println("Accuracy: " + accuracy/testInstances.size() + " AUC: " + auc.auc());
		
	}

}
