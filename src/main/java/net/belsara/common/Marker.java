package net.belsara.common;

/**
 * 标记接口
 */
public interface Marker {
	
}
