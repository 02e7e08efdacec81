/*
 * Shows each Modalidade as a button labelled "VALE: " plus its upper-cased name. A tap passes that
 * Modalidade to the hosting screen.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import trv.Modalidade;

public class AdaptadorValendo extends BaseAdapter{

	Context contexto;
	private ArrayList<Modalidade> vales;
	LayoutInflater inflate;
	
	public AdaptadorValendo(Context c, ArrayList<Modalidade> lts){	
		
		contexto = c;
		this.vales = lts;
		this.inflate = LayoutInflater.from(c);

	}
	
	@Override
	public int getCount() {
		return vales.size();
	}

	@Override
	public Object getItem(int pos) {
		return vales.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = inflate.inflate(R.layout.item_valendo, null);
		Button valendo = (Button)v.findViewById(R.id.valendo);
		
		final Modalidade vale = vales.get(position);
		// toUpperCase() follows the default locale.
		valendo.setText("VALE: "+vale.getNome().toUpperCase());
		
		// The click casts contexto to Sale and calls salvarJogoValendo with this row's Modalidade.
		// So the adapter must be created with a Sale as its Context, or the tap throws a
		// ClassCastException.
		valendo.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View arg0) {
				
				((Sale)contexto).salvarJogoValendo(vale);
				
				
			}
			
		});
		return v;
	}

}
