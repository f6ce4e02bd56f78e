/*
 * Pairs an integer id with a name, both set by the constructor and read through getters.
 */
package objects;

import java.io.Serializable;

public class IdNamePair implements Serializable {

	String name;
	int id;

	public IdNamePair(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
