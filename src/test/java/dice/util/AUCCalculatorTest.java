/*
 * Checks auc on a perfect ranking and on a ranking with a tie.
 */
package dice.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AUCCalculatorTest {

    private static double auc(boolean[] labels, double[] scores) {
        AUCCalculator auc = new AUCCalculator();
        auc.setLabels(labels);
        auc.setScores(scores);
        return auc.auc();
    }

    @Test
    public void perfectRankingAndTies() {
        // Both positives outscore both negatives, so all 4 pairs count 1 and the result is 4/4.
        assertEquals(1.0, auc(new boolean[] {false, true, true, false}, new double[] {0.1, 0.9, 0.8, 0.2}), 0.0);
        // The pair (0.9, 0.4) counts 1 and the tied pair (0.4, 0.4) counts 0.5, giving 1.5/2 =
        // 0.75.
        assertEquals(0.75, auc(new boolean[] {true, true, false}, new double[] {0.9, 0.4, 0.4}), 0.0);
    }
}
