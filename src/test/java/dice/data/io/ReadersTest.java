/*
 * Writes small LIBSVM and ARFF texts to temporary files, reads them back, and checks the column
 * codes and sparse values each reader gives.
 */
package dice.data.io;

import dice.data.Instance;
import dice.data.SimpleInstances;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ReadersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The TemporaryFolder rule deletes these files after each test.
     */
    private String write(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void libsvmLayout() throws IOException {
        LibsvmReader rd = new LibsvmReader();
        rd.setFilePath(new String[] {write("+1 1:0.5 3:2\n-1 2:7 4:3\n")});
        SimpleInstances instances = rd.getInstances();
        // Feature indexes 1 to 4 are expected as columns 0 to 3, with the label added as a fifth
        // nominal column that has two classes.
        assertArrayEquals(new int[] {-1, -1, -1, -1, 2}, instances.getAttributes());
        Iterator<Instance> it = instances.iterator();
        Instance first = it.next();
        Instance second = it.next();
        assertEquals(0.5, first.getValue(0), 0.0);
        // The first line has no index 2, so column 1 reads as 0.
        assertEquals(0.0, first.getValue(1), 0.0);
        assertEquals(2.0, first.getValue(2), 0.0);
        assertEquals(7.0, second.getValue(1), 0.0);
        // The labels +1 and -1 are expected to be coded 0 and 1 in some order, so their sum is 1
        // either way.
        assertEquals(1.0, first.getValue(4) + second.getValue(4), 0.0);
    }

    @Test
    public void libsvmTestFileKeepsTheTrainingClassColumnAndCodes() throws IOException {
        LibsvmReader rd = new LibsvmReader();
        rd.setFilePath(new String[] {write("1 1:0.5 3:2\n-1 2:7 4:3\n")});
        Iterator<Instance> train = rd.getInstances().iterator();
        train.next();
        // The same reader reads a second file that holds only feature 1. It is expected to keep
        // the training file's five-column layout and its label codes.
        rd.setFilePath(new String[] {write("-1 1:0.5\n")});
        SimpleInstances test = rd.getInstances();
        assertArrayEquals(new int[] {-1, -1, -1, -1, 2}, test.getAttributes());
        // The second training row and the test row both carry label -1, so their codes must match.
        assertEquals(train.next().getValue(4), test.iterator().next().getValue(4), 0.0);
    }

    @Test
    public void arffCodesMissingValuesAndQuotes() throws IOException {
        ArffReader rd = new ArffReader();
        // The text mixes in a comment, a blank line, upper-case keywords, a quoted attribute name,
        // a quoted nominal value and a brace written right after a name.
        rd.setFilePath(write("% a comment\n@RELATION test\n\n@attribute Att1 numeric\n"
                + "@attribute 'colour' {'blue', red}\n@attribute Class1{0,1}\n@DATA\n"
                + "1.5,'red',1\n?,blue,0\n"));
        rd.setAttrSize(3);
        SimpleInstances instances = rd.getInstances();
        assertArrayEquals(new int[] {-1, 2, 2}, instances.getAttributes());
        Iterator<Instance> it = instances.iterator();
        Instance first = it.next();
        Instance second = it.next();
        assertEquals(1.5, first.getValue(0), 0.0);
        // 'red' is the second declared value, so it is coded 1.
        assertEquals(1.0, first.getValue(1), 0.0);
        assertEquals(1.0, first.getValue(2), 0.0);
        // The second row's ? is left out of the row, so column 0 reads as 0; its blue is coded 0.
        assertEquals(0.0, second.getValue(0), 0.0);
        assertEquals(0.0, second.getValue(1), 0.0);
        assertEquals(2, instances.size());
    }
}
