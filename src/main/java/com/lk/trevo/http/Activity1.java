package com.lk.trevo.http;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class Activity1 extends Activity {
	
	@Override
	protected void onResume() {
		super.onResume();
		Toast.makeText(this, "OnResume", Toast.LENGTH_SHORT).show();
		
		mostrarLayout2();
	}

	/**
	 * Rebuilds the whole screen on every call, so listeners are attached to fresh views each time;
	 * since onResume calls it, coming back to this activity always shows layout_teste1.
	 */
	private void mostrarLayout2(){
		
		LayoutInflater inflate = getLayoutInflater();
		View v = inflate.inflate(R.layout.layout_teste1, null);
		
		setContentView(v);
		
		View btn = v.findViewById(R.id.btn_click);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(Activity1.this, "CLICOU EM MIM", Toast.LENGTH_LONG).show();
				
				mostrarLayout3();
			}
		});
		
		View voltar = v.findViewById(R.id.voltar_at3);
		voltar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
	/**
	 * Swaps content views inside the same activity; the back button here returns to layout_teste1
	 * by rebuilding it with mostrarLayout2.
	 */
	private void mostrarLayout3(){
		
		LayoutInflater inflate = getLayoutInflater();
		View v = inflate.inflate(R.layout.layout_teste2, null);
		
		setContentView(v);
		
		View btn = v.findViewById(R.id.voltar_at1);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mostrarLayout2();
			}
		});
		
	}

}
