/* Stand-in for the ad service's settings: only the placement that the screens name. */
package com.ixlerel.dev14304.app133256;

public final class AdSettings {

	public enum Placement {
		CONTENT
	}
}
