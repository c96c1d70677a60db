/*
 * Checks SmartLibrary's database helpers on a live connection from SmartUtilityTest.connect, and
 * its abort. The table check expects tzone to exist, which SmartUtilityTest fills, so both classes
 * need the same database.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.AbandonException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/**
 * Runs on the MariaDB database of the system properties db.url, db.user and db.password.
 */
public class SmartLibraryTest {
	private SmartLibrary library = new SmartLibrary();

	@Test
	public void databaseHelpersOnMariaDB() throws Exception {
		try (Connection connection = SmartUtilityTest.connect()) {
			assertTrue(SmartLibrary.isTableExists(connection, "tzone"));
			assertFalse(SmartLibrary.isTableExists(connection, "tnone"));
			// A name containing a quote is expected to report false rather than fail with an SQL
			// error.
			assertFalse(SmartLibrary.isTableExists(connection, "t'zone"));

			// The server clock must be within a minute of the local one, and the calendar must
			// agree with the timestamp to the same tolerance.
			Timestamp now = library.getServerTimestamp(connection);
			assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 60000);
			assertEquals(now.getTime(), library.getServerCalendar(connection).getTimeInMillis(), 60000);
			assertNotNull(library.getServerDate(connection));
			assertNotNull(library.getServerTime(connection));

			// A temporary table is visible only to this connection and goes when it closes. Two
			// rows and then one give ids 1 to 3; the expected 3 is the id of the latest insert,
			// not the first id of the two-row insert.
			Statement stm = connection.createStatement();
			stm.executeUpdate("create temporary table tident (id int auto_increment primary key, name varchar(10))");
			stm.executeUpdate("insert into tident (name) values ('a'), ('b')");
			stm.executeUpdate("insert into tident (name) values ('c')");
			assertEquals(3, SmartLibrary.getCurrentIdentity(connection));

			ResultSet rs = stm.executeQuery("select 1");
			// Closing the result set through the library is expected to close its statement as
			// well.
			library.close(rs);
			assertTrue(stm.isClosed());
			assertTrue(rs.isClosed());
		}
	}

	@Test
	public void abortThrows() {
		// abort always throws; the code and message are fixed.
		AbandonException ex = assertThrows(AbandonException.class, () -> library.abort());
		assertEquals(-8000, ex.getErrorCode());
		assertEquals("SmartLibrary abort", ex.getMessage());
	}
}
