/*
 * Reflection helpers. The type checks count a primitive class and its wrapper as the same kind.
 * getField reads a named field's value from an object even when that field is private.
 */
package com.fenratro.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;

public final class ReflectUtils {
    private  ReflectUtils() {
    }
    /**
     * 是否为String.class类
     * @param clazz
     * @return
     */
    public boolean isString(Class<?> clazz) {
        return clazz == String.class;
    }
    /**
     * 是否为int.class类
     * @param clazz
     * @return
     */
    public boolean isInteger(Class<?> clazz) {
    	// Both int.class and Integer.class match, so a field declared either way counts as
    	// integer.
    	return clazz == int.class||clazz == Integer.class;
    }
    /**
     * 是否为long.class类
     * @param clazz
     * @return
     */
    public boolean isLong(Class<?> clazz) {
    	return clazz == long.class||clazz == Long.class;
    }
    
    public boolean isShort(Class<?> clazz) {
    	return clazz == short.class||clazz == Short.class;
    }
    
    public boolean isFloat(Class<?> clazz) {
    	return clazz == float.class||clazz == Float.class;
    }
    
    public boolean isDouble(Class<?> clazz) {
    	return clazz == double.class||clazz == Double.class;
    }
	/**
	 * 根据变量名获取属性值
	 * @param obj
	 * @param fieldName
	 * @return
	 * @throws SecurityException
	 * @throws NoSuchFieldException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Object getField(Object obj, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		Object fieldValue = null;
		// A null object, or a null or empty field name, yields null without any reflection.
		if (null == obj || TextUtils.isEmpty(fieldName)) {
			return fieldValue;
		}
		// getDeclaredField searches only the object's runtime class, so a field inherited from a
		// superclass throws NoSuchFieldException.
		Field field  = obj.getClass().getDeclaredField(fieldName);
		if(field!=null){
			// Lifting the access check lets private fields be read; a primitive value comes back
			// boxed, e.g. an int field as Integer.
			field.setAccessible(true);
			fieldValue = field.get(obj);
		}
		return fieldValue;
	}
}
