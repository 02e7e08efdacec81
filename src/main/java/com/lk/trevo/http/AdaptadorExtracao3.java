/*
 * Binds Extracao entries to tappable rows whose listener adds or removes entries in a list owned
 * by the caller, capped at five. Each accepted tap updates both extracoes_escolhidas and
 * selectedPositions. getView repaints the rows listed in selectedPositions. setExtracoes must
 * supply the list before the first tap.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import trv.Extracao;

/**
 * Uses the same selection rules as AdaptadorExtracao2 with one difference. Entries outside types
 * 4, 5 and 6 may be mixed across types, and only the cap and semQuinaNemSeninha limit them.
 */
public class AdaptadorExtracao3 extends BaseAdapter {

	private ArrayList<Extracao> extracoes, extracoes_escolhidas;
	LayoutInflater inflate;
	Context contexto;
	int linha;

	public AdaptadorExtracao3(Context c, ArrayList<Extracao> ex) {

		contexto = c;
		this.extracoes = ex;
		inflate = LayoutInflater.from(c);
		linha = linha;

	}

	public void setExtracoes(ArrayList<Extracao> escolhidas) {
		this.extracoes_escolhidas = escolhidas;
	}

	/**
	 * Picked rows are kept as position strings, so a row is remembered by its index rather than by
	 * its entry.
	 */
	ArrayList<String> selectedPositions = new ArrayList<String>();

	@Override
	public int getCount() {
		return extracoes.size();
	}

	@Override
	public Object getItem(int pos) {
		return extracoes.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each call inflates a fresh row without reusing convertView, so the picked background is
		// restored from selectedPositions.
		View v = inflate.inflate(R.layout.item, null);

		final TextView t = (TextView) v.findViewById(R.id.btn);

		final Extracao extra = extracoes.get(position);
		t.setText(extra.getNome() + " " + extra.getTurno());

		if (selectedPositions.contains(String.valueOf(position))) {
			t.setBackgroundResource(R.drawable.btn_apagar);
		}

		t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean jaEscolhida = false;
				if (extracoes_escolhidas.size() > 0) {
					for (int i = 0; i < extracoes_escolhidas.size(); i++) {
						if (extracoes_escolhidas.get(i).equals(extra))
							jaEscolhida = true;
					}
				}
				if (jaEscolhida == false) {
					// With five entries chosen, any tap on a new entry only shows the limit
					// message, before the type checks run.
					if (extracoes_escolhidas.size() == 5)
						Toast.makeText(contexto, "Limite Maximo (5)",
								Toast.LENGTH_SHORT).show();
					else {
						// A type 4, 5 or 6 entry is added only into an empty list.
						// semQuinaNemSeninha is then true, so the check always passes on that
						// path.
						if (extra.getTipo() == 4 || extra.getTipo() == 6
								|| extra.getTipo() == 5) {
							if (extracoes_escolhidas.size() > 0) {
								Toast.makeText(
										contexto,
										"Quina ou Seninha s\u00f3 \u00e9 permitido 1 extra\u00e7\u00e3o por vez",
										Toast.LENGTH_SHORT).show();

							} else {
								if (semQuinaNemSeninha()) {
									// The listener's v parameter is the tapped TextView, not the
									// row view.
									v.setSelected(true);
									t.setBackgroundResource(R.drawable.btn_apagar);
									extracoes_escolhidas.add(extra);
									selectedPositions.add(String
											.valueOf(position));
								} else
									Toast.makeText(
											contexto,
											"Quina ou Seninha s\u00f3 \u00e9 permitido 1 extra\u00e7\u00e3o por vez",
											Toast.LENGTH_SHORT).show();

							}
						} else {
							// semQuinaNemSeninha compares names only. So an entry outside types 4
							// to 6 can join an already chosen type 4 entry named, say, "Extra
							// 10:00", while the reverse order is refused by the size check above.
							if (semQuinaNemSeninha()) {
								v.setSelected(true);
								t.setBackgroundResource(R.drawable.btn_apagar);
								extracoes_escolhidas.add(extra);
								selectedPositions.add(String
										.valueOf(position));
							} else
								Toast.makeText(
										contexto,
										"Quina ou Seninha s\u00f3 \u00e9 permitido 1 extra\u00e7\u00e3o por vez",
										Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// Deselection matches with equals, removes the first match and restores the
					// btn_menu background.
					extracoes_escolhidas.remove(extra);
					t.setBackgroundResource(R.drawable.btn_menu);
					selectedPositions.remove(String.valueOf(position));
				}

			}
		});

		return v;
	}

	/**
	 * Returns false if any chosen name equals "Quina 19:00" or "Seninha 20:00", ignoring case; an
	 * empty list gives true.
	 */
	private boolean semQuinaNemSeninha() {
		for (int i = 0; i < extracoes_escolhidas.size(); i++) {
			if (extracoes_escolhidas.get(i).getNome()
					.equalsIgnoreCase("Quina 19:00")
					|| extracoes_escolhidas.get(i).getNome()
							.equalsIgnoreCase("Seninha 20:00"))
				return false;
		}

		return true;
	}

	private long getTime() {

		try {
			String entrada = "02:20:00";
			// With "hh" and no AM/PM field, this parses as 2:20 AM on the epoch day in the default
			// time zone (8,400,000 ms in UTC); any exception leads to 0.
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			Date data = sdf.parse(entrada);
			return data.getTime();

		} catch (Exception e) {
		}
		return 0;
	}
}
