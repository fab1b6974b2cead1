/*
 * Checks that SimpleConexion opens and releases a connection built from a properties file, and
 * that SimpleConnectionPool hands out, reuses and builds pools of Reusable connections. The class
 * setup writes OTHER_FILE once before any test runs, and the tests that read that file depend on
 * it. Their URL assertions expect the H2 database target/other, which the file's DB_NAME=other
 * leads to.
 */
package com.galrara.db.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connections from settings and the pool, against the Oracle server stand-in of stubs/.
 */
public class SimpleConnectionPoolTest {

	/**
	 * Kept under target/, where the class setup writes it before any test reads it.
	 */
	static final String OTHER_FILE = "target/other.properties";

	@BeforeClass
	public static void otherSettings() throws IOException {
		try (FileWriter out = new FileWriter(OTHER_FILE)) {
			// DB_NAME=other is the value that the URL assertions below check for, as
			// ./target/other.
			out.write("SERVER_NAME_KEY=localhost\nDB_PORT=1521\nDB_NAME=other\nEAI_APPS=EAI\nEAI_APPS_=CHANGE_ME\n");
		}
	}

	@Test
	public void connectionFromSettingsFileOpensAndReleases() throws Exception {
		SimpleConexion conexion = SimpleConexion.buildConnection(OTHER_FILE);

		assertEquals("jdbc:h2:./target/other", conexion.instance().getMetaData().getURL());
		// A connection in use reports not available, and release both closes it and makes it
		// available again.
		assertFalse(conexion.isAvailable());
		conexion.release();
		assertTrue(conexion.instance().isClosed());
		assertTrue(conexion.isAvailable());
	}

	/**
	 * With no settings file and no settings in the environment, the URL names host null, where no
	 * server answers.
	 */
	@Test(expected = IllegalStateException.class)
	public void settingsThatOpenNoConnectionFail() {
		SimpleConexion.buildConnection("missing.properties");
	}

	@Test
	public void releasedConnectionIsHandedOutAgain() throws Exception {
		SimpleConnectionPool pool = new SimpleConnectionPool();
		Reusable first = pool.acquireReusable();
		Reusable second = pool.acquireReusable();

		assertNotSame(first, second);
		assertFalse(second.instance().isClosed());
		second.release();
		// The pool hands back the released second connection instead of opening a new one.
		assertSame(second, pool.acquireReusable());
	}

	@Test
	public void fullPoolReturnsUnstoredConnection() {
		// With room for one connection, the second acquire finds the pool full and gets a
		// connection the pool does not keep.
		SimpleConnectionPool pool = new SimpleConnectionPool(1, Reusable.PROPERTIES_FILE_NAME);
		Reusable stored = pool.acquireReusable();
		Reusable unstored = pool.acquireReusable();

		assertNotSame(stored, unstored);
		unstored.release();
		// The released unstored connection is not handed out again, since the pool never held it.
		assertNotSame(unstored, pool.acquireReusable());
		stored.release();
		assertSame(stored, pool.acquireReusable());
	}

	@Test
	public void factoryBuildsPoolsByClassName() throws Exception {
		ReusablePool factory = new SimpleConnectionPool();

		assertTrue(factory.createInstance() instanceof SimpleConnectionPool);
		assertFalse(factory.createInstance().acquireReusable().instance().isClosed());
		assertEquals("jdbc:h2:./target/other", new SimpleConnectionPool()
				.createInstance(ReusablePool.DEFAULT_IMPLEMENTATION, OTHER_FILE)
				.acquireReusable().instance().getMetaData().getURL());
		// A class that is not a pool, or that cannot be loaded, gives null rather than an
		// exception.
		assertNull(factory.createInstance("java.lang.String"));
		assertNull(factory.createInstance("com.galrara.db.pool.Missing"));
	}

}
