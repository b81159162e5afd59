package com.dalridor.travel.video.player;

/**
 * Media help the players keep a field for; the players call nothing on it.
 */
public class MediaHelper {
}
