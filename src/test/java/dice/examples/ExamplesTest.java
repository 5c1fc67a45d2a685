/*
 * Runs each example's main with System.out captured, picks out the numbers printed after given
 * labels, and checks their count and range. Paths such as ./data/auto93.arff resolve against the
 * working directory.
 */
package dice.examples;

import dice.data.Instance;
import dice.data.Instances;
import dice.data.io.ArffReader;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs each example from the project's root and checks the figures it prints.
 */
public class ExamplesTest {

    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is redirected for the duration of main and restored in finally, even if main
        // throws.
        System.setOut(new PrintStream(bytes));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /** The numbers that follow each occurrence of label in what was printed. */
    private static List<Double> figures(String printed, String label) {
        List<Double> figures = new ArrayList<>();
        // The label is matched literally, then optional whitespace, then a run of digits, minus
        // signs, dots and E, or NaN; "AUC: 0.83" yields 0.83.
        Matcher m = Pattern.compile(Pattern.quote(label) + "\\s*([-0-9.E]+|NaN)").matcher(printed);
        while (m.find()) figures.add(Double.parseDouble(m.group(1)));
        return figures;
    }

    private static void assertAboveChance(List<Double> figures, int count, double chance) {
        // The count checks how many figures were printed, for example 5 for the cross-validated
        // runs.
        assertEquals(count, figures.size());
        // Each figure must be strictly above chance and at most 1; a NaN fails, since NaN > chance
        // is false.
        for (double f : figures) assertTrue(figures.toString(), f > chance && f <= 1.0);
    }

    @Test
    public void binaryClassification() {
        String printed = run(() -> BinaryClassification.main(new String[0]));
        assertAboveChance(figures(printed, "Accuracy:"), 1, 0.5);
        assertAboveChance(figures(printed, "AUC:"), 1, 0.5);
    }

    @Test
    public void binaryClassificationByCV() {
        String printed = run(() -> BinaryClassificationByCV.main(new String[0]));
        assertAboveChance(figures(printed, "Accuracy:"), 5, 0.5);
        assertAboveChance(figures(printed, "AUC:"), 5, 0.5);
    }

    @Test
    public void regressionByCV() {
        // Computes the variance of column 22 as the mean of the squares minus the squared mean,
        // which is the mean squared error of always predicting the overall mean.
        ArffReader rd = new ArffReader();
        rd.setFilePath("./data/auto93.arff");
        rd.setAttrSize(23);
        Instances instances = rd.getInstances();
        double sum = 0.0;
        double squares = 0.0;
        for (Instance inst : instances) {
            sum += inst.getValue(22);
            squares += inst.getValue(22) * inst.getValue(22);
        }
        double mean = sum / instances.size();
        double variance = squares / instances.size() - mean * mean;

        List<Double> mse = figures(run(() -> RegressionByCV.main(new String[0])), "MSE:");
        assertEquals(5, mse.size());
        // Every fold's MSE must come in below that variance.
        for (double m : mse) assertTrue(mse + " against " + variance, m < variance);
    }

    @Test
    public void multiLabelClassification() {
        List<Double> accurate = figures(run(() -> MultiLabelClassification.main(new String[0])), "accurate:");
        assertEquals(1, accurate.size());
        // The figure is read as a percentage and must lie above 100/6 and at most 100.
        assertTrue(accurate.toString(), accurate.get(0) > 100.0 / 6 && accurate.get(0) <= 100.0);
    }
}
