/*
 * Feeds ContentBean titles to an AdapterView from the same list object the ArrayAdapter base
 * holds, so addItems and removeItems change what both see. getView reuses a recycled row when
 * given one, otherwise inflates list_view_result, and then writes the bean's title into its
 * content_title view.
 */
package com.kr.drugs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kr.drugs.R;
import com.kr.drugs.customs.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class ResultsAdapter extends ArrayAdapter<ContentBean> {
    private LayoutInflater inflater;
    private Context context;
    private ContentBean bean;
    private ArrayList<ContentBean> mList;

    public ResultsAdapter(Context context, int resource, List<ContentBean> result) {
        super(context, resource, result);
        this.context = context;
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.mList = (ArrayList<ContentBean>) result;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mList != null ? mList.size() : 0;
    }

    public void addItems(ArrayList<ContentBean> items){
        mList.addAll(items);
    }

    public void removeItems(){
        mList.clear();
    }

    @Override
    public ContentBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids do not stay stable when items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi=convertView;

        if(convertView == null){
            vi = inflater.inflate(R.layout.list_view_result, null);
        }
        holder =new ViewHolder();
        holder.title = vi.findViewById(R.id.content_title);
        bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        return vi;
    }

    static class ViewHolder{
        TextView title;
    }

}
