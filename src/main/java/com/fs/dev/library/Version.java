/*
 * Supplies the library package's revision and definition text to the version framework it
 * inherits. fetchDefinition appends a change log, one line per revision, after the inherited
 * definition text. fetchVersion appends this class's revision marker after the inherited version
 * text, so both outputs build up along the class chain.
 */
package com.fs.dev.library;

import com.fs.dev.version.VersionAdapter;

/**
 *  Version class use in order to keep all revision & definition of library makage. 
 *
 *  $Revision: FS-20180302-114000 $
 */
public class Version extends VersionAdapter {

	/**
	 *	fetchDefinition of library package use in order to define services. 
	 */
	@Override
	public String fetchDefinition() {
		// Entries are collected here and placed after super.fetchDefinition(), so inherited text
		// comes first.
		StringBuffer buffer = new StringBuffer();
		// A class literal prints as "class com.fs.dev.library.Version", giving a header line that
		// names this class.
		buffer.append(Version.class+"\n");
		// Each entry is a revision tag, " : ", a one-line note and a newline; new entries go after
		// the last one.
		buffer.append("FS-20151119-135000 : New com.fs.bean.Version class.\n");
		buffer.append("FS-20151123-160600 : ScreenUtility.getDefaultLanguage from session instead of cookie.\n");
		buffer.append("FS-20151124-172737 : ScreenUtility provide method getChecked.\n");
		buffer.append("FS-20151127-100000 : ScreenUtility provide method isChecked.\n");
		buffer.append("FS-20151201-104000 : ScreenUtility provide method init (validate + initial + config).\n");
		buffer.append("FS-20160329-114151 : SmartFunction provide default map & list class setting.\n");
		buffer.append("FS-20160530-110000 : ScreenUtility provide method createScripts & createStyles with specified file name directly.\n");
		buffer.append("FS-20170629-093500 : ScreenUtility provide method validateAccessor in order to valid user authenticate.\n");
		buffer.append("FS-20170724-120000 : ScreenUtility provide method createDialogLayer & createWaitLayer.\n");
		buffer.append("FS-20170731-135500 : ScreenUtility provide method currentTime.\n");
		buffer.append("FS-20170903-103000 : ScreenUtility provide method getSelected, getEquals.\n");
		buffer.append("FS-20170904-121000 : ScreenUtility fixed bug on getChecked.\n");
		buffer.append("FS-20170909-104000 : ScreenUtility provide method isUserType.\n");
		buffer.append("FS-20171208-140500 : ScreenUtility method createDialogLayer create file dialog layer.\n");
		buffer.append("FS-20180208-133500 : ScreenUtility add method define in order to invoke default variable (default language).\n");
		buffer.append("FS-20180219-130000 : ScreenUtility provide method initial with out validate.\n");
		buffer.append("FS-20180220-145500 : ScreenUtility provide method getToday.\n");
		// This last tag is the same one fetchVersion returns and the class comment shows.
		buffer.append("FS-20180302-114000 : ScreenUtiiity provide method isAdministrator.\n");
		return super.fetchDefinition()+buffer.toString();
	}
	
	/**
	 *	fetchVersion method is keep all revision. 
	 *
	 *	@return revision information.
	 */
	@Override
	public String fetchVersion() {
		// The inherited version text comes first, and this class adds one line after it.
		String version = super.fetchVersion();
		// Uses the same "class=$Revision: tag $" line form as SmartLibrary and SmartUtility.
		version += Version.class+"=$Revision: FS-20180302-114000 $\n";
		return version;
	}
}
