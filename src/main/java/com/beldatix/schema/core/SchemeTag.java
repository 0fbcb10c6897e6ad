package com.beldatix.schema.core;

/*
 * 协议标签（标记接口）
 */
public interface SchemeTag {
	
}
