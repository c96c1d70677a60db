package com.fs.dev.library;

import com.fs.bean.EntityBean;
import com.fs.bean.ExecuteBean;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.interfaces.RelatableInterface;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 *	SmartUtility object was extended from SmartFunction,
 *	SmartUtility object was desinged to provide common configuration about program. 
 *	
 *	SmartUtility class keep version information.
 *	fetchVersion method is keep all revision. 
 *
 */
public class SmartUtility extends SmartFunction {

	/**
	 *	SmartUtility creator method.
	 *
	 */
	public SmartUtility() {
	}
	
	/**
	 * Each constructor only forwards its arguments to SmartFunction.
	 */
	public SmartUtility(GlobalBean global) {
		super(global);
	}
	
	/**
	 *	SmartUtility special creator method.
	 *
	 */
	public SmartUtility(RelatableInterface parent) {
		super(parent);
	}
	
	/**
	 *	SmartUtility special creator method.
	 */
	public SmartUtility(String section) {
		super(section);
	}
	
	/**
	 *	SmartUtility special creator method.
	 */
	public SmartUtility(String section, String progid) {
		super(section, progid);
	}
	
	/**
	 *	java command for SmartUtility. 
	 *
	 */
	public static void main(String args[]) {
		try {
			SmartUtility util = new SmartUtility();
			// With no arguments nothing runs and the program just exits.
			if (args.length>0) {
				String action = null;
				String except = null;
				String directory = "";
				GlobalBean global = new GlobalBean();
				global.setFsAction("collect");
				int isz = args.length;
				for (int i=0; i<isz; i++) {
					String para = args[i];
					if (para.equalsIgnoreCase("-u")) {
						// A flag that is the last argument has no value after it and is ignored;
						// for repeated flags the last one wins.
						if (args.length>i+1) global.setFsVar("fsUser", args[i+1]);
					}
					else if (para.equalsIgnoreCase("-pid")) {
						if (args.length>i+1) global.setFsProg(args[i+1]);
					}
					else if (para.equalsIgnoreCase("-ms")) {
						if (args.length>i+1) global.setFsSection(args[i+1]);
					}
					else if (para.equalsIgnoreCase("-act")) {
						if (args.length>i+1) action = args[i+1];
					}
					else if (para.equalsIgnoreCase("-dir")) {
						if (args.length>i+1) directory = args[i+1];
					}
					else if (para.equalsIgnoreCase("-exc")) {
						if (args.length>i+1) except = args[i+1];
					}
				}
				if (action!=null) {
					// random is matched case-sensitively and does not stop the chain below; the
					// other actions are matched ignoring case.
					if (action.equals("random")) {
						String filename = util.getRandomFile(directory, (except!=null ? new String[] {except}:null));
						System.out.println("random file = "+filename);
					}
					EntityBean bean = null;
					Map map = null;
					if ("paytype".equalsIgnoreCase(action)) {
						bean = util.getPaytype(null, global);
						map = util.createPaytype(bean);
					}
					else if ("program".equalsIgnoreCase(action)) {
						bean = util.getProgram(null, global);
						map = util.createProgram(bean);
					}
					else if ("district".equalsIgnoreCase(action)) {
						bean = util.getDistrict(null, global);
						map = util.createDistrict(bean);
					}
					else if ("amphur".equalsIgnoreCase(action)) {
						bean = util.getAmphur(null, global);
						map = util.createAmphur(bean);
					}
					else if ("province".equalsIgnoreCase(action)) {
						bean = util.getProvince(null, global);
						map = util.createProvince(bean);
					}
					else if ("zone".equalsIgnoreCase(action)) {
						bean = util.getZone(null, global);
						map = util.createZone(bean);
					}
					else if ("country".equalsIgnoreCase(action)) {
						bean = util.getCountry(null, global);
						map = util.createCountry(bean);
					}
					// For random or an unknown action, map and bean stay null, so null is printed
					// and the listing is skipped.
					System.out.println("map : "+map);
					if (bean!=null) {
						Enumeration ens = bean.elements();
						if (ens!=null) {
							while (ens.hasMoreElements()) {
								System.out.println(ens.nextElement());
							}
						}
						List list = util.createListEntities(bean, null, null);
						System.out.println("create list entities : "+list);
						list = util.createEntitiesAsList(bean, null, null);
						System.out.println("create as list : "+list);
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// The process always exits with status 0, even after an exception has been printed.
		System.exit(0);
	}
	
	/**
	 *	createAmphur method create amphur data. 
	 *
	 */
	public Map createAmphur(AccessorBean accessor, GlobalBean global) throws Exception {
		return createAmphur(getAmphur(accessor, global));
	}
	
	/**
	 *	createAmphur method create amhpur data. 
	 *
	 */
	public Map createAmphur(AccessorBean accessor, String section, String pid) throws Exception {
		return createAmphur(getAmphur(accessor, section, pid));
	}
	
	/**
	 *	createAmphur method create amphur data, using bean. 
	 *
	 */
	public Map createAmphur(EntityBean entity) throws Exception {
		// Amphur entries are grouped under provincecode, keyed by amphurcode, with amphurname as
		// the value.
		return createMapEntries(entity, null, "provincecode", "amphurcode", "amphurname");
	}
	
	/**
	 *	createCountry method create country data. 
	 *
	 */
	public Map createCountry(AccessorBean accessor, GlobalBean global) throws Exception {
		return createCountry(getCountry(accessor, global));
	}
	
	/**
	 *	createCountry method create country data. 
	 *
	 */
	public Map createCountry(AccessorBean accessor, String section, String pid) throws Exception {
		return createCountry(getCountry(accessor, section, pid));
	}
	
	/**
	 *	createCountry method create country data, using bean. 
	 *
	 */
	public Map createCountry(EntityBean entity) throws Exception {
		// Country, paytype, program, province and zone use createMapEntities with no filter,
		// giving a flat code to name map.
		return createMapEntities(entity, null, null, "countrycode", "countrytname");
	}
	
	/**
	 *	createDistrict method create district data. 
	 *
	 */
	public Map createDistrict(AccessorBean accessor, GlobalBean global) throws Exception {
		return createDistrict(getDistrict(accessor, global));
	}
	
	/**
	 *	createDistrict method create district data. 
	 *
	 */
	public Map createDistrict(AccessorBean accessor, String section, String pid) throws Exception {
		return createDistrict(getDistrict(accessor, section, pid));
	}
	
	/**
	 *	createDistrict method create district data, using bean. 
	 *
	 */
	public Map createDistrict(EntityBean entity) throws Exception {
		// District entries are grouped by the pair provincecode and amphurcode, then keyed by
		// districtcode.
		return createMapEntries(entity, null, new String[] {"provincecode", "amphurcode"}, "districtcode", "districtname");
	}
	
	/**
	 *	createPaytype method create paytype data. 
	 *
	 */
	public Map createPaytype(AccessorBean accessor, GlobalBean global) throws Exception {
		return createPaytype(getPaytype(accessor, global));
	}
	
	/**
	 *	createPaytype method create paytype data. 
	 *
	 */
	public Map createPaytype(AccessorBean accessor, String section, String pid) throws Exception {
		return createPaytype(getPaytype(accessor, section, pid));
	}
	
	/**
	 *	createPaytype method create paytype data, using bean. 
	 *
	 */
	public Map createPaytype(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "paytype", "paytypedesc");
	}	
	
	/**
	 *	createProgram method create program data. 
	 *
	 */
	public Map createProgram(AccessorBean accessor, GlobalBean global) throws Exception {
		return createProgram(getProgram(accessor, global));
	}
	
	/**
	 *	createProgram method create program data. 
	 *
	 */
	public Map createProgram(AccessorBean accessor, String section, String pid) throws Exception {
		return createProgram(getProgram(accessor, section, pid));
	}
	
	/**
	 *	createProgram method create program data, using bean. 
	 *
	 */
	public Map createProgram(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "programid", "progname");
	}
	
	/**
	 *	createProgramByProduct method create program data of a product, using bean. 
	 *
	 */
	public Map createProgramByProduct(EntityBean entity, String product) throws Exception {
		// Only rows whose product field equals the given product are mapped; createProgramBySystem
		// does the same with the system field.
		return createMapEntities(entity, product, "product", "programid", "progname");
	}
	
	/**
	 *	createProgramBySystem method create program data of a system, using bean. 
	 *
	 */
	public Map createProgramBySystem(EntityBean entity, String system) throws Exception {
		return createMapEntities(entity, system, "system", "programid", "progname");
	}
	
	/**
	 *	createProgramDescription method create program description data. 
	 *
	 */
	public Map createProgramDescription(AccessorBean accessor, GlobalBean global) throws Exception {
		return createProgramDescription(getProgram(accessor, global));
	}
	
	/**
	 *	createProgramDescription method create program description data. 
	 *
	 */
	public Map createProgramDescription(AccessorBean accessor, String section, String pid) throws Exception {
		return createProgramDescription(getProgram(accessor, section, pid));
	}
	
	/**
	 *	createProgramDescription method create program description data, using bean. 
	 *
	 */
	public Map createProgramDescription(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "programid", "description");
	}
	
	/**
	 *	createProgramIcon method create program icon data. 
	 *
	 */
	public Map createProgramIcon(AccessorBean accessor, GlobalBean global) throws Exception {
		return createProgramIcon(getProgram(accessor, global));
	}
	
	/**
	 *	createProgramIcon method create program icon data. 
	 *
	 */
	public Map createProgramIcon(AccessorBean accessor, String section, String pid) throws Exception {
		return createProgramIcon(getProgram(accessor, section, pid));
	}
	
	/**
	 *	createProgramIcon method create program icon data, using bean. 
	 *
	 */
	public Map createProgramIcon(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "programid", "iconfile");
	}
	
	/**
	 *	createProvince method create province data. 
	 *
	 */
	public Map createProvince(AccessorBean accessor, GlobalBean global) throws Exception {
		return createProvince(getProvince(accessor, global));
	}
	
	/**
	 *	createProvince method create province data. 
	 *
	 */
	public Map createProvince(AccessorBean accessor, String section, String pid) throws Exception {
		return createProvince(getProvince(accessor, section, pid));
	}
	
	/**
	 *	createProvince method create province data, using bean. 
	 *
	 */
	public Map createProvince(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "provincecode", "provincetname");
	}
	
	/**
	 *	createProvincByOrder method create province data, ordered by the given field. 
	 *
	 */
	public Map createProvinceByOrder(AccessorBean accessor, GlobalBean global, String orderFieldName) throws Exception {
		// The ordered bean goes through createProvince, so the map keeps the row order only if
		// that map type keeps insertion order.
		return createProvince(getProvinceByOrder(accessor, global, orderFieldName));
	}
	
	/**
	 *	createProvincByOrder method create province data, ordered by the given field. 
	 *
	 */
	public Map createProvinceByOrder(AccessorBean accessor, String section, String pid, String orderFieldName) throws Exception {
		return createProvince(getProvinceByOrder(accessor, section, pid, orderFieldName));
	}
	
	/**
	 *	createZone method create zone data. 
	 *
	 */
	public Map createZone(AccessorBean accessor, GlobalBean global) throws Exception {
		return createZone(getZone(accessor, global));
	}
	
	/**
	 *	createZone method create zone data. 
	 *
	 */
	public Map createZone(AccessorBean accessor, String section, String pid) throws Exception {
		return createZone(getZone(accessor, section, pid));
	}
	
	/**
	 *	createZone method create zone data, using bean. 
	 *
	 */
	public Map createZone(EntityBean entity) throws Exception {
		return createMapEntities(entity, null, null, "zoneid", "zonetname");
	}
	/**
	 *	fetchVersion method is keep all revision. 
	 *	
	 *	@return revision information.
	 */
	@Override
	public String fetchVersion() {
		String version = super.fetchVersion();
		version += SmartUtility.class+"=$Revision: FS-20121013-100000 $\n";
		return version;
	}
	
	/**
	 *	getAmphur method collect amphur data. 
	 */
	public EntityBean getAmphur(AccessorBean accessor, GlobalBean global) throws Exception {
		// Each getter builds a new ExecuteBean; clear() empties the KnSQL before the statement
		// text is appended.
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select provincecode,amphurcode,amphurname,zoneid ");
		knsql.append("from tamphur ");
		// Rows are sorted by zone first, then by the parent codes, so children of one parent come
		// out next to each other.
		knsql.append("order by zoneid,provincecode,amphurcode ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getAmphur method collect amphur data, using bean & program id. 
	 */
	public EntityBean getAmphur(AccessorBean accessor, String section, String pid) throws Exception {
		// The section and program variants only build a GlobalBean with the collect action and
		// then call the GlobalBean overload.
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getAmphur(accessor, global);
	}
	
	/**
	 *	getCountry method collect country data. 
	 *
	 */
	public EntityBean getCountry(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select countrycode,countryename,countrytname ");
		knsql.append("from tcountry ");
		knsql.append("order by countrycode ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getCountry method collect country data, using bean & program id. 
	 */
	public EntityBean getCountry(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getCountry(accessor, global);
	}
	
	/**
	 *	getDistrict method collect district data. 
	 *
	 */
	public EntityBean getDistrict(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select provincecode,amphurcode,districtcode,districtname,zoneid ");
		knsql.append("from tdistrict ");
		knsql.append("order by zoneid,provincecode,amphurcode,districtcode ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getDistrict method collect district data, using bean & program id. 
	 */
	public EntityBean getDistrict(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getDistrict(accessor, global);
	}
	
	/**
	 *	getPaytype method collect paytype data. 
	 *
	 */
	public EntityBean getPaytype(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select paytype,paytypedesc ");
		knsql.append("from tpaytype ");
		knsql.append("order by paytype ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getPaytype method collect paytype data, using bean & program id. 
	 */
	public EntityBean getPaytype(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getPaytype(accessor, global);
	}
	
	/**
	 *	getProgram method collect program data. 
	 *
	 */
	public EntityBean getProgram(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select product,programid,progname,system,iconfile,description ");
		knsql.append("from tprog ");
		knsql.append("order by programid ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getProgram method collect program data, using bean & program id. 
	 */
	public EntityBean getProgram(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getProgram(accessor, global);
	}
	
	/**
	 *	getProvince method collect province data. 
	 *
	 */
	public EntityBean getProvince(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select provincecode,provinceename,provincetname,zoneid ");
		knsql.append("from tprovince ");
		knsql.append("order by zoneid,provincecode ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getProvince method collect province data, using bean & program id. 
	 */
	public EntityBean getProvince(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getProvince(accessor, global);
	}
	
	/**
	 *	getProvinceByOrder method collect province data. 
	 *
	 */
	public EntityBean getProvinceByOrder(AccessorBean accessor, GlobalBean global, String orderFieldName) throws Exception {
		// A null or blank order field falls back to provincetname.
		if (orderFieldName==null || orderFieldName.trim().length()<=0) orderFieldName = "provincetname";
		// the order clause is appended as is, so only plain field lists are accepted
		else if (!orderFieldName.matches("[\\w\\s,.]+")) orderFieldName = "provincetname";
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select provincecode,provinceename,provincetname,zoneid ");
		knsql.append("from tprovince ");
		knsql.append("order by ");
		// The field is appended without quoting, so it has to pass the check above; anything with
		// other characters becomes provincetname.
		knsql.append(orderFieldName);
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getProvinceByOrder method collect province data, using bean & program id. 
	 */
	public EntityBean getProvinceByOrder(AccessorBean accessor, String section, String pid, String orderFieldName) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getProvinceByOrder(accessor, global, orderFieldName);
	}
	
	/**
	 *	getZone method collect zone data. 
	 *
	 */
	public EntityBean getZone(AccessorBean accessor, GlobalBean global) throws Exception {
		ExecuteBean entity = new ExecuteBean();
		KnSQL knsql = entity.getKnSQL();
		knsql.clear();
		knsql.append("select zoneid,zonetname,zoneename ");
		knsql.append("from tzone ");
		knsql.append("order by zoneid ");
		return getEntities(entity, accessor, global);
	}
	
	/**
	 *	getZone method collect zone data, using bean & program id. 
	 */
	public EntityBean getZone(AccessorBean accessor, String section, String pid) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(pid);
		global.setFsAction("collect");
		return getZone(accessor, global);
	}
}
