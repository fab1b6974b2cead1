/*
 * Collects four comma-separated strings, each opened by its index constant on the first add and
 * extended by later adds, alongside an unprefixed column list and a message. The document-type
 * string takes index 0, the output string 1, the processed-XML string 2 and the queued string 3.
 * Setters overwrite a string entirely, which leaves any prefix to the caller.
 */
package com.galrara.db.bean;

public class T3OutFlowData {

	private String t3OutInfo ;
	private String processedXMLInfo ;
	private String queuedInfo ;
	private String documentType ;

	private String columnName;
	private String message;

    public static final String DOC_TYPE_GRAPH_INDEX = "0";
    public static final String V3_OUT_GRAPH_INDEX = "1";
    public static final String PROCESSED_XML_GRAPH_INDEX = "2";
    public static final String QUEUE_GRAPH_INDEX = "3";

	/**
	 * Returns the string built by addT3OutInfo and setT3OutInfo.
	 */
	public String getV3OutInfo() {
		return t3OutInfo;
	}

	/**
	 * The first call on a null or empty field gives "1," plus the value, e.g. "1,a", and a second
	 * call with "b" makes "1,a,b".
	 */
	public void addT3OutInfo(String v3Out) {
		if (t3OutInfo == null || t3OutInfo.length() == 0)
			this.t3OutInfo = V3_OUT_GRAPH_INDEX + "," +v3Out;
		else
			this.t3OutInfo += "," + v3Out;
	}

	public void setT3OutInfo(String v3OutInfo) {
		this.t3OutInfo = v3OutInfo;
	}

	public String getProcessedXMLInfo() {
		return processedXMLInfo;
	}

	public void addProcessedXMLInfo(String processedXML) {
		if (processedXMLInfo == null || processedXMLInfo.length() == 0)
			this.processedXMLInfo = PROCESSED_XML_GRAPH_INDEX + "," +processedXML;
		else
			this.processedXMLInfo += "," + processedXML;
	}

	public void setProcessedXMLInfo(String processedXMLInfo) {
		this.processedXMLInfo = processedXMLInfo;
	}

	public String getQueuedInfo() {
		return queuedInfo;
	}

	/**
	 * Queued values get 3 as their leading token, e.g. "3,q".
	 */
	public void addQueuedInfo(String queued) {
		if (queuedInfo == null || queuedInfo.length() == 0)
			this.queuedInfo = QUEUE_GRAPH_INDEX + "," +queued;
		else
			this.queuedInfo += "," + queued;
	}

	public void setQueuedInfo(String queuedInfo) {
		this.queuedInfo = queuedInfo;
	}

	public void addDocumentType(String docType) {
		if (documentType == null || documentType.length() == 0)
			this.documentType = DOC_TYPE_GRAPH_INDEX + "," + docType;
		else
			this.documentType += "," + docType;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * No index is prepended here; the values are simply joined by commas.
	 */
	public void addColumnName(String column) {
		if (columnName == null || columnName.length() == 0)
			this.columnName = column;
		else
			this.columnName += "," + column;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
