/*
 * Shows a list of date strings as given, one per row, in the same item layout and R.id.btn view
 * that AdaptadorColocacao uses.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptadorData extends BaseAdapter{
	
	private Context c;
	private ArrayList<String> datas;
	private LayoutInflater inflate;

	public AdaptadorData(Context c2,ArrayList<String> dts){
		
		c = c2;
		datas = dts;
		
		inflate = LayoutInflater.from(c);
		
	}
	
	@Override
	public int getCount() {
		
		return datas.size();
		
	}

	@Override
	public Object getItem(int pos) {
		
		return datas.get(pos);
		
	}

	@Override
	public long getItemId(int pos) {
		
		return pos;
		
	}

	/**
	 * Inflates a fresh row on every call and writes the string at that position without parsing or
	 * formatting it.
	 */
	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		
		View v = inflate.inflate(R.layout.item,null);
		
		TextView txt = (TextView) v.findViewById(R.id.btn);
		
		txt.setText(datas.get(positon));
		
		return v;
		
	}

}
