/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the names of the data sources,
 * and which one a connection reaches.
 */
package com.fs.bean.util;

import java.sql.Connection;
import java.sql.SQLException;

public class GlobalConfig {
	public static final String SQLSERVER = "SQLSERVER";
	public static final String INFORMIX = "INFORMIX";
	public static final String MYSQL = "MYSQL";
	public static final String ORACLE = "ORACLE";
	public static final String DB2 = "DB2";

	/**
	 * MariaDB and MySQL give MYSQL; another product or a null connection gives null.
	 */
	public static String getDataSource(Connection connection) throws SQLException {
		if (connection == null) {
			return null;
		}
		String product = connection.getMetaData().getDatabaseProductName();
		if ("MariaDB".equalsIgnoreCase(product) || "MySQL".equalsIgnoreCase(product)) {
			return MYSQL;
		}
		return null;
	}
}
