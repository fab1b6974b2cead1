/*
 * Contract for a pool that hands out Reusable wrappers, with factory methods that build a pool by
 * class name and an init that sets its properties file.
 */
package com.galrara.db.pool;

public interface ReusablePool {

	public static final String DEFAULT_IMPLEMENTATION = "com.galrara.db.pool.SimpleConnectionPool";
	public static final String DEFAULT_CLASS_IMPLEMENTATION_NAME = "com.galrara.db.pool.SimpleConnectionPool";

	public ReusablePool getInstanse();

	public Reusable acquireReusable();

	public ReusablePool createInstance();

	public ReusablePool createInstance(String implementation);

	public ReusablePool init(String properties);

}
