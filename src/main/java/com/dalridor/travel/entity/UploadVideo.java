/*
 * Data holder for one video record, with address, location, title, description and several URI and
 * thumbnail string fields. Each field has a getter and setter that assign or return it directly,
 * with no checks and no copying.
 */
package com.dalridor.travel.entity;

import java.util.List;

public class UploadVideo {
	private String address;
	private String _id;
	private String slt;
	private String video_title;
	/**
	 * lastmodify and createdate are string lists, while tags is a wildcard list, so its element
	 * type is not fixed here.
	 */
	private List<String> lastmodify;
	private String locstr;
	/**
	 * lat and lng default to 0.0 when never set, so an unset position cannot be told apart from
	 * 0,0 by value alone.
	 */
	private double lat;
	private String car_number;
	private double lng;
	private String shooting_type;
	private String ext_content;
	private String crawl_datetime;
	/**
	 * The int fields video_len, read_num, vid, status and user_id default to 0 until set.
	 */
	private int video_len;
	private List<?> tags;
	private String vedio_type;
	private int read_num;
	private String HD_uri_water;
	private String original_sound;
	private String SD_uri;
	private String video_event_time;
	private int vid;
	private String SD_uri_water;
	private String desc;
	private int status;
	private int user_id;
	private String carvedio_name;
	private String HD_uri;
	private String video_format;
	private String slt_water;
	private List<String> createdate;
	public String getHD_uri() {
		return HD_uri;
	}
	public void setHD_uri(String hD_uri) {
		// No this is needed because the parameter hD_uri differs in case from the field HD_uri;
		// the same holds for the other setters whose fields start with upper case.
		HD_uri = hD_uri;
	}
	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	public String getHD_uri_water() {
		return HD_uri_water;
	}
	public void setHD_uri_water(String hD_uri_water) {
		HD_uri_water = hD_uri_water;
	}
	public String getLocstr() {
		return locstr;
	}
	public void setLocstr(String locstr) {
		this.locstr = locstr;
	}
	public String getCarvedio_name() {
		return carvedio_name;
	}
	public void setCarvedio_name(String carvedio_name) {
		this.carvedio_name = carvedio_name;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getSlt_water() {
		return slt_water;
	}
	public void setSlt_water(String slt_water) {
		this.slt_water = slt_water;
	}
	public String getExt_content() {
		return ext_content;
	}
	public void setExt_content(String ext_content) {
		this.ext_content = ext_content;
	}
	
	
	
	
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getOriginal_sound() {
		return original_sound;
	}
	public void setOriginal_sound(String original_sound) {
		this.original_sound = original_sound;
	}
	public int getVideo_len() {
		return video_len;
	}
	public void setVideo_len(int video_len) {
		this.video_len = video_len;
	}
	public String getVedio_type() {
		return vedio_type;
	}
	public void setVedio_type(String vedio_type) {
		this.vedio_type = vedio_type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCar_number() {
		return car_number;
	}
	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}
	public String getSD_uri() {
		return SD_uri;
	}
	public void setSD_uri(String sD_uri) {
		SD_uri = sD_uri;
	}
	public String getVideo_format() {
		return video_format;
	}
	public void setVideo_format(String video_format) {
		this.video_format = video_format;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public int getRead_num() {
		return read_num;
	}
	public void setRead_num(int read_num) {
		this.read_num = read_num;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getShooting_type() {
		return shooting_type;
	}
	public void setShooting_type(String shooting_type) {
		this.shooting_type = shooting_type;
	}
	public String getSlt() {
		return slt;
	}
	public void setSlt(String slt) {
		this.slt = slt;
	}
	public String getVideo_event_time() {
		return video_event_time;
	}
	public void setVideo_event_time(String video_event_time) {
		this.video_event_time = video_event_time;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getVideo_title() {
		return video_title;
	}
	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}
	public String getSD_uri_water() {
		return SD_uri_water;
	}
	public void setSD_uri_water(String sD_uri_water) {
		SD_uri_water = sD_uri_water;
	}
	public String getCrawl_datetime() {
		return crawl_datetime;
	}
	public void setCrawl_datetime(String crawl_datetime) {
		this.crawl_datetime = crawl_datetime;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this object.
	 */
	public List<String> getLastmodify() {
		return lastmodify;
	}
	public void setLastmodify(List<String> lastmodify) {
		this.lastmodify = lastmodify;
	}
	public List<?> getTags() {
		return tags;
	}
	public void setTags(List<?> tags) {
		this.tags = tags;
	}
	public List<String> getCreatedate() {
		return createdate;
	}
	public void setCreatedate(List<String> createdate) {
		this.createdate = createdate;
	}
	
}
