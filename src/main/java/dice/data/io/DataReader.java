/*
 * Abstracts a data source; implementations build and return Instances.
 */
package dice.data.io;

import dice.data.Instances;

public interface DataReader {
	Instances getInstances();
}
