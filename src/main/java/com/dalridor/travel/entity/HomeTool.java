/*
 * Builds tool entries, each with an id, icon URL and name, from the icon_list array of a fastjson
 * object. constructHomeTools creates one HomeTool per array element and keeps the array's order.
 */
package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class HomeTool {
	private int tid;
    private String tool_icon_url;
    private String tool_name;

    /**
     * Package-private, so entries are created through constructHomeTools. fastjson's getIntValue
     * gives 0 when tid is absent.
     */
    HomeTool(JSONObject json) {
        this.tid = json.getIntValue("tid");
        this.tool_icon_url = json.getString("tool_icon_url");
        this.tool_name = json.getString("tool_name");
    }

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTool_icon_url() {
		return tool_icon_url;
	}

	public void setTool_icon_url(String tool_icon_url) {
		this.tool_icon_url = tool_icon_url;
	}

	public String getTool_name() {
		return tool_name;
	}

	public void setTool_name(String tool_name) {
		this.tool_name = tool_name;
	}
	
	public static ArrayList<HomeTool> constructHomeTools(JSONObject jsonObject) {

        try {
            JSONArray jsonArray=jsonObject.getJSONArray("icon_list");
            int count=jsonArray.size();
            ArrayList<HomeTool> homeTools = new ArrayList<HomeTool>(count);
            for (int i = 0; i < count; i++) {
                homeTools.add(new HomeTool(jsonArray.getJSONObject(i)));
            }
            return homeTools;
        } catch (JSONException e) {
            return null;
        }
    }
    
}
