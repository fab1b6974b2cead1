/*
 * Checks that Monitor's report methods turn the rows of each procedure's cursor into comma-joined
 * series in the data beans, and that main logs the hourly series. Each test fills a table, asks
 * Monitor for its report and reads the bean's strings. A value series begins with its own index by
 * default, such as 0 for document types and 1 to 6 for the numeric columns. Setup wraps the pooled
 * connection in a proxy that records each Statement it returns, and teardown checks that each one
 * was closed before the connection is released.
 */
package com.galrara.db.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.galrara.db.bean.MessageFlowData;
import com.galrara.db.bean.T3OutFlowData;
import com.galrara.db.bean.V3T3FlowData;
import com.galrara.db.pool.Reusable;
import com.galrara.db.pool.SimpleConnectionPool;

/**
 * The MONITOR reports, through a pooled connection to the Oracle server stand-in of stubs/, whose
 * tables give the procedures' cursors.
 */
public class MonitorTest {

	/**
	 * These are two rows of a name and six numbers, so numeric series i reads i,i,i+6 and, for
	 * example, the V3_OUT series gives 1,1,7.
	 */
	static final Object[][] SEVEN_COLUMN_ROWS = { { "INVOICE", 1, 2, 3, 4, 5, 6 }, { "ORDER", 7, 8, 9, 10, 11, 12 } };
	Reusable reusable;
	Monitor monitor;
	/**
	 * JUnit makes a fresh test instance for each test, so this list holds only the statements of
	 * the current test.
	 */
	List<Statement> prepared = new ArrayList<>();

	/**
	 * The monitor's connection keeps each statement that it prepares.
	 */
	@Before
	public void connect() {
		reusable = new SimpleConnectionPool().acquireReusable();
		monitor = new Monitor((Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					// Every call goes on to the pooled connection, and only results that are
					// Statements are recorded, while metadata and other results pass through
					// unchanged.
					Object result = method.invoke(reusable.instance(), args);

					if (result instanceof Statement) {
						prepared.add((Statement) result);
					}
					return result;
				}));
	}

	/**
	 * A report closes every statement that it prepares.
	 */
	@After
	public void release() throws SQLException {
		for (Statement statement : prepared) {
			assertTrue(statement.isClosed());
		}
		reusable.release();
	}

	/**
	 * Replaces the rows of the stand-in's table MONITOR.table.
	 */
	void rows(String table, Object[]... rows) throws SQLException {
		Connection conn = reusable.instance();
		PreparedStatement insert = null;

		// Deleting first leaves only the given rows in the table, so rows written by an earlier
		// test do not add to the series.
		conn.createStatement().execute("DELETE FROM MONITOR." + table);
		insert = conn.prepareStatement(new StringBuilder("INSERT INTO MONITOR.").append(table)
				.append(" VALUES (?").append(", ?".repeat(rows[0].length - 1)).append(")").toString());
		for (Object[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				// JDBC parameters are numbered from 1.
				insert.setObject(i + 1, row[i]);
			}
			insert.executeUpdate();
		}
		insert.close();
	}

	@Test
	public void v3T3FlowFillsSevenSeries() throws SQLException {
		V3T3FlowData bean = null;

		rows("GET_V3_T3_FLOW", SEVEN_COLUMN_ROWS);
		bean = monitor.getV3T3Flow();
		assertEquals("DOCUMENT_TYPE,V3_OUT,V3_STAGE,PROCESSED_XML,QUEUED,T3_IN,T3_PROCESSED", bean.getColumnName());
		assertEquals("0,INVOICE,ORDER", bean.getDocumentType());
		assertEquals("1,1,7", bean.getV3OutInfo());
		assertEquals("2,2,8", bean.getV3StageInfo());
		assertEquals("3,3,9", bean.getProcessedXMLInfo());
		assertEquals("4,4,10", bean.getQueuedInfo());
		assertEquals("5,5,11", bean.getT3InInfo());
		assertEquals("6,6,12", bean.getT3ProcessedInfo());
	}

	@Test
	public void t3OutFlowFillsFourSeries() throws SQLException {
		T3OutFlowData bean = null;

		// With four columns, each of the three value series reads index, first row, second row, so
		// QUEUED gives 3,3,6.
		rows("GET_T3_OUT_FLOW", new Object[] { "INVOICE", 1, 2, 3 }, new Object[] { "ORDER", 4, 5, 6 });
		bean = monitor.getT3OutFlow();
		assertEquals("DOCUMENT_TYPE,T3_OUT,PROCESSED_XML,QUEUED", bean.getColumnName());
		assertEquals("0,INVOICE,ORDER", bean.getDocumentType());
		assertEquals("1,1,4", bean.getV3OutInfo());
		assertEquals("2,2,5", bean.getProcessedXMLInfo());
		assertEquals("3,3,6", bean.getQueuedInfo());
	}

	@Test
	public void hourlyMessagesFillDocumentTypeAndDeltas() throws SQLException {
		MessageFlowData bean = null;

		rows("GET_THIS_REPORT", SEVEN_COLUMN_ROWS);
		bean = monitor.getHourlyMessages();
		assertEquals("DOCUMENT_TYPE,DELTA_A,DELTA_B,DELTA_C,DELTA_D,DELTA_E,DELTA_F", bean.getColumnName());
		assertEquals("0,INVOICE,ORDER", bean.getDocumentType());
		assertEquals("1,1,7", bean.getDeltaA());
		assertEquals("2,2,8", bean.getDeltaB());
		assertEquals("3,3,9", bean.getDeltaC());
		assertEquals("4,4,10", bean.getDeltaD());
		assertEquals("5,5,11", bean.getDeltaE());
		assertEquals("6,6,12", bean.getDeltaF());
	}

	@Test
	public void mainLogsTheHourlySeries() throws SQLException {
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};

		rows("GET_THIS_REPORT", SEVEN_COLUMN_ROWS);
		// Monitor.log is static, so the handler is removed in finally to keep it from collecting
		// messages from other tests.
		Monitor.log.addHandler(handler);
		try {
			Monitor.main(new String[0]);
		} finally {
			Monitor.log.removeHandler(handler);
		}
		// contains matches whole messages, so each series must be logged as a message of its own.
		assertTrue(logged.toString(), logged.contains("0,INVOICE,ORDER"));
		assertTrue(logged.toString(), logged.contains("6,6,12"));
	}

	@Test
	public void graphSeriesOpenWithTheirIndexAndSetReplaces() {
		T3OutFlowData t3Out = new T3OutFlowData();
		V3T3FlowData v3T3 = new V3T3FlowData();

		// With nothing added before, a value series opens with its index: 2 for the processed XML
		// series of T3OutFlowData and 3 for that of V3T3FlowData, while column names start empty.
		t3Out.addProcessedXMLInfo("5");
		v3T3.addProcessedXMLInfo("5");
		v3T3.addColumnName("a");
		v3T3.addColumnName("b");
		assertEquals("2,5", t3Out.getProcessedXMLInfo());
		assertEquals("3,5", v3T3.getProcessedXMLInfo());
		assertEquals("a,b", v3T3.getColumnName());
		// set replaces the whole series, index included, so the following add appends to x.
		v3T3.setT3ProcessedInfo("x");
		v3T3.addT3ProcessedInfo("8");
		assertEquals("x,8", v3T3.getT3ProcessedInfo());
		// Setting an empty string brings back the default opening index, 6, on the next add.
		v3T3.setT3ProcessedInfo("");
		v3T3.addT3ProcessedInfo("8");
		assertEquals("6,8", v3T3.getT3ProcessedInfo());
	}

}
