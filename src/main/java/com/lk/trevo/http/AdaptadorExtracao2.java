/*
 * Binds a list of Extracao entries to tappable rows and lets the user build a selection, capped at
 * five, in a list owned by the caller. getView builds each row. Its click listener either removes
 * an entry that is already chosen or runs the cap, type and semQuinaNemSeninha checks before
 * adding it. extracoes_escolhidas and selectedPositions are updated together on every add and
 * remove. getView reads selectedPositions to repaint picked rows, and setExtracoes must run before
 * the first tap because the listener reads extracoes_escolhidas directly.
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

public class AdaptadorExtracao2 extends BaseAdapter {

	/**
	 * extracoes feeds the rows. extracoes_escolhidas is the very list passed to setExtracoes, so
	 * every add and remove here changes the caller's list in place.
	 */
	private ArrayList<Extracao> extracoes, extracoes_escolhidas;
	LayoutInflater inflate;
	Context contexto;
	int linha;

	public AdaptadorExtracao2(Context c, ArrayList<Extracao> ex) {

		contexto = c;
		this.extracoes = ex;
		inflate = LayoutInflater.from(c);
		linha = linha;

	}

	public void setExtracoes(ArrayList<Extracao> escolhidas) {
		this.extracoes_escolhidas = escolhidas;
	}

	/**
	 * Picked rows are stored as position strings such as "3", so they track rows by index rather
	 * than by entry.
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

		// A new row is inflated on every call and convertView is not reused, so the picked
		// background has to be restored from selectedPositions here.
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
					// The cap is checked before any type rule, so once five entries are chosen a
					// tap on a new entry only shows the limit message.
					if (extracoes_escolhidas.size() == 5)
						Toast.makeText(contexto, "Limite Maximo (5)",
								Toast.LENGTH_SHORT).show();
					else {
						// Types 4, 5 and 6 can only be chosen alone. The tap is refused if
						// anything is already picked. With an empty list, semQuinaNemSeninha
						// returns true and the entry is added.
						if (extra.getTipo() == 4 || extra.getTipo() == 6
								|| extra.getTipo() == 5) {
							if (extracoes_escolhidas.size() > 0) {
								Toast.makeText(
										contexto,
										"Quina ou Seninha s\u00f3 \u00e9 permitido 1 extra\u00e7\u00e3o por vez",
										Toast.LENGTH_SHORT).show();

							} else {
								if (semQuinaNemSeninha()) {
									// Here v is the tapped TextView, because the listener's
									// parameter shadows the row view from getView.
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
							if (extracoes_escolhidas.size() > 0) {
								// Other types must match the type of the first chosen entry, and
								// semQuinaNemSeninha is not consulted. Example: with a type 1
								// entry picked, another type 1 is added and a type 2 is refused;
								// after a type 4 entry, every type 1 tap is refused because 1
								// differs from 4.
								if (extracoes_escolhidas.get(0).getTipo() == extra
										.getTipo()) {
									v.setSelected(true);
									t.setBackgroundResource(R.drawable.btn_apagar);
									extracoes_escolhidas.add(extra);
									selectedPositions.add(String
											.valueOf(position));
								} else {
									Toast.makeText(
											contexto,
											"S\u00f3 pode adicionar Extra\u00e7\u00f5es do mesmo Tipo: 1a5, 1a7, 1a10",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// semQuinaNemSeninha returns true for an empty list, so the first
								// entry is accepted here.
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
					}
				} else {
					// Removal matches with equals, drops the first matching element, and puts the
					// btn_menu background back.
					extracoes_escolhidas.remove(extra);
					t.setBackgroundResource(R.drawable.btn_menu);
					selectedPositions.remove(String.valueOf(position));
				}

			}
		});

		return v;
	}

	/**
	 * Returns false as soon as any chosen name equals "Quina 19:00" or "Seninha 20:00", ignoring
	 * case. It returns true for an empty list.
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
			// Parses to 2:20 AM on the epoch day in the default time zone, so the result is
			// 8,400,000 ms only in UTC. A parse exception leads to 0.
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			Date data = sdf.parse(entrada);
			return data.getTime();

		} catch (Exception e) {
		}
		return 0;
	}
}
