/*
 * Checks SmartUtility's look-up maps over the reference tables and its command-line main, on the
 * database named by the db.* system properties. Before any test, rows() empties seven tables and
 * refills them with known rows, so every expected map is fixed. run starts main in a separate JVM
 * with the same class path and database settings and returns its combined output as text.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.EntityBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs on the MariaDB database of the system properties db.url, db.user and db.password; the
 * rows of the reference tables are replaced by the test's own.
 */
public class SmartUtilityTest {
	/**
	 * The same two codes are passed again to each create method below.
	 */
	private SmartUtility util = new SmartUtility("MS", "TEST");

	static Connection connect() throws Exception {
		return DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"),
				System.getProperty("db.password"));
	}

	/**
	 * All rows must be as long as the first, which sets the number of placeholders. The insert
	 * names no columns, so each array must follow the table's column order, and every value is
	 * bound as a string.
	 */
	static void insert(Connection connection, String table, String[]... rows) throws Exception {
		connection.createStatement().executeUpdate("delete from " + table);
		String marks = String.join(",", Collections.nCopies(rows[0].length, "?"));
		PreparedStatement stm = connection.prepareStatement("insert into " + table + " values (" + marks + ")");
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				stm.setString(i + 1, row[i]);
			}
			stm.executeUpdate();
		}
		stm.close();
	}

	@BeforeAll
	static void rows() throws Exception {
		try (Connection connection = connect()) {
			// Provinces go in as 50 before 10, so ascending output proves the maps sort by code
			// rather than by insertion.
			insert(connection, "tzone", new String[] { "1", "Central", "C" }, new String[] { "2", "North", "N" });
			insert(connection, "tprovince", new String[] { "50", "Chiang Mai", "เชียงใหม่", "2" },
					new String[] { "10", "Bangkok", "กรุงเทพมหานคร", "1" });
			insert(connection, "tamphur", new String[] { "10", "01", "Phra Nakhon", "1" },
					new String[] { "10", "02", "Dusit", "1" }, new String[] { "50", "01", "Mueang", "2" });
			insert(connection, "tdistrict", new String[] { "10", "01", "01", "Phra Borom", "1" },
					new String[] { "10", "01", "02", "Wang Burapha", "1" }, new String[] { "10", "02", "01", "Dusit", "1" });
			insert(connection, "tcountry", new String[] { "TH", "Thailand", "ไทย" });
			insert(connection, "tpaytype", new String[] { "C", "Cash" }, new String[] { "T", "Transfer" });
			insert(connection, "tprog", new String[] { "P1", "HR", "Employee", "CORE", "emp.png", "Employees" },
					new String[] { "P2", "PAY", "Payroll", "CORE", "pay.png", "Salaries" });
		}
	}

	/**
	 * Returns the given field of each child row, in row order.
	 */
	static List codes(EntityBean bean, String field) {
		List list = new ArrayList();
		for (Enumeration e = bean.elements(); e.hasMoreElements();) {
			list.add(((EntityBean) e.nextElement()).getString(field));
		}
		return list;
	}

	@Test
	public void lookUpsMapTheReferenceTables() throws Exception {
		// Provinces map to the Thai name column. Amphurs are grouped by province, and districts by
		// the joined province and amphur codes, so "10" and "01" give "1001".
		assertEquals("{10=กรุงเทพมหานคร, 50=เชียงใหม่}", util.createProvince(null, "MS", "TEST").toString());
		assertEquals("{10={01=Phra Nakhon, 02=Dusit}, 50={01=Mueang}}", util.createAmphur(null, "MS", "TEST").toString());
		assertEquals("{1001={01=Phra Borom, 02=Wang Burapha}, 1002={01=Dusit}}",
				util.createDistrict(null, "MS", "TEST").toString());
		assertEquals("{1=Central, 2=North}", util.createZone(null, "MS", "TEST").toString());
		assertEquals("{TH=ไทย}", util.createCountry(null, "MS", "TEST").toString());
		assertEquals("{C=Cash, T=Transfer}", util.createPaytype(null, "MS", "TEST").toString());
		assertEquals("{P1=Employee, P2=Payroll}", util.createProgram(null, "MS", "TEST").toString());
		assertEquals("{P1=Employees, P2=Salaries}", util.createProgramDescription(null, "MS", "TEST").toString());
		assertEquals("{P1=emp.png, P2=pay.png}", util.createProgramIcon(null, "MS", "TEST").toString());
		// The fetched programs are filtered in memory, by product "PAY" and then by system "CORE".
		EntityBean programs = util.getProgram(null, "MS", "TEST");
		assertEquals("{P2=Payroll}", util.createProgramByProduct(programs, "PAY").toString());
		assertEquals("{P1=Employee, P2=Payroll}", util.createProgramBySystem(programs, "CORE").toString());
	}

	@Test
	public void provinceByOrderFallsBackToTheThaiName() throws Exception {
		// A plain order clause is used as given: "provinceename desc" returns 50, then 10. A
		// clause containing "--", or a blank one, falls back to the default order, which returns
		// 10, then 50.
		assertEquals(Arrays.asList("50", "10"), codes(util.getProvinceByOrder(null, "MS", "TEST", "provinceename desc"), "provincecode"));
		List byName = Arrays.asList("10", "50");
		assertEquals(byName, codes(util.getProvinceByOrder(null, "MS", "TEST", "provinceename desc --"), "provincecode"));
		assertEquals(byName, codes(util.getProvinceByOrder(null, "MS", "TEST", " "), "provincecode"));
		assertEquals("{10=กรุงเทพมหานคร, 50=เชียงใหม่}", util.createProvinceByOrder(null, "MS", "TEST", null).toString());
	}

	/**
	 * Standard error is merged into the output, so stack traces show in the failure message. All
	 * output is read before waitFor, so a full pipe cannot stall the child process; a non-zero
	 * exit fails the test.
	 */
	static String run(String... args) throws Exception {
		List command = new ArrayList(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "-Ddb.url=" + System.getProperty("db.url"),
				"-Ddb.user=" + System.getProperty("db.user"), "-Ddb.password=" + System.getProperty("db.password"),
				SmartUtility.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		assertEquals(0, process.waitFor());
		return out.toString("UTF-8");
	}

	@Test
	public void commandLinePrintsTheMapAndRows(@TempDir Path dir) throws Exception {
		// The zone action prints the map, then each row with lower-case column names, then the
		// list form.
		String zone = run("-ms", "MS", "-act", "zone", "-u", "tester");
		assertTrue(zone.contains("map : {1=Central, 2=North}\n"), zone);
		assertTrue(zone.contains("{zoneid=2, zonetname=North, zoneename=N}\n"), zone);
		assertTrue(zone.contains("create as list : [[1, Central, C], [2, North, N]]"), zone);

		Files.createFile(dir.resolve("keep.txt"));
		Files.createFile(dir.resolve("skip.x"));
		// The exclusion ".x" skips skip.x, so keep.txt is the only pick. The random action then
		// prints "map : null", and running with no arguments prints nothing.
		String random = run("-act", "random", "-dir", dir.toString(), "-exc", ".x");
		assertTrue(random.startsWith("random file = keep.txt\nmap : null"), random);
		assertEquals("", run());
	}
}
