package dice.data;

import java.util.Iterator;

/**
 * A dataset: its rows and, per column, -1 for numeric or the number of nominal values or classes.
 */
public interface Instances extends Iterable<Instance> {
    int getAttrSize();

    int[] getAttributes();

    int size();

    Iterator<Instance> iterator();
}
