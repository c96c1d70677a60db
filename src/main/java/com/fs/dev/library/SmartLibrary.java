package com.fs.dev.library;

import com.fs.bean.AbandonException;
import com.fs.bean.BeanException;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalConfig;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.version.VersionAdapter;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;

/**
 *	SmartLibrary class is uses in order to provide basic function to using for application.
 *  abort is method was called when user abort system. 
 *  close is method closing the result set and its statement. 
 *  fetchVersion method keep all revision. 
 *  getClassName method returning the class file name (without path & package). 
 *  getServerTimestamp method returning the current server timestamp.
 *
 */
public class SmartLibrary extends VersionAdapter implements Serializable {
	
	/**
	 *	static closing resultset method. 
	 *
	 */
	static void closed(ResultSet rs) {
		// The statement is closed first, because closing a statement also closes its result sets;
		// rs.close() then runs either way and any failure is swallowed.
		if (rs!=null) {
			try {
				Statement stm = rs.getStatement();
				if (stm!=null) {
					stm.close();
				}
			}
			catch (Throwable e) {
				// If reading or closing the statement fails, the result set is still closed before
				// returning, so a broken statement never leaves the cursor open.
				try {
					rs.close();
				}
				catch (Throwable e2) {
				}
				return;
			}
			try {
				rs.close();
			}
			catch (Throwable e) {
			}
		}
		return;
	}
	
	public static boolean isTableExists(Connection connection, String tablename) {
		boolean exists = false;
		try {
			// Single quotes are doubled because the name is placed inside a quoted SQL literal, so
			// O'X becomes O''X.
			if (tablename!=null) tablename = tablename.replace("'", "''");
			String ds = GlobalConfig.getDataSource(connection);
			KnSQL knsql = new KnSQL();
			if (GlobalConfig.SQLSERVER.equals(ds)) {
				knsql.append("SELECT * FROM INFORMATION_SCHEMA.TABLES  ");
				knsql.append("WHERE TABLE_NAME = '"+tablename+"' ");
			}
			else if (GlobalConfig.INFORMIX.equals(ds)) {
				knsql.append("select * from systables where tabname='"+tablename+"' ");
			}
			else if (GlobalConfig.MYSQL.equals(ds)) {
				knsql.append("show tables like '"+tablename+"' ");
			}
			else if (GlobalConfig.ORACLE.equals(ds)) {
				knsql.append("SELECT * FROM dba_tables where table_name = '"+tablename+"';");
			}
			else if (GlobalConfig.DB2.equals(ds)) {
				knsql.append("select * from sysibm.systables where owner = 'SCHEMA' and type = 'T' and name ='"+tablename+"' ");
			}
			// With an unlisted data source nothing is appended, so the query text is whatever
			// KnSQL holds when empty; any failure is logged and the method returns false.
			ResultSet rs = knsql.executeQuery(connection);
			if (rs!=null) {
				// One row is enough to count as existing; the row content is never read.
				if (rs.next()) exists = true;
			}
			closed(rs);
		}
		catch (Exception ex) {
			Trace.error(ex);
		}
		return exists;
	}

	/**
	 *	SmartLibrary method is method was called when user abort system. 
	 *
	 */
	public void abort() throws AbandonException {
		// Always throws, so no caller returns normally from abort; -8000 is the code carried by
		// the exception.
		throw new AbandonException(getClassName()+" abort", -8000);
	}
	
	/**
	 *	SmartLibrary method is closing the result set and its statement. 
	 *
	 */
	protected void close(ResultSet rs) {
		// Same order as the static closed: statement first, then the result set, with every
		// failure swallowed.
		if (rs!=null) {
			try {
				Statement stm = rs.getStatement();
				if (stm!=null) {
					stm.close();
				}
			}
			catch (Throwable e) {
				try {
					rs.close();
				}
				catch (Throwable e2) {
				}
				return;
			}
			try {
				rs.close();
			}
			catch (Throwable e) {
			}
		}
		return;
	}
	
	/**
	 *	fetchVersion method is keep all revision. 
	 *	
	 *	@return revision information.
	 */
	@Override
	public String fetchVersion() {
		String version = super.fetchVersion();
		// Each subclass appends its own line to the parent's text, so the result lists the whole
		// chain, base first.
		version += SmartLibrary.class+"=$Revision: TSO-20110614-142424 $\n";
		return version;
	}
	
	/**
	 *	SmartLibrary method is returning the class file name (without path & package). 
	 *
	 */
	protected String getClassName() {
		String filename = this.getClass().getName();
		// idx>0 keeps the whole name when there is no package; for a.b.Foo the result is Foo.
		int idx = filename.lastIndexOf(".");
		if (idx>0) {
			filename = filename.substring(idx+1);
		}
		return filename;
	}
	
	/**
	 *	getServerCalendar method is returning the current server timestamp by Calendar instance.
	 *
	 */
	public Calendar getServerCalendar(Connection connection) throws Exception {
		Calendar result = null;
		Timestamp timestamp = getServerTimestamp(connection);
		if (timestamp!=null) {
			// Locale.US fixes the calendar rules no matter what the default locale of the server
			// is.
			result = Calendar.getInstance(Locale.US);
			result.setTime(timestamp);
			return result;
		}
		return result;
	}
	
	/**
	 *	getServerDate method is returning the current server date object.
	 *
	 */
	public Date getServerDate(Connection connection) throws Exception {
		Calendar calendar = getServerCalendar(connection);
		if (calendar!=null) {
			// Date and Time below are built from the same millisecond value; only the JDBC type
			// differs.
			return new Date(calendar.getTime().getTime());
		}
		return null;
	}
	
	/**
	 *	getServerTime method is returning the current server time object.
	 *
	 */
	public Time getServerTime(Connection connection) throws Exception {
		Calendar calendar = getServerCalendar(connection);
		if (calendar!=null) {
			return new Time(calendar.getTime().getTime());
		}
		return null;
	}

	/**
	 *	SmartLibrary method is returning the current server timestamp.
	 *
	 */
	public Timestamp getServerTimestamp(Connection connection) throws Exception {
		Timestamp result = null;
		// This query is the default and stays in place when no source matches one of the branches
		// below.
		StringBuffer sql = new StringBuffer("select current as now from systables");
		String dbs = GlobalConfig.getDataSource(connection);
		// The data source is looked up in three places in turn: the connection, the db.source
		// system property, then the SQL_GET_TIMESTAMP variable.
		if (dbs==null) dbs = System.getProperty("db.source");
		if (dbs==null) {
			dbs = (String)GlobalVariable.getVariable("SQL_GET_TIMESTAMP");
		}
		if (GlobalConfig.MYSQL.equals(dbs) || GlobalConfig.SQLSERVER.equals(dbs)) {
			sql = new StringBuffer("select current_timestamp as now");
		}
		else if (GlobalConfig.DB2.equals(dbs)) {
			sql = new StringBuffer("select current_timestamp as now from sysibm.sysdummy1");
		}
		else if (GlobalConfig.ORACLE.equals(dbs)) {
			sql = new StringBuffer("select current_timestamp as now from dual");
		}
		Statement stm = connection.createStatement();
		try {
			ResultSet rs = stm.executeQuery(sql.toString());
			if (rs.next()) {
				result = rs.getTimestamp(1);
			}
			// Closing the result set here also closes the statement created above; when the query
			// throws, the finally below closes it.
			this.close(rs);
		}
		finally {
			stm.close();
		}
		return result;
	}
	
	/**
	 *	SmartLibrary method is returning the last autoincrement value for given connection. 
	 *
	 */
	public static long getCurrentIdentity(Connection connection) throws Exception {
		return getCurrentIdentity(connection, null);
	}
	
	/**
	 *	SmartLibrary method is returning the last autoincrement value for given table name. 
	 *
	 */
	public static long getCurrentIdentity(Connection connection, String tablename) throws Exception {
		// -1 is returned when no row comes back or when any exception, including Not Supported, is
		// caught and logged.
		long result = -1;
		try {
			String ds = GlobalConfig.getDataSource(connection);
			KnSQL knsql = new KnSQL();
			if (GlobalConfig.SQLSERVER.equals(ds)) {
				knsql.append("SELECT SCOPE_IDENTITY() ");
			}
			else if (GlobalConfig.INFORMIX.equals(ds)) {
				if (tablename!=null && tablename.trim().length()>0) {
					// With a usable name the table name is escaped and used in the filter;
					// otherwise the systables row is used, so the query still returns one row.
					knsql.append("select DBINFO('SQLCA.SQLERRD1') from systables where tabname = '"+tablename.replace("'", "''")+"' ");
				}
				else {
					knsql.append("select DBINFO('SQLCA.SQLERRD1') from systables where tabname = 'systables' ");
				}
			}
			else if (GlobalConfig.MYSQL.equals(ds)) {
				knsql.append("SELECT LAST_INSERT_ID() ");
			}
			else if (GlobalConfig.ORACLE.equals(ds)) {
				// Oracle and DB2 throw here, but the catch below logs the error and turns it into
				// -1.
				throw new BeanException("Not Supported", -9909);
			}
			else if (GlobalConfig.DB2.equals(ds)) {
				throw new BeanException("Not Supported", -9909);		
			}
			ResultSet rs = knsql.executeQuery(connection);
			if (rs!=null) {
				ResultSetMetaData met = rs.getMetaData();
				if (rs.next()) {
					// Only the first column is returned; the loop just prints every column of that
					// row.
					result = rs.getLong(1);
					int isz = met.getColumnCount();
					for (int i=0; i<isz; i++) {
						String colname = met.getColumnName(i+1);
						System.out.println(colname+"="+rs.getString(i+1));
					}
				}
			}
			closed(rs);
		}
		catch (Exception ex) {
			Trace.error(ex);
		}
		return result;
	}
}
