/*
 * Tests SmartFunction's XML-backed property maps, its converters from an entity of rows to maps
 * and lists, and its helpers for versions, random files, running numbers and conditions. The rows
 * helper builds an entity whose child rows hold the given fields in column order, and printed
 * captures what a main method writes to standard output; other test classes in the package use
 * both. The XML comes from a string, a stream, the application directory of a mock servlet
 * context, or the class path.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.EntityBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

public class SmartFunctionTest {
	private SmartFunction fn = new SmartFunction();

	/**
	 * Each values array must have at least as many entries as names, paired by index; a null value
	 * becomes a null field, which the converters below skip as a key.
	 */
	static EntityBean rows(String[] names, String[]... values) {
		EntityBean entity = new EntityBean();
		for (String[] value : values) {
			EntityBean row = new EntityBean();
			for (int i = 0; i < names.length; i++) {
				row.setString(names[i], value[i]);
			}
			entity.addElement(row);
		}
		return entity;
	}

	/**
	 * The real System.out is restored in finally even if main throws. The auto-flushing stream
	 * pushes every println into the buffer before it is read.
	 */
	static String printed(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString().replace("\r", "");
	}

	@Test
	public void mainPrintsTheSortedSymbols() {
		// The keys print sorted, as a TreeMap prints them.
		assertEquals("{BBL=100, SCB=300, TMB=200}\n", printed(() -> SmartFunction.main(new String[0])));
	}

	@Test
	public void mapPropertiesFromStreamKeepOrSkipTheEmptyKey() throws Exception {
		// Four rows: one keyed TMB, one with an empty symbol, one with no symbol element, and one
		// keyed BBL. Passing true skips both keyless rows; passing false files both under the
		// empty key, and the later "9" overwrites "0", so "=9" sorts first.
		String xml = "<root><row><symbol>TMB</symbol><desc>200</desc></row><row><symbol></symbol><desc>0</desc></row>"
				+ "<row><desc>9</desc></row><row><symbol>BBL</symbol><desc>100</desc></row></root>";
		fn.setXMLStream(xml);
		assertEquals("{BBL=100, TMB=200}", fn.getMapProperties("/root/row", "symbol", "desc", true).toString());
		assertEquals("{=9, BBL=100, TMB=200}", fn.getMapProperties("/root/row", "symbol", "desc", false).toString());
		// Two calls on the same stream are expected to return the same map, so the second read
		// must not find the stream used up.
		fn.setXMLStream(new BufferedInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
		assertEquals("{BBL=100, TMB=200}", fn.getMapProperties("/root/row", "symbol", "desc", true).toString());
		assertEquals("{BBL=100, TMB=200}", fn.getMapProperties("/root/row", "symbol", "desc", true).toString());
	}

	@Test
	public void propertiesFromTheApplicationDirectoryAndTheClassPath(@TempDir Path root) throws Exception {
		// The file sits in WEB-INF/classes/META-INF under the context root; the
		// FileSystemResourceLoader lets the mock context resolve that root as a real directory.
		Path dir = Files.createDirectories(root.resolve("WEB-INF/classes/META-INF"));
		Files.write(dir.resolve(SmartFunction.SMART_CONFIG_FILE),
				"<root><row><symbol>KTB</symbol><desc>400</desc></row></root>".getBytes("UTF-8"));
		MockHttpServletRequest request = new MockHttpServletRequest(
				new MockServletContext("file:" + root, new FileSystemResourceLoader()));
		fn.setDirectoryFrom(request);
		assertEquals("{KTB=400}", fn.getMapProperties("/root/row", "symbol", "desc", true).toString());

		// A fresh instance with no directory set reads the class path. An unknown node path, or a
		// config file name that cannot be found, gives an empty TreeMap rather than an exception.
		SmartFunction classpath = new SmartFunction();
		assertEquals("{code=BBL, name=Bangkok Bank}", classpath.getProperties("/config/bank").toString());
		assertEquals(new TreeMap(), classpath.getProperties("/config/none"));
		classpath.setConfigfile("missing.xml");
		assertEquals(new TreeMap(), classpath.getProperties("/config/bank"));
	}

	@Test
	public void mapsGroupAndFilterRows() throws Exception {
		// The last row has a null code, so every expectation below leaves it out.
		EntityBean entity = rows(new String[] { "province", "amphur", "code", "name" },
				new String[] { "10", "01", "b", "Bang Rak" }, new String[] { "10", "02", "a", "Pathum Wan" },
				new String[] { "50", "01", "c", "Mueang" }, new String[] { "50", "01", null, "None" });
		// Keys come back sorted. The five-argument form keeps only the rows whose province equals
		// "50".
		assertEquals("{a=Pathum Wan, b=Bang Rak, c=Mueang}", fn.createMapEntities(entity, "code", "name").toString());
		assertEquals("{c=Mueang}", fn.createMapEntities(entity, "50", "province", "code", "name").toString());
		// Rows are grouped by the first field into an inner map per province.
		assertEquals("{10={a=Pathum Wan, b=Bang Rak}, 50={c=Mueang}}",
				fn.createMapEntries(entity, "province", "code", "name").toString());
		// With an array of key fields, the group key is their values joined: "10" and "01" give
		// "1001".
		assertEquals("{1001={b=Bang Rak}, 1002={a=Pathum Wan}, 5001={c=Mueang}}",
				fn.createMapEntries(entity, null, new String[] { "province", "amphur" }, "code", "name").toString());
		// createMapLists keeps row order inside the group (b before a), where createMapEntries
		// sorts. A null key array gives an empty map.
		assertEquals("{10={b=Bang Rak, a=Pathum Wan}}", fn.createMapLists(entity, "10", "province", "code", "name").toString());
		assertEquals("{}", fn.createMapEntries(entity, null, (String[]) null, "code", "name").toString());
	}

	@Test
	public void mapAsListsJoinFieldsByIndex() throws Exception {
		// The first row has an empty "first" value; the second has a null key and is skipped.
		EntityBean entity = rows(new String[] { "key", "first", "second" }, new String[] { "k", "", "x" },
				new String[] { null, "y", "z" });
		// With a separator, the fields join into one entry, so the empty "first" leaves "|x".
		// Without one, each field is its own element. With no field list, the whole row is taken,
		// key included.
		assertEquals("{k=[|x]}", fn.createMapAsLists(entity, null, null, "key", new String[] { "first", "second" }, "|").toString());
		assertEquals("{k=[, x]}", fn.createMapAsLists(entity, "key", new String[] { "first", "second" }).toString());
		assertEquals("{k=[k, , x]}", fn.createMapAsLists(entity, null, null, "key").toString());
	}

	@Test
	public void listsOfRows() throws Exception {
		EntityBean entity = rows(new String[] { "type", "code" }, new String[] { "A", "1" }, new String[] { "B", "2" });
		// Only rows whose "type" is "B" are kept, each cut down to the named fields.
		List list = fn.createListEntities(entity, "B", "type", new String[] { "code" });
		assertEquals("[{code=2}]", list.toString());
		// With no filter and no fields, each row becomes the list of all its values in column
		// order.
		assertEquals("[[A, 1], [B, 2]]", fn.createEntitiesAsList(entity, null, null).toString());
		assertEquals("[[1]]", fn.createEntitiesAsList(entity, "A", "type", new String[] { "code" }).toString());
	}

	@Test
	public void namedClassesAndTheirFallbacks() throws Exception {
		EntityBean entity = rows(new String[] { "code", "name" }, new String[] { "2", "b" }, new String[] { "1", "a" });
		// LinkedHashMap keeps row order, so "2" prints before "1". The last three checks show the
		// fallbacks for names that are unknown or of the wrong kind: TreeMap for a map,
		// LinkedHashMap for a map of lists, ArrayList for a list.
		fn.setDefaultMapInstanceClassName("java.util.LinkedHashMap");
		fn.setDefaultListInstanceClassName("java.util.LinkedList");
		assertEquals("{2=b, 1=a}", fn.createMapEntities(entity, "code", "name").toString());
		assertTrue(fn.createListEntities(entity, null, null) instanceof java.util.LinkedList);
		assertTrue(fn.createMapInstance("no.such.Map") instanceof TreeMap);
		assertTrue(fn.createMapListInstance("java.lang.String") instanceof LinkedHashMap);
		assertTrue(fn.createListInstance("no.such.List") instanceof java.util.ArrayList);
	}

	@Test
	public void contentsFromKeys() {
		Map contents = new HashMap();
		contents.put("a", "1");
		contents.put("b", "2");
		// A missing key prints as "null". The separator splits the keys and also joins the result;
		// a null map gives "".
		assertEquals("1,null,2", fn.getContentsFrom(contents, "a,c,b"));
		assertEquals("2|1", fn.getContentsFrom(contents, "b|a", "|"));
		assertEquals("", fn.getContentsFrom(null, "a"));
	}

	@Test
	public void increaseVersion() throws Exception {
		// The part after the point is read as a whole number, raised by one and written with two
		// digits, carrying into the front part at 100: "1.99" becomes 2.00, "1.5" becomes 1.06,
		// and "3" becomes 3.01.
		assertEquals("2.00", fn.increaseVersion("1.99"));
		assertEquals("1.06", fn.increaseVersion("1.5"));
		assertEquals("3.01", fn.increaseVersion("3"));
		assertNull(fn.increaseVersion(null));
	}

	@Test
	public void randomFileSkipsTheExcepts(@TempDir Path dir) throws Exception {
		// Excluding "tmp" leaves only b.txt. The twenty repeats keep a random pick from passing by
		// luck. Excluding both extensions, or naming a missing directory, gives null.
		for (String name : new String[] { "a.tmp", "b.txt", "c.tmp" }) {
			Files.createFile(dir.resolve(name));
		}
		for (int i = 0; i < 20; i++) {
			assertEquals("b.txt", fn.getRandomFile(dir.toString(), new String[] { "tmp" }));
		}
		assertNull(fn.getRandomFile(dir.toString(), new String[] { "tmp", "txt" }));
		assertNull(fn.getRandomFile(dir.resolve("none").toString()));
		assertTrue(new File(dir.toFile(), fn.getRandomFile(dir.toString())).exists());
	}

	@Test
	public void runningIsFiveHexDigits() {
		// The running value is five upper-case hexadecimal digits.
		assertTrue(fn.getRunning("A", null).matches("[0-9A-F]{5}"));
	}

	@Test
	public void validConditions() {
		// AND needs every value of the third list to be in the second. Lower-case "and" gives
		// false on "a,d", where OR would be true because "a" is shared. OR needs one value in
		// common, in the List form too. A null source under OR is false; a null operator is true.
		assertTrue(fn.isValidCondition("AND", "a,b,c", "c,a"));
		assertFalse(fn.isValidCondition("and", "a,b", "a,d"));
		assertTrue(fn.isValidCondition("OR", "a,b", "d,b"));
		assertFalse(fn.isValidCondition("OR", Arrays.asList("a"), Arrays.asList("d")));
		assertFalse(fn.isValidCondition("OR", (String) null, "a"));
		assertTrue(fn.isValidCondition(null, (String) null, "a"));
	}

	@Test
	public void versionsListTheChain() {
		// The definition ends with the newest entry, and fetchVersion carries it.
		String definition = new Version().fetchDefinition().trim();
		assertTrue(definition.endsWith("FS-20180302-114000 : ScreenUtiiity provide method isAdministrator."));
		assertTrue(new Version().fetchVersion().contains("FS-20180302-114000"));
		// SmartUtility's version chain prints three lines: the adapter first, then SmartFunction,
		// then SmartUtility, each starting with its class and "=".
		String[] lines = new SmartUtility().fetchVersion().split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[0].contains("VersionAdapter"));
		assertTrue(lines[1].startsWith(SmartFunction.class + "="));
		assertTrue(lines[2].startsWith(SmartUtility.class + "="));
		assertTrue(new SmartLibrary().fetchVersion().contains(SmartLibrary.class + "=$Revision: TSO-20110614-142424 $"));
	}
}
