/*
 * Stand-in for the com.fs.bean framework, which can't be had here: carries out a bean's action on
 * the database named by the system properties db.url, db.user and db.password. Only "collect" of
 * an ExecuteBean is served.
 */
package com.fs.bean.ctrl;

import com.fs.bean.BeanException;
import com.fs.bean.EntityBean;
import com.fs.bean.ExecuteBean;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class TheTransportor {

	/**
	 * Adds one row bean to the entity for each result row, its fields named by the lower-case
	 * column labels.
	 */
	public static void transport(GlobalBean global, EntityBean entity) throws Exception {
		if (!"collect".equals(global.getFsAction()) || !(entity instanceof ExecuteBean)) {
			throw new BeanException("Not Supported", -9909);
		}
		Connection connection = DriverManager.getConnection(System.getProperty("db.url"),
				System.getProperty("db.user"), System.getProperty("db.password"));
		try {
			ResultSet rs = ((ExecuteBean) entity).getKnSQL().executeQuery(connection);
			ResultSetMetaData met = rs.getMetaData();
			while (rs.next()) {
				EntityBean row = new EntityBean();
				for (int i = 1; i <= met.getColumnCount(); i++) {
					row.setString(met.getColumnLabel(i).toLowerCase(), rs.getString(i));
				}
				entity.addElement(row);
			}
		} finally {
			connection.close();
		}
	}
}
