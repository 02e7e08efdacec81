/*
 * Lists Premio records as rows showing the ticket id with a "#" prefix, the prize amount and a
 * date. It also holds two helpers that each play a short sound from raw resources.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import trv.Premio;

public class AdaptadorPremio extends BaseAdapter {

	private ArrayList<Premio> premios;
	LayoutInflater inflate;
	Context contexto;
	boolean pago = false;

	public AdaptadorPremio(Context c, ArrayList<Premio> ex) {

		contexto = c;
		this.premios = ex;
		inflate = LayoutInflater.from(c);

	}

	@Override
	public int getCount() {
		return premios.size();
	}

	@Override
	public Object getItem(int pos) {
		return premios.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated on each call without reusing convertView.
		View v = inflate.inflate(R.layout.item_premio, null);

		TextView id, data, valor;

		id = (TextView) v.findViewById(R.id.id_bilhete);
		// The premio_pago view is filled with premio.getData(), so it shows the date string.
		data = (TextView) v.findViewById(R.id.premio_pago);
		valor = (TextView) v.findViewById(R.id.valor_premio);

		Button bt = (Button) v.findViewById(R.id.btn_detalhes);

		final Premio premio = premios.get(position);
		id.setText(String.valueOf("#" + premio.getId_bilhete()));
		// String.format uses the default locale. A prize of 12.5 becomes "R$ 12.50" in a US locale
		// and "R$ 12,50" in a Brazilian one.
		valor.setText(String.format("R$ %.2f", premio.getPremio()));
		data.setText(premio.getData());

		// The details button is hidden on every row.
		bt.setVisibility(View.GONE);

		return v;
	}

	/**
	 * Each call creates its own player, so calls that come close together play over each other.
	 * The completion callback receives that same player and releases it.
	 */
	private void emitirSom() {

		// Seleciona o seu som
		MediaPlayer mp = MediaPlayer.create(contexto, R.raw.beep);

		// Limpa os recursos depois de tocar o arquivo
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		mp.start();
	}

	/**
	 * Works like emitirSom but plays the beep4 resource and can be called from outside the class.
	 */
	public void emitirSom2() {

		// Seleciona o seu som
		MediaPlayer mp = MediaPlayer.create(contexto, R.raw.beep4);

		// Limpa os recursos depois de tocar o arquivo
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		mp.start();
	}
}
