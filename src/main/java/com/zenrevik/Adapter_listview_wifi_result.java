/*
 * Binds a list of Item_wifi objects to a ListView, one row per item in list order. Each row is
 * inflated from item_listview_wifi_result, and its four text fields are filled from the item at
 * that position.
 */
package com.zenrevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one row per Item_wifi, in the order of the list it is given.
 */
public class Adapter_listview_wifi_result extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list object itself, so every count and lookup reads whatever that list
     * holds at the time of the call.
     */
    private ArrayList<Item_wifi> arraylist;

    public Adapter_listview_wifi_result(Context context, ArrayList<Item_wifi> arraylist){
        this.context = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it stays with the slot, not the network, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated; attachToRoot is
        // false because the ListView adds the row itself.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_wifi_result, parent, false);
        }
        // The position must lie in 0..size-1, or get throws.
        Item_wifi item = arraylist.get(position);
        ((TextView)convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView)convertView.findViewById(R.id.tv_bssid)).setText(item.getBssid());
        ((TextView)convertView.findViewById(R.id.tv_security)).setText(item.getCapabilities());
        ((TextView)convertView.findViewById(R.id.tv_signal)).setText(item.getSignalStrength());
        return convertView;
    }
}
