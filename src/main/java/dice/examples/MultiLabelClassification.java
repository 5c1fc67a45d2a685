/*
 * Turns a comma-separated activity file into a six-label multi-label task, trains a forest on it
 * and reports how often the top-scored label is a true one. Each input row's 21st column, a class
 * index, becomes six 0/1 label columns after the 20 features; rows are shuffled, split 70/30 and
 * written to two ARFF files, which are then read back through ArffReader. The 26-column layout
 * written by writeFile must match attrSize and labelNum in main.
 */
package dice.examples;

import dice.data.Instance;
import dice.data.Instances;
import dice.data.io.ArffReader;
import dice.tree.builder.TreeBuilder;
import dice.tree.model.CBRRDTModel;
import dice.tree.structure.Node;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class MultiLabelClassification {
	
	/**
	 * Writes an ARFF file under ./data: a relation line, 20 numeric attributes, six {0,1} class
	 * attributes, then each string in set as one data row. Any exception is printed and swallowed,
	 * so main goes on to read whatever file is left.
	 */
	public static void writeFile(String filename,ArrayList<String> set){
		try {
			// Append flag false overwrites the file on each run.
			try (FileOutputStream fos = new FileOutputStream(new File("./data/"+filename), false);
				 OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				 BufferedWriter bw = new BufferedWriter(osw)) {
				int line = 0;
				// 写入头
				String headInfo = "@relation MultiLabelData";
				bw.write(headInfo);
				bw.newLine();
				bw.newLine();
				// Names Att1 to Att20, one per feature column copied by main.
				for (int i = 1 ; i <= 20 ; i++){
					String attrInfo = "@attribute Att" + i + " numeric";
					bw.write(attrInfo);
					bw.newLine();
				}
				// Six binary label attributes, bringing the total to 26 columns.
				for (int i = 1 ; i <= 6 ; i++){
					String classInfo = "@attribute Class" + i + "{0,1}";
					bw.write(classInfo);
					bw.newLine();
				}
				bw.newLine();
				bw.write("@data");
				bw.newLine();
				for (String f : set) {
					bw.write(f);
					bw.newLine();
					line++;
				}
				
			}
		} catch (Exception e) {
			System.out.print("write data error!");
			e.printStackTrace();
		}
	}
	
	
	public static void main(String[] args){	
		File file = new File("./data/activity_dataset_20170203_da.da");
		BufferedReader reader = null;
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> trainSet = new ArrayList<>();
		ArrayList<String> testSet = new ArrayList<>();
		try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
            	String[] cols = line.split(",");
            	int []labels = new int[6];
            	Arrays.fill(labels, 0);
                // The class index is parsed as a double and truncated, so "3.0" gives 3 and sets
                // labels[3]; an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
                int index=(int) Double.parseDouble(cols[20]);
                labels[index]=1;
                StringBuffer sb=new StringBuffer();
            	// Copies the first 20 columns unchanged as features.
            	for(int i=0;i<20;i++){
            		sb.append(cols[i]).append(",");
            	}
                for(int j=0;j<6;j++) {
                   		sb.append(labels[j]).append(",");
            	   } 
               // Drops the trailing comma left after the last label.
               sb.setLength(sb.length() - 1);
               data.add(sb.toString());
            }
            reader.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
		// No seed is given, so the train/test split differs between runs.
		Collections.shuffle(data);
		// With 100 rows, num is 70, and i<num puts rows 0 to 69 (70 rows) into training.
		int num = (int)(data.size() * 0.7);
        for (int i=0;i<data.size();i++) {
        	if(i<num)trainSet.add(data.get(i));
        	else testSet.add(data.get(i));
             }
        // Written into ./data, where they are read back below.
        writeFile("activity-train.arff",trainSet);
        writeFile("activity-test.arff",testSet);

	
		
		// These paths match the ./data prefix writeFile adds.
		String trainFiles = "./data/activity-train.arff";
		String testFiles = "./data/activity-test.arff";
		// 20 features plus 6 label columns.
		int attrSize = 26;
		int labelNum = 6;
		int maxS = 5;		
		int treeNum = 200;
		
		ArffReader rd = new ArffReader();		
		rd.setFilePath(trainFiles);
		rd.setAttrSize(attrSize);
		Instances trainInstances = rd.getInstances();
		
		TreeBuilder treeBuilder = new TreeBuilder(0L, (byte) 2);
		CBRRDTModel model = new CBRRDTModel();
		
	    treeBuilder.setInstances(trainInstances);
	    treeBuilder.setMaxDeep(10);
	    treeBuilder.setMaxS(maxS);
	    treeBuilder.setClsSize(labelNum);
	    treeBuilder.init();
	    Node[] trees = treeBuilder.buildTrees(treeNum);
	    treeBuilder.clear();	    
	    
	    model.init(trees, trainInstances.getAttributes(), maxS);
	    // Reader is reused for the test file, with the same column count.
	    rd.setFilePath(testFiles);
	    rd.setAttrSize(attrSize);
	    Instances testInstances = rd.getInstances();
	    
	    Iterator<Instance> it = testInstances.iterator();
	    
	        int count=0;
			int count_SEDENTARY=0;
			int count_INCAR=0;
			int count_RUNNING=0;
			int count_WALKING=0;
			int count_UPSTAIRS=0;
			int count_DOWNSTAIRS=0;
			
			int total_SEDENTARY=0;
			int total_INCAR=0;
			int total_RUNNING=0;
			int total_WALKING=0;
			int total_UPSTAIRS=0;
			int total_DOWNSTAIRS=0;
				
		    while(it.hasNext()) {
		    	   Instance inst = it.next();
		    	   CBRRDTModel.Prediction pred = model.estimate(inst);
		    	   
		    	    // T holds the true 0/1 labels from columns 20 to 25 (attrSize-labelNum+i).
		    	    int [ ] T = new int[labelNum];
		    	    double [ ] P = new double[labelNum];
		    	    for (int i = 0; i < labelNum; i++) {
		    	    	T[i] = (int)inst.getValue(attrSize-labelNum+i);
		    	    }
		    	    // Totals count true labels per class; a row with several 1s adds to each of
		    	    // them.
		    	    for (int i = 0; i < labelNum; i++) {
		    	    	if(T[i] == 1){  	    	    	
		       	    	if(i==0) total_SEDENTARY++;
		    	    	else if( i==1 ) total_INCAR++;	    
		    	    	else if( i==2 ) total_RUNNING++;
		    	    	else if( i==3 ) total_WALKING++;
		    	    	else if( i==4 ) total_UPSTAIRS++;
		    	    	else if( i==5 ) total_DOWNSTAIRS++;		    	    	
		    	    }
		              }
		    	   
		    	   for (int i = 0; i < labelNum; i++) {
					    	    		// A label missing from the prediction's distribution
					    	    		// scores 0.
					    	    		Double t = pred.dist.get(i);
					            if (t == null) {
					            	P[i] = 0; 
					            } else {
					            	P[i] = t;
					            }
					          } 
					            
					   // Highest probability over the six labels.
					   double max = P[0];
					   for(int j= 1; j < labelNum; j++)
					    {
					        if(max < P[j])
					           max = P[j];					         
					    }
					   
					    // A hit counts for each label that equals the maximum and is true, so ties
					    // on several true labels can add more than one per row.
					    for(int j= 0; j < labelNum; j++)
					    {
					    	if(max == P[j] && T[j]==1){
					    		count++;
			    		    	if(j==0) count_SEDENTARY++;
					    	    	else if( j==1 ) count_INCAR++;	    
					    	    	else if( j==2 ) count_RUNNING++;
					    	    	else if( j==3 ) count_WALKING++;
					    	    	else if( j==4 ) count_UPSTAIRS++;
					    	    	else if( j==5 ) count_DOWNSTAIRS++;
			    		    }				      
						}
		    }
		    
		    // Overall hit rate as a percentage of test rows.
		    System.out.println("accurate:"+count*1.0/testInstances.size()*100.0+"%");
		    // Per-class rate is hits over true occurrences; a hit implies a true occurrence, so a
		    // class absent from the test set prints 0/0 as NaN.
		    System.out.println("SEDENTARY is: "+count_SEDENTARY +"---"+total_SEDENTARY+"---"+1.0*count_SEDENTARY/total_SEDENTARY*100.0+"%");
		    System.out.println("INCAR is: "+count_INCAR +"---"+total_INCAR+"---"+1.0*count_INCAR/total_INCAR*100.0+"%");
		    System.out.println("RUNNING is: "+count_RUNNING +"---"+total_RUNNING+"---"+1.0*count_RUNNING/total_RUNNING*100.0+"%");
		    System.out.println("WALKING is: "+count_WALKING +"---"+total_WALKING+"---"+1.0*count_WALKING/total_WALKING*100.0+"%");
		    System.out.println("UPSTAIRS is: "+count_UPSTAIRS +"---"+total_UPSTAIRS+"---"+1.0*count_UPSTAIRS/total_UPSTAIRS*100.0+"%");
		    System.out.println("DOWNSTAIRS is: "+count_DOWNSTAIRS +"---"+total_DOWNSTAIRS+"---"+1.0*count_DOWNSTAIRS/total_DOWNSTAIRS*100.0+"%");
		    
	    model.clear();
	}
}
