/*
 * Shows each Colocacao's placement text as one row of the shared item layout, written into its
 * R.id.btn view.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import trv.Colocacao;

public class AdaptadorColocacao extends BaseAdapter{

	private Context c;
	private ArrayList<Colocacao> posicoes;
	private LayoutInflater inflate;

	public AdaptadorColocacao(Context c2,ArrayList<Colocacao> pos){
		
		c = c2;
		posicoes = pos;
		
		inflate = LayoutInflater.from(c);
		
	}
	
	@Override
	public int getCount() {
		
		return posicoes.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return posicoes.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}

	/**
	 * Inflates a new row on every call without reusing convertView, so each row reflects the list
	 * at display time.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = inflate.inflate(R.layout.item,null);
		
		TextView txt = (TextView) v.findViewById(R.id.btn);
		
		txt.setText(posicoes.get(position).getColocacao());
		
		return v;
		
	}

}
