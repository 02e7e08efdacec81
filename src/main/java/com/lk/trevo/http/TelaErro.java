/*
 * Shows an error message passed in the "erro" intent extra, together with the device's ANDROID_ID
 * and the line number reported by TelephonyManager. Its button opens TelaCadastro with an "erro"
 * extra and closes this screen. tentarNovamente opens TelaAutentica instead and also closes it.
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TelaErro extends Activity {

	private TextView erro;
	private TextView fone;
	private String mensagem_erro;
	private Button button3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		erro = (TextView) findViewById(R.id.msg_erro);
		TextView imei = (TextView) findViewById(R.id.imei);
		fone  = (TextView) findViewById(R.id.telefone);

		String tel = buscarNumeroTelefone();

		// This is null when the launching intent has no "erro" extra, and setText then leaves the
		// message view empty.
		mensagem_erro = getIntent().getStringExtra("erro");
		erro.setText(mensagem_erro);
		imei.setText(obterIMEI());
		fone.setText(tel);

        button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent telaCadastro = new Intent(TelaErro.this, TelaCadastro.class);
              telaCadastro.putExtra("erro","Sem permissao");
              startActivity(telaCadastro);
              finish();
            }
        });


	}

	private String obterIMEI(){
		return Settings.Secure.getString(TelaErro.this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private String buscarNumeroTelefone(){
        TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number may return null or an empty string when the SIM does not report a number.
        return t.getLine1Number();
	}

	/**
	 * The View parameter gives it the signature of a click handler; it returns to TelaAutentica
	 * rather than to the registration screen.
	 */
	public void tentarNovamente(View v) {

		startActivity(new Intent(this, TelaAutentica.class));
		finish();

	}


}
