package com.dalridor.travel.entity;

import java.io.Serializable;

import se.emilsjolander.sprinkles.Model;

/**
 * A captured event clip cut out of a long recording, with its pictures and its upload state.
 */
public class EventVideoEntity extends Model implements Serializable {
	/**
	 * Kept fixed so that serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public long id;
	/** The clip file. */
	public String savedPath;
	/** Its thumbnail jpg. */
	public String picture;
	public String videoMergePic;
	/** Frame jpg paths, each followed by a comma. */
	public String videoMorePic;
	public long time;
	/** Length in seconds. */
	public long length;
	public int video_transpose;
	public String city;
	public String street;
	public double latitude;
	public double lontitude;
	public boolean isShared;
	/** 1 while uploading, 2 once uploaded. */
	public int uploadStatus;
	public String uploadVId;
	public String playURL;
	public String shareURL;
	public String uploadCartnumber;
	public String uploadTag;
	public int uploadWZReason;
	public String uploadAddInfo;
	public String uploadCarShotPic;
	public int cProgress;
}
