/*
 * Lists SaquePix records as rows showing the status with a color chosen from its text, the
 * formatted value, the date, the optional second id, the pix key and its key type.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pix.SaquePix;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdaptadorSaquePix extends BaseAdapter {

	Context contexto;
	LayoutInflater inflate;
	private ArrayList<SaquePix> pix;

	public AdaptadorSaquePix(Context c, ArrayList<SaquePix> ex) {

		contexto = c;
		inflate = LayoutInflater.from(c);
		pix = ex;
	}

	@Override
	public int getCount() {
		return pix.size();
	}

	@Override
	public Object getItem(int pos) {
		return pix.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SaquePix saque = pix.get(position);

		View v = inflate.inflate(R.layout.item_view_pix, null);

		DecimalFormat df = new DecimalFormat("#,##0.00");

		TextView status = (TextView) v.findViewById(R.id.status_aposta);

		status.setText(saque.getStatus());
		// The status comparisons are exact and case-sensitive. A status other than PAGO, AGENDADO
		// or DEVOLVIDO keeps the layout's default colors.
		if (saque.getStatus().equals("PAGO")) {
			status.setBackgroundColor(Color.parseColor("#00cc66"));
			status.setTextColor(Color.parseColor("#000000"));
		} else if (saque.getStatus().equals("AGENDADO")) {
			status.setBackgroundColor(Color.parseColor("#ffcc00"));
			status.setTextColor(Color.parseColor("#000000"));
		} else if (saque.getStatus().equals("DEVOLVIDO")) {
			status.setBackgroundColor(Color.parseColor("#ff3300"));
			status.setTextColor(Color.parseColor("#ffffff"));
		}

		TextView valor = (TextView) v.findViewById(R.id.valor_aposta);
		// getValor is a string parsed with Double.parseDouble, so a non-numeric value throws and
		// the row is not built. "1234.5" shows as "1,234.50" in a US locale and "1.234,50" in a
		// Brazilian one.
		valor.setText(df.format(Double.parseDouble(saque.getValor())));

		// When getId2 is null the id2 view keeps the layout's text. Because each row is freshly
		// inflated, no earlier row's value can linger there.
		if (saque.getId2() != null) {
			TextView id2 = (TextView) v.findViewById(R.id.id2);
			id2.setText(saque.getId2());
		}

		TextView data = (TextView) v.findViewById(R.id.data_aposta);
		data.setText(saque.getData());

		// The pix key goes into the telefone view and its type into the brinde view.
		TextView chave = (TextView) v.findViewById(R.id.telefone);
		chave.setText(saque.getPix_key());

		TextView tipoChave = (TextView) v.findViewById(R.id.brinde);
		tipoChave.setText(saque.getPix_key_type());

		return v;
	}

}
