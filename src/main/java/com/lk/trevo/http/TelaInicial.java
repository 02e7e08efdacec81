/*
 * Home menu for the seller passed in the intent extra "vendedor". onCreate binds every menu tile
 * to this activity as click listener, and onClick tells the tiles apart by reference, mostly
 * forwarding the seller to another screen. On start it also checks connectivity, sends a GET with
 * the installed version when it differs from the seller's recorded one, and restores the printer
 * choice from PrinterConfig into the static PRINTER_SELECTED. Balance and quote lookups run as
 * AsyncTasks whose onPostExecute updates views on the main thread, while the shared field alerta
 * keeps the quote and printer dialogs from stacking.
 */
package com.lk.trevo.http;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.CotacaoUtil;
import cnx.Get;
import cnx.SaldoUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import trv.Cotacao;
import trv.Vendedor;

public class TelaInicial extends AppCompatActivity implements View.OnClickListener {

    /**
     * Seller from the launching intent; it is forwarded to each child screen and its id goes into
     * each server request made here.
     */
    Vendedor v;
    TextView name1, saldo, apresenta, versi, horario;
    LinearLayout aposta,btn_cota, resultado, print,buscar_bilhete,bonus, premio, relatorio,sair,turbo;
    /**
     * The one dialog tracked at a time; apresentarCotas and configurarImpressora return early
     * while it is showing.
     */
    AlertDialog alerta = null;
    private LayoutInflater inflate;
    private static String EQUIPAMENTO = "Celular";
    PrinterConfig config;
    /**
     * Spinner for the quote fetch; buscarCotacoes replaces it with a fresh one and buscarCota
     * dismisses it.
     */
    private ProgressDialog dialogo_buscar;
    /**
     * Static, so the value lives as long as the process; it stays PRINTER58 until onCreate reads
     * the stored code or definirImpressora sets a new one.
     */
    private static int PRINTER_SELECTED = Printer.PRINTER58;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
        
        // Precondition: the intent must carry a Vendedor under "vendedor", or v is null and the
        // next line throws.
        v = (Vendedor) getIntent().getSerializableExtra("vendedor");
        // For example, numero 12 and nome "Loja" give "12 - Loja".
        String nome = v.getNumero() + " - "+v.getNome();

        // Built here but never shown from onCreate; buscarCotacoes builds and shows its own.
        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Processando Dados...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

         apresenta = (TextView) findViewById(R.id.apresenta);
         apresenta.setText(nome);
         saldo = (TextView) findViewById(R.id.saldo);

        aposta = (LinearLayout) findViewById(R.id.apostar);
        resultado = (LinearLayout) findViewById(R.id.resultados);
        relatorio = (LinearLayout) findViewById(R.id.relatorios);
        sair = (LinearLayout)findViewById(R.id.sair);
        premio = (LinearLayout)findViewById(R.id.premios);
        buscar_bilhete = (LinearLayout)findViewById(R.id.buscar_bilhete);
        bonus = (LinearLayout)findViewById(R.id.btn_bonus);
        versi = (TextView)findViewById(R.id.versao);
        turbo = (LinearLayout)findViewById(R.id.turbo);
        print = (LinearLayout)findViewById(R.id.printer);
        btn_cota = (LinearLayout)findViewById(R.id.btn_cota);

        // Every tile shares this activity's onClick, which dispatches by comparing the clicked
        // view with these fields.
        aposta.setOnClickListener(this);
        resultado.setOnClickListener(this);
        relatorio.setOnClickListener(this);
        sair.setOnClickListener(this);
        premio.setOnClickListener(this);
        buscar_bilhete.setOnClickListener(this);
        bonus.setOnClickListener(this);
        turbo.setOnClickListener(this);
        print.setOnClickListener(this);
        btn_cota.setOnClickListener(this);

        inflate = getLayoutInflater();

        // The error screen is started on top, but setup below still runs and this activity stays
        // in the back stack.
        if (!isConnected()) {
            final Intent intent = new Intent(this, TelaErro.class);
            intent.putExtra("erro", "Nenhum conexao de Internet");
            startActivity(intent);
        }

        try {
            String versao = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versi.setText("Versão: "+versao );

            // Compared ignoring case; only a mismatch sends a request, e.g. installed "2.1"
            // against recorded "2.0".
            if (versao.equalsIgnoreCase(v.getVersao())) {
            } else {
                // Installed version and seller id travel as the last two path segments.
                String link = "https://servidor.example:8080/paratodos1/paratodos1/versao/mudar/" + versao + "/" + v.getId();
                // The task reads the URL from the execute argument, str[0].
                new AtualizarVersao(link).execute(link);

            }

        } catch (PackageManager.NameNotFoundException e) {
            // Only a toast is shown; the version label stays unset.
            Toast.makeText(this, "ERRO", Toast.LENGTH_SHORT).show();
        }



        // The printer code is stored as text; an empty read counts as nothing stored yet, so "2"
        // is written and PRINTER58 is chosen in memory.
        try {
            config = new PrinterConfig(this);
            String code = config.read();

            if (code == "") {
                config.write("2");
                PRINTER_SELECTED = Printer.PRINTER58;
            } else {
                // A non-numeric stored code throws NumberFormatException, which the empty catch
                // swallows, keeping the previous PRINTER_SELECTED.
                PRINTER_SELECTED = Integer.parseInt(code);
            }

        } catch (Exception e) {
        }

        // This refresh button is the only trigger for a balance lookup; the balance is not fetched
        // on start.
        findViewById(R.id.atualizar_saldo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarSaldo();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update, menu);
        return true;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public boolean isConnected()
    {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Formats as Brazilian real, e.g. 1234.5 becomes R$ followed by 1.234,50, then removes any
     * double spaces.
     */
    private String formatarValorDecimal(double txt) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        String moneyString = formatter.format(txt);
        return moneyString.replace("  ", "");

    }

    /**
     * Each call starts a new task, whose constructor first resets the label to "0,00" on the
     * calling thread.
     */
    private void buscarSaldo() {
        new buscarSaldo().execute("");
    }
    @Override
    public void onClick(View view) {

        if (view == sair) {
            finish();
        } else if (view == aposta) {
            final Intent intent = new Intent(this, Sale.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        } else if (view == resultado) {
            final Intent intent = new Intent(this,Result.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        } else if (view == relatorio) {
            final Intent intent = new Intent(this, Report.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        } else if (view == bonus) {
            // The PIX screen opens only when the seller's flag equals "SIM" ignoring case;
            // otherwise a toast is shown.
            String pix = v.getHabiltar_pix();

            if(pix.equalsIgnoreCase("SIM")){
            final Intent intent = new Intent(this, TelaPrincipalPix.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
            }else{
                Toast.makeText(getApplicationContext(),"PIX Não Habilitado",Toast.LENGTH_SHORT).show();
            }

        } else if (view == premio) {
            final Intent intent = new Intent(this, Awards.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        } else if (view == buscar_bilhete) {
            final Intent intent = new Intent(this, Copy.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        } else if((view == turbo)){

            final Intent intent = new Intent(this, Tickets.class);
            Bundle infos = new Bundle();
            infos.putSerializable("vendedor", v);
            intent.putExtras(infos);
            startActivity(intent);
        }else if((view == btn_cota)){
            buscarCotacoes();
        }else if((view == print)){
            // The current selection is handed to Printer.getPrinters when building the list.
            configurarImpressora(PRINTER_SELECTED);
        }

    }



    /**
     * A new spinner is built and shown before the task starts; the task dismisses it whatever the
     * result.
     */
    public void buscarCotacoes() {
        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Processando Dados...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogo_buscar.show();

        new buscarCota().execute("");
    }



    /**
     * Shows the quotes in a list inside a dialog that setCancelable(false) keeps open against back
     * presses and outside taps, leaving the close button as the way out.
     */
    public void apresentarCotas(ArrayList<Cotacao> cotas) {
        View layout2 = inflate.inflate(R.layout.layout_cotacao, null);

        Button btn3 = (Button) layout2.findViewById(R.id.fecha_alerta9);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alerta is assigned below before the dialog is shown, so it refers to this dialog
                // by the time the button can be pressed.
                alerta.dismiss();
            }
        });

        AdaptadorCotacao adaptador = new AdaptadorCotacao(getApplicationContext(), cotas);
        ListView listaCotas = (ListView) layout2.findViewById(R.id.lista);
        listaCotas.setDivider(null);
        listaCotas.setAdapter(adaptador);

        final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle(null);
        builder2.setCancelable(false);
        builder2.setView(layout2);

        // While another dialog is up, the one just built is dropped and the quotes are not shown.
        if (alerta != null && alerta.isShowing()) {
            return;
        }
        alerta = builder2.create();
        alerta.show();
    }


    /**
     * Printer picker in a cancelable dialog; tapping an item stores the choice and closes it.
     */
    public void configurarImpressora(int selected) {


        final ArrayList<Printer> printers = Printer.getPrinters(selected);
        LayoutInflater layoutInflater = getLayoutInflater();
        final View layout2 = layoutInflater.inflate(R.layout.layout_print_config, null);
        AdaptadorPrint adaptadorImpressoras = new AdaptadorPrint(this, printers);
        ListView listaImpressoras = (ListView) layout2.findViewById(R.id.lista_datas_premios);
        listaImpressoras.setDivider(null);
        listaImpressoras.setAdapter(adaptadorImpressoras);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setTitle(null);
        builder.setCancelable(true);
        builder.setView(layout2);


        // Same guard as in apresentarCotas: no second dialog while one is showing.
        if (alerta != null && alerta.isShowing()) {
            return;
        }
        alerta = builder.create();
        alerta.show();

        // Positions index the same printers list the adapter was built from.
        listaImpressoras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Printer printer = printers.get(position);
                definirImpressora(printer);
                alerta.dismiss();
            }
        });

    }
    /**
     * Saves the code as text so onCreate's parseInt reads it back on the next start, and updates
     * the in-memory selection.
     */
    public void definirImpressora(Printer printer) {
        config.write(printer.getCodigo()+"");
        PRINTER_SELECTED=printer.getCodigo();

    }
    /**
     * Sends the version URL; the response is ignored and the toast appears whatever comes back.
     */
    private class AtualizarVersao extends AsyncTask<String, Void, String> {

        private String link;

        public AtualizarVersao(String link) {
            this.link = link;
        }

        @Override
        protected String doInBackground(String... str) {
            return Get.doGet(str[0], "hggytyt");
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(TelaInicial.this, "Atualizado...", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fetches the seller's balance off the main thread and shows it formatted as currency.
     */
    private class buscarSaldo extends AsyncTask<String, Void, String> {
        private double saldo1;
        private String link;

        public buscarSaldo() {
            // Runs on the thread that creates the task, clearing the label while the fetch is
            // pending.
            saldo.setText("0,00");
        }

        @Override
        protected String doInBackground(String... str) {
            SaldoUtil saldoU = new SaldoUtil();
           String resultado = saldoU.buscarSaldo("", v.getId());
            return resultado+"";
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // With no answer from the server result is "null", which is no number.
            try {
                // For example "150.5" is parsed to 150.5 and shown as R$ 150,50.
                saldo.setText(formatarValorDecimal(Double.parseDouble(result)));
            } catch (NumberFormatException e) {
                Toast.makeText(TelaInicial.this, "Erro ao Buscar", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches the seller's quotes as JSON and shows them in a dialog.
     */
    private class buscarCota extends AsyncTask<String, Void, String> {

        public buscarCota() {
        }

        @Override
        protected String doInBackground(String... str) {
            CotacaoUtil cotacaoUtil = new CotacaoUtil();
            return cotacaoUtil.getCotas("shhdd", v.getId());
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the spinner goes away on success and on failure alike.
            dialogo_buscar.dismiss();
            try {
                // Gson reads the JSON array into Cotacao objects; malformed text throws and lands
                // in the catch below.
                ArrayList<Cotacao> cotas = new Gson().fromJson(result,
                        new TypeToken<ArrayList<Cotacao>>() {
                        }.getType());

                apresentarCotas(cotas);
            } catch (Exception e) {
                Toast.makeText(TelaInicial.this, "Erro ao Buscar", Toast.LENGTH_LONG).show();
            }

        }
    }


}
