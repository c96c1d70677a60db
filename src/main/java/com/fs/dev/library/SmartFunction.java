/*
 * Turns the child entities of an EntityBean into lists, flat maps and maps of maps, and reads
 * key/value data from an XML configuration. It also fetches entities through TheTransportor, picks
 * random files, makes running codes and version strings, and compares condition lists. Every
 * collection builder follows one path: make the container through createListInstance,
 * createMapInstance or createMapListInstance, walk entity.elements(), skip null children, filter
 * by group, then copy the chosen fields. XML reads go through getXMLProperties, which prefers a
 * stream set by setXMLStream over directory plus configfile, so those setters must run before
 * getMapProperties or getProperties. The section and progid fields feed the default GlobalBean
 * that getEntities builds.
 */
package com.fs.dev.library;

import com.fs.bean.EntityBean;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.XMLProperties;
import com.fs.dev.version.VersionAdapter;
import com.fs.interfaces.RelatableInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Element;
import org.dom4j.Node;

/**
 * <pre>
 * Smart Code Collector
 * </pre>
 */
public class SmartFunction extends VersionAdapter implements Serializable {

    /**
     * Public and not final; each new instance copies it into configfile when it is constructed, so
     * a change affects only instances created afterwards.
     */
    public static String SMART_CONFIG_FILE = "function_config.xml";

    /**
     * Test
     */
    public static void main(String[] args) {
        // Builds a three-row XML text, loads it as the stream and reads symbol to desc with empty
        // keys dropped; the result is a TreeMap, so the printed keys are in sorted order: BBL,
        // SCB, TMB.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("<root>");
            sb.append("<row><symbol>BBL</symbol><desc>100</desc></row>");
            sb.append("<row><symbol>TMB</symbol><desc>200</desc></row>");
            sb.append("<row><symbol>SCB</symbol><desc>300</desc></row>");
            sb.append("</root>");

            SmartFunction fn = new SmartFunction();
            fn.setXMLStream(sb.toString());
            Map map = fn.getMapProperties("/root/row", "symbol", "desc", true);
            System.out.println(map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Progid */
    private String progid = "";

    /** Section */
    private String section = "";

    /** globalBean */
    protected GlobalBean global = null;

    /** Config File */
    private String configfile = SmartFunction.SMART_CONFIG_FILE;

    /** Directory */
    private String directory = null;

    /** Encoding */
    private String encoding = "TIS-620";

    /** xmlStream */
    private InputStream xmlStream = null;

    /** Random */
    private static final Random random = new Random();

    // [START] Map,List
    /** Default Map Instance ClassName */
    private String defaultMapInstanceClassName = null;

    /** Default Map List Instance ClassName */
    private String defaultMapListInstanceClassName = null;

    /** Default List Instance ClassName */
    private String defaultListInstanceClassName = null;

    // [END] Map,List

    /**
     * Constructor
     */
    public SmartFunction() {
    }

    /**
     * Stores only the GlobalBean; section and progid stay "", and the getEntities overloads build
     * their own GlobalBean instead of reading this field.
     */
    public SmartFunction(GlobalBean global) {
        this.global = global;
    }

    /**
     * Constructor
     */
    public SmartFunction(RelatableInterface parent) {
        // The parent goes to VersionAdapter; section and progid keep their "" defaults.
        super(parent);
    }

    /**
     * Constructor
     */
    public SmartFunction(String section) {
        this.section = section;
    }

    /**
     * Constructor
     */
    public SmartFunction(String section, String progid) {
        // section and progid become the defaults of the GlobalBean built by getEntities(entity,
        // accessor) and by getEntities when its global is null.
        this.section = section;
        this.progid = progid;
    }

    /**
     * @return the xmlStream
     */
    protected InputStream getXMLStream() {
        // getXMLProperties may replace the field with a ByteArrayInputStream, so after the first
        // read this can return a different object from the one that was set.
        return xmlStream;
    }

    /**
     * With fields null, each matching child adds the values() collection of its datas() map
     * instead of chosen fields.
     */
    public List createEntitiesAsList(EntityBean entity, String groupId, String groupName) throws Exception {
        return createEntitiesAsList(entity, groupId, groupName, null);
    }

    /**
     * Each matching child adds one element to the result: a Vector of field strings in the order
     * of fields, or its datas().values(). For groupId "A", groupName "type" and fields
     * {"code","name"}, a child with type "A" adds ["C1","N1"].
     */
    @SuppressWarnings("unchecked")
    public List createEntitiesAsList(EntityBean entity, String groupId, String groupName, String[] fields)
        throws Exception {
        List result = this.createListInstance();
        // A null entity gives an empty container rather than null, so callers can iterate the
        // result without a check.
        if (entity == null) {
            return result;
        }
        // A null enumeration is treated as having no children, and the empty result is returned.
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    // The group filter applies only when both groupId and groupName are given.
                    // groupId.equals(null) is false, so a child without the group field is
                    // skipped.
                    if (groupId != null && groupName != null) {
                        String type = e.getString(groupName);
                        valid = groupId.equals(type);
                    }
                    if (valid) {
                        if (fields != null) {
                            // Each row is always a Vector; the default list class name applies
                            // only to the outer result list.
                            List list = new Vector();
                            for (int i = 0; i < fields.length; i++) {
                                list.add(e.getString(fields[i]));
                            }
                            result.add(list);
                        } else {
                            Map dat = e.datas();
                            if (dat != null) {
                                result.add(dat.values());
                            }
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    /**
     * With fields null, the matching child EntityBeans themselves are added to the list.
     */
    public List createListEntities(EntityBean entity, String groupId, String groupName) throws Exception {
        return createListEntities(entity, groupId, groupName, null);
    }

    public List createListEntities(EntityBean entity, String groupId, String groupName, String[] fields)
        throws Exception {
        return createListEntities(entity, groupId, groupName, fields, this.getDefaultListInstanceClassName());
    }

    /**
     * Each matching child adds either itself or a HashMap of field name to string value, so a
     * field the child lacks still appears as a key with whatever getString returned.
     */
    @SuppressWarnings("unchecked")
    public List createListEntities(EntityBean entity, String groupId, String groupName, String[] fields,
        String className) throws Exception {
        List result = this.createListInstance(className);
        if (entity == null) {
            return result;
        }
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    if (groupId != null && groupName != null) {
                        String type = e.getString(groupName);
                        valid = groupId.equals(type);
                    }
                    if (valid) {
                        if (fields != null) {
                            Map map = new HashMap();
                            for (int i = 0; i < fields.length; i++) {
                                map.put(fields[i], e.getString(fields[i]));
                            }
                            result.add(map);
                        } else {
                            result.add(e);
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    /**
     * หา List Instance ของ Class ที่รับ (Default เป็น ArrayList ถ้าหาไม่เจอ)
     * 
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List createListInstance() {
        return createListInstance(this.getDefaultListInstanceClassName());
    }

    /**
     * หา List Instance ของ Class ที่รับ (Default เป็น ArrayList ถ้าหาไม่เจอ)
     * 
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List createListInstance(String className) {
        // A null or blank name gives an ArrayList. A class that is missing, lacks a public
        // no-argument constructor or is not a List is printed and also gives an ArrayList, so a
        // wrong name changes the type without throwing.
        if (className != null && className.trim().length() > 0) {
            try {
                return (List) Class.forName(className).newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new ArrayList(); // Default
    }

    /**
     * Passes no group, so every non-null child with a non-null key is added.
     */
    public Map createMapAsLists(EntityBean entity, String keyName, String[] fields) throws Exception {
        return createMapAsLists(entity, null, null, keyName, fields);
    }

    /**
     * fields is null, so each value list takes all datas() values of the child.
     */
    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName)
        throws Exception {
        return createMapAsLists(entity, groupId, groupNames, keyName, null);
    }

    /**
     * สร้าง Map<List>
     */
    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String[] fields) throws Exception {
        return createMapAsLists(entity, groupId, groupNames, keyName, fields, null);
    }

    /**
     * สร้าง Map<List>
     * 
     * @param delimiter
     *            delimiter สำหรับต่อ field เข้าด้วยกัน
     */
    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String[] fields, String delimiter) throws Exception {
        // Uses the default map-list class name, which leads to a LinkedHashMap when unset.
        return createMapAsLists(entity, groupId, groupNames, keyName, fields, delimiter,
            this.getDefaultMapListInstanceClassName());
    }

    /**
     * สร้าง Map<List>
     * 
     * @param entity
     * @param groupId
     *            ค่าของ group ที่ต้องการ
     * @param groupNames
     *            ชื่อของ group ใน entity
     * @param keyName
     *            ชื่อฟีลด์ใน entity ที่คัดลอกไปเป็นค่าของ key ใน Map
     * @param fields
     *            fields ที่ต้องการจะคัดลอก
     * @param delimiter
     *            delimiter สำหรับต่อ field เข้าด้วยกัน
     * @param className
     *            ชื่อ class ของ Map 'LinkedHashMap' (Default)
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String[] fields, String delimiter, String className) throws Exception {
        // Builds key to list: the key is the child's keyName value and the list holds either the
        // chosen fields or all datas() values, joined into one string when a delimiter is given. A
        // later child with the same key replaces the earlier list.
        Map result = this.createMapListInstance(className);
        if (entity == null) {
            return result;
        }
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    // The group key concatenates the values of the non-null groupNames; groupNames
                    // {"a","b"} with values "X" and "1" gives "X1". It is compared only when
                    // groupId is non-null, and null groupNames lets every child through.
                    if (groupNames != null) {
                        StringBuffer type = new StringBuffer();
                        for (String groupName : groupNames) {
                            if (groupName != null) {
                                // A missing group value comes back as null and StringBuffer
                                // appends it as the text "null", so a missing "b" makes "Xnull".
                                type.append(e.getString(groupName));
                            }
                        }
                        if (groupId != null) {
                            valid = groupId.equals(type.toString());
                        }
                    }
                    if (valid) {
                        if (fields != null) {
                            // With a delimiter the list holds a single joined string; without one
                            // it holds one entry per field, in the order of fields.
                            List list = new ArrayList();
                            if (delimiter != null) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < fields.length; i++) {
                                    // The index decides, so an empty first value keeps its
                                    // delimiter: "" and "x" join as "|x".
                                    if (i > 0) {
                                        sb.append(delimiter);
                                    }
                                    sb.append(e.getString(fields[i]));
                                }
                                list.add(sb.toString());
                            } else {
                                for (int i = 0; i < fields.length; i++) {
                                    list.add(e.getString(fields[i]));
                                }
                            }
                            // A child whose key is null is dropped even though its values were
                            // already gathered.
                            String key = e.getString(keyName);
                            if (key != null) { // Force
                                result.put(key, list);
                            }
                        } else {
                            // Without fields the values come from datas() in that map's own order.
                            // A child with null datas() still gets an empty list under its key.
                            List list = new ArrayList();
                            Map dat = e.datas();
                            if (dat != null) {
                                if (delimiter != null) {
                                    StringBuilder sb = new StringBuilder();
                                    for (Iterator it = dat.values().iterator(); it.hasNext();) {
                                        // Here the buffer length decides, unlike the fields
                                        // branch, so an empty first value loses its delimiter: ""
                                        // and "x" join as "x".
                                        if (sb.length() > 0) {
                                            sb.append(delimiter);
                                        }
                                        sb.append(it.next());
                                    }
                                    list.add(sb.toString());
                                } else {
                                    for (Iterator it = dat.values().iterator(); it.hasNext();) {
                                        list.add(it.next());
                                    }
                                }
                            }
                            String key = e.getString(keyName);
                            if (key != null) { // Force
                                result.put(key, list);
                            }
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    /**
     * No group filter; every child with a non-null key and value adds one entry.
     */
    public Map createMapEntities(EntityBean entity, String keyName, String valueName) throws Exception {
        return createMapEntities(entity, null, null, keyName, valueName);
    }

    /**
     * @see #createMapEntities(EntityBean,String,String,String,String,String)
     */
    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName,
        String valueName) throws Exception {
        // Uses the default map class name, which leads to a TreeMap when unset.
        return createMapEntities(entity, groupId, groupName, keyName, valueName, this
            .getDefaultMapInstanceClassName());
    }

    /**
     * สร้าง Map
     * 
     * @param entity
     * @param groupId
     *            ค่าของ group ที่ต้องการ
     * @param groupName
     *            ชื่อของ group ใน entity
     * @param keyName
     *            ชื่อฟีลด์ใน entity ที่คัดลอกไปเป็นค่าของ key ใน Map
     * @param valueName
     *            ชื่อฟีลด์ใน entity ที่คัดลอกไปเป็นค่าของ value ใน Map
     * @param className
     *            ชื่อ class ของ Map 'TreeMap' (Default)
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName,
        String valueName, String className) throws Exception {
        // Produces one flat map of keyName value to valueName value. With the default TreeMap the
        // keys come out sorted, and a repeated key keeps the value of the last child.
        Map result = this.createMapInstance(className);
        if (entity == null) {
            return result;
        }
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    if (groupId != null && groupName != null) {
                        String type = e.getString(groupName);
                        valid = groupId.equals(type);
                    }
                    if (valid) {
                        String key = e.getString(keyName);
                        String value = e.getString(valueName);
                        // A pair with a null key or a null value is skipped; the non-short-circuit
                        // & gives the same result here because both sides are plain comparisons.
                        if (key != null & value != null) { // Force
                            result.put(key, value);
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    public Map createMapEntries(EntityBean entity, String groupName, String keyName, String valueName)
        throws Exception {
        // groupId is null, so no child is filtered out and each child is grouped under its
        // groupName value.
        return createMapEntries(entity, null, groupName, keyName, valueName);
    }

    /** ผลลัพท์จะเป็น Map of Map */
    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName,
        String valueName) throws Exception {
        // A null groupName becomes a one-element array holding null. That element is skipped in
        // the concatenation, so every child lands under the "" key.
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueName);
    }

    /** @see #createMapEntries(EntityBean,String,String,String,String) */
    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName,
        String valueName, String className) throws Exception {
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueName, className);
    }

    /**
     * createMapEntries with many groupNames
     * 
     * @see #createMapEntries(EntityBean,String,String,String,String)
     */
    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String valueName) throws Exception {
        return createMapEntries(entity, groupId, groupNames, keyName, valueName, this
            .getDefaultMapInstanceClassName());
    }

    /** @see #createMapEntries(EntityBean,String,String,String,String) */
    @SuppressWarnings("unchecked")
    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String valueName, String className) throws Exception {
        // Builds group key to inner map of key to value. Children (A,k1,v1), (B,k2,v2) and
        // (A,k3,v3) give {A={k1=v1,k3=v3}, B={k2=v2}}.
        Map result = this.createMapInstance(className);
        if (entity == null) {
            return result;
        }
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    // The adding step sits inside this check, so null groupNames yields an empty
                    // result here, unlike createMapAsLists.
                    if (groupNames != null) {
                        StringBuffer type = new StringBuffer();
                        for (String groupName : groupNames) {
                            if (groupName != null) {
                                type.append(e.getString(groupName));
                            }
                        }
                        if (groupId != null) {
                            valid = groupId.equals(type.toString());
                        }
                        if (valid) {
                            // The inner map is created before the key and value are checked, so a
                            // group whose children all lack them still appears with an empty map.
                            Map entries = (Map) result.get(type.toString());
                            if (entries == null) {
                                // Inner maps are always TreeMaps with sorted keys; className
                                // governs only the outer map.
                                entries = new TreeMap();
                                result.put(type.toString(), entries);
                            }
                            String key = e.getString(keyName);
                            String value = e.getString(valueName);
                            if (key != null & value != null) { // Force
                                entries.put(key, value);
                            }
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    /**
     * หา Map Instance ของ Class ที่รับ (Default เป็น TreeMap ถ้าหาไม่เจอ)
     * 
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapInstance() {
        return createMapInstance(this.getDefaultMapInstanceClassName());
    }

    /**
     * หา Map Instance ของ Class ที่รับ (Default เป็น TreeMap ถ้าหาไม่เจอ)
     * 
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapInstance(String className) {
        // Same fallback rules as createListInstance, with TreeMap as the default. A TreeMap sorts
        // its keys, and the builders never put a null key into it.
        if (className != null && className.trim().length() > 0) {
            try {
                return (Map) Class.forName(className).newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new TreeMap(); // Default
    }

    /**
     * หา Map Instance ของ Class ที่รับ (Default เป็น LinkedHashMap ถ้าหาไม่เจอ)
     * 
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapListInstance() {
        return createMapListInstance(this.getDefaultMapListInstanceClassName());
    }

    /**
     * หา Map Instance ของ Class ที่รับ (Default เป็น LinkedHashMap ถ้าหาไม่เจอ)
     * 
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public Map createMapListInstance(String className) {
        // Same fallback rules, with LinkedHashMap as the default, which keeps keys in the order
        // the children were enumerated.
        if (className != null && className.trim().length() > 0) {
            try {
                return (Map) Class.forName(className).newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new LinkedHashMap(); // Default
    }

    /** ผลลัพท์จะเป็น Map of Map */
    public Map createMapLists(EntityBean entity, String groupName, String keyName, String valueName)
        throws Exception {
        // groupId is null, so no child is filtered out; the values are maps even though the method
        // name says lists.
        return createMapLists(entity, null, groupName, keyName, valueName);
    }

    /** ผลลัพท์จะเป็น Map of Map */
    public Map createMapLists(EntityBean entity, String groupId, String groupName, String keyName, String valueName)
        throws Exception {
        return createMapLists(entity, groupId, new String[] { groupName }, keyName, valueName);
    }

    /** createMapLists with many groupNames */
    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String valueName)
        throws Exception {
        return createMapLists(entity, groupId, groupNames, keyName, valueName, this
            .getDefaultMapListInstanceClassName());
    }

    @SuppressWarnings("unchecked")
    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName,
        String valueName, String className) throws Exception {
        // Same as createMapEntries, except that the outer default is a LinkedHashMap and the inner
        // maps are LinkedHashMaps. Both levels keep the order in which children and keys first
        // appear.
        Map result = this.createMapListInstance(className);
        if (entity == null) {
            return result;
        }
        Enumeration ens = entity.elements();
        if (ens != null) {
            while (ens.hasMoreElements()) {
                EntityBean e = (EntityBean) ens.nextElement();
                if (e != null) {
                    boolean valid = true;
                    // With null groupNames nothing is added and an empty map comes back.
                    if (groupNames != null) {
                        StringBuffer type = new StringBuffer();
                        for (String groupName : groupNames) {
                            if (groupName != null) {
                                type.append(e.getString(groupName));
                            }
                        }
                        if (groupId != null) {
                            valid = groupId.equals(type.toString());
                        }
                        if (valid) {
                            Map entries = (Map) result.get(type.toString());
                            if (entries == null) {
                                // A child with a null key or value still creates its group's inner
                                // map, which may stay empty.
                                entries = new LinkedHashMap();
                                result.put(type.toString(), entries);
                            }
                            String key = e.getString(keyName);
                            String value = e.getString(valueName);
                            if (key != null & value != null) { // Force
                                entries.put(key, value);
                            }
                        }
                    }
                } // end if
            } // end while
        } // end if
        return result;
    }

    /** VersionBody */
    @Override
    public String fetchVersion() {
        // Adds this class's revision line after the parent's version text.
        StringBuilder sb = new StringBuilder();
        sb.append(super.fetchVersion());
        // Appending the Class object writes its toString, "class
        // com.fs.dev.library.SmartFunction", before the revision marker.
        sb.append(SmartFunction.class).append("=$Revision: TSO-20111019-104959 $\n");
        return sb.toString();
    }

    /**
     * @return the configfile
     */
    public String getConfigfile() {
        return configfile;
    }

    /**
     * แสดงข้อมูลจาก Map ตาม Key ที่สั่ง
     * 
     * @param source
     *            คั่นด้วย comma "," Default
     */
    public String getContentsFrom(Map contents, String source) {
        // Splits the key list on commas and joins the looked-up values with a comma.
        return this.getContentsFrom(contents, BeanUtility.split(source, ","));
    }

    /**
     * แสดงข้อมูลจาก Map ตาม Key ที่สั่ง
     * 
     * @param source
     *            คั่นด้วย separator
     */
    public String getContentsFrom(Map contents, String source, String separator) {
        // The same separator both splits the key list and joins the values.
        return this.getContentsFrom(contents, BeanUtility.split(source, separator), separator);
    }

    /**
     * แสดงข้อมูลจาก Map <br>
     * <br>
     * ใช้ได้ทั้ง Map,Properties,InterfaceData
     */
    public String getContentsFrom(Map contents, String[] source) {
        return this.getContentsFrom(contents, source, ",");
    }

    /**
     * แสดงข้อมูลจาก Map <br>
     * <br>
     * ใช้ได้ทั้ง Map,Properties,InterfaceData
     */
    public String getContentsFrom(Map contents, String[] source, String separator) {
        // A null map gives "" and a null key array gives "". A missing key appends "null", so
        // {a=1,b=2} with keys a, x, b gives "1,null,2".
        if (contents == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        if (source != null) {
            for (int i = 0; i < source.length; i++) {
                Object value = contents.get(source[i]);
                if (i > 0) {
                    buf.append(separator);
                }
                buf.append(value);
            }
        }
        return buf.toString();
    }

    /**
     * @return the defaultListInstanceClassName
     */
    public String getDefaultListInstanceClassName() {
        return defaultListInstanceClassName;
    }

    /**
     * @return the defaultMapInstanceClassName
     */
    public String getDefaultMapInstanceClassName() {
        return defaultMapInstanceClassName;
    }

    /**
     * @return the defaultMapListInstanceClassName
     */
    public String getDefaultMapListInstanceClassName() {
        return defaultMapListInstanceClassName;
    }

    /**
     * @return the directory
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * ดึงข้อมูลตาม EntityBean ที่ต้องการ
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor) throws Exception {
        // Builds a GlobalBean from this instance's section and progid with action "collect", then
        // delegates.
        GlobalBean global = new GlobalBean();
        global.setFsSection(this.getSection());
        global.setFsProg(this.getProgid());
        global.setFsAction("collect");
        return getEntities(entity, accessor, global);
    }

    /**
     * ดึงข้อมูลตาม EntityBean ที่ต้องการ
     * 
     * @param global
     *            ถ้าไม่รับ Default = (section,prog,collect)
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, GlobalBean global) throws Exception {
        // A null entity returns null before any GlobalBean is built or transported.
        if (entity == null) {
            return null;
        }
        // The default GlobalBean repeats the one built by the two-argument overload, so a null
        // global and that overload behave the same.
        if (global == null) {
            global = new GlobalBean();
            global.setFsSection(this.getSection());
            global.setFsProg(this.getProgid());
            global.setFsAction("collect");
        }
        // A null accessor skips global.obtain; the transport still runs.
        if (accessor != null) {
            global.obtain(accessor);
        }
        // Transport entity
        TheTransportor.transport(global, entity);
        // Returns the same entity object the caller passed in, after the transport call.
        return entity;
    }

    /**
     * ดึงข้อมูลตาม EntityBean ที่ต้องการ (section ใช้ค่า Default = section)
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, String pid) throws Exception {
        // pid replaces this instance's progid, while the section still comes from the instance.
        GlobalBean global = new GlobalBean();
        global.setFsSection(this.getSection());
        global.setFsProg(pid);
        global.setFsAction("collect");
        return getEntities(entity, accessor, global);
    }

    /**
     * ดึงข้อมูลตาม EntityBean ที่ต้องการ
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, String section, String pid)
        throws Exception {
        // Both section and pid come from the arguments, so this instance's fields are not read.
        GlobalBean global = new GlobalBean();
        global.setFsSection(section);
        global.setFsProg(pid);
        global.setFsAction("collect");
        return getEntities(entity, accessor, global);
    }

    /**
     * Reads key/value pairs from the XML nodes selected by nodeName
     */
    public Map getMapProperties(String nodeName, String keyNode, String valueNode, boolean excludeEmptyKey) {
        // Each node that XMLProperties selects for nodeName supplies a key from keyNode and a
        // value from valueNode. A repeated key keeps the last value. A null value skips the node.
        Map result = new TreeMap();
        try {
            XMLProperties xml = this.getXMLProperties();

            List nodelist = xml.selectNodes(nodeName);
            if (nodelist != null) {
                int isz = nodelist.size();
                for (int i = 0; i < isz; i++) {
                    Node node = (Node) nodelist.get(i);
                    if (node != null) {
                        String id = node.valueOf(keyNode);
                        String value = node.valueOf(valueNode);
                        if (value != null) {
                            if (null != id) {
                                // Empty and null keys are both stored under "" when
                                // excludeEmptyKey is false, so only the last such node's value
                                // survives.
                                if (!"".equals(id)) {
                                    result.put(id, value);
                                } else {
                                    if (!excludeEmptyKey) {
                                        result.put(id, value);
                                    }
                                }
                            } else {
                                if (!excludeEmptyKey) {
                                    result.put("", value);
                                }
                            }
                        }
                    }
                }
                return result;
            }
        } catch (Exception ex) {
            // An exception is printed, and the entries gathered before it are still returned in
            // the TreeMap.
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * @return the progid
     */
    public String getProgid() {
        return progid;
    }

    /**
     * ดึงข้อมูลตามที่ XMLProperties ระบุ
     */
    public Map getProperties(String nodeName) {
        // Reads the single node for nodeName as an Element and asks XMLProperties for its map; any
        // exception, including a node that is not an Element, gives an empty TreeMap.
        try {
            XMLProperties xml = this.getXMLProperties();
            return (xml.getMapElements((Element) xml.selectSingleNode(nodeName), true));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new TreeMap();
    }

    /**
     * สุ่มไฟล์ในโฟลเดอร์ที่ต้องการ
     */
    public String getRandomFile(String directory) {
        return getRandomFile(directory, null);
    }

    /**
     * สุ่มไฟล์ในโฟลเดอร์ที่ต้องการ
     * 
     * @param excepts
     *            ไฟล์ที่ไม่ต้องการสุ่ม (วางไว้ตรงกลาง หน้า หรือ หลัง ชื่อไฟล์)
     */
    public String getRandomFile(String directory, String[] excepts) {
        // Uses the directory argument, not the directory field, and returns only a file name, not
        // a path.
        if (directory == null) {
            return null;
        }
        File dir = new File(directory);
        // A directory that does not exist gives null.
        if (dir.exists()) {
            // listFiles includes subdirectories; a directory counts as excluded, so only a file
            // name comes back.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // An excluded pick is swapped out of the first count files and the draw starts
                // again, so null comes back only when every file is excluded.
                int count = files.length;
                while (count > 0) {
                    boolean found = false;
                    int minquest = 1;
                    int maxquest = count;
                    // A new Random is made on each pass; the shared static random field is not
                    // used here.
                    Random ran = new Random();
                    // nextInt(bound) gives 0..bound-1, so n falls in 1..count and files[n - 1] is
                    // always in range. For 3 files n is 1, 2 or 3.
                    int n = ran.nextInt(maxquest - minquest + 1) + minquest;
                    // With one candidate left n is already 1, so this only pins that case.
                    if (maxquest <= 1) {
                        n = 1; // Force
                    }
                    File f = files[n - 1];
                    if (f != null) {
                        found = f.isDirectory();
                        if (excepts != null) {
                            for (String s : excepts) {
                                // Exclusion is a case-sensitive substring match anywhere in the
                                // name: "tmp" excludes "a_tmp.txt".
                                if (f.getName().indexOf(s) >= 0) {
                                    found = true;
                                }
                            }
                        }
                        if (found) {
                            // The last live entry is moved into the rejected slot and count
                            // shrinks, so [a,b,c] with b rejected becomes a and c, and no file is
                            // drawn twice.
                            files[n - 1] = files[--count];
                            continue;
                        } else {
                            return f.getName();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Running
     * 
     * @param reftype
     * @param refdate
     * @return running
     */
    public String getRunning(String reftype, Date refdate) {
        // reftype and refdate are not read. The code is two random hex digits plus the last three
        // hex digits of the current time in milliseconds, five uppercase characters in all: code
        // "5A" and time "C7E" give "5AC7E".
        String time = Long.toHexString(java.lang.System.currentTimeMillis()).toUpperCase();
        time = time.substring(time.length() - 3);
        String code = Long.toHexString(Math.abs(random.nextLong())).toUpperCase();
        code = code.substring(code.length() - 2);
        return code + time;
    }

    /**
     * @return the section
     */
    public String getSection() {
        return section;
    }

    /**
     * @return the xMLProperties
     */
    public XMLProperties getXMLProperties() throws Exception {
        // A stream set through setXMLStream takes priority over directory and config file. The
        // stream is kept as its bytes and read again from the start, so every call on the same
        // instance parses the same data.
        if (getXMLStream() != null) {
            // A stream that is not a ByteArrayInputStream is read to its end and closed on the
            // first call, so the caller cannot use the stream it passed in afterwards.
            if (!(xmlStream instanceof ByteArrayInputStream)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream; each chunk is copied up to the n bytes
                // actually read.
                for (int n; (n = xmlStream.read(buffer)) != -1;) {
                    bytes.write(buffer, 0, n);
                }
                xmlStream.close();
                xmlStream = new ByteArrayInputStream(bytes.toByteArray());
            }
            // reset rewinds to the mark, which is the start of the bytes unless mark was called on
            // a stream the caller passed in.
            xmlStream.reset();
            return new XMLProperties(getXMLStream());
        }

        XMLProperties result = null;
        // A null or empty directory falls back to XMLProperties.getInstance with the bare config
        // file name; encoding is used only on these file paths.
        String path = this.getDirectory();
        if (path != null) {
            if (path.length() > 0) {
                // A missing trailing separator is added, so "/app/conf" and "function_config.xml"
                // give "/app/conf/function_config.xml".
                if (path.charAt(path.length() - 1) != File.separatorChar) { // Force
                    path = path + File.separator; // Default
                }
                result = new XMLProperties(path + this.getConfigfile(), this.getEncoding());
            } else { // Default
                result = XMLProperties.getInstance(this.getConfigfile(), this.getEncoding());
            }
        } else { // Default
            result = XMLProperties.getInstance(this.getConfigfile(), this.getEncoding());
        }
        return result;
    }

    /**
     * Increse valid version string to Next number of version
     */
    public String increaseVersion(String version) throws Exception {
        // A null version comes back as null.
        if (version == null) {
            return version;
        }
        // Only the first dot splits the version. "1.2.3" leaves "2.3" as the minor part and
        // parseInt throws NumberFormatException to the caller, as it does for any part that is not
        // a number.
        int idx = version.indexOf(".");
        if (idx > 0) {
            String suffix = version.substring(idx + 1);
            String prefix = version.substring(0, idx);
            int is = Integer.parseInt(suffix);
            int ip = Integer.parseInt(prefix);
            // When the minor part passes 99 the major part is increased and the minor part starts
            // again, so "1.99" becomes "2.00". Otherwise "1.09" becomes "1.10" and "1.5" becomes
            // "1.06".
            if (++is > 99) {
                ip++; // Increase prefix
                is = 0;
            }
            // The minor part is padded to two digits, so 6 becomes "06".
            String istr = "" + is;
            if (istr.length() < 2) {
                istr = "0" + istr;
            }
            return ip + "." + istr;
        } else { // Default
            // No dot, or a dot in the first position, appends ".01": "3" gives "3.01" and ".5"
            // gives ".5.01".
            return version + ".01";
        }
    }

    /**
     * Check that is a valid condition
     * 
     * @param condition
     *            AND,OR
     */
    public boolean isValidCondition(String condition, List source, List comparator) {
        // A null condition gives true. A null or empty source with comparator values gives false;
        // otherwise a condition other than AND or OR gives true.
        if (condition != null) {
            if (source != null && source.size() > 0 && comparator != null && comparator.size() > 0) {
                // Both lists are copied into new Vectors, so retainAll below changes only the copy
                // and never the caller's list.
                Vector svector = new Vector();
                svector.addAll(source); // Duplicate
                Vector tvector = new Vector();
                tvector.addAll(comparator);
                // AND means every comparator value is in source, using equals: source [A,B,C] with
                // comparator [A,C] gives true.
                if ("AND".equalsIgnoreCase(condition)) {
                    return svector.containsAll(tvector);
                } else if ("OR".equalsIgnoreCase(condition)) {
                    // OR means at least one value is shared: source [A,B,C] with comparator [X,C]
                    // leaves [C] and gives true.
                    svector.retainAll(tvector); // Intersection
                    if (svector.size() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if ((source == null || source.size() == 0) && comparator != null && comparator.size() > 0) {
                return false;
            }
        }
        return true; // default
    }

    /**
     * Check that is a valid condition
     * 
     * @param condition
     *            AND,OR
     * @param source
     *            Comma separated values
     * @param comparator
     *            Comma separated values
     */
    public boolean isValidCondition(String condition, String source, String comparator) {
        // A null comparator gives true. A null source with a comparator gives false. Otherwise
        // both are split by BeanUtility.split with its default separator and the results are
        // compared.
        if (condition != null) {
            if (source != null && comparator != null) {
                return isValidCondition(condition, BeanUtility.split(source), BeanUtility.split(comparator));
            } else if (source == null && comparator != null) {
                return false;
            }
        }
        return true; // default
    }

    /**
     * Check that is a valid condition
     * 
     * @param condition
     *            AND,OR
     */
    public boolean isValidCondition(String condition, String[] source, String[] comparator) {
        if (condition != null) {
            // Arrays.asList wraps the arrays as lists; the list overload then copies them before
            // comparing.
            if (source != null && comparator != null) {
                return isValidCondition(condition, Arrays.asList(source), Arrays
                    .asList(comparator));
            } else if (source == null && comparator != null) {
                return false;
            }
        }
        return true; // default
    }

    /**
     * @param filename
     *            the configfile to set
     */
    public void setConfigfile(String filename) {
        // The name is joined to the directory, or passed to XMLProperties.getInstance when no
        // directory is set.
        this.configfile = filename;
    }

    /**
     * @param defaultListInstanceClassName
     *            the defaultListInstanceClassName to set
     */
    public void setDefaultListInstanceClassName(String defaultListInstanceClassName) {
        this.defaultListInstanceClassName = defaultListInstanceClassName;
    }

    /**
     * @param defaultMapInstanceClassName
     *            the defaultMapInstanceClassName to set
     */
    public void setDefaultMapInstanceClassName(String defaultMapInstanceClassName) {
        this.defaultMapInstanceClassName = defaultMapInstanceClassName;
    }

    /**
     * @param defaultMapListInstanceClassName
     *            the defaultMapListInstanceClassName to set
     */
    public void setDefaultMapListInstanceClassName(String defaultMapListInstanceClassName) {
        this.defaultMapListInstanceClassName = defaultMapListInstanceClassName;
    }

    /**
     * @param directory
     *            the directory to set
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Directory จาก requet
     */
    public void setDirectoryFrom(HttpServletRequest request) {
        if (request == null) {
            return;
        }
        // Points the directory at WEB-INF/classes/META-INF under the web application root. The
        // trailing separator means getXMLProperties adds none.
        setDirectoryFromFolder(request, File.separator + "WEB-INF" + File.separator + "classes" + File.separator
            + "META-INF" + File.separator);
    }

    /**
     * Directory จาก requet (Optional ให้ระบุ Folder เองได้)
     */
    public void setDirectoryFromFolder(HttpServletRequest request, String folder) {
        // request.getSession() below creates a session when the request has none yet.
        if (request == null) {
            return;
        }
        // getRealPath returns null when the web application is not expanded on disk; the directory
        // is then left as it is rather than a path starting with "null".
        String realpath = request.getSession().getServletContext().getRealPath("");
        if (realpath != null) {
            // folder is appended directly, so "/conf/" after "/srv/app" gives "/srv/app/conf/".
            realpath = realpath + folder;
            this.setDirectory(realpath);
        }
    }

    /**
     * @param encoding
     *            the encoding to set
     */
    public void setEncoding(String encoding) {
        // Used only when the configuration is read from a file, not from a stream set by
        // setXMLStream.
        this.encoding = encoding;
    }

    /**
     * @param global
     *            the globalBean to set
     */
    public void setGlobal(GlobalBean global) {
        this.global = global;
    }

    /**
     * @param progid
     *            the progid to set
     */
    public void setProgid(String progid) {
        this.progid = progid;
    }

    /**
     * @param section
     *            the section to set
     */
    public void setSection(String section) {
        this.section = section;
    }

    /**
     * @param xmlStream
     *            the xmlStream to set
     */
    public void setXMLStream(InputStream xmlStream) {
        // The stream is read to its end and closed by the next getXMLProperties call unless it is
        // a ByteArrayInputStream.
        this.xmlStream = xmlStream;
    }

    /**
     * @param xmlStream
     *            the xmlStream to set
     */
    public void setXMLStream(String xmlStream) {
        // A null or empty text clears the stream, so getXMLProperties goes back to the directory
        // and config file.
        if (xmlStream != null && xmlStream.length() > 0) {
            // The text is passed on as UTF-8, the encoding an XML text without a declaration is
            // read in, whatever the platform default charset is.
            this.xmlStream = new ByteArrayInputStream(xmlStream.getBytes(StandardCharsets.UTF_8));
        } else {
            this.xmlStream = null;
        }
    }

}
