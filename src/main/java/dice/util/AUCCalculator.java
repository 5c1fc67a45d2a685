package dice.util;

/**
 * Area under the ROC curve: the share of (positive, negative) pairs in which the positive row
 * scores higher, a tie counting one half.
 */
public class AUCCalculator {

    private boolean[] labels;
    private double[] scores;

    public void setLabels(boolean[] labels) {
        this.labels = labels;
    }

    public void setScores(double[] scores) {
        this.scores = scores;
    }

    public double auc() {
        double sum = 0.0;
        double pairs = 0.0;
        for (int i = 0; i < labels.length; ++i) {
            if (!labels[i]) continue;
            for (int j = 0; j < labels.length; ++j) {
                if (labels[j]) continue;
                ++pairs;
                if (scores[i] > scores[j]) sum += 1.0;
                else if (scores[i] == scores[j]) sum += 0.5;
            }
        }
        return sum / pairs;
    }
}
