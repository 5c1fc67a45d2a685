/*
 * Parses one ARFF file into a SimpleInstances in a single pass. Each @attribute line appends a
 * column; the column gets a value-to-code map when it lists nominal values in braces. Each line
 * after @data becomes a sparse row built from its first attrSize cells. setFilePath and
 * setAttrSize must be called before getInstances, and attrSize may not exceed the number of
 * declared attributes, or the lookup into codes goes out of range.
 */
package dice.data.io;

import dice.data.SimpleInstances;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the first attrSize columns of one ARFF file. Nominal values are coded 0, 1, 2 ... in their
 * declared order, and a missing value ("?") is left out of the row, so it reads as 0.
 */
public class ArffReader implements DataReader {

    private static final String SPLIT = ",";
    private String filePath;
    private int attrSize;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAttrSize(int attrSize) {
        this.attrSize = attrSize;
    }

    @Override
    public SimpleInstances getInstances() {
        // One map per column from nominal value to code; null for a numeric column.
        List<Map<String, Integer>> codes = new ArrayList<>();
        List<int[]> ids = new ArrayList<>();
        List<double[]> mat = new ArrayList<>();
        boolean data = false;
        String ln;
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            while ((ln = br.readLine()) != null) {
                ln = ln.trim();
                // Blank lines and lines starting with % are skipped wherever they appear.
                if (ln.isEmpty() || ln.startsWith("%")) continue;
                // Keywords are matched case-insensitively, so @DATA, @data and @Attribute all
                // match.
                String lower = ln.toLowerCase();
                if (lower.startsWith("@attribute")) {
                    Map<String, Integer> map = null;
                    // Only a brace marks a column as nominal; any other type, such as numeric or
                    // real, leaves the map null.
                    if (ln.contains("{")) {
                        map = new HashMap<>();
                        // A value's code is its position in the list, so {'blue', red} maps blue
                        // to 0 and red to 1 once clean has stripped the quotes and spaces.
                        String[] s = ln.substring(ln.indexOf('{') + 1, ln.indexOf('}')).split(SPLIT);
                        for (int j = 0; j < s.length; j++) map.put(clean(s[j]), j);
                    }
                    codes.add(map);
                } else if (lower.startsWith("@data")) {
                    data = true;
                } else if (data) {
                    // The row is split on commas only; just the first attrSize cells are read.
                    String[] s = ln.split(SPLIT);
                    int[] rowIds = new int[attrSize];
                    double[] row = new double[attrSize];
                    int c = 0;
                    for (int j = 0; j < attrSize; j++) {
                        String cell = clean(s[j]);
                        // A missing cell gets no id and no value, so getValue later returns 0 for
                        // it, which is the same as nominal code 0.
                        if (cell.equals("?")) continue;
                        rowIds[c] = j;
                        if (codes.get(j) == null) row[c] = Double.parseDouble(cell);
                        else row[c] = codes.get(j).get(cell);
                        ++c;
                    }
                    // Both arrays are trimmed to the c cells actually kept; the ids come out
                    // ascending because j only grows.
                    ids.add(Arrays.copyOf(rowIds, c));
                    mat.add(Arrays.copyOf(row, c));
                }
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked so getInstances needs no throws clause.
            throw new UncheckedIOException(e);
        }

        int[] attributes = new int[attrSize];
        // Gives -1 for a numeric column and the count of declared values for a nominal one, for
        // example {-1, 2, 2} for a numeric column followed by two two-valued columns.
        for (int i = 0; i < attrSize; ++i) attributes[i] = codes.get(i) == null ? -1 : codes.get(i).size();
        return new SimpleInstances(attributes, mat.toArray(new double[0][]), ids.toArray(new int[0][]),
                "Arff Data");
    }

    private static String clean(String s) {
        // Removes every single quote, not only the surrounding ones, so 'red' and red become the
        // same key.
        return s.trim().replace("'", "");
    }
}
