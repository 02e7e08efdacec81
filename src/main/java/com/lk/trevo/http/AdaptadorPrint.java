/*
 * Lists Printer items as rows showing each item's icon resource and name. The row at position 0 is
 * highlighted.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptadorPrint extends BaseAdapter {

	private ArrayList<Printer> impressoras;
	LayoutInflater inflate;
	Context contexto;

	public AdaptadorPrint(Context c, ArrayList<Printer> impressoras) {

		contexto = c;
		this.impressoras = impressoras;
		inflate = LayoutInflater.from(c);

	}

	@Override
	public int getCount() {
		return impressoras.size();
	}

	@Override
	public Object getItem(int pos) {
		return impressoras.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row and ignores convertView, so every row starts from the
		// layout's default background.
		View v = inflate.inflate(R.layout.item_impressora, null);

		ImageView img = (ImageView) v.findViewById(R.id.img_print);
		TextView nome = (TextView) v.findViewById(R.id.nome_print);

		final Printer impressora = impressoras.get(position);

		// getImage is used as a drawable resource id.
		img.setBackgroundResource(impressora.getImage());
		nome.setText(impressora.getNome());

		LinearLayout area = (LinearLayout) v.findViewById(R.id.area_print);
		// Only the first row gets the light blue background. The other rows keep whatever the
		// item_impressora layout sets.
		if (position == 0)
			area.setBackgroundColor(Color.parseColor("#66ccff"));
		
		return v;
	}

}
