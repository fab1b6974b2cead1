package com.galrara.db.pool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.driver.OracleDriver;

/**
 * Each instance wraps one Connection, but connectionProperties and oracleDriver are static, so
 * every construction replaces them for all instances.
 */
public class SimpleConexion implements Reusable {

	Connection conn = null;
	public static final String CLASS_NAME = "com.galrara.db.pool.SimpleConexion";
	public static Properties connectionProperties = null;
	public static final String SERVER_NAME = "SERVER_NAME_KEY";
	public static final String SERVER_HOST = "203.0.113.10";
	public static final String DB_USER_KEY = "EAI_APPS";
	public static final String DB_PASSWORD_KEY = "EAI_APPS_";
	public static final String DB_QA_USER = "EAI";
	public static final String DB_QA_PASSWORD = "CHANGE_ME";
	public static final String DB_NAME = "z1orq30p";
	public static final String DB_NAME_KEY = "DB_NAME";
	public static final String DB_PORT_KEY = "DB_PORT";

	public static final int ACTIVE_STATUS = 1;
	public static final int AVAILABLE_STATUS = 2;
	private int status = 0;
	
	public static Logger log = Logger.getLogger(SimpleConexion.class.getName());
	private static Driver oracleDriver = null;
	static boolean unregistered = true;

	public SimpleConexion() {
		this(null);
	}

	/**
	 * Resets the shared properties to built-in defaults and registers the driver with
	 * DriverManager once per class load. A registration failure is only printed, and the wrapper
	 * is still built.
	 */
	public SimpleConexion(Connection local) {
		connectionProperties = new Properties();
		connectionProperties.put(SERVER_NAME, SERVER_HOST);
		connectionProperties.put(DB_USER_KEY, DB_QA_USER);
		connectionProperties.put(DB_PASSWORD_KEY, DB_QA_PASSWORD);
		oracleDriver = new OracleDriver();
		try {
			if (unregistered) {
				DriverManager.registerDriver(oracleDriver);
				unregistered = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		conn = local;
	}

	/**
	 * Opens a connection using the default properties file.
	 */
	public static SimpleConexion buildConnection() {
		return buildConnection(PROPERTIES_FILE_NAME);
	}

	/**
	 * Opens a connection using the given properties file, overridden by
	 * environment variables.
	 */
	public static SimpleConexion buildConnection(String propertiesFile) {
		String url = "";
		SimpleConexion connection = null;
		Connection local = null;
		oracleDriver = new OracleDriver();
		connectionProperties = loadEverythingElse(propertiesFile);
		// Builds a URL of the form jdbc:oracle:thin:user/password@host:port:name. A missing key is
		// appended as the text "null".
		url = new StringBuilder("jdbc:oracle:thin:")
				.append(connectionProperties.getProperty(DB_USER_KEY)).append("/")
				.append(connectionProperties.getProperty(DB_PASSWORD_KEY)).append("@")
				.append(connectionProperties.getProperty(SERVER_NAME)).append(":")
				.append(connectionProperties.getProperty(DB_PORT_KEY)).append(":")
				.append(connectionProperties.getProperty(DB_NAME_KEY)).toString();
		// credentials are left out of the logged url
		log.info(new StringBuilder("jdbc:oracle:thin:@")
				.append(connectionProperties.getProperty(SERVER_NAME)).append(":")
				.append(connectionProperties.getProperty(DB_PORT_KEY)).append(":")
				.append(connectionProperties.getProperty(DB_NAME_KEY)).toString());
		try {
			// The driver is registered at most once per class load, here or in the constructor.
			if (unregistered) {
				DriverManager.registerDriver(oracleDriver);
				unregistered = false;
			}
			local = DriverManager.getConnection(url);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		log.info("open");
		log.info("bye");

		connection = new SimpleConexion(local);
		return connection;
	}

	/**
	 * Reads fileName from the working directory, joined with File.separator, then copies every
	 * environment variable in, replacing same-named keys. For example, DB_PORT=1521 in the
	 * environment wins over the file's DB_PORT.
	 */
	private static Properties loadEverythingElse(String fileName) {
		InputStream i = null;
		Properties properties = null;
		String className = "";
		String classShortName = "";
		String path = "";
		File currentPath = null;

		currentPath = new File(".");
		try {
			path = currentPath.getCanonicalPath();
			log.info(new StringBuilder("path ")
					.append(path)
					.append(File.separator)
					.append(fileName)
					.toString());
			currentPath = new File(new StringBuilder(path)
					.append(File.separator)
					.append(fileName)
					.toString());
			// If the file cannot be opened, i stays null and only the environment is loaded.
			i = new FileInputStream(currentPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		log.info(className);

		properties = new Properties();

		log.info(classShortName);
		try {
			if (i != null) {
				properties.load(i);
				i.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		log.info("Loading System values");
		// environment variables override values from the file
		Map<String, String> env = System.getenv();
		for (String envName : env.keySet()) {
			log.info(envName);
			if (properties.containsKey(envName)) {
				log.info(new StringBuilder()
						.append("(")
						.append(envName)
						.append(") already there. Replace")
						.toString());
				properties.remove(envName);
			}
			properties.put(envName, env.get(envName));
		}
		log.info("End loading System values");
		return properties;
	}

	public static void main(String[] name) {
		SimpleConexion local = null;
		local = new SimpleConexion();
		buildConnection();
		local.instance();
	}

	@Override
	public void release() {
		try {
			if (conn == null) {
				log.info("null");
			} else {
				conn.close();
				setStatus(AVAILABLE_STATUS);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAvailable() {
		// status starts at 0, which matches neither status, so a new wrapper does not count as
		// available until it has been released.
		return getStatus() == AVAILABLE_STATUS;
	}

	public int getStatus() {
		return status;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	@Override
	public Connection instance() {
		return conn;
	}

}
