package com.example.DBExecutor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the id field of an entity; autoIncrement says whether SQLite numbers it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
	/**
	 * With false the entity's own value is stored, and it must be unique as the primary key.
	 */
	boolean autoIncrement() default true;
}
