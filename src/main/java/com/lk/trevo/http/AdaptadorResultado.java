/*
 * Turns a list of Resultado draw results into list rows, one card per result, with a reprint
 * button and a share button on each card. getView picks the card's layout and how many numbered
 * lines to fill from the extraction's tipo. For most tipos it also works out each number's group
 * and group name. Reprint sends a one-element list with only that row's result to
 * Resultado.imprimir or imprimir2, along with the vendedor and data given to the constructor. The
 * printer mode and the printer handles are fields read when a button is clicked, not when the row
 * is built. So setModo, setService, setSaida, setmIPosPrinterService and setCallback also change
 * the behaviour of rows already on screen.
 */
package com.lk.trevo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;

import java.io.OutputStream;
import java.util.ArrayList;

import trv.Resultado;
import trv.Vendedor;

/**
 * Each getView call inflates a new card for known tipos. The recycled view passed in is returned
 * only when the tipo matches no branch.
 */
public class AdaptadorResultado extends BaseAdapter {
    /**
     * Read only by the reprint route for Printer.PRINTER80.
     */
    private OutputStream saida;
    /**
     * Read only by the reprint route for Printer.PRINTER58.
     */
    private BluetoothService service;
    /**
     * Seller passed to every print call. Only the constructor sets it.
     */
    private Vendedor vendedor;
    /**
     * Used together with callback only on the Printer.MAQUINA_AZUL route.
     */
    private IPosPrinterService mIPosPrinterService;
    /**
     * Passed with mIPosPrinterService to Resultado.imprimir2. It stays null until setCallback is
     * called, because nothing else assigns it.
     */
    private IPosPrinterCallback callback;
    public BluetoothService getService() {
        return service;
    }

    /**
     * Rows built before this call still use the new service, because their click listeners read
     * the field when clicked instead of capturing it.
     */
    public void setService(BluetoothService service) {
        this.service = service;
    }

    public IPosPrinterService getmIPosPrinterService() {
        return mIPosPrinterService;
    }

    /**
     * Like setService, this affects existing rows too, since the MAQUINA_AZUL branch reads the
     * field at click time.
     */
    public void setmIPosPrinterService(IPosPrinterService mIPosPrinterService) {
        this.mIPosPrinterService = mIPosPrinterService;
    }

    public IPosPrinterCallback getCallback() {
        return callback;
    }

    /**
     * Must be set together with setmIPosPrinterService before a MAQUINA_AZUL reprint; both go to
     * imprimir2 in the same call.
     */
    public void setCallback(IPosPrinterCallback callback) {
        this.callback = callback;
    }

    /**
     * Built once in the constructor from the given Context and reused for every row this adapter
     * inflates.
     */
    LayoutInflater inflate;
    /**
     * Compared against Printer.MAQUINA_AZUL, PRINTER58 and PRINTER80 when reprint is clicked. Any
     * other value makes the reprint button do nothing.
     */
    int modo;

    /**
     * Passed unchanged as the data argument of every print call. The card headers show f.getData()
     * instead, so the two may differ.
     */
    private String data;
    /**
     * Context used for sharing, for the Lotofacil Toast and for the nested grid adapter.
     */
    Context contexto;
    /**
     * Stored by reference, not copied. Changes a caller makes to this list show up in getCount and
     * getView once the view redraws, for example after notifyDataSetChanged.
     */
    private ArrayList<Resultado> resultados;
    /**
     * The list must be non-null, since getCount and getView use it directly. The mode can be
     * changed later with setModo; vendedor and data cannot.
     */
    public AdaptadorResultado(Context c, ArrayList<Resultado> f, int modo, Vendedor vendedor, String data){
        this.contexto=c;
        this.resultados = f;
        inflate = LayoutInflater.from(c);
        this.modo=modo;
        this.data=data;
        this.vendedor=vendedor;
    }

    public int getModo() {
        return modo;
    }

    /**
     * Also reroutes the reprint buttons of rows already built, because each listener reads modo,
     * and passes getModo(), only when clicked.
     */
    public void setModo(int modo) {
        this.modo = modo;
    }

    @Override
    public int getCount() {
        // Counts every result, including those whose tipo matches no branch in getView.
        return resultados.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the Resultado itself as Object. A position outside the list throws
        // IndexOutOfBoundsException from ArrayList.
        return resultados.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id. Ids follow list order, not the Resultado they point to.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every item needs a non-null Extracao, since its tipo alone chooses the branch below. It
        // is read again in each else-if until one matches.
        final Resultado f = resultados.get(i);
        // Every known-tipo branch replaces this null. The final else uses the recycled view
        // instead.
        View v = null;
        // Tipo 1 shows five numbers, each with its group and group name, and hides lines m6 to m10
        // of the shared ten-line card layout.
        if(f.getExtracao().getTipo()==1){
            // The convertView argument is ignored here, and the card is inflated with no parent,
            // so layout parameters from the list are not applied while inflating.
            v = inflate.inflate(R.layout.item_resultado_decimo, null);
            final TextView extracao = (TextView) v.findViewById(R.id.extracao);
            final TextView extracao_data = (TextView) v.findViewById(R.id.extracao_data);
            Button reimprimir = (Button) v.findViewById(R.id.btn_reimprimir);
            Button detalhes = (Button) v.findViewById(R.id.btn_detalhes);
            extracao.setText(f.getExtracao().getNome() + " " + f.getExtracao().getTurno());
            extracao_data.setText("PARA TODOS "+f.getData());
            final TextView m1 = (TextView) v.findViewById(R.id.m1);
            final TextView m2 = (TextView) v.findViewById(R.id.m2);
            final TextView m3 = (TextView) v.findViewById(R.id.m3);
            final TextView m4 = (TextView) v.findViewById(R.id.m4);
            final TextView m5 = (TextView) v.findViewById(R.id.m5);
            // m6 to m10 are fetched only as View because this branch hides them and never sets
            // their text.
            final View m6 = v.findViewById(R.id.m6);
            final View m7 = v.findViewById(R.id.m7);
            final View m8 = v.findViewById(R.id.m8);
            final View m9 = v.findViewById(R.id.m9);
            final View m10 = v.findViewById(R.id.m10);
            // GONE, unlike INVISIBLE, removes the lines from layout, so the card shrinks to the
            // five lines in use.
            m6.setVisibility(View.GONE);
            m7.setVisibility(View.GONE);
            m8.setVisibility(View.GONE);
            m9.setVisibility(View.GONE);
            m10.setVisibility(View.GONE);
            String ml1 = "(01) " + f.getM1() + " - ";
            // The group comes from the last two characters of the number. For M1 "1234", substring
            // gives "34", which parses to 34 and goes to getGrupoPorDezena. Its String result is
            // parsed again to look up the name. A number shorter than two characters throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException, out of
            // getView.
            String gl1 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM1().substring(f.getM1().length() - 2)));
            String gnl1 = gl1 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl1));
            // The line reads "(01) ", the number, " - ", then the group, a space and the group
            // name.
            m1.setText(ml1 + gnl1);
            String ml2 = "(02) " + f.getM2() + " - ";
            String gl2 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM2().substring(f.getM2().length() - 2)));
            String gnl2 = gl2 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl2));
            m2.setText(ml2 + gnl2);

            String ml3 = "(03) " + f.getM3() + " - ";
            String gl3 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM3().substring(f.getM3().length() - 2)));
            String gnl3 = gl3 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl3));
            m3.setText(ml3 + gnl3);

            String ml4 = "(04) "+f.getM4()+" - ";
            String gl4 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM4().substring(f.getM4().length()-2)));
            String gnl4 = gl4+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl4));
            m4.setText(ml4+gnl4);

            String ml5 = "(05) "+f.getM5()+" - ";
            String gl5 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM5().substring(f.getM5().length()-2)));
            String gnl5 = gl5+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl5));
            m5.setText(ml5+gnl5);
            //imprimir resultado-----------------------------------------------------
            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this route uses the IPos service and its callback, and it calls
                    // imprimir2 rather than imprimir.
                    if(modo==Printer.MAQUINA_AZUL){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback, vendedor, data);
                    }else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        // The 58 route passes the Bluetooth service with a null stream. getModo()
                        // is passed through and here always equals PRINTER58.
                        Resultado.imprimir(lista,service, vendedor, data,null, getModo());
                    }else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        // The 80 route swaps the two arguments: a null service and the saida
                        // stream, with mode PRINTER80.
                        Resultado.imprimir(lista,null, vendedor, data,saida, getModo());
                    }

                }
            });
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details button shares this result through Resultado.compartilhar with
                    // the fixed message "Boa Sorte".
                    Resultado.compartilhar(contexto,"Boa Sorte",f);
                }
            });
        }
        else if (f.getExtracao().getTipo()==3) {//10 dezenas
            // Tipo 3 fills all ten lines with group and name, so every number from M1 to M10 must
            // end in two digits, or parsing fails as in tipo 1.
            v = inflate.inflate(R.layout.item_resultado_decimo, null);
            final TextView extracao = (TextView) v.findViewById(R.id.extracao);
            final TextView extracao_data = (TextView) v.findViewById(R.id.extracao_data);
            Button reimprimir = (Button) v.findViewById(R.id.btn_reimprimir);
            // The header is set before the title here, but the order does not matter because the
            // two views are independent.
            extracao_data.setText("PARA TODOS "+f.getData());
            extracao.setText(f.getExtracao().getNome()+" "+f.getExtracao().getTurno());
            Button detalhes = (Button) v.findViewById(R.id.btn_detalhes);

            final TextView m1 = (TextView) v.findViewById(R.id.m1);
            final TextView m2 = (TextView) v.findViewById(R.id.m2);
            final TextView m3 = (TextView) v.findViewById(R.id.m3);
            final TextView m4 = (TextView) v.findViewById(R.id.m4);
            final TextView m5 = (TextView) v.findViewById(R.id.m5);
            // All ten lines are cast to TextView here because each one receives text. No line is
            // hidden in this branch.
            final TextView m6 = (TextView) v.findViewById(R.id.m6);
            final TextView m7 = (TextView) v.findViewById(R.id.m7);
            final TextView m8 = (TextView) v.findViewById(R.id.m8);
            final TextView m9 = (TextView) v.findViewById(R.id.m9);
            final TextView m10 = (TextView) v.findViewById(R.id.m10);

            String ml1 = "(01) " + f.getM1() + " - ";
            String gl1 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM1().substring(f.getM1().length() - 2)));
            String gnl1 = gl1 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl1));
            m1.setText(ml1 + gnl1);
            String ml2 = "(02) " + f.getM2() + " - ";
            String gl2 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM2().substring(f.getM2().length() - 2)));
            String gnl2 = gl2 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl2));
            m2.setText(ml2 + gnl2);

            String ml3 = "(03) " + f.getM3() + " - ";
            String gl3 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM3().substring(f.getM3().length() - 2)));
            String gnl3 = gl3 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl3));
            m3.setText(ml3 + gnl3);

            String ml4 = "(04) "+f.getM4()+" - ";
            String gl4 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM4().substring(f.getM4().length()-2)));
            String gnl4 = gl4+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl4));
            m4.setText(ml4+gnl4);

            String ml5 = "(05) "+f.getM5()+" - ";
            String gl5 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM5().substring(f.getM5().length()-2)));
            String gnl5 = gl5+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl5));
            m5.setText(ml5+gnl5);

            // Lines six to ten use the same last-two-digit group lookup as lines one to five.
            String ml6 = "(06) "+f.getM6()+" - ";
            String gl6 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM6().substring(f.getM6().length()-2)));
            String gnl6 = gl6+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl6));
            m6.setText(ml6+gnl6);

            String ml7 = "(07) "+f.getM7()+" - ";
            String gl7 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM7().substring(f.getM7().length()-2)));
            String gnl7 = gl7+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl7));
            m7.setText(ml7+gnl7);


            String ml8 = "(08) "+f.getM8()+" - ";
            String gl8 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM8().substring(f.getM8().length()-2)));
            String gnl8 = gl8+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl8));
            m8.setText(ml8+gnl8);


            String ml9 = "(09) "+f.getM9()+" - ";
            String gl9 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM9().substring(f.getM9().length()-2)));
            String gnl9 = gl9+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl9));
            m9.setText(ml9+gnl9);


            // The label "(10)" needs no padding and keeps the same width as "(01)" to "(09)".
            String ml10 = "(10) "+f.getM10()+" - ";
            String gl10 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM10().substring(f.getM10().length()-2)));
            String gnl10 = gl10+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl10));
            m10.setText(ml10+gnl10);

            // Same three-way printer routing as the tipo 1 card. A mode matching none of the
            // constants prints nothing.
            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(modo==Printer.MAQUINA_AZUL){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback,vendedor, data);
                    }
                    else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,service, vendedor, data,null, getModo());
                    }
                    else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,null,vendedor, data,saida, getModo());
                    }
                }
            });
            // Sharing works the same for every tipo except Lotofacil, which adds an exclamation
            // mark to the message.
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Resultado.compartilhar(contexto,"Boa Sorte",f);
                }
            });

        }else if(f.getExtracao().getTipo()==2){//7 DEZENAS
            // Tipo 2 fills seven lines with group and name and hides m8 to m10.
            v = inflate.inflate(R.layout.item_resultado_decimo, null);
            final TextView extracao = (TextView) v.findViewById(R.id.extracao);
            final TextView extracao_data = (TextView) v.findViewById(R.id.extracao_data);
            extracao_data.setText("PARA TODOS "+f.getData());
            Button reimprimir = (Button) v.findViewById(R.id.btn_reimprimir);
            Button detalhes = (Button) v.findViewById(R.id.btn_detalhes);
            extracao.setText(f.getExtracao().getNome()+" "+f.getExtracao().getTurno());

            final TextView m1 = (TextView) v.findViewById(R.id.m1);
            final TextView m2 = (TextView) v.findViewById(R.id.m2);
            final TextView m3 = (TextView) v.findViewById(R.id.m3);
            final TextView m4 = (TextView) v.findViewById(R.id.m4);
            final TextView m5 = (TextView) v.findViewById(R.id.m5);
            final TextView m6 = (TextView) v.findViewById(R.id.m6);
            final TextView m7 = (TextView) v.findViewById(R.id.m7);
            // Only the three hidden lines are fetched as plain View. Lines one to seven are
            // TextView because they get text.
            final View m8 = v.findViewById(R.id.m8);
            final View m9 = v.findViewById(R.id.m9);
            final View m10 = v.findViewById(R.id.m10);

            m8.setVisibility(View.GONE);
            m9.setVisibility(View.GONE);
            m10.setVisibility(View.GONE);

            String ml1 = "(01) " + f.getM1() + " - ";
            String gl1 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM1().substring(f.getM1().length() - 2)));
            String gnl1 = gl1 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl1));
            m1.setText(ml1 + gnl1);
            String ml2 = "(02) " + f.getM2() + " - ";
            String gl2 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM2().substring(f.getM2().length() - 2)));
            String gnl2 = gl2 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl2));
            m2.setText(ml2 + gnl2);

            String ml3 = "(03) " + f.getM3() + " - ";
            String gl3 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM3().substring(f.getM3().length() - 2)));
            String gnl3 = gl3 + " " + Resultado.getNomePorGrupo(Integer.parseInt(gl3));
            m3.setText(ml3 + gnl3);

            String ml4 = "(04) "+f.getM4()+" - ";
            String gl4 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM4().substring(f.getM4().length()-2)));
            String gnl4 = gl4+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl4));
            m4.setText(ml4+gnl4);

            String ml5 = "(05) "+f.getM5()+" - ";
            String gl5 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM5().substring(f.getM5().length()-2)));
            String gnl5 = gl5+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl5));
            m5.setText(ml5+gnl5);

            String ml6 = "(06) "+f.getM6()+" - ";
            String gl6 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM6().substring(f.getM6().length()-2)));
            String gnl6 = gl6+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl6));
            m6.setText(ml6+gnl6);

            String ml7 = "(07) "+f.getM7()+" - ";
            String gl7 = Resultado.getGrupoPorDezena(Integer.parseInt(f.getM7().substring(f.getM7().length()-2)));
            String gnl7 = gl7+" "+Resultado.getNomePorGrupo(Integer.parseInt(gl7));
            m7.setText(ml7+gnl7);
            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The MAQUINA_AZUL route reads mIPosPrinterService and callback at click time.
                    // If they were never set, both are passed to imprimir2 as null.
                    if(modo==Printer.MAQUINA_AZUL){//maquina azul
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback,vendedor, data);
                    }
                    else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,service, vendedor, data,null, getModo());
                    }
                    else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,null,vendedor, data,saida, getModo());
                    }
                }
            });
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Resultado.compartilhar(contexto,"Boa Sorte",f);
                }
            });

        }
        else if (f.getExtracao().getTipo()==4 || f.getExtracao().getTipo()==5){
            // Tipos 4 and 5 share one branch. Five lines show the raw number with no group lookup,
            // so these numbers need not end in digits.
            v = inflate.inflate(R.layout.item_resultado_decimo, null);
            final TextView extracao = (TextView) v.findViewById(R.id.extracao);
            final TextView extracao_data = (TextView) v.findViewById(R.id.extracao_data);
            Button reimprimir = (Button) v.findViewById(R.id.btn_reimprimir);
            Button detalhes = (Button) v.findViewById(R.id.btn_detalhes);
            extracao.setText(f.getExtracao().getNome() + " "+f.getExtracao().getTurno());
            extracao_data.setText("PARA TODOS "+f.getData());


            final TextView m1 = (TextView) v.findViewById(R.id.m1);
            final TextView m2 = (TextView) v.findViewById(R.id.m2);
            final TextView m3 = (TextView) v.findViewById(R.id.m3);
            final TextView m4 = (TextView) v.findViewById(R.id.m4);
            final TextView m5 = (TextView) v.findViewById(R.id.m5);
            final View m6 = v.findViewById(R.id.m6);
            final View m7 = v.findViewById(R.id.m7);
            final View m8 = v.findViewById(R.id.m8);
            final View m9 = v.findViewById(R.id.m9);
            final View m10 = v.findViewById(R.id.m10);
            // The same five lines are hidden as in tipo 1, so the card shows five entries.
            m6.setVisibility(View.GONE);
            m7.setVisibility(View.GONE);
            m8.setVisibility(View.GONE);
            m9.setVisibility(View.GONE);
            m10.setVisibility(View.GONE);
            String ml1 = "(01) "+f.getM1()+" - ";
            // Appending an empty string leaves text such as "(01) 1234 - ", trailing separator
            // included, since no group follows.
            m1.setText(ml1+"");
            String ml2 = "(02) "+f.getM2()+" - ";
            m2.setText(ml2+"");

            String ml3 = "(03) "+f.getM3()+" - ";
            m3.setText(ml3+"");

            String ml4 = "(04) "+f.getM4()+" - ";
            m4.setText(ml4+"");

            String ml5 = "(05) "+f.getM5()+" - ";
            m5.setText(ml5+"");

            // The reprint routing is the same as in the other branches. It still depends only on
            // modo, not on tipo.
            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(modo==Printer.MAQUINA_AZUL){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback,vendedor, data);
                    }
                    else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,service, vendedor, data,null, getModo());
                    }
                    else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,null,vendedor, data,saida, getModo());
                    }
                }
            });
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Resultado.compartilhar(contexto,"Boa Sorte",f);
                }
            });

        }
        else if (f.getExtracao().getTipo()==6){
            // Tipo 6 shows six raw numbers without group lookup and hides m7 to m10.
            v = inflate.inflate(R.layout.item_resultado_decimo, null);
            final TextView extracao = (TextView) v.findViewById(R.id.extracao);
            final TextView extracao_data = (TextView) v.findViewById(R.id.extracao_data);
            Button reimprimir = (Button) v.findViewById(R.id.btn_reimprimir);
            Button detalhes = (Button) v.findViewById(R.id.btn_detalhes);
            extracao.setText(f.getExtracao().getNome() + " " + f.getExtracao().getTurno());
            extracao_data.setText("PARA TODOS "+f.getData());
            final TextView m1 = (TextView) v.findViewById(R.id.m1);
            final TextView m2 = (TextView) v.findViewById(R.id.m2);
            final TextView m3 = (TextView) v.findViewById(R.id.m3);
            final TextView m4 = (TextView) v.findViewById(R.id.m4);
            final TextView m5 = (TextView) v.findViewById(R.id.m5);
            // m6 is a TextView here, unlike tipos 1, 4 and 5, because this branch writes a sixth
            // number into it.
            final TextView m6 = (TextView) v.findViewById(R.id.m6);
            final View m7 = v.findViewById(R.id.m7);
            final View m8 = v.findViewById(R.id.m8);
            final View m9 = v.findViewById(R.id.m9);
            final View m10 = v.findViewById(R.id.m10);
            m7.setVisibility(View.GONE);
            m8.setVisibility(View.GONE);
            m9.setVisibility(View.GONE);
            m10.setVisibility(View.GONE);
            String ml1 = "(01) "+f.getM1()+" - ";

            // Prepending an empty string leaves the label unchanged, for example "(01) 1234 - ".
            m1.setText(""+ml1);
            String ml2 = "(02) " + f.getM2() + " - ";
            m2.setText(""+ml2);

            String ml3 = "(03) "+f.getM3()+" - ";
            m3.setText(""+ml3);

            String ml4 = "(04) " + f.getM4() + " - ";
            m4.setText(""+ml4);

            String ml5 = "(05) "+f.getM5()+" - ";
            m5.setText(""+ml5);

            String ml6 = "(06) " + f.getM6() + " - ";
            m6.setText(""+ml6);


            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same routing as the other cards. The null arguments in the imprimir calls
                    // mark which handle each printer route leaves unused.
                    if(modo==Printer.MAQUINA_AZUL){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback,vendedor, data);
                    }
                    else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,service,vendedor,data,null,getModo());
                    }
                    else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,null,vendedor,data,saida,getModo());
                    }
                }
            });
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Resultado.compartilhar(contexto,"Boa Sorte",f);
                }
            });
        }
        else if(f.getExtracao().getTipo()==7){//Lotofacil-----------------------------------

            // Tipo 7 first shows a short Toast with the string form of f.getPremios(). This
            // happens each time this card is bound, including when scrolling brings it back.
            Toast.makeText(contexto,""+f.getPremios(),Toast.LENGTH_SHORT).show();
            // Lotofacil uses its own layout and no numbered lines, so none of the m1 to m10
            // handling applies.
            v=inflate.inflate(R.layout.item_resultado_loto,null);
            GridView grid  = (GridView) v.findViewById(R.id.grid);
            // The prize list goes to a nested GridView through a new AdaptadorResultadoLotoFacil,
            // created on every bind of this card.
            grid.setAdapter(new AdaptadorResultadoLotoFacil(contexto,f.getPremios()));

            // Both buttons are looked up as plain View because only click listeners are set on
            // them.
            View detalhes = v.findViewById(R.id.btn_detalhes);
            detalhes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the only share message with an exclamation mark.
                    Resultado.compartilhar(contexto,"Boa Sorte!",f);
                }
            });
            View reimprimir = v.findViewById(R.id.btn_reimprimir);
            reimprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lotofacil reprints go through the same three routes as the other tipos, with
                    // a one-element list holding this result.
                    if(modo==Printer.MAQUINA_AZUL){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir2(lista,mIPosPrinterService,callback,vendedor, data);
                    }
                    else if (modo==Printer.PRINTER58){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,service,vendedor,data,null,getModo());
                    }
                    else if (modo==Printer.PRINTER80){
                        ArrayList<Resultado> lista = new ArrayList<>();
                        lista.add(f);
                        Resultado.imprimir(lista,null,vendedor,data,saida,getModo());
                    }
                }
            });

        }
        else {
            // An unknown tipo returns the recycled view unchanged. That view may be null when none
            // was recycled, or may still show another row's content.
            v = view;
        }
        // Only this return exits getView, so every branch must assign v before reaching it.
        return v;
    }

    public OutputStream getSaida() {
        return saida;
    }

    /**
     * May be set after the adapter is attached. Listeners look up saida when clicked, so existing
     * cards pick up the new stream on their next PRINTER80 reprint.
     */
    public void setSaida(OutputStream saida) {
        this.saida = saida;
    }

}
