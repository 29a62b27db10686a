/*
 * Null-or-empty checks for strings, string arrays and lists; the String overload also counts the
 * text "null", in any letter case, as empty.
 */
package com.lorvera.baselibrary.utils;

import java.util.List;

/**
 * 判断对象是否为空
 */
public final class NullUtil {
	public final static boolean isNull(String str){
		if(str==null||0==str.length()||"null".equalsIgnoreCase(str))
			return true;
		return false;
	}

	public final static boolean isNull(String[] str){
		if(str==null||0==str.length)
			return true;
		return false;
	}
	
	public final static boolean isNull(List<?> str){
		if(str==null||0==str.size())
			return true;
		return false;
	}
}
