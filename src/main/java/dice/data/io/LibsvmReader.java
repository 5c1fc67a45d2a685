package dice.data.io;

import dice.data.SimpleInstances;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads libsvm lines ("label idx:val idx:val ...") from every file into one dataset, using two
 * passes. The first pass collects the label set, the largest index and the line count. The second
 * pass fills the arrays sized from those.
 */
public class LibsvmReader implements DataReader {

    private static final String SPLIT = " ";
    private static final String PSPLIT = ":";
    private String[] filePaths;
    // Kept between calls, so a test file read after its training file gets the same class codes,
    // and its class column at the same index, or later when it holds a larger index.
    private int attrNum;
    private Set<String> classes = new HashSet<>();

    public void setFilePath(String[] filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public SimpleInstances getInstances() {
        int instNum = 0;
        String ln;
        for (int i = 0; i < filePaths.length; ++i) {

            try (BufferedReader br = new BufferedReader(new FileReader(filePaths[i]))) {
                while ((ln = br.readLine()) != null) {
                    String[] s = ln.split(SPLIT, 2);
                    classes.add(s[0]);
                    ln = s[1].trim();
                    // the last feature index gives the attribute count
                    ln = ln.substring(ln.lastIndexOf(SPLIT) + 1);
                    // Indices are 1-based, so the largest index seen over all lines this reader
                    // has read is the feature count; the class column goes after it.
                    int t = Integer.parseInt(ln.split(PSPLIT)[0].trim());
                    if (t > attrNum) attrNum = t;
                    ++instNum;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        // Class codes follow the set's iteration order, which is unspecified, so which label gets
        // 0 is not tied to file order.
        Map<String, Integer> classMap = new HashMap<>();
        int c = 0;
        for (String e : classes) {
            classMap.put(e, c);
            ++c;
        }
        // Sized from the first pass, so the files must not change between the two passes.
        int[][] ids = new int[instNum][];
        double[][] mat = new double[instNum][];
        c = 0;
        for (int i = 0; i < filePaths.length; ++i) {

            try (BufferedReader br = new BufferedReader(new FileReader(filePaths[i]))) {
                while ((ln = br.readLine()) != null) {
                    String[] s = ln.split(SPLIT, 2);
                    int label = classMap.get(s[0]);
                    ln = s[1];
                    s = ln.split(SPLIT);
                    // One extra slot per row holds the class, at index attrNum with the label code
                    // as its value.
                    ids[c] = new int[s.length + 1];
                    mat[c] = new double[s.length + 1];
                    for (int j = 0; j < s.length; j++) {
                        String[] ss = s[j].split(PSPLIT);
                        // Shifts to 0-based, e.g. "3:0.5" lands at index 2.
                        ids[c][j] = Integer.parseInt(ss[0]) - 1;
                        mat[c][j] = Double.parseDouble(ss[1]);
                    }
                    ids[c][s.length] = attrNum;
                    mat[c][s.length] = label;
                    ++c;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        // With labels {+1,-1} and a largest index of 4, this gives {-1,-1,-1,-1,2}: every feature
        // slot is -1 and the class slot holds the label count.
        int[] attributes = new int[attrNum + 1];
        for (int i = 0; i < attrNum; ++i) attributes[i] = -1;
        attributes[attrNum] = classes.size();
        return new SimpleInstances(attributes, mat, ids, "Libsvm Data");
    }

}
