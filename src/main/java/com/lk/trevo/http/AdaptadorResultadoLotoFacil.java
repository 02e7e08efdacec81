/*
 * Shows each string in the list as the label of a button, one per element, for use in a grid or
 * list.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class AdaptadorResultadoLotoFacil extends BaseAdapter {

	private Context con;
	private ArrayList<String> dezenas;
	private LayoutInflater inflate;

	public AdaptadorResultadoLotoFacil(Context c, ArrayList<String> ar) {
		con = c;
		dezenas = ar;
		inflate = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return dezenas.size();
	}

	@Override
	public Object getItem(int i) {
		return dezenas.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart. Positions must be used instead.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {

		String txt = dezenas.get(i);
		View v = inflate.inflate(R.layout.botao_lotinha, null);
		Button bt = (Button) v.findViewById(R.id.bbt);
		bt.setText(txt);

		// The Button found by id is returned to the parent rather than v, the root the layout
		// inflated.
		return bt;
	}

}
