/*
 * An empty entity class with no fields or methods, so it carries no data.
 */
package com.fenratro.entity;

public class ApplyPersonEntity {
}
