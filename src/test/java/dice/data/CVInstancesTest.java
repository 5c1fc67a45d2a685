/*
 * Builds seven one-column rows whose value is their own index, so each row seen can be counted by
 * that value. For each of three folds, the test counts how often every row appears in test mode
 * and in training mode.
 */
package dice.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CVInstancesTest {

    @Test
    public void eachRowIsTestedInOneFoldAndTrainedOnInTheOthers() {
        int rows = 7;
        int foldNum = 3;
        double[][] mat = new double[rows][];
        int[][] ids = new int[rows][];
        for (int r = 0; r < rows; r++) {
            mat[r] = new double[] {r};
            ids[r] = new int[] {0};
        }
        CVInstances instances = new CVInstances(new SimpleInstances(new int[] {-1}, mat, ids, "rows"));
        instances.setFoldNum(foldNum);
        int[] tested = new int[rows];
        int[] trained = new int[rows];
        for (int f = 0; f < foldNum; f++) {
            instances.setFold(f);
            instances.set2TestModel();
            for (Instance inst : instances) tested[(int) inst.getValue(0)]++;
            instances.set2TrainModel();
            for (Instance inst : instances) trained[(int) inst.getValue(0)]++;
        }
        // With 7 rows and 3 folds the test folds are {0,3,6}, {1,4} and {2,5}, so each row is
        // tested once and trained on twice.
        for (int r = 0; r < rows; r++) {
            assertEquals(1, tested[r]);
            assertEquals(foldNum - 1, trained[r]);
        }
    }
}
