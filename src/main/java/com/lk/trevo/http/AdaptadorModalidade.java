/*
 * Shows each Modalidade's name in a plain text row with no click handling, with row ids equal to
 * positions.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import trv.Modalidade;

public final class AdaptadorModalidade extends BaseAdapter {

	private ArrayList<Modalidade> modalidades;
	private LayoutInflater inflate;
	private Context c;

	public AdaptadorModalidade(Context c, ArrayList<Modalidade> ms) {

		this.c = c;
		modalidades = ms;
		inflate = LayoutInflater.from(c);

	}

	@Override
	public int getCount() {
		return modalidades.size();
	}

	@Override
	public Object getItem(int i) {
		return modalidades.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {

		// Uses the same item layout and btn view as the extraction adapters, but sets only the
		// text and attaches no listener.
		View v = inflate.inflate(R.layout.item, null);

		TextView t = (TextView) v.findViewById(R.id.btn);

		t.setText(modalidades.get(i).getNome());

		return v;
	}

}
