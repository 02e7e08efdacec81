/*
 * Lists bets with each one's modality name and total, the total computed for the seller passed in.
 * Each getView inflates a fresh row from item_excluir_valendo.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import trv.Aposta;
import trv.Vendedor;

public class AdaptadorExcluirValendo extends BaseAdapter{


	LayoutInflater inflate;
	Context contexto;
	/**
	 * Seller used only to price each bet, so the totals shown depend on whichever seller is
	 * passed.
	 */
	Vendedor v;
	private ArrayList<Aposta> jogos;
	
	public AdaptadorExcluirValendo(Context c2,ArrayList<Aposta> ex,Vendedor v2){
		
		contexto = c2;
		jogos = ex;
		inflate = LayoutInflater.from(contexto);
		this.v = v2;
		
	}

	@Override
	public int getCount() {
		
		return jogos.size();
		
	}

	@Override
	public Object getItem(int pos) {
		return jogos.get(pos);
	}

	@Override
	public long getItemId(int pos) {

		return pos;
		
	}

	@Override
	public View getView(final int positon, View convertView, ViewGroup parent) {
		
		View views = inflate.inflate(R.layout.item_excluir_valendo, null);
		
		Aposta apostas = jogos.get(positon);
		
		// Recomputed on every getView and shown with two decimals in the default locale, e.g. 7.5
		// as "7.50".
		double total = apostas.calcularTotalAposta(v);
		
		TextView modalidade = (TextView)views.findViewById(R.id.view_modalidade);
		TextView valo = (TextView)views.findViewById(R.id.fffa);
		
		
		modalidade.setText(apostas.getModalidade().getNome());
		valo.setText(String.format("%.2f", total));
		
		
		return views;
	}

}
