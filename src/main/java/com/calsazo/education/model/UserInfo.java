/*
 * Holds a user's profile, region, notification switches and membership as private fields behind
 * getters. Setters exist only for the login name, avatar, grade and its id, and province and city
 * with their ids. It implements Serializable with a fixed serialVersionUID. Grade and each region
 * level keep a text name beside an int id, and those pairs are set by separate calls.
 */
package com.calsazo.education.model;

import java.io.Serializable;

/** 用户信息 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String loginname;
	private String mobile;
	private String profile_image_url;
	/**
	 * gender is an int here, unlike the String gender codes in RankListItem and SupportDetailV2.
	 */
	private int gender;
	private String invite_code;
	private String edu_grade;
	private int edu_grade_id;
	private String edu_school;
	private int edu_school_id;
	private String edu_province;
	private int province_id;
	private String edu_city;
	private int city_id;
	private String edu_area;
	private int area_id;
	private boolean is_info_complete;
	/**
	 * The eight config flags start false. Like is_info_complete, each is read only through an
	 * is-prefixed getter and has no setter.
	 */
	private boolean question_answer_voice_config;
	private boolean communication_msg_config;
	private boolean my_ask_msg_config;
	private boolean my_answer_msg_config;
	private boolean my_entertopic_msg_config;
	private boolean hottopic_push_config;
	private boolean hotspecial_push_config;
	private boolean operation_push_config;
	/** 会员类型, "0" 非会员 */
	private String vipType;
	/** 会员到期时间 */
	public long vip_expire_time;

	/**
	 * user_id has no setter, so no method here changes it.
	 */
	public String getUser_id() {
		return user_id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public int getGender() {
		return gender;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getEdu_grade() {
		return edu_grade;
	}

	public void setEdu_grade(String edu_grade) {
		this.edu_grade = edu_grade;
	}

	public int getEdu_grade_id() {
		return edu_grade_id;
	}

	/**
	 * Does not touch edu_grade. Call it together with setEdu_grade, or the grade name and id can
	 * disagree.
	 */
	public void setEdu_grade_id(int edu_grade_id) {
		this.edu_grade_id = edu_grade_id;
	}

	public String getEdu_school() {
		return edu_school;
	}

	public int getEdu_school_id() {
		return edu_school_id;
	}

	public String getEdu_province() {
		return edu_province;
	}

	public void setEdu_province(String edu_province) {
		this.edu_province = edu_province;
	}

	public int getProvince_id() {
		return province_id;
	}

	/**
	 * Does not touch edu_province. Pair it with setEdu_province so the name and id stay matched.
	 */
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public String getEdu_city() {
		return edu_city;
	}

	public void setEdu_city(String edu_city) {
		this.edu_city = edu_city;
	}

	public int getCity_id() {
		return city_id;
	}

	/**
	 * Does not touch edu_city. Pair it with setEdu_city so the name and id stay matched.
	 */
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getEdu_area() {
		return edu_area;
	}

	public int getArea_id() {
		return area_id;
	}

	public boolean isIs_info_complete() {
		return is_info_complete;
	}

	public boolean isQuestion_answer_voice_config() {
		return question_answer_voice_config;
	}

	public boolean isCommunication_msg_config() {
		return communication_msg_config;
	}

	public boolean isMy_ask_msg_config() {
		return my_ask_msg_config;
	}

	public boolean isMy_answer_msg_config() {
		return my_answer_msg_config;
	}

	public boolean isMy_entertopic_msg_config() {
		return my_entertopic_msg_config;
	}

	public boolean isHottopic_push_config() {
		return hottopic_push_config;
	}

	public boolean isHotspecial_push_config() {
		return hotspecial_push_config;
	}

	public boolean isOperation_push_config() {
		return operation_push_config;
	}

	/**
	 * Returns the stored code String as is, or null if it was never set. vip_expire_time has no
	 * getter and is read directly as a public field.
	 */
	public String getVipType() {
		return vipType;
	}
}
