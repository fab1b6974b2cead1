/*
 * Runs three MONITOR stored procedures over one Connection given at construction and copies each
 * returned cursor into a bean. Each query method prepares the call, sets input parameter 1,
 * registers parameter 2 as an Oracle cursor and then executes. It then adds every column label to
 * the bean and, for each row, adds column 1 as text and the following integer columns as strings
 * to parallel bean lists. The caller owns the connection, and Monitor never closes it. main shows
 * the order of use: acquire from the pool, wrap, query, release.
 */
package com.galrara.db.sp;

import com.galrara.db.bean.MessageFlowData;
import com.galrara.db.bean.T3OutFlowData;
import com.galrara.db.bean.V3T3FlowData;
import com.galrara.db.pool.Reusable;
import com.galrara.db.pool.SimpleConnectionPool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.logging.Logger;

import oracle.jdbc.OracleTypes;

/**
 * Calls to the MONITOR stored procedures, mapped into beans.
 */
public class Monitor {

	/**
	 * Three placeholders: an input parameter, a cursor output and a numeric output.
	 */
	public static final String CALL_GET_V3_T3_FLOW = "{call MONITOR.GET_V3_T3_FLOW(?,?,?)}";
	public static final String CALL_GET_T3_OUT_FLOW = "{call MONITOR.GET_T3_OUT_FLOW(?,?,?)}";
	/**
	 * Two placeholders only, an input and a cursor output, so this call registers no numeric
	 * output.
	 */
	public static final String CALL_HOURLY_FLOW = "{call MONITOR.Get_This_Report(?,?)}";
	public static Logger log = Logger.getLogger(Monitor.class.getName());
	/**
	 * Every query method uses this connection; each call opens statements on it and closes them at
	 * the end, but the connection itself stays open.
	 */
	Connection conn;

	/**
	 * Introduce validated connection
	 * 
	 * @param db connection with schema opened
	 */
	public Monitor(Connection db) {
		conn = db;
	}

	/**
	 * Returns one bean whose lists grow in step, one entry per cursor row: column 1 as text and
	 * columns 2 to 7 converted from int to decimal strings. An SQLException from any step reaches
	 * the caller before the close calls run.
	 */
	public V3T3FlowData getV3T3Flow() throws SQLException {
		V3T3FlowData bean = null;
		ResultSet result = null;
		String nextToken = "";
		String query = null;
		CallableStatement cstmt = null;
		int columnAmount = 0;
		ResultSetMetaData md = null;

		query = CALL_GET_V3_T3_FLOW;
		bean = new V3T3FlowData();
		log.info(query);
		cstmt = conn.prepareCall(query);
		log.info("Prepare Call");
		CallableStatement statement = conn.prepareCall(query);
		// Input parameter 1 is fixed at 0 for this procedure.
		cstmt.setInt(1, 0);
		log.info("before execution");
		// call procedure
		cstmt.registerOutParameter(2, OracleTypes.CURSOR);
		// Both outputs must be registered before execute so the driver can bind them.
		cstmt.registerOutParameter(3, java.sql.Types.NUMERIC);
		cstmt.execute();
		log.info("after execution");
		// get cursor data
		result = (ResultSet) cstmt.getObject(2);
		// The header comes first: each column label is added in cursor order, before any data row.
		md = result.getMetaData();
		// columnAmount is reassigned at every bound check, so its final value equals the column
		// count.
		for (int i = 1; i <= (columnAmount = md.getColumnCount()); i++) {
			bean.addColumnName(md.getColumnLabel(i));
		}
		log.info(bean.getColumnName());
		while (result != null && result.next()) {
			// getInt returns 0 for SQL NULL, so a null count shows as "0", while a null document
			// type from getString stays null.
			nextToken = result.getString(1);
			bean.addDocumentType(nextToken);
			nextToken = String.valueOf(result.getInt(2));
			bean.addV3OutInfo(nextToken);
			nextToken = String.valueOf(result.getInt(3));
			bean.addV3StageInfo(nextToken);
			nextToken = String.valueOf(result.getInt(4));
			bean.addProcessedXMLInfo(nextToken);
			nextToken = String.valueOf(result.getInt(5));
			bean.addQueuedInfo(nextToken);
			nextToken = String.valueOf(result.getInt(6));
			bean.addT3InInfo(nextToken);
			nextToken = String.valueOf(result.getInt(7));
			bean.addT3ProcessedInfo(nextToken);
		}
		// Closing the statement also closes the cursor ResultSet it produced.
		cstmt.close();
		statement.close();
		log.info("done");

		return bean;
	}

	/**
	 * Same call sequence as getV3T3Flow, but for the T3 outbound procedure, reading four columns
	 * per row.
	 */
	public T3OutFlowData getT3OutFlow() throws SQLException {
		T3OutFlowData bean = null;
		ResultSet result = null;
		String nextToken = "";
		String query = null;
		CallableStatement cstmt = null;
		int columnAmount = 0;
		ResultSetMetaData md = null;

		query = CALL_GET_T3_OUT_FLOW;
		bean = new T3OutFlowData();
		log.info(query);
		cstmt = conn.prepareCall(query);
		log.info("Prepare Call");
		CallableStatement statement = conn.prepareCall(query);
		cstmt.setInt(1, 0);
		log.info("before execution");
		// call procedure
		cstmt.registerOutParameter(2, OracleTypes.CURSOR);
		cstmt.registerOutParameter(3, java.sql.Types.NUMERIC);
		cstmt.execute();
		log.info("after execution");
		// get cursor data
		result = (ResultSet) cstmt.getObject(2);
		md = result.getMetaData();
		for (int i = 1; i <= (columnAmount = md.getColumnCount()); i++) {
			bean.addColumnName(md.getColumnLabel(i));
		}
		log.info(bean.getColumnName());
		while (result != null && result.next()) {
			nextToken = result.getString(1);
			bean.addDocumentType(nextToken);
			log.info(bean.getDocumentType());
			nextToken = String.valueOf(result.getInt(2));
			bean.addT3OutInfo(nextToken);
			log.info(bean.getV3OutInfo());
			nextToken = String.valueOf(result.getInt(3));
			bean.addProcessedXMLInfo(nextToken);
			log.info(bean.getProcessedXMLInfo());
			nextToken = String.valueOf(result.getInt(4));
			bean.addQueuedInfo(nextToken);
		}
		cstmt.close();
		statement.close();
		log.info("done");

		return bean;
	}

	public MessageFlowData getHourlyMessages() throws SQLException {
		// Delegates to the one-argument form with a fixed date string.
		return getHourlyMessages("22/01/2015 10:00:00");
	}

	/**
	 * Like the other queries, but the procedure has only the input and cursor parameters. Each row
	 * yields a document type plus six integer columns, added as deltas A to F.
	 */
	public MessageFlowData getHourlyMessages(String date) throws SQLException {
		MessageFlowData bean = null;
		ResultSet result = null;
		String nextToken = "";
		String query = null;
		CallableStatement cstmt = null;
		int columnAmount = 0;
		ResultSetMetaData md = null;

		query = CALL_HOURLY_FLOW;
		bean = new MessageFlowData();
		log.info(query);
		cstmt = conn.prepareCall(query);
		log.info("Prepare Call");
		CallableStatement statement = conn.prepareCall(query);
		// Input parameter 1 is 1 here, unlike the 0 used by the two flow queries.
		cstmt.setInt(1, 1);
		log.info("before execution");
		// call procedure
		cstmt.registerOutParameter(2, OracleTypes.CURSOR);
		cstmt.execute();
		log.info("after execution");
		// get cursor data
		result = (ResultSet) cstmt.getObject(2);
		md = result.getMetaData();
		for (int i = 1; i <= (columnAmount = md.getColumnCount()); i++) {
			bean.addColumnName(md.getColumnLabel(i));
		}
		log.info(bean.getColumnName());
		while (result != null && result.next()) {
			nextToken = result.getString(1);
			bean.addDocumentType(nextToken);
			log.info(bean.getDocumentType());
			nextToken = String.valueOf(result.getInt(2));
			bean.addDeltaA(nextToken);
			log.info(bean.getDeltaA());
			nextToken = String.valueOf(result.getInt(3));
			bean.addDeltaB(nextToken);
			log.info(bean.getDeltaB());
			nextToken = String.valueOf(result.getInt(4));
			bean.addDeltaC(nextToken);
			log.info(bean.getDeltaC());
			nextToken = String.valueOf(result.getInt(5));
			bean.addDeltaD(nextToken);
			nextToken = String.valueOf(result.getInt(6));
			bean.addDeltaE(nextToken);
			log.info(bean.getDeltaE());
			nextToken = String.valueOf(result.getInt(7));
			bean.addDeltaF(nextToken);
			log.info(bean.getDeltaF());
		}
		cstmt.close();
		statement.close();
		// columnAmount holds the last getColumnCount result, which is the number of labels added
		// to the bean; it stays 0 for a cursor with no columns.
		log.info(new StringBuilder(String.valueOf(columnAmount))
				.append(" column(s) done")
				.toString());

		return bean;
	}

	/**
	 * The pool opens its connection from its default properties file, and the wrapped Connection
	 * is passed to Monitor without a check.
	 */
	public static void main(String[] value) {
		Reusable conn = null;
		Monitor sp = null;
		SimpleConnectionPool pool = null;
		pool = new SimpleConnectionPool();
		conn = pool.acquireReusable();
		// acquireReusable throws IllegalStateException if buildConnection could not connect.
		sp = new Monitor(conn.instance());
		// On SQLException the failure is printed and logged, and the release after the try block
		// still runs.
		try {
			sp.getHourlyMessages();
			conn.release();
		} catch (SQLException e) {
			e.printStackTrace();
			log.info("fail");
		}

		conn.release();
	}

}
