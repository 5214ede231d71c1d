/*
 * Returns the last path segment: the whole string if it has no separator, "" if blank.
 */
package net.belsara.common;

import java.io.File;

public final class FilePathUtils {
	
	public static String getFileName(String filePath){
		if (StringUtils.isBlank(filePath)) {
			return "";
		}
		
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
		
	}
}
