/*
 * Lets a seller create a PIX deposit charge and wait for payment. telaPixInicial builds the form
 * with the seller's CPF prefilled and locked; submit checks the amount against zero and the
 * seller's maximum, then enviarPixCentral sends a DepositoPix. A reply with an id leads to
 * apresentarQrCode, which swaps to the QR layout, draws the code with ZXing and starts a
 * two-minute CountDownTimer polling buscarStatusPix each second. "PAGO" stops the timer and shows
 * the status text, timeout returns to the form, and onDestroy cancels the timer while both tasks
 * skip their UI work once the activity is destroyed.
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.pix.DepositoPix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import trv.Vendedor;

public class TelaPix extends Activity {

    private TextView timer_txt;

    private LayoutInflater inflate;

    /**
     * Seller from the intent; supplies the CPF and deposit maximum and is attached to the request.
     */
    private Vendedor v;
    private Timer timer;
    private TextView status_pagamento;
    private EditText cpf, valor;

    private ProgressDialog dialogo_buscar;

    private AlertDialog alerta;
    /**
     * The running countdown; cancelTimer stops it from telaPixInicial, onDestroy and on payment,
     * and startTimer replaces it.
     */
    CountDownTimer cTimer;

    /**
     * CPF mask watcher; isUpdating marks that the next change comes from its own setText, so that
     * pass only records the digits in old and returns.
     */
    private final TextWatcher valida = new TextWatcher() {
        String old = "";
        boolean isUpdating;

        public String unmask(String s) {
            // Keeps digits only, e.g. "123.456-7" gives "1234567".
            return s.replaceAll("[^0-9]*", "");
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = unmask(s.toString());
            String cpfMascarado = "";
            if (isUpdating) {
                old = str;
                isUpdating = false;
                return;
            }
            // Each '#' takes the next digit and any other character is copied literally; 11 digits
            // "12345678901" end as "123.456.789-01".
            char mask[] = "###.###.###-##".toCharArray();

            int index = 0;
            for (char m : mask) {
                // When the digits grew since the last pass, separators are always written out.
                if (m != '#' && str.length() > old.length()) {
                    cpfMascarado += m;
                    continue;
                }
                // When digits shrank, a separator is written only if more digits follow it, so
                // deleting leaves no trailing separator.
                if (m != '#' && str.length() < old.length() && str.length() != index) {
                    cpfMascarado += m;
                    continue;
                }

                // charAt past the last digit throws, ending the pass with the text set on the
                // previous step.
                try {
                    cpfMascarado += str.charAt(index);
                } catch (Exception e) {
                    return;
                }
                index++;
                // setText re-enters this watcher synchronously; the flag makes that re-entry only
                // update old.
                isUpdating = true;
                cpf.setText(cpfMascarado);
                cpf.setSelection(cpf.getText().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextWatcher validaValor = new TextWatcher() {
        private String current = "";
        private boolean isUpdating = false;
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().equals(current)) {

                Locale localeBR = new Locale("pt", "BR");
                valor.removeTextChangedListener(this);

                String cleanString = s.toString().replaceAll("[R$,.]", "");

                double parsed = Double.parseDouble(cleanString);
                String formatted = new DecimalFormat("0.00").format((parsed / 100));

                valor.setText(formatted);
                valor.setSelection(formatted.length());
                valor.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same precondition as the home screen: a Vendedor under "vendedor", or later calls on v
        // throw.
        v = (Vendedor) getIntent().getSerializableExtra("vendedor");

        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Gerando Cobrança...");
        dialogo_buscar.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while the charge is being generated.
        dialogo_buscar.setCancelable(false);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        inflate = getLayoutInflater();
        telaPixInicial();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so no dialog stays attached to the finished activity.
        dialogo_buscar.dismiss();
        try{
            cancelTimer();
                 }catch (Exception e){}

    }

    /**
     * Rebuilds the form from a fresh layout, which clears the amount; it is used at start, after
     * errors, on back from the QR screen and on timeout.
     */
    private void telaPixInicial() {
        setContentView(R.layout.layout_depositar);
        try{
            // Stops any earlier countdown so an old timer cannot switch screens later.
            cancelTimer();

        }catch (Exception e){

        }
        Button modalidade_btn_voltar = (Button) findViewById(R.id.modalidade_btn_voltar);
        modalidade_btn_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
         cpf = (EditText) findViewById(R.id.edt_cpf);
        cpf.setEnabled(false);
        // The watcher is attached before setText so the prefilled CPF gets masked.
        cpf.addTextChangedListener(valida);
        cpf.setText(v.getCpf());

         valor = (EditText) findViewById(R.id.edt_valor_pix);

        DecimalFormat formatter = new DecimalFormat("#,##0.00");

        TextView tt = (TextView) findViewById(R.id.min_max);
        // The pattern gives grouping and two decimals, with separators following the device
        // locale.
        tt.setText("MIN (" + formatter.format(1l) + ") MAX (" + formatter.format(v.getMax_deposito()) + ") ");
        Button btn_gerar_pix = (Button) findViewById(R.id.gerar_pix);

        btn_gerar_pix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once against double submits; it is never re-enabled, since the form
                // reload or the QR screen replaces it.
                view.setEnabled(false);
                view.setClickable(false);
                double valor_pix;
                // An empty or unreadable amount is refused as one out of range is.
                try {
                    // For example "R$10,50" becomes "10.50" and parses to 10.5, while "1.234,50"
                    // becomes "1.234.50", fails, and is refused as 0.
                    valor_pix = Double.parseDouble(valor.getText().toString().replace("R$","").replace(",","."));
                } catch (NumberFormatException e) {
                    valor_pix = 0;
                }
                // Strips the mask, e.g. "123.456.789-01" gives "12345678901".
                String cpf_mask = cpf.getText().toString().replace("-","").replace(".","");



                // With a maximum of 500, 500 passes and 500.01 is refused; a blank CPF is refused
                // too.
                if ( valor_pix > 0f && !cpf_mask.trim().isEmpty() && valor_pix <= v.getMax_deposito()) {
                    DepositoPix pix = new DepositoPix();

                    // The raw field text, not the parsed number, goes into the request and to the
                    // QR screen.
                    pix.setValor(valor.getText().toString());

                    pix.setVendedor(v);
                    pix.setCpf(cpf_mask);
                    enviarPix(pix,valor.getText().toString());

                } else {
                    telaPixInicial();
                    Toast.makeText(getApplicationContext(), "Erro: "+"", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }



    /**
     * The spinner is shown before the task; enviarPixCentral dismisses it on completion.
     */
    private void enviarPix(DepositoPix p, String valor1) {
        dialogo_buscar.show();
        new enviarPixCentral(p,valor1).execute("");
    }

    /**
     * Asks for the status of one charge by its txid; startTimer launches one per tick.
     */
    private class buscarStatusPix extends AsyncTask<String, Void, String> {
        private String txid;


        public buscarStatusPix(String txid1) {
            this.txid = txid1;
        }


        @Override
        protected String doInBackground(String... str) {
            PixUtil cnx = new PixUtil();
            return cnx.buscarStatusPix("khdhd",txid);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isDestroyed()) return;

            try {
                // Only "PAGO", ignoring case, counts as paid; any other reply leaves the countdown
                // running.
                if(result!=null && result !="" && result.equalsIgnoreCase("PAGO")){
                    // Cancelled first so no further ticks launch polls.
                    cancelTimer();
                    timer_txt.setText("00:00");
                    mostrarMsg();

                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Sends the charge request and, from the JSON reply, shows either an error or the QR screen.
     */
    private class enviarPixCentral extends AsyncTask<String, Void, String> {


        DepositoPix p;
        String valor;

        public enviarPixCentral(DepositoPix p, String valor1) {

            Gson gson = new Gson();
            String json = gson.toJson(p, DepositoPix.class);
            this.p = p;
            this.valor = valor1;

        }


        @Override
        protected String doInBackground(String... str) {
            PixUtil cnx = new PixUtil();
            return cnx.enviarPix("7676767",p);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // The screen may be gone (back pressed or turned) while the request ran.
            if (isDestroyed()) return;

            Log.e("TREVO","RESULT: "+result);
            dialogo_buscar.dismiss();
            // A null or empty reply shows an error dialog and then reloads the form behind it.
            if (result == null || result.equals("")) {
                View layout2 = inflate.inflate(R.layout.alerta, null);

                ImageView img2 = (ImageView) layout2.findViewById(R.id.img2);
                TextView txt2 = (TextView) layout2.findViewById(R.id.txt2);
                Button btn_confirmar = (Button) layout2.findViewById(R.id.btn_confirmar);


                final AlertDialog.Builder builder2 = new AlertDialog.Builder(TelaPix.this);
                builder2.setTitle(null);
                builder2.setCancelable(false);
                builder2.setView(layout2);
                alerta = builder2.create();
                alerta.show();

                // A null reply is appended as the text "null".
                txt2.setText("Erro ao Gerar PIX " + result);
                txt2.setTextColor(Color.parseColor("#ff0000"));
                img2.setImageResource(R.drawable.del2);


                btn_confirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerta.dismiss();


                    }
                });

                telaPixInicial();

            }else{
                try {
                    DepositoPix pix = new Gson().fromJson(result,DepositoPix.class);
                    // An id is required because it is the txid that startTimer polls.
                    if(pix != null && pix.getId() != null){

                        apresentarQrCode(pix,valor);
                    } else {
                        telaPixInicial();
                        Toast.makeText(getApplicationContext(), "Erro ao Gerar PIX " + result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    telaPixInicial();
                    Toast.makeText(getApplicationContext(), "Erro ao Gerar PIX " + result, Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * The remaining milliseconds are formatted as a date in the default time zone; with a
     * whole-hour offset, 95000 shows "01:35".
     */
    private void definirHorario(Long millisUntilFinished) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
       Date date = new Date(millisUntilFinished);
        timer_txt.setText(format.format(date));
    }

    private void mostrarMsg() {
            status_pagamento.setVisibility(View.VISIBLE);
    }

    void startTimer(String txid) {

        // Ticks once a second, so a charge can trigger about 120 status requests before it times
        // out.
        cTimer = new CountDownTimer(120000L, 1000L) {
            // 120 000 = 2 minutos

            @Override
            public void onTick(long millisUntilFinished) {
                definirHorario(millisUntilFinished);
                new buscarStatusPix(txid).execute("");

            }

            @Override
            public void onFinish() {
                // On timeout the form is rebuilt and the QR screen is left.
                telaPixInicial();
            }
        };
        cTimer.start();
    }

    // cancel timer
    void cancelTimer() {
        // Null until the first QR screen; cancelling a finished timer has no effect.
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * The layout swap drops the form views; timer_txt and status_pagamento are looked up before
     * startTimer because each tick writes to them.
     */
    private void apresentarQrCode(DepositoPix p,String valor1) {
        setContentView(R.layout.layout_qr_code);
        timer_txt = (TextView) findViewById(R.id.timer_txt);
        status_pagamento = (TextView) findViewById(R.id.status_pagamento);
        EditText txt_qr = (EditText) findViewById(R.id.txt_qr);
        txt_qr.setText(p.getQr_code());
        startTimer(p.getId());
        TextView txt_valor = (TextView) findViewById(R.id.txt_valor);
        txt_valor.setText(valor1);
        ImageView imageView = (ImageView) findViewById(R.id.img_qr);
        Button modalidade_btn_voltar = (Button) findViewById(R.id.modalidade_btn_voltar);
        Button clipboard = (Button) findViewById(R.id.clipboard);

        modalidade_btn_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telaPixInicial();
            }
        });

        clipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the raw QR payload so it can be pasted into a banking app.
                ClipData clip = ClipData.newPlainText("", p.getQr_code());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copiado!", Toast.LENGTH_SHORT).show();
            }
        });

        com.google.zxing.MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encodes a 400 by 400 matrix; if encoding fails the image stays empty while the text
            // and copy button still work.
            BitMatrix matrix = writer.encode(p.getQr_code(), BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder encoder=new BarcodeEncoder();
            Bitmap mBitmap = encoder.createBitmap(matrix);
            imageView.setImageBitmap(mBitmap);//Set bitmap into imageView

        } catch (Exception e) {

        }
    }


}
