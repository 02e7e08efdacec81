package com.lk.trevo.http;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import cnx.RelatorioUtil;
import trv.Relatorio;

/**
 * The seller's report for a period, shown and printed on the chosen printer.
 */
public class Report extends TelaImpressora {

    private final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    protected void iniciar() {
        setContentView(R.layout.layout_relatorio_pix);
        String hoje = formato.format(Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo")).getTime());
        final TextView data1 = (TextView) findViewById(R.id.data1);
        final TextView data2 = (TextView) findViewById(R.id.data2);
        data1.setText(hoje);
        data2.setText(hoje);
        data1.setOnClickListener(escolherData(data1));
        data2.setOnClickListener(escolherData(data2));
        findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.compartilhar_resultado).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BuscarRelatorio(data1.getText().toString(), data2.getText().toString()).execute();
            }
        });
    }

    private View.OnClickListener escolherData(final TextView campo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                new DatePickerDialog(Report.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                        campo.setText(formato.format(new GregorianCalendar(ano, mes, dia).getTime()));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
    }

    /** dd-MM-yyyy as the server takes it, yyyy-MM-dd. */
    private static String paraServidor(String data) {
        String[] p = data.split("-");
        return p[2] + "-" + p[1] + "-" + p[0];
    }

    private class BuscarRelatorio extends AsyncTask<String, Void, String> {
        private final String data1, data2;

        BuscarRelatorio(String data1, String data2) {
            this.data1 = data1;
            this.data2 = data2;
        }

        @Override
        protected String doInBackground(String... strings) {
            return new RelatorioUtil().getRelatorio("7676767", vendedor.getId(), paraServidor(data1), paraServidor(data2), 1);
        }

        @Override
        protected void onPostExecute(String result) {
            Relatorio r;
            try {
                r = new Gson().fromJson(result, Relatorio.class);
            } catch (Exception e) {
                r = null;
            }
            if (r == null) {
                Toast.makeText(Report.this, "Erro ao Buscar", Toast.LENGTH_LONG).show();
                return;
            }
            if (!semImpressora) {
                if (codigo == Printer.MAQUINA_AZUL) {
                    r.imprimir2(mIPosPrinterService, callback, data1, data2, vendedor);
                } else {
                    r.imprimir(service_print, data1, data2, vendedor, saida, codigo);
                }
            }
            DecimalFormat f = new DecimalFormat("###,##0.00");
            new AlertDialog.Builder(Report.this).setTitle("Relatório " + data1 + " a " + data2)
                    .setMessage("Anterior: " + f.format(r.getAnterior()) + "\nVendas: " + f.format(r.getVenda())
                            + "\nComissão: " + f.format(r.getComissao()) + "\nLíquido: " + f.format(r.getLiquido())
                            + "\nPrêmios: " + f.format(r.getPremio()) + "\nEntrada: " + f.format(r.getEntrada())
                            + "\nSaída: " + f.format(r.getSaida()) + "\nSaldo: " + f.format(r.getSaldo()))
                    .setPositiveButton("OK", null).show();
        }
    }
}
