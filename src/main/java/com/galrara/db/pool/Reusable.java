/*
 * Contract for a pooled connection wrapper: release it, check availability, get its Connection.
 */
package com.galrara.db.pool;

import java.sql.Connection;

public interface Reusable {
	
	public static final String PROPERTIES_FILE_NAME = "connection.properties";

	public void release();

	public boolean isAvailable();

	public Connection instance();

}
