/*
 * Stand-in (stubs/) for the update service SDK's build description, filled by Gson from the
 * update reply ({"versionCode", "downloadURL", "releaseNote"}).
 */
package com.pgyersdk.javabean;

public class AppBean {

	private String downloadURL;
	private String releaseNote;

	public String getDownloadURL() {
		return downloadURL;
	}

	public String getReleaseNote() {
		return releaseNote;
	}
}
