/*
 * Shows a grid of number buttons for picking loto-facil numbers. The picks live in the Sale
 * activity's getPalpite_loto_facil list rather than in this adapter, and txt shows a running count
 * kept in step with each toggle. A click on an unpicked number adds it unless the list already
 * holds qtd_dezenas entries, in which case a toast refuses it. A click on a picked number removes
 * it. The palpites field is never touched by clicks.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdaptadorBotaoLotoFacil extends BaseAdapter {

	private LayoutInflater inflate;
	private Context con;
	private ArrayList<String> nums;
	private ArrayList<String> palpites;
	/**
	 * Must hold an integer as text, since every click parses it and writes it back as one more or
	 * one less.
	 */
	private TextView txt;

	public AdaptadorBotaoLotoFacil(ArrayList<String> v, Context c,TextView txt) {

		
		this.con = c;
		this.nums = v;
		inflate = LayoutInflater.from(this.con);
		palpites = new ArrayList<String>();
		this.txt = txt;
					

	}

	@Override
	public int getCount() {
		
		return nums.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return nums.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
		
	}

	/**
	 * The context must be a Sale activity. Picks are read from Sale on every call, so a rebuilt
	 * cell shows the current selection.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = inflate.inflate(R.layout.botao_lotinha,null);
		
		final String num = nums.get(position);
		final Button b = (Button)v.findViewById(R.id.bbt);
		b.setText(num);
		// A rebuilt cell shows a number already picked as picked.
		if(((Sale) con).getPalpite_loto_facil().contains(num)){
			b.setBackgroundResource(R.drawable.btn_menu);
		}
		
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Sale vendendo = (Sale) con;
				
				// limite so impede novas dezenas; uma ja marcada ainda pode ser desmarcada
				if(vendendo.qtd_dezenas == vendendo.getPalpite_loto_facil().size()
						&& !vendendo.getPalpite_loto_facil().contains(num)){
					
				Toast.makeText(con, "Você atingiu o numero de Dezenas!", Toast.LENGTH_SHORT).show();
				
				}else if(vendendo.getPalpite_loto_facil().contains(num)){
					
					b.setBackgroundResource(R.drawable.btn_teclado);
					vendendo.getPalpite_loto_facil().remove(num);
					
					// The counter mirrors the list: with "3" shown, unpicking a number leaves "2".
					int qtd = Integer.parseInt(txt.getText().toString())-1;
					
					txt.setText(String.valueOf(qtd));
					
				}else{
					
					
					b.setBackgroundResource(R.drawable.btn_menu);
					vendendo.getPalpite_loto_facil().add(num);
					
					int qtd = Integer.parseInt(txt.getText().toString())+1;
					
					txt.setText(String.valueOf(qtd));
					
				}
				
			}});
	
		return b;
		
	}

	public ArrayList<String> getPalpites() {
		return palpites;
	}

	public void setPalpites(ArrayList<String> palpites) {
		this.palpites = palpites;
	}

}
