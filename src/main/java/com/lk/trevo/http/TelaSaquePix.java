/*
 * Lets a seller request a Pix withdrawal to the Pix key stored on the Vendedor from the intent.
 * The form shows the allowed range, 1 up to the seller's max_saque, with the key type and key; the
 * button validates the typed amount, copies the seller's CPF, key and id into a SaquePix and calls
 * enviarPix. enviarPix shows the progress dialog and runs enviarPixCentral, which sends the
 * SaquePix through PixUtil.sacarPix on a worker thread and reads the JSON reply as a SaquePix. A
 * reply with an id closes the activity; every other outcome rebuilds the form through
 * telaPixInicial and reports the error. Two TextWatcher fields hold masks for a currency amount
 * and a CPF.
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.PixUtil;

import com.google.gson.Gson;
import com.pix.SaquePix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import trv.Vendedor;

public class TelaSaquePix extends Activity {
    /**
     * valor is rebound each time telaPixInicial sets the layout.
     */
    private EditText valor, cpf;
    private Vendedor v;
    /**
     * Shown in enviarPix and dismissed in onPostExecute; it cannot be cancelled, so the form is
     * blocked while the request runs.
     */
    private ProgressDialog dialogo_buscar;
    /**
     * Holds the failure alert so its button's listener can dismiss it.
     */
    private AlertDialog alerta;
    private LayoutInflater inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        v = (Vendedor) it.getSerializableExtra("vendedor");
        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Gerando Saque...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setCancelable(false);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inflate = getLayoutInflater();
        telaPixInicial();
    }

    private void telaPixInicial() {
        // Rebuilding the layout clears the amount, creates an enabled button and rebinds valor;
        // onPostExecute relies on this after a failed request.
        setContentView(R.layout.layout_sacar);
        ((Button)findViewById(R.id.modalidade_btn_voltar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // DecimalFormat uses the device locale's separators, so a max of 1500 shows as "1,500.00"
        // in English and "1.500,00" in Portuguese.
        DecimalFormat formato = new DecimalFormat("#,##0.00");
        ((TextView)findViewById(R.id.min_max)).setText("MIN ("+formato.format(1)+") MAX ("+formato.format(v.getMax_saque())+") ");
        ((TextView)findViewById(R.id.tipo_chave_pix)).setText(v.getTipo_chave_pix());
        ((TextView)findViewById(R.id.chave_pix)).setText(v.getChave_pix());
        valor = (EditText)findViewById(R.id.edt_valor_pix);
        ((Button)findViewById(R.id.gerar_pix)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before validation, so a double tap cannot send two
                // requests. A refused amount enables it again; after a request, telaPixInicial,
                // which rebuilds the layout, brings back an enabled button.
                view.setEnabled(false);
                view.setClickable(false);

                // Accepts an "R$" prefix and a comma decimal. Example: "R$ 50,00" becomes " 50.00"
                // and parses to 50.0, since parseDouble trims spaces. Thousands dots such as
                // "1.234,56" become "1.234.56", and that text, like an empty field, is refused.
                double num;
                try {
                    num = Double.parseDouble(valor.getText().toString().replace("R$", "").replace(",", "."));
                } catch (NumberFormatException e) {
                    num = 0;
                }
                // Accepted amounts are from the minimum shown, 1, up to the seller's maximum
                // inclusive. The seller's CPF must also be non-blank.
                if (num>=1 && !v.getCpf().trim().isEmpty() && num<=v.getMax_saque()){
                    SaquePix pix = new SaquePix();
                    // valor keeps the text as typed, while value holds the parsed number: "R$
                    // 50,00" gives valor "R$ 50,00" and value 50.0.
                    pix.setValor(valor.getText().toString());
                    pix.setVendedor(v);
                    pix.setCpf(v.getCpf());
                    pix.setPix_key_type(v.getTipo_chave_pix());
                    pix.setPix_key(v.getChave_pix());
                    pix.setValue(num);
                    // The request id is the seller's id as text.
                    pix.setId(String.valueOf(v.getId()));
                    enviarPix(pix);
                } else{
                    view.setEnabled(true);
                    view.setClickable(true);
                    Toast.makeText(getApplicationContext(),"Erro",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void enviarPix(SaquePix p) {
        dialogo_buscar.show();
        // This JSON is built only for the log; the task sends the SaquePix object.
        String j = new Gson().toJson(p, SaquePix.class);
        Log.e("SAQUE","RESULT: "+j);
        // The execute argument is ignored; the SaquePix goes in through the constructor.
        new enviarPixCentral(p).execute("");
    }

    private class enviarPixCentral extends AsyncTask<String, Void, String> {
        SaquePix p;

        public enviarPixCentral(SaquePix p) {
            this.p  = p;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and returns the raw reply text.
            return new PixUtil().sacarPix("7676767", p);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("TREVO", "RESULT: " + result);
            dialogo_buscar.dismiss();

            // A null or empty reply skips parsing and takes the alert branch below.
            if (result != null && !result.equals("")) {
                try {
                    SaquePix saquePix = new Gson().fromJson(result, SaquePix.class);
                    // When erro is present, its message is shown and the form is rebuilt. Without
                    // erro, success needs a non-null id. Any other outcome, or a parse exception,
                    // shows "Erro" and rebuilds the form.
                    if(saquePix.getErro()==null){
                        if (saquePix != null) {
                            if(saquePix.getId()!=null){
                                Toast.makeText(getApplicationContext(), "Solicitação enviada com sucesso!", Toast.LENGTH_SHORT).show();
                                // Ends this activity and returns to the screen that started it.
                                finish();
                            } else {
                                telaPixInicial();
                                Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else{
                        telaPixInicial();
                        Toast.makeText(getApplicationContext(), "Erro: "+saquePix.getErro().getMensagem(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    telaPixInicial();
                    Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows a non-cancelable alert with a red "Erro: " text and an error image.
                View view = inflate.inflate(R.layout.alerta, null);
                ImageView img2 = (ImageView) view.findViewById(R.id.img2);
                TextView txt2 = (TextView) view.findViewById(R.id.txt2);
                Button btn2 = (Button) view.findViewById(R.id.btn_confirmar);
                AlertDialog.Builder alert = new AlertDialog.Builder(TelaSaquePix.this);
                alert.setTitle(null);
                alert.setCancelable(false);
                alert.setView(view);
                // Stored in the field so the button listener, a separate object, can dismiss it.
                alerta = alert.create();
                alerta.show();
                txt2.setText("Erro: ");
                txt2.setTextColor(Color.parseColor("#ff0000"));
                img2.setImageResource(R.drawable.del2);
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alerta.dismiss();
                    }
                });
                // The form is rebuilt while the alert stays on top; the user dismisses it, then
                // can retry.
                telaPixInicial();
            }
        }
    }

    /**
     * Treats every digit typed as cents: it strips R, $, commas and dots, divides the number by
     * 100 and writes it back with two decimals, so typing 1, 2, 3, 4 shows 0.01, 0.12, 1.23,
     * 12.34.
     */
    private final TextWatcher validaValor = new TextWatcher() {

        private String current = "";
        private boolean isUpdating = false;
        private NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!s.toString().equals(current)) {
                Locale local = new Locale("pt", "BR");
                // The listener is removed during setText so the rewrite does not trigger this
                // method again, then added back.
                valor.removeTextChangedListener(this);
                String cleanString = s.toString().replaceAll("[R$,.]", "");
                double parsed = Double.parseDouble(cleanString);
                double converted = parsed / 100;
                String formated = new DecimalFormat("0.00").format(converted);
                valor.setText(formated);
                // Moves the cursor to the end so the next digit is appended.
                valor.setSelection(formated.length());

                valor.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    };

    /**
     * Formats digits as a CPF, ###.###.###-##: unmask keeps only digits and the loop copies them
     * into the pattern, inserting separators. old holds the digits after the last rewrite and
     * tells whether the user added or removed a digit.
     */
    private final TextWatcher valida = new TextWatcher(){//APLICA A MASCARA DO CPF
        public void afterTextChanged(Editable s){
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after){
        }
        boolean isUpdating;
        String old = "";
        public String unmask(String s) {
            return s.replaceAll("[^0-9]*", "");
        }
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            String str = unmask(s.toString());
            String mask = "";
            // cpf.setText calls this method again at once; isUpdating makes that nested call only
            // record the digits in old and clear the flag.
            if (isUpdating) {
                old = str;
                isUpdating = false;
                return;
            }
            int i = 0;
            // && binds tighter than ||, so a separator is added when the digits grew, or when they
            // shrank and i has not reached the digit count. Example: old 123 and new 1234 gives 1,
            // 2, 3, ".", 4, then the next charAt fails and the method returns with "123.4" shown.
            for (char m : "###.###.###-##".toCharArray()) {
                if (m != '#' && str.length() > old.length() || m != '#'
                        && str.length() < old.length() &&
                        str.length() != i) {
                    mask += m;
                    continue;
                }
                try {
                    mask += str.charAt(i);
                } catch (Exception e) {
                    return;
                }
                ++i;
                isUpdating = true;
                // The text is rewritten after each copied digit, so the last write before the loop
                // ends or returns is what stays.
                cpf.setText(mask);
                cpf.setSelection(cpf.getText().length());
            }
        }
    };

}
