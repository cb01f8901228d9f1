/*
 * Runtime-retained field annotation holding a column name and a default value, both empty unless
 * set.
 */
package com.example.DBExecutormore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
    String column() default "";
    String defaultValue() default "";
}
