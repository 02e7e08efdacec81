/*
 * Lists PIX deposits with their value, date and CPF. The stored value is a string, which getView
 * parses and reformats with grouped thousands and two decimals.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pix.DepositoPix;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdaptadorDepositoPix extends BaseAdapter{
		
	LayoutInflater inflate;
	Context contexto;
	private ArrayList<DepositoPix> pix;
	
	public AdaptadorDepositoPix(Context c2,ArrayList<DepositoPix> ex){
		
		contexto = c2;
		inflate = LayoutInflater.from(contexto);	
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
	public View getView(final int positon, View convertView, ViewGroup parent) {
		
		DepositoPix deposito = pix.get(positon);
		
		View views = inflate.inflate(R.layout.item_view_pix, null);
		
		TextView id = (TextView)views.findViewById(R.id.id2);
		TextView valor = (TextView)views.findViewById(R.id.valor_aposta);
		TextView data = (TextView)views.findViewById(R.id.data_aposta);
		TextView telefone = (TextView)views.findViewById(R.id.telefone);
		
		DecimalFormat format= new DecimalFormat("#,##0.00");
	    	
		// The id view is always hidden, so rows show only value, date and CPF.
		id.setVisibility(View.GONE);
		// getValor must parse as a double; a value of "1500" shows as "1,500.00", and a
		// non-numeric string throws NumberFormatException.
		valor.setText(format.format(Double.parseDouble(deposito.getValor())));
		data.setText(deposito.getData());
		// The CPF is written into the view whose id is telefone.
		telefone.setText(deposito.getCpf());
		
		return views;
	}

}
