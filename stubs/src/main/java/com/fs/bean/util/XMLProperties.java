/*
 * Stand-in for the com.fs.bean framework, which can't be had here: an XML document, read with dom4j,
 * that is searched by XPath.
 */
package com.fs.bean.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class XMLProperties {
	private Document document;

	public XMLProperties(InputStream in) throws DocumentException {
		document = new SAXReader().read(in);
	}

	/**
	 * Reads the file at the path in the given encoding.
	 */
	public XMLProperties(String path, String encoding) throws Exception {
		this(new FileInputStream(path), encoding);
	}

	private XMLProperties(InputStream in, String encoding) throws Exception {
		Reader reader = new InputStreamReader(in, encoding);
		try {
			document = new SAXReader().read(reader);
		} finally {
			reader.close();
		}
	}

	/**
	 * Reads the class-path resource of that name in the given encoding.
	 */
	public static XMLProperties getInstance(String name, String encoding) throws Exception {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		return new XMLProperties(in, encoding);
	}

	/**
	 * Each child element's name with its text; empty for a null element.
	 */
	@SuppressWarnings("unchecked")
	public Map getMapElements(Element element, boolean trim) {
		Map result = new TreeMap();
		if (element != null) {
			for (Iterator it = element.elementIterator(); it.hasNext();) {
				Element child = (Element) it.next();
				result.put(child.getName(), trim ? child.getTextTrim() : child.getText());
			}
		}
		return result;
	}

	public List selectNodes(String xpath) {
		return document.selectNodes(xpath);
	}

	public Node selectSingleNode(String xpath) {
		return document.selectSingleNode(xpath);
	}
}
