/*
 * Gson type token for ArrayList<UploadVideo>, so a JSON array can be parsed into that generic
 * list; it also keeps the DataRequestTask it was created with.
 */
package com.dalridor.travel.network;

import com.dalridor.travel.entity.UploadVideo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UploadVideoListType extends TypeToken<ArrayList<UploadVideo>> {
	final DataRequestTask helper;
	UploadVideoListType(DataRequestTask helper) {this.helper=helper;}
}
