/*
 * Lists quotations with each one's name and value, its value formatted with grouped thousands and
 * two decimals. The adapter keeps the list reference it receives and reads it on each getView, so
 * positions follow that list.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import trv.Cotacao;

public class AdaptadorCotacao extends BaseAdapter{

	LayoutInflater inflate;
	
	Context c;
	
	ArrayList<Cotacao> cotas;
	
	public AdaptadorCotacao(Context c2,ArrayList<Cotacao> cotas2){
		
		inflate = LayoutInflater.from(c2);
		
		c = c2;
		
		cotas = cotas2;
		
	}
	@Override
	public int getCount() {
		
		return cotas.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return cotas.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Cotacao cot = cotas.get(position);
		
		View v = inflate.inflate(R.layout.item_cotacao,null);
		
		TextView cota_nome = (TextView)v.findViewById(R.id.cota_nome);
		TextView cota_valor = (TextView)v.findViewById(R.id.cota_valor);
		
		// The pattern groups thousands and forces two decimals, using default-locale symbols:
		// 1234.5 becomes "1,234.50" or "1.234,50".
		DecimalFormat format = new DecimalFormat("###,##0.00");
		String valor = format.format(cot.getCota());
		
		cota_nome.setText(cot.getNome());
		cota_valor.setText(valor);
		
		return v;
		
	}

}
