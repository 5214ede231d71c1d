package net.pelvedex.bean;

/**
 * Base of the cached beans. Holds only the key the object is saved under, so no field clashes with
 * a DB column.
 */
public abstract class Entity extends Base {
	protected String cacheKey;

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
