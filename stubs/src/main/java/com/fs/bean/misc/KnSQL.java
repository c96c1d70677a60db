/*
 * Stand-in for the com.fs.bean framework, which can't be had here: SQL text built by appending, run
 * on a JDBC connection.
 */
package com.fs.bean.misc;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class KnSQL implements Serializable {
	private StringBuilder sql = new StringBuilder();

	public KnSQL append(String text) {
		sql.append(text);
		return this;
	}

	public void clear() {
		sql.setLength(0);
	}

	/**
	 * The statement stays open with the result set; closing it is the caller's part.
	 */
	public ResultSet executeQuery(Connection connection) throws SQLException {
		Statement stm = connection.createStatement();
		try {
			return stm.executeQuery(sql.toString());
		} catch (SQLException ex) {
			stm.close();
			throw ex;
		}
	}
}
