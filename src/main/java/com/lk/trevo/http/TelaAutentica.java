package com.lk.trevo.http;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import cnx.VendedorDAO;
import trv.Vendedor;

/**
 * The launcher: finds the seller of this device on the server, then opens the main menu, or the
 * error screen with the reason.
 */
public class TelaAutentica extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_autentica);

		String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		new BuscarVendedor().execute(imei);
	}

	private class BuscarVendedor extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... imei) {
			try {
				Vendedor v = VendedorDAO.buscarVendedor(imei[0]);
				return v != null ? v : "Dispositivo não cadastrado";
			} catch (Exception e) {
				return "Sem conexão com o servidor";
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			Intent intent;
			if (result instanceof Vendedor) {
				intent = new Intent(TelaAutentica.this, TelaInicial.class);
				Bundle b = new Bundle();
				b.putSerializable("vendedor", (Vendedor) result);
				intent.putExtras(b);
			} else {
				intent = new Intent(TelaAutentica.this, TelaErro.class);
				intent.putExtra("erro", (String) result);
			}
			startActivity(intent);
			finish();
		}
	}
}
