package com.umeng.update;

/** Stand-in for the Umeng update SDK's answer (the update service cannot be reached here): plain data. */
public class UpdateResponse {
	public String version;
	public String updateLog;
}
