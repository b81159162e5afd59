package com.dalridor.travel.util;

/**
 * Where the recorder keeps its files: the app's folder, the long recordings and the shake sensor's
 * log.
 */
public class Constants {
	/**
	 * Copied from AppConfig.APP_DIR at class load; reassigning APP_DIR afterwards doesn't move
	 * these paths.
	 */
	public static String ROOT_PATH = AppConfig.APP_DIR;
	public static String VIDEO_DIR = ROOT_PATH + "/video";
	public static String sensorLogFile = ROOT_PATH + "/sensor.log";
}
