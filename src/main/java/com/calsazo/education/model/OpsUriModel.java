/*
 * Holds a list of Banners, each with a name, a picture URL and a url.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 运营活动的 banner */
public class OpsUriModel extends BaseModel {
	public ArrayList<Banners> result;

	public static class Banners {
		public String name;
		public String picture_url;
		public String url;
	}
}
