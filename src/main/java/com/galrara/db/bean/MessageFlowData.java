/*
 * Accumulates values into seven comma-separated strings, one per series, each opened by its own
 * index constant, plus an unprefixed column-name list and a free message. Each add method builds
 * its string in place: the first call on a null or empty field writes the index then the value,
 * and later calls append a comma and the value. Setters replace the whole string, so a value set
 * through them must carry its own leading index if later adds rely on it.
 */
package com.galrara.db.bean;

public class MessageFlowData {

	private String documentType ;
	private String deltaA ;
	private String deltaB ;
	private String deltaC ;

	private String deltaD ;
	private String deltaE ;
	private String deltaF ;

	private String columnName;
	private String message;

    /**
     * These are the leading tokens written by the first add on each field: documentType starts
     * with 0, deltaA with 1, and so on up to deltaF with 6.
     */
    public static final String DOC_TYPE_GRAPH_INDEX = "0";
    public static final String V3_OUT_GRAPH_INDEX = "1";
    public static final String PROCESSED_XML_GRAPH_INDEX = "2";

    public static final String INDEX_C = "3";
    public static final String INDEX_D = "4";
    public static final String INDEX_E = "5";
    public static final String INDEX_F = "6";

	/**
	 * For example, addDocumentType("a") then addDocumentType("b") yields "0,a,b", and a null
	 * argument is appended as the text null.
	 */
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
	 * Unlike the other add methods, no index is prepended, so two calls with "x" and "y" give
	 * "x,y".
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

	public String getDeltaA() {
		return deltaA;
	}

	public void setDeltaA(String deltaA) {
		this.deltaA = deltaA;
	}

	/**
	 * An empty string counts as unset, so after setDeltaA("") the next add starts again with "1,".
	 */
	public void addDeltaA(String value) {
		if (deltaA == null || deltaA.length() == 0)
			this.deltaA = V3_OUT_GRAPH_INDEX + "," +value;
		else
			this.deltaA += "," + value;
	}

	public String getDeltaB() {
		return deltaB;
	}

	public void setDeltaB(String deltaB) {
		this.deltaB = deltaB;
	}

	public void addDeltaB(String value) {
		if (deltaB == null || deltaB.length() == 0)
			this.deltaB = PROCESSED_XML_GRAPH_INDEX + "," + value ;
		else
			this.deltaB += "," + value;
	}

	public String getDeltaC() {
		return deltaC;
	}

	public void setDeltaC(String deltaC) {
		this.deltaC = deltaC;
	}

	public void addDeltaC(String value) {
		if (deltaC == null || deltaC.length() == 0)
			this.deltaC = INDEX_C + "," + value ;
		else
			this.deltaC += "," + value;
	}

	public String getDeltaD() {
		return deltaD;
	}

	public void setDeltaD(String deltaD) {
		this.deltaD = deltaD;
	}

	public void addDeltaD(String value) {
		if (deltaD == null || deltaD.length() == 0)
			this.deltaD = INDEX_D + "," + value ;
		else
			this.deltaD += "," + value;
	}

	public String getDeltaE() {
		return deltaE;
	}

	public void setDeltaE(String deltaE) {
		this.deltaE = deltaE;
	}

	public void addDeltaE(String value) {
		if (deltaE == null || deltaE.length() == 0)
			this.deltaE = INDEX_E + "," + value ;
		else
			this.deltaE += "," + value;
	}

	public String getDeltaF() {
		return deltaF;
	}

	public void setDeltaF(String deltaF) {
		this.deltaF = deltaF;
	}

	public void addDeltaF(String value) {
		if (deltaF == null || deltaF.length() == 0)
			this.deltaF = INDEX_F + "," + value ;
		else
			this.deltaF += "," + value;
	}
}
