package com.galrara.db.pool;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fixed-size array of Reusable; slots fill in order and are never cleared.
 */
public class SimpleConnectionPool implements ReusablePool {

	private Reusable[] pool = null;
	public static final int DEFAULT_LENGTH = 10;
	String propertiesFile;
	static Logger log = Logger.getLogger(SimpleConnectionPool.class.getName());

	public SimpleConnectionPool() {
		this(DEFAULT_LENGTH, Reusable.PROPERTIES_FILE_NAME);
		log.info("init");
	}

	/**
	 * length fixes the capacity; file is the properties file name passed to buildConnection for
	 * each new connection.
	 */
	public SimpleConnectionPool(int length, String file) {
		propertiesFile = file;
		pool = new Reusable[length];
	}

	@Override
	public ReusablePool getInstanse() {
		return this;
	}

	@Override
	public ReusablePool createInstance() {
		return createInstance(DEFAULT_IMPLEMENTATION);
	}

	@Override
	public ReusablePool createInstance(String implementation) {
		return createInstance(implementation, Reusable.PROPERTIES_FILE_NAME);
	}

	/**
	 * Instantiates className through its no-arg constructor. Any reflective failure is logged and
	 * null is returned, as it is when the class is not a ReusablePool.
	 */
	public ReusablePool createInstance(String className, String properties) {
		Object object = null;
		ReusablePool instance = null;
		log.log(Level.INFO, "factory");

		try {
			object = Class.forName(className).newInstance();
			log.log(Level.INFO, object.getClass().getName());
		} catch (InstantiationException ex) {
			log.log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			log.log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			log.log(Level.SEVERE, null, ex);
		}

		if (object instanceof ReusablePool) {
			instance = ((ReusablePool) object).init(properties);
		} else {
			log.log(Level.INFO, "not instanceof");
		}

		return instance;
	}

	/**
	 * resolve request for a reusable object
	 * 
	 * @return reusable connection
	 */
	@Override
	public Reusable acquireReusable() {
		Reusable conn;
		// there is a free object in the pool
		if ((conn = findReleasedObject()) == null) {
			// no object was found, I should created a new One
			conn = SimpleConexion.buildConnection(propertiesFile);
			// The new connection takes the first empty slot.
			for (int i = 0; i < pool.length; i++) {
				if (pool[i] == null) {
					pool[i] = conn;
					return conn;
				}
			}
			// pool is full: the connection is returned without being stored
			return conn;
		} else {
			log.info("ok");
			return conn;
		}
	}

	/**
	 * finds a free Reusable in the pool
	 * 
	 * @return the first available object, or null if there is none
	 */
	private Reusable findReleasedObject() {
		int poolLength = 0;
		Reusable found = null;
		// A null pool array counts as length 0. The logged count is the array length, not the
		// number of occupied slots, so an empty default pool still logs "10 in pool".
		for (int i = 0; (poolLength = this.pool == null ? 0 : pool.length) > i; i++) {
			if (pool[i] != null && pool[i].isAvailable()) {
				// I found it!
				log.info("found");
				found = pool[i];
				break;
			}
		}
		log.info(new StringBuilder(String.valueOf(poolLength))
				.append(" in pool")
				.toString());
		return found;
	}

	public static void main(String[] value) {
		Reusable conn = null;
		SimpleConnectionPool pool = null;
		pool = new SimpleConnectionPool();
		conn = pool.acquireReusable();
		conn.release();
	}

	@Override
	public ReusablePool init(String properties) {
		// Replaces the properties file name used for connections built later.
		propertiesFile = properties;
		return this;
	}

}
