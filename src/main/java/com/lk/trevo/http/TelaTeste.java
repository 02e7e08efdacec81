/*
 * Switches one activity between two test layouts by replacing its content view, with no new
 * activity started. Every resume rebuilds the first layout. Its button shows a toast and moves to
 * the second layout, whose back button rebuilds the first one.
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class TelaTeste extends Activity {
	
	@Override
	protected void onResume() {
		super.onResume();
		Toast.makeText(this, "OnResume", Toast.LENGTH_SHORT).show();
		
		mostrarTeste1();
	}

	private void mostrarTeste1(){
		
		LayoutInflater inflate = getLayoutInflater();
		View v = inflate.inflate(R.layout.layout_teste1, null);
		
		setContentView(v);
		
		// Listeners must be attached after setContentView on the newly inflated view, because
		// every switch builds new views with no listeners.
		View btn = v.findViewById(R.id.btn_click);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(TelaTeste.this, "CLICOU EM MIM", Toast.LENGTH_LONG).show();
				
				mostrarTeste2();
			}
		});
		
		View voltar = v.findViewById(R.id.voltar_at3);
		voltar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing from here ends the activity itself, not just the test layout shown.
				finish();
				
			}
		});
		
	}
	
	/**
	 * Swaps content views inside the same activity; the back button here returns to layout_teste1
	 * by rebuilding it with mostrarTeste1.
	 */
	private void mostrarTeste2(){
		
		LayoutInflater inflate = getLayoutInflater();
		View v = inflate.inflate(R.layout.layout_teste2, null);
		
		setContentView(v);
		
		View btn = v.findViewById(R.id.voltar_at1);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mostrarTeste1();
			}
		});
		
	}

}
