/*
 * Stand-in for the com.fs.bean framework, which can't be had here: an entity bean that carries the
 * SQL which fills its rows.
 */
package com.fs.bean;

import com.fs.bean.misc.KnSQL;

public class ExecuteBean extends EntityBean {
	private KnSQL knsql = new KnSQL();

	public KnSQL getKnSQL() {
		return knsql;
	}
}
