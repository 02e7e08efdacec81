package com.lk.trevo.http;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import cnx.DataUtil;
import cnx.ResultadoUtil;
import trv.Resultado;

/**
 * The draw results of a chosen date, each row reprinted on the chosen printer or shared.
 */
public class Result extends TelaImpressora {

    private ArrayList<String> datas;

    @Override
    protected void iniciar() {
        new BuscarDatas().execute();
    }

    private void apresentarLista(String titulo, BaseAdapter adaptador, View.OnClickListener voltar) {
        setContentView(R.layout.layout_premios);
        ((TextView) findViewById(R.id.text_chamada)).setText(titulo);
        findViewById(R.id.baixar2).setVisibility(View.GONE);
        findViewById(R.id.premios_btn_voltar).setOnClickListener(voltar);
        ((ListView) findViewById(R.id.lista_datas_premios)).setAdapter(adaptador);
    }

    private void apresentarDatas() {
        apresentarLista("Resultados", new AdaptadorData(this, datas), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.lista_datas_premios)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                new BuscarResultados(datas.get(i).replace("/", "-").trim()).execute();
            }
        });
    }

    private class BuscarDatas extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return new DataUtil().getDatas("ddss");
        }

        @Override
        protected void onPostExecute(String result) {
            datas = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
            apresentarDatas();
        }
    }

    private class BuscarResultados extends AsyncTask<String, Void, String> {
        private final String data;

        BuscarResultados(String data) {
            this.data = data;
        }

        @Override
        protected String doInBackground(String... strings) {
            return new ResultadoUtil().getResultados("jhjha", data, vendedor.getId());
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<Resultado> resultados;
            try {
                resultados = new Gson().fromJson(result, new TypeToken<ArrayList<Resultado>>() {
                }.getType());
            } catch (Exception e) {
                resultados = null;
            }
            if (resultados == null || resultados.isEmpty()) {
                Toast.makeText(Result.this, "Nenhum Resultado Encontrado", Toast.LENGTH_LONG).show();
                return;
            }
            AdaptadorResultado adaptador = new AdaptadorResultado(Result.this, resultados,
                    semImpressora ? 0 : codigo, vendedor, data);
            adaptador.setService(service_print);
            adaptador.setSaida(saida);
            adaptador.setmIPosPrinterService(mIPosPrinterService);
            adaptador.setCallback(callback);
            apresentarLista("Resultados " + data, adaptador, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apresentarDatas();
                }
            });
        }
    }
}
