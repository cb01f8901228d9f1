/*
 * Runtime-retained type annotation with a required name, which TableFactory uses as the entity's
 * table name.
 */
package com.example.DBExecutormore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
