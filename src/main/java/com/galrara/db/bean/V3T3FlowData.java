/*
 * Builds seven comma-separated strings, one per stage, each begun by its own index constant on the
 * first add and grown by later adds, together with an unprefixed column list and a message.
 * Document type takes index 0, then output 1, stage 2, processed XML 3, queued 4, T3 input 5 and
 * T3 processed 6, so these indexes differ from those the other flow classes give the same kinds of
 * field. Setters replace a string whole, so any leading index must already be in the value given.
 */
package com.galrara.db.bean;

public class V3T3FlowData {

	private String v3OutInfo ;
	private String v3StageInfo ;
	private String processedXMLInfo ;
	private String queuedInfo ;
	private String t3InInfo ;
	private String t3ProcessedInfo ;
	private String documentType ;

	private String columnName;
	private String message;

    /**
     * These indexes are unique within this class, and changing one changes the first token of
     * every string its add method starts.
     */
    public static final String DOC_TYPE_GRAPH_INDEX = "0";
    public static final String V3_OUT_GRAPH_INDEX = "1";
    public static final String V3_STAGE_GRAPH_INDEX = "2";
    public static final String PROCESSED_XML_GRAPH_INDEX = "3";
    public static final String QUEUE_GRAPH_INDEX = "4";
    public static final String T3_IN_GRAPH_INDEX = "5";
    public static final String T3_PROCESSED_GRAPH_INDEX = "6";

	public String getV3OutInfo() {
		return v3OutInfo;
	}

	/**
	 * A null or empty field counts as unset: addV3OutInfo("a") gives "1,a", and a following
	 * addV3OutInfo("b") gives "1,a,b".
	 */
	public void addV3OutInfo(String v3Out) {
		if (v3OutInfo == null || v3OutInfo.length() == 0)
			this.v3OutInfo = V3_OUT_GRAPH_INDEX + "," +v3Out;
		else
			this.v3OutInfo += "," + v3Out;
	}

	public void setV3OutInfo(String v3OutInfo) {
		this.v3OutInfo = v3OutInfo;
	}

	public String getV3StageInfo() {
		return v3StageInfo;
	}

	public void addV3StageInfo(String v3Stage) {
		if (v3StageInfo == null || v3StageInfo.length() == 0)
			this.v3StageInfo = V3_STAGE_GRAPH_INDEX + "," +v3Stage;
		else
			this.v3StageInfo += "," + v3Stage;
	}

	public void setV3StageInfo(String v3StageInfo) {
		this.v3StageInfo = v3StageInfo;
	}

	public String getProcessedXMLInfo() {
		return processedXMLInfo;
	}

	/**
	 * Processed XML gets 3 here, not 2 as in the other flow classes.
	 */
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

	public void addQueuedInfo(String queued) {
		if (queuedInfo == null || queuedInfo.length() == 0)
			this.queuedInfo = QUEUE_GRAPH_INDEX + "," +queued;
		else
			this.queuedInfo += "," + queued;
	}

	public void setQueuedInfo(String queuedInfo) {
		this.queuedInfo = queuedInfo;
	}

	public String getT3InInfo() {
		return t3InInfo;
	}

	public void addT3InInfo(String t3In) {
		if (t3InInfo == null || t3InInfo.length() == 0)
			this.t3InInfo = T3_IN_GRAPH_INDEX + "," +t3In;
		else
			this.t3InInfo += "," + t3In;
	}

	public void setT3InInfo(String t3InInfo) {
		this.t3InInfo = t3InInfo;
	}

	public String getT3ProcessedInfo() {
		return t3ProcessedInfo;
	}

	/**
	 * A null argument is joined as the text null, as in every add method of this class.
	 */
	public void addT3ProcessedInfo(String t3Processed) {
		if (t3ProcessedInfo == null || t3ProcessedInfo.length() == 0)
			this.t3ProcessedInfo = T3_PROCESSED_GRAPH_INDEX + "," +t3Processed;
		else
			this.t3ProcessedInfo += "," + t3Processed;
	}

	public void setT3ProcessedInfo(String t3ProcessedInfo) {
		this.t3ProcessedInfo = t3ProcessedInfo;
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
	 * Column names get no leading index, so "c" then "d" give "c,d".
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

	/**
	 * The message is held as given and never joined.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
