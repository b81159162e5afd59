/*
 * List adapter that shows one row per calculated route, held in a SparseArray of RouteOverLay
 * keyed by route id. Rows are addressed by index: getView reads the key at a position, takes that
 * overlay's AMapNaviPath and fills in a 方案 label, the length in kilometres and the time in hours
 * and minutes. The row whose position equals selectedIndex is drawn in blue and the others in the
 * light text colour.
 */
package com.dalridor.travel.navigation.gaode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.dalridor.travel.R;

public class RouteSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so rows reflect the caller's array at the next refresh.
     */
    private SparseArray<RouteOverLay> routeOverLays;
    private Context context;
    // 当前选中，默认值为0
    private int selectedIndex = 0;

    public RouteSelectAdapter(Context context,
                              SparseArray<RouteOverLay> routeOverLays) {
        this.inflater = LayoutInflater.from(context);
        this.routeOverLays = routeOverLays;
        this.context = context;
    }

    @Override
    public int getCount() {
        return routeOverLays.size();
    }

    @Override
    public Object getItem(int position) {
        // By index, as getView's keyAt(position): keys are route ids, not positions.
        return routeOverLays.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the array's contents shift.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // View recycling: a row is inflated and its views are cached in a ViewHolder tag only when
        // no convertView is offered. Reused rows fetch the holder back from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_select_route, null);
            holder.methodTipText = (TextView) convertView
                    .findViewById(R.id.tv_method_tip);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.distanceText = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            holder.lineView = convertView
                    .findViewById(R.id.v_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int key = routeOverLays.keyAt(position);
        AMapNaviPath naviPath = routeOverLays.get(key).getAMapNaviPath();
        // The length is treated as metres. A negative value blanks the field.
        int distance = naviPath.getAllLength();
        if (distance >= 0) {
            // Float division prints the raw float with no rounding: 2500 gives 2.5 and 100 gives
            // 0.1.
            holder.distanceText.setText(distance / 1000f + NaviTextConstants.kilometers);
        } else {
            holder.distanceText.setText("");
        }

        // The time is treated as seconds. For example, 3725 gives 3725/3600 = 1 hour and (3725 -
        // 3600)/60 = 2 minutes, shown as 1小时2分钟. Leftover seconds are dropped, and zero hours
        // still print.
        int costtime = naviPath.getAllTime();
        if (costtime >= 0) {
            holder.timeText.setText(costtime / 3600 + "小时" + (costtime - costtime / 3600
                    * 3600) / 60 + "分钟");
        } else {
            holder.timeText.setText("");
        }
        // Positions 0 to 2 get their own numeral; any higher position keeps the default 一.
        String methodDesc = "一";
        switch (position) {
            case 0:
                methodDesc = "一";
                break;
            case 1:
                methodDesc = "二";
                break;
            case 2:
                methodDesc = "三";
                break;
        }
        holder.methodTipText.setText("方案" + methodDesc);
        // Both branches set every colour, so a recycled row never keeps the highlight of the row
        // it showed before.
        if (position == selectedIndex) {
            holder.lineView.setBackgroundResource(R.color.blue);
            holder.methodTipText.setTextColor(context.getResources().getColor(
                    R.color.blue));
            holder.timeText.setTextColor(context.getResources().getColor(
                    R.color.blue));
            holder.distanceText.setTextColor(context.getResources().getColor(
                    R.color.blue));
        } else {
            holder.lineView.setBackgroundResource(R.color.white);
            holder.methodTipText.setTextColor(context.getResources().getColor(
                    R.color.txt_light));
            holder.timeText.setTextColor(context.getResources().getColor(
                    R.color.txt_light));
            holder.distanceText.setTextColor(context.getResources().getColor(
                    R.color.txt_light));
        }
        return convertView;
    }

    /**
     * Only stores the index; the highlight moves after the caller calls notifyDataSetChanged.
     */
    public void setSelection(int index) {
        this.selectedIndex = index;
    }

    /**
     * Caches the row views found once at inflation, so rebinding skips findViewById.
     */
    private final class ViewHolder {
        private TextView methodTipText;
        private TextView timeText;
        private TextView distanceText;
        private View lineView;
    }
}
