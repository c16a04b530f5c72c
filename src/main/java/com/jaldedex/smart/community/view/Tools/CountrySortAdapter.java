/*
 * A ListView adapter that shows country rows and puts a letter header on the first row of each
 * letter group. A row's section is the char code of the first character of its sortLetters.
 * getView shows the header only when getPositionForSection finds that the row is the first one
 * with that letter. The list must already be sorted, for example with CountryComparator, so that
 * each letter's rows sit together. updateListView swaps in a new list and refreshes.
 */
package com.jaldedex.smart.community.view.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jaldedex.smart.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List_view 排序
 */
public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Never null, because the constructor and updateListView both replace a null list with an
     * empty one.
     */
    private List<CountrySortModel> mList;
    private Context mContext;

    LayoutInflater mInflater;

    public CountrySortAdapter(Context mContext, List<CountrySortModel> mList) {
        this.mContext = mContext;
        if(mList == null){
            this.mList = new ArrayList<>();
        }else{
            this.mList = mList;
        }
    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        //复用ViewHolder
        ViewHolder holder;
        CountrySortModel sortBean = mList.get(position);
        // A new row is inflated only when there is no recycled view, and its holder is kept in the
        // view's tag for reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.coogame_country_item, null);
            holder.country_sortName = (TextView) view.findViewById(R.id.country_catalog);
            holder.country_name = (TextView) view.findViewById(R.id.country_name);
            holder.country_number =  view.findViewById(R.id.country_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //根据position获取首字母作为目录catalog
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.country_sortName.setVisibility(View.VISIBLE);
			holder.country_sortName.setText(sortBean.sortLetters);
        } else {
            holder.country_sortName.setVisibility(View.GONE);
        }
        holder.country_name.setText(mList.get(position).countryName);
        holder.country_number.setText(mList.get(position).countryNumber);
        return view;
    }

    public static class ViewHolder {
        public TextView country_sortName;
        public TextView country_name; // 国家名称
        public TextView country_number; // 国家对应的号码

    }

    /**
     * Returns no section labels, so the indexer only maps between sections and positions.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section index 42 always maps to the top of the list without a scan.
        if(sectionIndex == 42){
            return 0;
        }
    	// Scans from the top and returns the first row whose uppercased first letter equals the
    	// index, or -1 if none matches. getSectionForPosition does not uppercase, so the two agree
    	// only when sortLetters are uppercase.
    	for (int i = 0; i < getCount(); i++) {
            char firstChar = mList.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws if a row's sortLetters is null or empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up on the next
     * redraw.
     */
    public void updateListView(List<CountrySortModel> list) {
        if(list == null){
            this.mList = new ArrayList<>();
        }else{
            this.mList = list;
        }
        notifyDataSetChanged();
    }
}
