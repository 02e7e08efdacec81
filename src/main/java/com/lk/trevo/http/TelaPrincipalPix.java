/*
 * Gives a seller a Pix menu and two date-range reports, one of deposits and one of withdrawals,
 * all inside one activity that swaps its content view. The menu starts TelaPix or TelaSaquePix
 * with the Vendedor from the incoming intent, or builds a report form. Each form's two date fields
 * start at today's São Paulo date and can be changed with date pickers. Searching converts both
 * fields from dd-MM-yyyy to yyyy-MM-dd and runs an AsyncTask that asks PixUtil for the seller's
 * records, parses the JSON list with Gson and shows it with a total. The date fields and the
 * progress dialog are shared fields, so a search reads whichever form bound them last; Back
 * buttons move from list to form to menu, and from the menu close the activity.
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.PixUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pix.DepositoPix;
import com.pix.SaquePix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import trv.Vendedor;

public class TelaPrincipalPix extends Activity {
    private LayoutInflater inflate;
    /**
     * Shared by both report searches: each task's constructor shows it and its onPostExecute
     * dismisses it, and since it cannot be cancelled the user waits for the reply.
     */
    private ProgressDialog dialogo_buscar;
    private AlertDialog alerta;
    /**
     * Rebound by whichever report form was set last; buscarSaques and buscarPix read their text,
     * so they must belong to the layout on screen when a search runs.
     */
    private TextView tdata1, tdata2;
    /**
     * The seller taken from the intent; it is forwarded to the next activities and its id goes
     * with every report request.
     */
    private Vendedor v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        // Reads the extra under "vendedor", the same key this activity uses when it starts TelaPix
        // and TelaSaquePix.
        v = (Vendedor) it.getSerializableExtra("vendedor");
        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Gerando Cobrança...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setCancelable(false);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        inflate = getLayoutInflater();
        telaPixInicial();
    }

    private void telaPixInicial() {
        // setContentView discards the previous view tree, so every listener is registered again
        // each time the menu is shown, including after Back from a report form.
        setContentView(R.layout.menu_pix);
        findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //tipo chave
        findViewById(R.id.tipo_chave_pix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), TelaPix.class);
                Bundle parametros = new Bundle();
                parametros.putSerializable("vendedor", v);
                it.putExtras(parametros);
                startActivity(it);
            }
        });

        // The button with id apostas_btn_quina opens the withdrawal request screen with the same
        // seller extra.
        findViewById(R.id.apostas_btn_quina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), TelaSaquePix.class);
                Bundle parametros = new Bundle();
                parametros.putSerializable("vendedor", v);
                it.putExtras(parametros);
                startActivity(it);
            }
        });

        // Both report buttons stay in this activity and only swap the layout.
        findViewById(R.id.btn_relatorio_pix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apresentarTelaPix();
            }
        });

        findViewById(R.id.btn_relatorio_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apresentarTelaSaque();
            }
        });
    }

    private void apresentarTelaSaque() {
        // Builds the withdrawal report form; apresentarTelaPix builds the deposit form with the
        // same steps, its own layout and its own search.
        setContentView(R.layout.layout_relatorio_saque);
        ArrayList<String> principal = new ArrayList<>();
        principal.add("SIM");

        // The button with id compartilhar_resultado starts the search in both report forms.
        findViewById(R.id.compartilhar_resultado).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarSaques();
            }
        });

        // From here the shared date fields point into this layout until another form call replaces
        // them.
        tdata1 = (TextView) findViewById(R.id.data1);
        tdata2 = (TextView) findViewById(R.id.data2);

        findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telaPixInicial();
            }
        });
        // Reads today's year, month and day in São Paulo time, then rebuilds that date at midnight
        // in the device zone, so the text shows the São Paulo calendar day; at 22:00 in São Paulo
        // a device on UTC is already on the next day, yet the field shows the São Paulo day.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        int ano = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and the GregorianCalendar constructor takes the same
        // zero-based month, so no adjustment is needed.
        int mes = cal.get(Calendar.MONTH);
        int dia = cal.get(Calendar.DAY_OF_MONTH);
        // dd-MM-yyyy is the pattern converterDatas parses, so the two patterns must change
        // together.
        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
        GregorianCalendar gg = new
                GregorianCalendar(ano, mes, dia);
        Date data1 = gg.getTime();
        tdata1.setText(formato.format(data1));
        // Both fields start equal, so an untouched search asks for today as both start and end.
        tdata2.setText(formato.format(data1));

        findViewById(R.id.data1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's São Paulo date, not on the date already in the
                // field.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                int ano = cal.get(Calendar.YEAR);
                int mes = cal.get(Calendar.MONTH);
                int dia = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(TelaPrincipalPix.this, new DatePickerDialog.OnDateSetListener() {

                    // The picker reports a zero-based month, which GregorianCalendar takes as is;
                    // only the start field is written, and the two pickers are independent.
                    public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");

                        GregorianCalendar gg = new
                                GregorianCalendar(ano, mes, dia);
                        Date data = gg.getTime();
                        tdata1.setText(formato.format(data));
                    }
                }, ano, mes, dia);
                dialog.setTitle("Selecione Data inicial");
                dialog.show();

            }
        });
        findViewById(R.id.data2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                int ano = cal.get(Calendar.YEAR);
                int mes = cal.get(Calendar.MONTH);
                int dia = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(TelaPrincipalPix.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");

                        GregorianCalendar gg = new
                                GregorianCalendar(ano, mes, dia);
                        Date data = gg.getTime();
                        // Writes only the end field.
                        tdata2.setText(formato.format(data));
                    }
                }, ano, mes, dia);
                dialog.setTitle("Selecione Data Final");
                dialog.show();

            }
        });
    }

    private void apresentarTelaPix() {
        setContentView(R.layout.layout_relatorio_pix);
        ArrayList<String> principal = new ArrayList<>();
        principal.add("SIM");

        findViewById(R.id.compartilhar_resultado).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarPix();
            }
        });

        tdata1 = (TextView) findViewById(R.id.data1);
        tdata2 = (TextView) findViewById(R.id.data2);

        findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back rebuilds the menu, discarding the chosen dates.
                telaPixInicial();
            }
        });
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        int ano = cal.get(Calendar.YEAR);
        int mes = cal.get(Calendar.MONTH);
        int dia = cal.get(Calendar.DAY_OF_MONTH);
        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
        GregorianCalendar gg = new
                GregorianCalendar(ano, mes, dia);
        Date data1 = gg.getTime();
        tdata1.setText(formato.format(data1));
        tdata2.setText(formato.format(data1));

        findViewById(R.id.data1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                int ano = cal.get(Calendar.YEAR);
                int mes = cal.get(Calendar.MONTH);
                int dia = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(TelaPrincipalPix.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");

                        GregorianCalendar gg = new
                                GregorianCalendar(ano, mes, dia);
                        Date data = gg.getTime();
                        tdata1.setText(formato.format(data));
                    }
                }, ano, mes, dia);
                dialog.setTitle("Selecione Data inicial");
                dialog.show();

            }
        });
        findViewById(R.id.data2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                int ano = cal.get(Calendar.YEAR);
                int mes = cal.get(Calendar.MONTH);
                int dia = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(TelaPrincipalPix.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                        final SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");

                        GregorianCalendar gg = new
                                GregorianCalendar(ano, mes, dia);
                        Date data = gg.getTime();
                        tdata2.setText(formato.format(data));
                    }
                }, ano, mes, dia);
                dialog.setTitle("Selecione Data Final");
                dialog.show();

            }
        });
    }

    private void buscarSaques() {
        // Converts both field texts to yyyy-MM-dd; index 0 is the start date and index 1 the end
        // date.
        String data[] = converterDatas(tdata1.getText().toString(), tdata2.getText().toString());
        String data1 = data[0];
        String data2 = data[1];
        // The string passed to execute is not read by doInBackground; the dates travel in the
        // task's fields.
        new buscarSaquePixHttp(data1, data2).execute("");
    }

    /**
     * Fetches the seller's withdrawals for the date range off the UI thread and shows them on
     * success.
     */
    private class buscarSaquePixHttp extends AsyncTask<String, Void, String> {
        private String data1, data2;

        public buscarSaquePixHttp(String data1, String data2) {
            this.data1 = data1;
            this.data2 = data2;
            // The constructor runs on the UI thread, inside the click handler, so the dialog is up
            // before the request starts.
            dialogo_buscar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread; the raw reply text is handed to onPostExecute.
            return new PixUtil().buscarSaquePix("khdhd", data1, data2, v.getId());
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("TREVO", "RESULT: " + result);
            dialogo_buscar.dismiss();
            try {
                // Parses the reply as a JSON array of SaquePix; a parse failure, or any exception
                // thrown while building the list screen, ends in the catch and shows its message
                // in a toast.
                ArrayList<SaquePix> results = new Gson().fromJson(result, new TypeToken<ArrayList<SaquePix>>() {
                }.getType());
                // A null or empty list leaves the form on screen with no message.
                if (results != null && results.size() > 0) {
                    apresentarSaquesPix(results);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the withdrawal list screen: the total counts only items whose status is "PAGO", while
     * the list shows every item.
     */
    private void apresentarSaquesPix(ArrayList<SaquePix> saques) {
        View view = inflate.inflate(R.layout.view_apresentar_pix, null);

        view.findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back rebuilds the form, so both dates return to today.
                apresentarTelaSaque();
            }
        });

        TextView qtd_jogos_bolao = (TextView) view.findViewById(R.id.qtd_jogos_bolao);
        qtd_jogos_bolao.setText("Saques");
        double total = 0;
        for (int i = 0; i < saques.size(); i++) {

            if (saques.get(i).getStatus().equals("PAGO")) {
                // valor is text parsed as a double; items PAGO 10.5, another status 5 and PAGO 20
                // sum to 30.5, and the label shows "30.5" from String.valueOf, with no currency
                // formatting.
                total = total + Double.parseDouble(saques.get(i).getValor());
            }
        }
        ((TextView) view.findViewById(R.id.nome_apostador)).setText(String.valueOf(total));
        ListView listView = (ListView) view.findViewById(R.id.lista_bolao);
        AdaptadorSaquePix aa = new AdaptadorSaquePix(getApplicationContext(), saques);
        listView.setAdapter(aa);
        // Removes the row dividers; the deposit list does not make this call.
        listView.setDivider(null);
        // The view is set only after the list and total are filled.
        setContentView(view);
    }

    private void buscarPix() {
        String data[] = converterDatas(tdata1.getText().toString(), tdata2.getText().toString());
        String data1 = data[0];
        String data2 = data[1];
        new buscarPixHttp(data1, data2).execute("");
    }

    /**
     * Reformats both dates from dd-MM-yyyy to yyyy-MM-dd. SimpleDateFormat is lenient by default,
     * so a day past the month's end rolls into the next month instead of failing.
     */
    private String[] converterDatas(String data1, String data2) {
        try {
            String pattern_origin = "dd-MM-yyyy";
            String pattern_destine = "yyyy-MM-dd";

            SimpleDateFormat dateFormatOrigin = new SimpleDateFormat(pattern_origin);
            SimpleDateFormat dateFormatDestine = new SimpleDateFormat(pattern_destine);

            // Both formats use the device default zone, so the calendar date comes out as typed.
            Date d1 = dateFormatOrigin.parse(data1);
            Date d2 = dateFormatOrigin.parse(data2);

            String datas_novas[] = new String[2];
            datas_novas[0] = dateFormatDestine.format(d1);
            datas_novas[1] = dateFormatDestine.format(d2);
            return datas_novas;
        } catch (Exception e) {
            // Any parse exception gives null instead of an array.
            return null;
        }
    }

    /**
     * Same flow as buscarSaquePixHttp but for deposits: PixUtil.buscarPix, a JSON array of
     * DepositoPix, then apresentarPix.
     */
    private class buscarPixHttp extends AsyncTask<String, Void, String> {
        private String data1, data2;

        public buscarPixHttp(String data1, String data2) {
            this.data1 = data1;
            this.data2 = data2;
            dialogo_buscar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new PixUtil().buscarPix("khdhd", data1, data2, v.getId());
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("TREVO", "RESULT: " + result);
            dialogo_buscar.dismiss();
            try {
                ArrayList<DepositoPix> results = new Gson().fromJson(result, new TypeToken<ArrayList<DepositoPix>>() {
                }.getType());
                if (results != null && results.size() > 0) {
                    apresentarPix(results);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the deposit list screen; unlike withdrawals, the total adds every item whatever its
     * status.
     */
    private void apresentarPix(ArrayList<DepositoPix> pix) {
        View view = inflate.inflate(R.layout.view_apresentar_pix, null);

        view.findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back rebuilds the deposit form with both dates reset to today.
                apresentarTelaPix();
            }
        });
        double total = 0;
        for (int i = 0; i < pix.size(); i++) {
            // Each valor is text parsed as a double; a non-numeric value throws, and since this
            // runs inside onPostExecute's try, the toast shows the error.
            total = total + Double.parseDouble(pix.get(i).getValor());
        }
        ((TextView) view.findViewById(R.id.nome_apostador)).setText(String.valueOf(total));
        ListView listView = (ListView) view.findViewById(R.id.lista_bolao);
        AdaptadorDepositoPix aa = new AdaptadorDepositoPix(getApplicationContext(), pix);
        listView.setAdapter(aa);

        setContentView(view);
    }
}
