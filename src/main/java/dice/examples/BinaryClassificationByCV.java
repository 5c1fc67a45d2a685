/*
 * Runs 5-fold cross-validation on an ARFF file whose last of 17 columns is the class. For each
 * fold it selects the fold, switches the data to training mode, builds trees, then switches to
 * test mode and scores each held-out row. It prints per-fold accuracy and AUC, with class code 0
 * as positive. The builder, model and AUC calculator are reused across folds, so each is
 * reinitialised or refilled inside the loop.
 */
package dice.examples;

import dice.data.CVInstances;
import dice.data.Instance;
import dice.data.io.ArffReader;
import dice.tree.builder.TreeBuilder;
import dice.tree.model.ClassificationModel;
import dice.tree.structure.Node;
import dice.util.AUCCalculator;

import java.util.Iterator;
import java.util.Map;

public class BinaryClassificationByCV {

	public static void main(String[] args) {		
		
		String inputFilePath = "./data/vote.arff";		
		// Column count including the class, which is read at index attrSize-1 (16).
		int attrSize = 17;	
		int foldNum = 5;
		int maxS = 4;
		int treeNum = 10;
		double accuracy = 0.0;		
		
		ArffReader rd = new ArffReader();		
		rd.setFilePath(inputFilePath);
		rd.setAttrSize(attrSize);
		CVInstances instances = new CVInstances(rd.getInstances());
		instances.setFoldNum(foldNum);
		TreeBuilder treeBuilder = new TreeBuilder(0L, (byte) 0);
		ClassificationModel model = new ClassificationModel();
		AUCCalculator auc = new AUCCalculator();
	    
	    for (int i = 1; i <= foldNum; i++) {
	    	// Reset each fold so the printed accuracy covers only that fold's test rows.
	    	accuracy = 0.0;
	    	// Folds are 0-based here, while i runs from 1 for printing.
	    	instances.setFold(i-1);
	    	instances.set2TrainModel();
	    	treeBuilder.setInstances(instances);
		    treeBuilder.setMaxDeep(attrSize/2);
		    treeBuilder.setMaxS(maxS);
		    treeBuilder.init();
		    Node[] trees = treeBuilder.buildTrees(treeNum);
		    treeBuilder.clear();	    
		    
		    model.init(trees, instances.getAttributes(), 1, maxS);
		    instances.set2TestModel();
		    // Arrays are sized from size() after the switch to test mode, so they must match how
		    // many rows the iterator yields in that mode.
		    double[] scores = new double[instances.size()];
		    boolean[] labels = new boolean[instances.size()];
		    
		    Iterator<Instance> it = instances.iterator();
		    int c = 0;
		    while(it.hasNext()) {
		    	Instance inst = it.next();
		    	Map<Integer, Double> probs = model.estimateProb(inst);
		    	Double t = probs.get(0);
		    	if (t == null) scores[c] = 0.0; else scores[c] = t;
		    	if (inst.getValue(attrSize-1) == 0 ) labels[c] = true;
		    	++c;
		    	int maxId = 0;
		    	double maxP = 0.0;
		    	// Strict greater-than keeps the first key met on ties; with no probability above
		    	// 0.0 the prediction is class 0.
		    	for (int k:probs.keySet()) {
		    		if (probs.get(k) > maxP) { maxP = probs.get(k); maxId = k; }
		    	}
		    	if (maxId == inst.getValue(attrSize-1)) ++accuracy;
		    }
		    model.clear();	
			// Labels and scores are replaced each fold, so auc() reflects only the current fold.
			auc.setLabels(labels);
			auc.setScores(scores);
		    
		    System.out.println("Fold :" + i + " Accuracy: " + accuracy/instances.size() + " AUC: " + auc.auc());
	    }		
	}

}
