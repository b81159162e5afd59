/*
 * List adapter that shows search suggestions from a List of Tip, one row per tip showing its name.
 * Rows are inflated once, their views cached in a ViewHolder tag, and then reused whenever the
 * list offers a convertView. The list is held by reference, so the caller changes it and notifies
 * the adapter to refresh the rows.
 */
package com.dalridor.travel.navigation.gaode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.dalridor.travel.R;

import java.util.List;

public class TipAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Tip> tips;
    private Context context;

    public TipAdapter(Context context, List<Tip> tips) {
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TipAdapter.ViewHolder holder = null;
        if (null == convertView) {
            holder = new TipAdapter.ViewHolder();
            // Inflated with a null parent, so the row root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_text_tip, null);
            holder.descText = (TextView) convertView
                    .findViewById(R.id.tv_desc);
            // picView is cached, but getView never sets it, so it shows whatever the layout
            // defines.
            holder.picView = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (TipAdapter.ViewHolder) convertView.getTag();
        }
        Tip tip = tips.get(position);
        // A null tip leaves a recycled row showing its previous name, since the text is only set
        // when the tip exists.
        if (null != tip) {
            holder.descText.setText(tip.getName());
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView descText;
        private ImageView picView;
    }
}
