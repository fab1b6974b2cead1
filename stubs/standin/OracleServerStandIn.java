package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle database server, on the test classpath only. A JDBC driver for the
 * jdbc:oracle:thin:user/password@localhost:port:name URLs that SimpleConexion builds (a server on
 * this machine; other hosts are left to the real driver, which finds none): it opens the H2
 * file database target/name, with the MONITOR schema of monitor.sql, and hands every call on to
 * it, except {call MONITOR.NAME(...)}, whose cursor (out parameter 2) is the rows of the table
 * MONITOR.NAME.
 */
public class OracleServerStandIn implements Driver {

	public static final String URL_PREFIX = "jdbc:oracle:thin:";
	public static final String HOST = "@localhost:";
	static final Pattern CALL = Pattern.compile("\\{call (MONITOR\\.\\w+)\\(.*\\)\\}");

	static {
		try {
			DriverManager.registerDriver(new OracleServerStandIn());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Connection h2;

		if (!acceptsURL(url)) {
			return null;
		}
		h2 = DriverManager.getConnection(new StringBuilder("jdbc:h2:./target/")
				.append(url.substring(url.lastIndexOf(':') + 1))
				.append(";INIT=RUNSCRIPT FROM 'classpath:/monitor.sql'")
				.toString());
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					Matcher call = null;

					if (method.getName().equals("prepareCall")
							&& (call = CALL.matcher((String) args[0])).matches()) {
						return cursorCall(h2.prepareStatement("SELECT * FROM " + call.group(1)));
					}
					return forward(h2, method, args);
				});
	}

	/**
	 * The call's statement: execute selects the rows, getObject gives them, close closes the
	 * select and isClosed tells it; parameters are taken and not used.
	 */
	static CallableStatement cursorCall(PreparedStatement select) {
		ResultSet[] cursor = new ResultSet[1];

		return (CallableStatement) Proxy.newProxyInstance(OracleServerStandIn.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "execute":
						cursor[0] = select.executeQuery();
						return true;
					case "getObject":
						return cursor[0];
					case "close":
						select.close();
						return null;
					case "isClosed":
						return select.isClosed();
					default:
						return null;
					}
				});
	}

	static Object forward(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url.startsWith(URL_PREFIX) && url.contains(HOST);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return Logger.getLogger(OracleServerStandIn.class.getName());
	}

}
