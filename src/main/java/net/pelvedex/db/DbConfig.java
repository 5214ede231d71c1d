/*
 * Holds a mutable, process-wide schema version number that DbHelper.onUpgrade overwrites.
 */
package net.pelvedex.db;

public final class DbConfig {
	public static int version = 2;
}
