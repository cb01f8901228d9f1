/*
 * A serializable class with only a version id and no fields, so a serialized instance carries no
 * data.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class MyStoreEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
}
