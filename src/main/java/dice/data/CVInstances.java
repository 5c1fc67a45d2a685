package dice.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * K-fold cross-validation over other instances: row r is in fold r % k. In test mode it gives the
 * current fold's rows, in training mode all the other rows.
 */
public class CVInstances implements Instances {

    private Instances instances;
    private List<Instance> rows = new ArrayList<>();
    private int foldNum;
    private int fold;
    private boolean test;

    public CVInstances(Instances instances) {
        this.instances = instances;
        for (Instance inst : instances) rows.add(inst);
    }

    public void setFoldNum(int foldNum) {
        this.foldNum = foldNum;
    }

    public void setFold(int fold) {
        this.fold = fold;
    }

    public void set2TrainModel() {
        test = false;
    }

    public void set2TestModel() {
        test = true;
    }

    private List<Instance> current() {
        List<Instance> list = new ArrayList<>();
        for (int r = 0; r < rows.size(); ++r) {
            if ((r % foldNum == fold) == test) list.add(rows.get(r));
        }
        return list;
    }

    @Override
    public int getAttrSize() {
        return instances.getAttrSize();
    }

    @Override
    public int[] getAttributes() {
        return instances.getAttributes();
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<Instance> iterator() {
        return current().iterator();
    }
}
