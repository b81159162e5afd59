package com.dalridor.travel.entity;

import com.dalridor.travel.util.FileUtil;

import java.io.File;
import java.io.Serializable;

import se.emilsjolander.sprinkles.Model;

/**
 * A long recording: its video file, snapshot, route file and where and when it was driven.
 */
public class VideoEntity extends Model implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	/** The video file. */
	public String path;
	/** Its snapshot jpg. */
	public String picture;
	/** Text file of the route, one "time,lat,lng" line per fix. */
	public String route;
	/** Start and end, epoch ms. */
	public long startTime;
	public long endTime;
	public String city;
	public String street;
	public String end_street;
	public int video_transpose;

	/** Deletes the recording's files, then its row. */
	public static void delete(VideoEntity video) {
		// A file that isn't there is skipped. The row goes even if a file delete fails, since
		// delete's result is ignored.
		String[] files = { video.path, video.picture, video.route };
		for (String file : files) {
			if (FileUtil.fileIsExists(file)) {
				new File(file).delete();
			}
		}
		// Removes the Sprinkles row.
		video.delete();
	}
}
