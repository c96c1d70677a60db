/*
 * Stand-in for the com.fs.dev.version framework, which can't be had here: the base of the revision
 * chain that each subclass extends with its own line.
 */
package com.fs.dev.version;

import com.fs.interfaces.RelatableInterface;

public class VersionAdapter {
	protected RelatableInterface parent;

	public VersionAdapter() {
	}

	public VersionAdapter(RelatableInterface parent) {
		this.parent = parent;
	}

	public String fetchDefinition() {
		return VersionAdapter.class + "=$Revision: stand-in $\n";
	}

	public String fetchVersion() {
		return VersionAdapter.class + "=$Revision: stand-in $\n";
	}
}
