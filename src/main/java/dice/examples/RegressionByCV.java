/*
 * Runs 5-fold cross-validation for regression on an ARFF file whose last of 23 columns is the
 * target. Each fold trains trees on the training view, then sums squared errors over the test view
 * and prints the mean.
 */
package dice.examples;

import dice.data.CVInstances;
import dice.data.Instance;
import dice.data.io.ArffReader;
import dice.tree.builder.TreeBuilder;
import dice.tree.model.RegressionModel;
import dice.tree.structure.Node;

import java.util.Iterator;

public class RegressionByCV {

	public static void main(String[] args) {	
		
		String inputFilePath = "./data/auto93.arff";		
		int attrSize = 23;	
		int foldNum = 5;
		int maxS = 4;
		int treeNum = 10;
		double mse = 0.0;
		
		ArffReader rd = new ArffReader();		
		rd.setFilePath(inputFilePath);
		rd.setAttrSize(attrSize);
		CVInstances instances = new CVInstances(rd.getInstances());
		instances.setFoldNum(foldNum);
		TreeBuilder treeBuilder = new TreeBuilder(0L, (byte) 1);
		RegressionModel model = new RegressionModel();
	    
	    for (int i = 1; i <= foldNum; i++) {
	    	
	    	// Reset per fold so each printed MSE covers only that fold.
	    	mse = 0.0;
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
		    Iterator<Instance> it = instances.iterator();
		    while(it.hasNext()) {
		    	Instance inst = it.next();
		    	// Residual is target minus prediction; e.g. 20 minus 18.5 gives 1.5, adding 2.25.
		    	double t = inst.getValue(attrSize-1)-model.estimate(inst);
		    	mse += t*t;
		    }
		    model.clear();	
		    
		    // Divides by size() in test mode, the number of rows scored.
		    System.out.println("Fold :" + i + " MSE: " + mse/instances.size());
	    }
		
	}

}
