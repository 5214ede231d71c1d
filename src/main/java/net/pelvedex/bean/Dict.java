package net.pelvedex.bean;

/**
 * A spinner item: toString() gives the text shown, getId() the value used.
 */
public class Dict {
	private String id;
	private String name;

	public Dict(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
