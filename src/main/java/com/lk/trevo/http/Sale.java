/*
 * Runs a ticket sale in one Activity. It first sets up an output: a paired Bluetooth printer
 * through BluetoothService or a raw RFCOMM socket, the printer service bound through
 * IPosPrinterService, or the WHATSAPP mode chosen in the picker. It then fetches Extracao lists
 * from the server and walks the user through draws, a Modalidade, a Colocacao, guesses and an
 * amount, collecting each result as an Aposta in apostas or apostas_valendo. Screens replace each
 * other through setContentView and dialogs share the one alerta field. A confirmed ticket is
 * checked by Acumulador and, unless blocked, sent by enviarBilheteAsync, after which the lists are
 * cleared and draws are fetched again.
 */
package com.lk.trevo.http;

import Utils.BytesUtil;
import Utils.HandlerUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cnx.BilheteUtil;
import cnx.ColocacaoUtil;
import cnx.ExtracaoUtil;
import cnx.ModalidadeUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import trv.Aposta;
import trv.Bilhete;
import trv.CC;
import trv.CD;
import trv.Centena;
import trv.Colocacao;
import trv.Dezena;
import trv.DuplaDeGrupo;
import trv.DuqueDeDezena;
import trv.Extracao;
import trv.Grupo;
import trv.GrupoCombinado;
import trv.Lotinha;
import trv.Loto;
import trv.LotoFacil;
import trv.MC;
import trv.MCD;
import trv.MD;
import trv.MM;
import trv.MMCC;
import trv.Milhar;
import trv.MilharBrinde;
import trv.Modalidade;
import trv.PV;
import trv.PVV;
import trv.Palpite;
import trv.QuinaBrasil;
import trv.Quininha;
import trv.Seninha;
import trv.SuperMilhar;
import trv.Surpresinha;
import trv.TDGC;
import trv.TDZC;
import trv.TernoDeDezena;
import trv.TernoDeGrupo;
import trv.Vendedor;

/**
 * Every screen of the sale is an inner class or method that calls setContentView with a new
 * layout. The screens pass data through the fields below rather than through arguments, so each
 * one reads whatever the previous one left in modalidade, colocacao, palpites_feitos and the
 * Aposta lists.
 */
public final class Sale extends Activity implements Imprimivel {

    /**
     * Static, so the Modalidade picked on any screen is read by every inner class and also
     * survives into a later instance of this activity in the same process. It is replaced on each
     * modality pick and on each fixed game type chosen from the draw list.
     */
    private static Modalidade modalidade;
    /**
     * Static like modalidade. It is set from the placement list, from TelaColocacao.salvar, or to
     * a fixed Colocacao for the game types handled straight from the draw list.
     */
    private static Colocacao colocacao;

    /**
     * Default Bluetooth adapter. onCreate finishes the activity when it is null, so later code
     * reading it assumes a device with Bluetooth.
     */
    private BluetoothAdapter adp;
    /**
     * Created only when a device is picked on the non-PRINTER80 path. manipulador and
     * verificarImpressora read its getState, and a null value counts as not connected.
     */
    private BluetoothService service_print;

    /**
     * Read only by ApresentarBilhete, which adds a brinde row when this field and its brinde are
     * both non-null.
     */
    private Bilhete bilhete;

    /**
     * Amount typed on the addValor screen. finalizarAposta and getTotalTemp copy it into the
     * Aposta they build.
     */
    private double valor_aposta;
    /**
     * Read together with valor_aposta whenever that Aposta is built.
     */
    private boolean dividir_aposta;

    /**
     * The two values modo_venda can take. Until a printer connects or the WHATSAPP button is
     * pressed, modo_venda keeps its default 0, and ApresentarBilhete then hides neither button.
     */
    private static final int IMPRESSORA = 2;
    private static final int WHATSAPP = 1;
    private int modo_venda;

    /**
     * Static printer choice parsed from PrinterConfig in onCreate. It picks the connection path
     * there and the print call in enviarBilheteAsync.
     */
    private static int PRINTER_SELECTED = Printer.PRINTER58;

    Button btn;

    /**
     * Split flag passed to calcularTotal. addValor.init sets it back to false on each new amount
     * screen.
     */
    private boolean divisor = false;
    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    private int REQUEST_ENABLE_BT = 3;

    /**
     * When true, enviarAposta sends the ticket to Acumulador first, and enviarBilheteAsync is then
     * started only from there.
     */
    private static final boolean VERIFICA_ACUMULADO = true;

    /**
     * Output stream of the RFCOMM socket. It is set only on the Printer.PRINTER80 path and is
     * null otherwise.
     */
    private OutputStream saida;
    /**
     * Built in onCreate with dec registered, so Modalidade lists from the server come back as
     * their concrete subclasses. Placement lists are parsed through it as well.
     */
    private Gson gson;
    private RuntimeTypeAdapterFactory<Modalidade> dec;
    private LayoutInflater inflate;
    /**
     * The one dialog reference shared by every popup. Several show paths return without showing
     * anything when alerta is already showing. Each close button dismisses whatever dialog alerta
     * points at at that moment.
     */
    private AlertDialog alerta;

    private ListView lista_valendo;


    /**
     * Placements of the current modality, from buscarColocacoesAssy. TelaColocacao.salvar searches
     * it by exact text.
     */
    private ArrayList<Colocacao> cols;

    /**
     * Result of calcularTotal, stored by addValor.finalizar.
     */
    private double[] valores;
    /**
     * Guesses of the bet being built. AddJogos.init clears it and AddJogos.salvar fills it. Each
     * Aposta receives a copy from copiarPalpites, so clearing this list later leaves saved bets
     * intact.
     */
    private ArrayList<String> palpites_feitos = new ArrayList<>();

    Vendedor vendedor;

    /**
     * Bonus number chosen in confirmarEnvio. enviarAposta sets its value to the ticket total and
     * attaches it, or drops it for game types 4 to 7.
     */
    private MilharBrinde brinde;

    /**
     * Committed bets of the ticket in progress. finalizarAposta and AddJogosLotoFacil.salvar
     * append to it, ApresentarBilhete's back button removes the last one, and every send or cancel
     * clears it.
     */
    private ArrayList<Aposta> apostas = new ArrayList<>();

    /**
     * Extra bets added on the valendo screen. They stay across rounds of finalizarAposta's
     * continue button, and enviarAposta merges them into apostas.
     */
    private ArrayList<Aposta> apostas_valendo = new ArrayList<>();

    /**
     * Draws chosen on the draw list. Many branches read loterias.get(0).getTipo(), so those paths
     * need at least one draw. apresentarLoterias clears the list before each new choice.
     */
    private ArrayList<Extracao> loterias = new ArrayList<>();
    /**
     * Numbers selected on the LotoFacil grid. addPalpiteLotoFacil keeps them free of numeric
     * duplicates, and AddJogosLotoFacil.salvar sorts them.
     */
    private ArrayList<String> palpite_loto_facil = new ArrayList<>();

    /**
     * How many numbers a LotoFacil game must have before AddJogosLotoFacil.salvar accepts it. The
     * count tiles set it through definirQTSDezenas.
     */
    public int qtd_dezenas = 16;

    private static final byte ESC = 0x1B;

    /**
     * Three-byte arrays, each made of ESC, the value 33 and a mode byte, kept for raw printer
     * output.
     */
    byte[] sublinhado = {ESC, (byte) 33, (byte) 32};
    byte[] negrito = {ESC, (byte) 33, (byte) 0};
    byte[] modo_duplo = {ESC, (byte) 33, (byte) 16};
    byte[] modo_duplo2 = {ESC, (byte) 33, (byte) 8};

    /**
     * Label set when a Bluetooth device is picked through BluetoothService.
     */
    private String impressora;

    /**
     * Count view on the valendo screen; tapping it opens excluirValendo.
     */
    private TextView qtdValendo = null;
    /**
     * Non-cancelable spinner. It is shown before each server call and dismissed in the matching
     * onPostExecute, so the user cannot act on a screen whose data is still loading.
     */
    private ProgressDialog dialogo_buscar;

    /**
     * Last fetched modality list. apresentarModalidade may remove entries from it, and
     * filtrarModalidades compares against it, so it must be filled before the valendo screen
     * filters.
     */
    ArrayList<Modalidade> modalidades;

    PrinterConfig config;

    /**
     * AIDL proxy, set in onServiceConnected and set back to null on disconnect. Every print call
     * through it needs the binding to be up.
     */
    private IPosPrinterService mIPosPrinterService;

    private final int PRINTER_NORMAL = 0;
    /**
     * Last status read by getPrinterStatus. It is returned again when the remote call fails.
     */
    private int printerStatus = PRINTER_NORMAL;
    /**
     * Created only on the printer-service path. Its two result methods are empty, so print results
     * are not acted on anywhere.
     */
    private IPosPrinterCallback callback = null;

    /**
     * Created only on the printer-service path. The status receiver posts every broadcast to it as
     * a message.
     */
    private HandlerUtils.MyHandler handler;
    /**
     * Broadcast actions of the printer service. The filter in onCreate lists the first seven, and
     * the receiver maps each action to one of the message codes below.
     */
    private final String PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION";
    private final String PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION";
    private final String PRINTER_PAPEREXISTS_ACTION = "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION";
    private final String PRINTER_THP_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION";
    private final String PRINTER_THP_NORMALTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION";
    private final String PRINTER_MOTOR_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION";
    private final String PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION";
    private final String PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION = "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION";
    /**
     * Message codes posted by IPosPrinterStatusListener and handled in iHandlerIntent.
     */
    private final int MSG_TEST = 1;
    private final int MSG_IS_NORMAL = 2;
    private final int MSG_IS_BUSY = 3;
    private final int MSG_PAPER_LESS = 4;
    private final int MSG_PAPER_EXISTS = 5;
    private final int MSG_THP_HIGH_TEMP = 6;
    private final int MSG_THP_TEMP_NORMAL = 7;
    private final int MSG_MOTOR_HIGH_TEMP = 8;
    private final int MSG_MOTOR_HIGH_TEMP_INIT_PRINTER = 9;
    private final int MSG_CURRENT_TASK_PRINT_COMPLETE = 10;


    public int getModo_venda() {
        return modo_venda;
    }

    public void setModo_venda(int modo_venda) {
        this.modo_venda = modo_venda;
    }

    /**
     * Adds p to the LotoFacil selection unless a number with the same numeric value is already
     * there. Values are compared as ints, so "5" and "05" count as the same and the form stored
     * first is kept. A non-numeric p throws NumberFormatException.
     */
    public void addPalpiteLotoFacil(String p) {

        boolean flag = false;

        int num = Integer.parseInt(p);

        // The loop goes on after a match; flag can only turn true.
        for (int i = 0; i < palpite_loto_facil.size(); ++i) {

            if (Integer.parseInt(palpite_loto_facil.get(i)) == num) {

                flag = true;

            }

        }

        if (!flag) {

            palpite_loto_facil.add(p);

        }

    }

    /**
     * Looks for an entry numerically equal to p and, on each hit, calls remove(p). That call
     * removes the first element equal to p as a String. Example: with ["03","07"],
     * removePalpiteLotoFacil("07") removes "07".
     */
    public void removePalpiteLotoFacil(String p) {

        boolean flag = false;

        int num = Integer.parseInt(p);

        for (int i = 0; i < palpite_loto_facil.size(); ++i) {

            // flag is reassigned on every element, so only the current element's comparison
            // decides whether remove runs.
            flag = Integer.parseInt(palpite_loto_facil.get(i)) == num;

            if (flag) {

                palpite_loto_facil.remove(p);

            }


        }


    }

    /**
     * Returns the live list, so callers that change it change the selection directly.
     */
    public ArrayList<String> getPalpite_loto_facil() {
        return palpite_loto_facil;
    }

    /**
     * Replaces the list object; code that still holds the old list keeps reading that one.
     */
    public void setPalpite_loto_facil(ArrayList<String> palpite_loto_facil) {
        this.palpite_loto_facil = palpite_loto_facil;
    }

    /**
     * Queues a fixed test page on ThreadPoolManager's worker: depth, text lines at several sizes,
     * alignment, a QR code, twelve raw pattern lines and a final printerPerformPrint. It needs
     * mIPosPrinterService to be bound. A RemoteException is only logged, and the rest of the page
     * is skipped.
     */
    public void printText() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {

                    mIPosPrinterService.setPrinterPrintDepth(10, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Pedro Almeida\n",
                            "ST", 48, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Pedro Almeida\n",
                            "ST", 32, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("      欢迎使用智能POS机数据终端\n",
                            "ST", 24, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("智能POS 数据终端 智能POS\n",
                            "ST", 32, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("#POS POS ipos POS POS POS POS ipos POS POS ipos#\n",
                            "ST", 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.PrintSpecFormatText("开启打印测试\n", "ST",
                            32, 1, callback);
                    mIPosPrinterService.printSpecifiedTypeText("-------------------------------*",
                            "ST", 24, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行16号字体\n", "ST",
                            16, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行24号字体\n", "ST",
                            24, callback);
                    mIPosPrinterService.PrintSpecFormatText("这是一行24号字体\n",
                            "ST", 24, 2, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行32号字体\n",
                            "ST", 32, callback);
                    mIPosPrinterService.PrintSpecFormatText("这是一行32号字体\n",
                            "ST", 32, 2, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行48号字体\n",
                            "ST", 48, callback);
                    mIPosPrinterService.printSpecifiedTypeText("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234\n", "ST", 16, callback);
                    mIPosPrinterService.printSpecifiedTypeText("abcdefghijklmnopqrstuvwxyz56789\n", "ST", 24, callback);
                    mIPosPrinterService.printSpecifiedTypeText("κρχκμνκλρκνκνμρτυφ\n", "ST", 24, callback);
                    mIPosPrinterService.setPrinterPrintAlignment(0, callback);
                    mIPosPrinterService.printQRCode("http://www.baidu.com\n", 10, 1, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    // Each pass builds one raw row from BytesUtil.initLine1 with width 384 and the
                    // pass index, giving twelve different rows.
                    for (int p = 0; p < 12; p++) {
                        byte[] one = BytesUtil.initLine1(384, (p));
                        mIPosPrinterService.printRawData(one, callback);
                    }
                    mIPosPrinterService.PrintSpecFormatText("打印测试完成\n", "ST",
                            32, 1, callback);
                    mIPosPrinterService.printSpecifiedTypeText("**********END***********\n\n",
                            "ST", 32, callback);
                    // Comes after all the queued text, QR and raw-data calls. callback receives
                    // each result, and its methods are empty in this class.
                    mIPosPrinterService.printerPerformPrint(160, callback);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets the printer through the service on a worker thread. iHandlerIntent calls it three
     * minutes after a motor high-temperature broadcast.
     */
    public void printerInit() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mIPosPrinterService.printerInit(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronous binder call that refreshes printerStatus. On RemoteException the previous cached
     * value is returned. The call needs mIPosPrinterService to be non-null.
     */
    public int getPrinterStatus() {
        try {
            printerStatus = mIPosPrinterService.getPrinterStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return printerStatus;
    }

    /**
     * Binding callback for the printer service. On this path the sale starts only from
     * onServiceConnected, so nothing past layout_autentica is shown until the service connects
     * with a normal status.
     */
    private ServiceConnection connectService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 服务绑定成功后，将IPosPrinterServices对象转换成AIDL对象类，调用AIDL中的方法进行打印
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);

            // Any other status leaves the current screen as it is. A later MSG_IS_NORMAL only
            // refreshes printerStatus and does not start the sale.
            if (getPrinterStatus() == PRINTER_NORMAL) {
                buscarExtracao();
                setModo_venda(IMPRESSORA);

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 解绑后回收对象
            mIPosPrinterService = null;

        }
    };

    /**
     * Turns each printer-service broadcast into a handler message with zero delay, so all handling
     * happens in iHandlerIntent on the handler's thread. A null action is ignored, and unknown
     * actions become MSG_TEST.
     */
    private BroadcastReceiver IPosPrinterStatusListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(PRINTER_NORMAL_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0);
            } else if (action.equals(PRINTER_PAPERLESS_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0);
            } else if (action.equals(PRINTER_BUSY_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_IS_BUSY, 0);
            } else if (action.equals(PRINTER_PAPEREXISTS_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_PAPER_EXISTS, 0);
            } else if (action.equals(PRINTER_THP_HIGHTEMP_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0);
            } else if (action.equals(PRINTER_THP_NORMALTEMP_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL, 0);
            } else if (action.equals(PRINTER_MOTOR_HIGHTEMP_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP, 0);
            } else if (action.equals(PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION)) {
                handler.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE, 0);
            }
            // 其他不明状态
            else {
                handler.sendEmptyMessageDelayed(MSG_TEST, 0);
            }
        }
    };

    /**
     * Only two messages act. MSG_IS_NORMAL refreshes the cached status, and MSG_MOTOR_HIGH_TEMP
     * schedules a printer re-init; every other message is accepted and ignored.
     */
    private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
        @Override
        public void handlerIntent(Message msg) {
            switch (msg.what) {
                case MSG_TEST:

                    break;

                case MSG_IS_NORMAL:

                    getPrinterStatus();

                    break;

                case MSG_PAPER_LESS:

                    break;

                case MSG_PAPER_EXISTS:

                    break;

                case MSG_IS_BUSY:

                    break;

                case MSG_THP_HIGH_TEMP:

                    break;

                case MSG_THP_TEMP_NORMAL:

                    break;

                case MSG_MOTOR_HIGH_TEMP:
                    // 3 * 60 * 1000 = 180000 ms, three minutes. Each motor warning queues one more
                    // delayed MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, so repeated warnings lead to
                    // repeated printerInit calls.
                    handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 3 * 60 * 1000);
                    break;

                case MSG_MOTOR_HIGH_TEMP_INIT_PRINTER:
                    printerInit();
                    break;

                case MSG_CURRENT_TASK_PRINT_COMPLETE:

                    break;

                default:

                    break;

            }
        }
    };

    /**
     * Order matters here. The layout, vendedor, progress dialog, Gson and inflater are all set up
     * before any printer path runs, because both conectar and the service callback can reach
     * buscarExtracao, which uses all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // layout_autentica stays on screen while a printer is picked or the service binds.
        setContentView(R.layout.layout_autentica);


        // Every server call below reads vendedor.getId() or vendedor.getRegiao(), so the launching
        // Intent must carry a "vendedor" extra.
        vendedor = (Vendedor) getIntent().getSerializableExtra("vendedor");

        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle("Aguarde");
        dialogo_buscar.setMessage("Processando Dados...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setCancelable(false);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Maps the "type" field in Modalidade JSON to a subclass. Labels must match the server's
        // values exactly, including case and spaces as in "QUINA BRASIL". An unregistered label
        // makes parsing fail with a JsonParseException.
        dec = RuntimeTypeAdapterFactory.of(Modalidade.class, "type", true)
                .registerSubtype(Milhar.class, "Milhar")
                .registerSubtype(MC.class, "MC")
                .registerSubtype(Centena.class, "Centena")
                .registerSubtype(Dezena.class, "Dezena")
                .registerSubtype(Grupo.class, "Grupo")
                .registerSubtype(DuplaDeGrupo.class, "DuplaDeGrupo")
                .registerSubtype(DuqueDeDezena.class, "DuqueDeDezena")
                .registerSubtype(GrupoCombinado.class, "GrupoCombinado")
                .registerSubtype(PV.class, "PV")
                .registerSubtype(PVV.class, "PVV")
                .registerSubtype(TernoDeDezena.class, "TernoDeDezena")
                .registerSubtype(TernoDeGrupo.class, "TernoDeGrupo")
                .registerSubtype(MCD.class, "MCD")
                .registerSubtype(MD.class, "MD")
                .registerSubtype(CD.class, "CD")
                .registerSubtype(MM.class, "MM")
                .registerSubtype(CC.class, "CC")
                .registerSubtype(MMCC.class, "MMCC")
                .registerSubtype(Loto.class, "Loto")
                .registerSubtype(Surpresinha.class, "Surpresinha")
                .registerSubtype(SuperMilhar.class, "SuperMilhar")
                .registerSubtype(TDZC.class, "TDZC")
                .registerSubtype(TDGC.class, "TDGC")
                .registerSubtype(Quininha.class, "QUININHA")
                .registerSubtype(QuinaBrasil.class, "QUINA BRASIL")
                .registerSubtype(Seninha.class, "SENINHA")
                .registerSubtype(LotoFacil.class, "LotoFacil")
                .registerSubtype(Lotinha.class, "Lotinha");


        gson = new GsonBuilder()
                .registerTypeAdapterFactory(dec)
                .create();

        inflate = getLayoutInflater();

        adp = BluetoothAdapter.getDefaultAdapter();

        // Without Bluetooth the activity closes at once. The return skips printer setup, so
        // nothing else in onCreate runs.
        if (adp == null) {

            super.finish();

            return;

        }

        // Only starts the system prompt. onCreate does not wait for the answer, so the printer
        // setup below runs right away, and a refusal is handled later in onActivityResult.
        if (!adp.isEnabled()) {

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        }

        // PrinterConfig keeps the printer choice as text: read returns it and write stores a new
        // one.
        config = new PrinterConfig(this);

        String selecionado = config.read();

        if (selecionado == "") {

            config.write("2");

            PRINTER_SELECTED = Printer.PRINTER58;

        } else {

            // A stored value that is not an integer throws NumberFormatException here, which
            // onCreate does not catch.
            PRINTER_SELECTED = Integer.parseInt(selecionado);


        }

        // 1 e 2 usam impressora bluetooth; os demais valores usam o servico de impressao IPos
        if (PRINTER_SELECTED == Printer.PRINTER80 || PRINTER_SELECTED == Printer.PRINTER58) {

            // Opens the device picker. The sale then starts from the picker's buttons or from
            // manipulador.
            conectar();

        } else {

            // The handler must exist before the receiver is registered below, since the receiver
            // posts to it on every broadcast.
            handler = new HandlerUtils.MyHandler(iHandlerIntent);

            callback = new IPosPrinterCallback.Stub() {
                @Override
                public void onRunResult(final boolean isSuccess) throws RemoteException {
                }

                @Override
                public void onReturnString(final String value) throws RemoteException {
                }
            };

            // The explicit package and action select the printer service. BIND_AUTO_CREATE starts
            // the service if it is not running, and connectService takes over from there.
            Intent intent = new Intent();
            intent.setPackage("com.iposprinter.iposprinterservice");
            intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
            bindService(intent, connectService, Context.BIND_AUTO_CREATE);

            IntentFilter printerStatusFilter = new IntentFilter();
            printerStatusFilter.addAction(PRINTER_NORMAL_ACTION);
            printerStatusFilter.addAction(PRINTER_PAPERLESS_ACTION);
            printerStatusFilter.addAction(PRINTER_PAPEREXISTS_ACTION);
            printerStatusFilter.addAction(PRINTER_THP_HIGHTEMP_ACTION);
            printerStatusFilter.addAction(PRINTER_THP_NORMALTEMP_ACTION);
            printerStatusFilter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION);
            printerStatusFilter.addAction(PRINTER_BUSY_ACTION);
            registerReceiver(IPosPrinterStatusListener, printerStatusFilter);

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // level right away and the low-battery check runs once at start.
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);


            registerReceiver(batteryLevelReceiver, iFilter);


        }

    }

    /**
     * Computes the charge as an integer percentage and closes the sale at 15% or lower. Example:
     * level 14 of scale 100 gives 14 and finishes; level 30 of scale 200 gives 15 and also
     * finishes. Missing extras, read as -1, skip the check.
     */
    BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistered on the first delivery, so later battery changes are not watched.
            context.unregisterReceiver(this);

            int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (currentLevel >= 0 && scale > 0 && currentLevel * 100 / scale <= 15) {

                Toast.makeText(Sale.this, "Bateria Fraca <15%", Toast.LENGTH_LONG).show();

                Sale.this.finish();

            }


        }
    };


    /**
     * Only a refused enable request closes the activity; other request codes and results fall
     * through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_ENABLE_BT && resultCode != RESULT_OK) {

            super.finish();

        }

    }

    /**
     * Shows the non-cancelable picker of paired devices. Close ends the activity, WHATSAPP starts
     * the sale without a printer, and a tapped device is connected by the PRINTER_SELECTED path.
     * seguir is hidden and does nothing.
     */
    private void conectar() {

        final View view2 = inflate.inflate(R.layout.selecionar_impressora, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(null);

        builder.setCancelable(false);

        builder.setView(view2);

        Button fecha_alerta2 = (Button) view2.findViewById(R.id.fecha_alerta2);

        Button seguir = (Button) view2.findViewById(R.id.seguir);

        fecha_alerta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerta.dismiss();

                Sale.this.finish();

            }
        });

        Button whatsapp = (Button) view2.findViewById(R.id.whatsapp);

        // Starts the sale with no printer. modo_venda later makes ApresentarBilhete show only the
        // share button and makes enviarBilheteAsync share instead of print.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setModo_venda(WHATSAPP);

                alerta.dismiss();

                buscarExtracao();

            }
        });

        seguir.setVisibility(View.GONE);

        seguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // Snapshot of bonded devices. The adapter and the item listener index the same list, so a
        // list position maps straight to a device.
        final ArrayList<BluetoothDevice> devices = getDevices();

        ListView lista = (ListView) view2.findViewById(R.id.lista);

        lista.setAdapter(new AdaptadorImpressora(getApplicationContext(), devices));

        // If another dialog is showing, the picker is not created and the item listener below is
        // never attached.
        if (alerta != null && alerta.isShowing()) {

            return;

        }

        alerta = builder.create();

        alerta.show();

        // Attached after show, which works because the listener only matters once the user taps an
        // item.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // Printer.PRINTER80 writes straight to an RFCOMM socket. The socket is kept so
                    // that onRestart can reconnect it.
                    if (PRINTER_SELECTED == Printer.PRINTER80) {

                        BluetoothDevice device = devices.get(position);

                        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                        socket = device.createRfcommSocketToServiceRecord(uuid);

                        try {

                            // On success the stream is taken and the sale starts. If connect
                            // throws, the socket is closed, the error text is toasted, and the
                            // picker stays open for another pick.
                            socket.connect();


                            try {

                                // saida is the stream enviarBilheteAsync prints to on this path.
                                saida = socket.getOutputStream();

                                alerta.dismiss();

                                buscarExtracao();

                                setModo_venda(IMPRESSORA);

                            } catch (IOException e) {

                                Log.e("erro", "Erro", e);

                            }

                        } catch (Exception ex) {

                            // If close itself throws, the outer catch toasts and runs
                            // verificarImpressora; service_print is still null on this branch.
                            socket.close();

                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    } else {


                        BluetoothDevice device = devices.get(position);

                        // manipulador receives this service's messages. Its handleMessage starts
                        // the sale when the state reaches 3 and otherwise runs
                        // verificarImpressora.
                        service_print = new BluetoothService(Sale.this, manipulador, device.getName());

                        service_print.connect(device);

                        impressora = "BlueTooth Printer";

                        // The picker closes before the connection result is known; what follows is
                        // decided by manipulador.
                        alerta.dismiss();

                    }


                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Não foi possivel Conectar", Toast.LENGTH_SHORT).show();

                    verificarImpressora();

                }


            }
        });


    }

    /**
     * When service_print is missing (the socket path) or not connected, the screen is replaced
     * with a retry view, and retry restores layout_autentica before it reopens the picker.
     */
    private void verificarImpressora() {

        // 3 = impressora conectada
        if (service_print == null || service_print.getState() != 3) {


            final View vx = inflate.inflate(R.layout.buscar_impressora_novamente, null);

            Button botao1 = (Button) vx.findViewById(R.id.tentar_conectar);

            botao1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setContentView(R.layout.layout_autentica);

                    conectar();

                }
            });

            Button sair2 = (Button) vx.findViewById(R.id.sair2);

            sair2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Sale.this.finish();


                }
            });

            Toast.makeText(Sale.this, "Impressora não conectada", Toast.LENGTH_LONG).show();

            setContentView(vx);

        }

    }

    /**
     * Copies the bonded set into a list so positions stay stable for the adapter. The order is the
     * set's iteration order.
     */
    private ArrayList<BluetoothDevice> getDevices() {

        Set<BluetoothDevice> device = adp.getBondedDevices();
        ArrayList<BluetoothDevice> dispositivos = new ArrayList<>();

        for (BluetoothDevice disp : device) {

            dispositivos.add(disp);

        }

        return dispositivos;

    }

    /**
     * Restart point of the sale. It shows the spinner, and the task then fetches draws and shows
     * the draw list. Back buttons, cancel and the end of every send all come through here.
     */
    private void buscarExtracao() {

        dialogo_buscar.show();

        new buscarExtracoes().execute("");

    }

    /**
     * Fetches the draw list as JSON text in the background and shows it on the UI thread.
     */
    private class buscarExtracoes extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The first argument is a fixed string; the second is the seller id.
            return new ExtracaoUtil().getExtracao("dffddd", vendedor.getId());
        }

        @Override
        protected void onPostExecute(String result) {

            Log.e("TREVO", "RESULT: " + result);

            dialogo_buscar.dismiss();

            Type type = new TypeToken<ArrayList<Extracao>>() {
            }.getType();

            // Parsed with a plain Gson that has no subtype mapping. A null or empty result gives
            // null. Text that is not valid JSON throws JsonSyntaxException, which is not caught
            // here.
            ArrayList<Extracao> exts = new Gson().fromJson(result, type);

            // No answer from the server: no draws to sell on, as Copy does.
            if (exts == null) {

                Toast.makeText(Sale.this, "Nenhuma Extração", Toast.LENGTH_SHORT).show();

                finish();

                return;

            }

            apresentarLoterias(exts);

        }

    }

    /**
     * Shows the draw list. loterias is cleared first and handed to the adapter through
     * setExtracoes, so the continue button sees exactly what the adapter puts into that same list
     * object.
     */
    private void apresentarLoterias(final ArrayList<Extracao> lts) {

        loterias.clear();

        View view = inflate.inflate(R.layout.layout_lista_loterias2, null);
        AdaptadorExtracao2 extracao = new AdaptadorExtracao2(this, lts);
        extracao.setExtracoes(loterias);
        ListView listView = ((ListView) view.findViewById(R.id.lista_loteria));
        listView.setAdapter(extracao);
        setContentView(view);

        ((Button) view.findViewById(R.id.modalidade_btn_voltar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Sale.this.finish();

            }
        });

        Button seguir = (Button) view.findViewById(R.id.total_geral_modalidade);

        // Only the first chosen draw's getTipo decides the game. Types 4, 5 and 6 set a fixed
        // modality and Colocacao and go straight to AddJogos, type 7 goes to the LotoFacil grid,
        // and other types go to the modality list when 1 to 6 draws are chosen. Example: seven
        // draws of another type make this button do nothing.
        seguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (loterias.size() > 0) {

                    if (loterias.get(0).getTipo() == 4) {

                        modalidade = new QuinaBrasil(Modalidade.QUINA_BRASIL, "QUINA BRASIL", true, null, false, null);
                        // Fixed Colocacao shared by these game types, so the placement step is
                        // skipped for them.
                        colocacao = new Colocacao(1, "1a5", 2, new String[]{"1", "2", "3", "4", "5"});

                        new AddJogos().init();

                    } else if (loterias.get(0).getTipo() == 6) {

                        modalidade = new Seninha(Modalidade.SENINHA, "SENINHA", true, null, false, null);
                        colocacao = new Colocacao(1, "1a5", 2, new String[]{"1", "2", "3", "4", "5"});

                        new AddJogos().init();

                    } else if (loterias.get(0).getTipo() == 5) {

                        modalidade = new Quininha(Modalidade.QUININHA, "QUININHA", true, null, false, null);
                        colocacao = new Colocacao(1, "1a5", 2, new String[]{"1", "2", "3", "4", "5"});

                        new AddJogos().init();
                    } else if (loterias.get(0).getTipo() == 7) {

                        modalidade = new LotoFacil(Modalidade.LOTO_FACIL, "LOTTO FACIL", true, null, false, null);
                        colocacao = new Colocacao(1, "1a5", 2, new String[]{"1", "2", "3", "4", "5"});

                        new AddJogosLotoFacil().init();

                    } else if (loterias.size() > 0 && loterias.size() <= 6) {

                        buscarModalidades();

                    }
                }


            }

        });

    }

    /**
     * Shows the spinner and refetches the modality list. It is the back target of the placement
     * screens and the next step of finalizarAposta's continue button.
     */
    private void buscarModalidades() {

        dialogo_buscar.show();

        new buscarModalidades().execute("");

    }

    /**
     * Uses the gson field with its RuntimeTypeAdapterFactory, so each modality comes back as its
     * registered subclass.
     */
    private class buscarModalidades extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Same fixed first argument as the other calls, followed by the seller id.
            return new ModalidadeUtil().getModalidade("dffddd", vendedor.getId());
        }

        @Override
        protected void onPostExecute(String result) {

            dialogo_buscar.dismiss();

            Log.e("TREVO", "RESULT: " + result);

            Type type = new TypeToken<ArrayList<Modalidade>>() {
            }.getType();

            // Replaces the modalidades field, which apresentarModalidade and filtrarModalidades
            // read.
            modalidades = gson.fromJson(result, type);

            // No answer from the server: the draws stay on screen, to continue again.
            if (modalidades == null) {

                Toast.makeText(Sale.this, "Erro ao Buscar", Toast.LENGTH_SHORT).show();

                return;

            }

            apresentarModalidade(modalidades);

        }

    }

    /**
     * Shows the modality list. If any chosen draw id is in ids, modality 18 is taken out of the
     * list first.
     */
    private void apresentarModalidade(final ArrayList<Modalidade> modalidades) {

        // Draw ids checked against each chosen draw.
        int[] ids = new int[]{12, 3, 6, 4, 1, 2, 5, 13, 14, 15, 16, 17, 20, 18, 19, 21, 22};

        boolean flag = false;

        // flag turns true as soon as any chosen draw has one of these ids. The break leaves only
        // the inner loop, and nothing sets flag back to false.
        for (int i = 0; i < loterias.size(); ++i) {

            for (int j = 0; j < ids.length; ++j) {

                if (loterias.get(i).getId() == ids[j]) {

                    flag = true;

                    break;

                }

            }

        }

        // para estas extracoes a modalidade 18 nao e oferecida
        if (flag) {

            // Removes entries in place from the list passed in, which is the modalidades field
            // itself. The removed entries are therefore also missing when filtrarModalidades
            // compares against it later.
            for (int i = 0; i < modalidades.size(); ++i) {

                if (modalidades.get(i).getId() == Modalidade.LOTO) {

                    modalidades.remove(i);

                }

            }

        }

        View view = inflate.inflate(R.layout.layout_lista_modalidades, null);

        AdaptadorModalidade modalidade = new AdaptadorModalidade(this, modalidades);

        ListView listView = ((ListView) view.findViewById(R.id.lista_modalidade));

        listView.setAdapter(modalidade);

        listView.setDivider(null);

        setContentView(view);

        Button seguir = (Button) view.findViewById(R.id.total_geral_modalidade);

        // Shows the sum of amounts already committed to the ticket, from getTotalAtual.
        seguir.setText(getTotalAtual());

        // Back refetches the draws, and apresentarLoterias clears loterias, so the draw choice
        // starts over.
        view.findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buscarExtracao();

            }
        });

        // Stores the picked Modalidade in the static field before fetching, because
        // buscarColocacoesAssy reads it from there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Sale.modalidade = modalidades.get(position);

                buscarColocacoes(Sale.modalidade.getId());

            }
        });

    }

    /**
     * Fetches the placements of the static modalidade for the seller's region and the first draw's
     * type. The spinner is shown from the constructor, which runs on the UI thread because the
     * task is created from a click.
     */
    private class buscarColocacoesAssy extends AsyncTask<String, Void, String> {


        public buscarColocacoesAssy() {

            dialogo_buscar.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // loterias.get(0) needs at least one chosen draw, which the draw list's continue
            // button ensures before modalities are shown.
            return new ColocacaoUtil().getColocacoes("dffddd", modalidade.getId(), vendedor.getRegiao(),
                    loterias.get(0).getTipo());
        }

        @Override
        protected void onPostExecute(String result) {

            dialogo_buscar.dismiss();

            Type type = new TypeToken<ArrayList<Colocacao>>() {
            }.getType();

            // Parsed with the field gson; empty text also gives null.
            cols = gson.fromJson(result, type);

            // No answer from the server: the modalities stay on screen, to pick again.
            if (cols == null) {

                Toast.makeText(Sale.this, "Erro ao Buscar", Toast.LENGTH_SHORT).show();

                return;

            }

            // Attaching the list lets AddJogos' back button show the same placements later without
            // a new fetch.
            modalidade.setColocacoes(cols);

            // Region 1 picks the placement from a list; every other region types it on the
            // TelaColocacao keypad.
            if (vendedor.getRegiao() == 1) {

                apresentarColocacoes(cols);

            } else {

                new TelaColocacao().init();

            }

        }

    }

    /**
     * Starts buscarColocacoesAssy, which takes the modality from the static modalidade set just
     * before the call.
     */
    private void buscarColocacoes(int modlidade_id) {

        new buscarColocacoesAssy().execute("");

    }

    /**
     * Placement list for region 1. A tap stores the Colocacao in the static field and opens guess
     * entry; back refetches the modalities.
     */
    private void apresentarColocacoes(final ArrayList<Colocacao> cols) {

        View view = inflate.inflate(R.layout.layout_lista_posicoes, null);
        AdaptadorColocacao colocacao = new AdaptadorColocacao(this, cols);
        ListView listView = ((ListView) view.findViewById(R.id.lista_modalidade));
        listView.setAdapter(colocacao);

        Button seguir = (Button) view.findViewById(R.id.total_geral_modalidade);
        seguir.setText(getTotalAtual());

        view.findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buscarModalidades();

            }
        });

        setContentView(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Sale.colocacao = cols.get(position);
                new AddJogos().init();

            }
        });

    }

    /**
     * Returns the entries of mods whose id also appears in modalidades, keeping only those active
     * on both sides. Example: modalidades ids [1, 2], all active, and mods ids [2, 3] give [2]. A
     * null mods gives an empty list, and modalidades itself must already be fetched.
     */
    private ArrayList<Modalidade> filtrarModalidades(ArrayList<Modalidade> mods) {

        ArrayList<Modalidade> r = new ArrayList<>();

        if (mods != null) {

            for (int i = 0; i < modalidades.size(); ++i) {

                for (int m = 0; m < mods.size(); ++m) {

                    if (modalidades.get(i).getId() == mods.get(m).getId()
                            && modalidades.get(i).isStatus() && mods.get(m).isStatus()) {

                        r.add(mods.get(m));

                    }

                }

            }

        }

        return r;

    }

    /**
     * Guess entry for one bet. Keys append digits to edt, valida formats them with the modality
     * mask, the money button validates a guess and adds it to palpites, and save moves palpites
     * into palpites_feitos before the amount screen. Each new instance starts with an empty
     * palpites.
     */
    private class AddJogos implements View.OnClickListener {

        Button btn_display;
        Button contador;
        EditText edt;
        EditText edt_display_jogo;
        Button voltar;
        ImageButton save;
        Button quina;

        Button btn_surpresinha;
        ImageButton remove;
        ImageButton dinheiro;
        ImageButton apagar;
        ImageButton palpite;
        ArrayList<String> palpites = new ArrayList<>();
        ArrayList<String> quininhas = new ArrayList<>();
        ArrayList<String> supres = new ArrayList<>();

        private void init() {

            // Guesses from an earlier pass are dropped, so coming back here from addValor starts
            // the bet with none.
            palpites_feitos.clear();

            View view = inflate.inflate(R.layout.layout_palpites, null);

            setContentView(view);

            Button total = (Button) view.findViewById(R.id.total_geral_modalidade);
            total.setText(getTotalAtual());

            save = (ImageButton) view.findViewById(R.id.salvar_jogo2);
            voltar = (Button) view.findViewById(R.id.modalidade_btn_voltar);
            quina = (Button) view.findViewById(R.id.quina);
            // Both fields look up R.id.quina, so quina and btn_surpresinha are the same button,
            // and whichever setOnClickListener runs last is the one that acts.
            btn_surpresinha = (Button) view.findViewById(R.id.quina);
            remove = (ImageButton) view.findViewById(R.id.apagar_jogo2);
            dinheiro = (ImageButton) view.findViewById(R.id.dinheiro);
            apagar = (ImageButton) view.findViewById(R.id.apagar_tecla2);
            contador = (Button) view.findViewById(R.id.btn_modalidade_colocacao);
            palpite = (ImageButton) view.findViewById(R.id.dinheiro2);

            btn_display = (Button) view.findViewById(R.id.qtd);

            btn_display.setText(modalidade.getNome());

            // For QUINA BRASIL the no-op listener set here stays. For QUININHA and SENINHA the
            // block below replaces it with the random-guess picker.
            if (modalidade.getNome().equalsIgnoreCase("QUININHA") || modalidade.getNome().equalsIgnoreCase("QUINA BRASIL")) {

                btn_display.setText("QUINA" + " > " + "00");

                quina.setText("r");

                quina.setTextColor(Color.RED);


                quina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } else if (modalidade.getNome().equalsIgnoreCase("SENINHA")) {

                btn_display.setText("SENINHA" + " > " + "00");

                btn_surpresinha.setText("r");

                btn_surpresinha.setTextColor(Color.RED);

                btn_surpresinha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            if (modalidade.getNome().equalsIgnoreCase("QUININHA")) {

                btn_display.setText("QUINA" + " > " + "00");

                quina.setText("r");

                quina.setTextColor(Color.RED);

                quina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gerarPalpitePorSelecao();
                    }
                });

            } else

            if (modalidade.getNome().equalsIgnoreCase("SENINHA")) {

                btn_display.setText("SENINHA" + " > " + "00");

                btn_surpresinha.setText("r");

                btn_surpresinha.setTextColor(Color.RED);

                btn_surpresinha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gerarPalpitePorSelecao();
                    }
                });

            }

            // These three modalities get an "S" button that opens the range dialog of
            // telaSequenciada.
            if (modalidade.getNome().equalsIgnoreCase("Milhar") ||
                    modalidade.getNome().equalsIgnoreCase("Centena") ||
                    modalidade.getNome().equalsIgnoreCase("Milhar e Centena")) {

                btn_surpresinha.setText("S");

                btn_surpresinha.setTextColor(Color.RED);

                btn_surpresinha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        telaSequenciada(modalidade.getNome());


                    }
                });

            }

            // save, remove, dinheiro, apagar and palpite all route through teclaFunction, which
            // dispatches by view identity.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            // voltar and the digit keys share this class's onClick.
            voltar.setOnClickListener(this);

            dinheiro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            apagar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            palpite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            Button t1 = (Button) view.findViewById(R.id.tecla11);
            Button t2 = (Button) view.findViewById(R.id.tecla22);
            Button t3 = (Button) view.findViewById(R.id.tecla33);
            Button t4 = (Button) view.findViewById(R.id.tecla44);
            Button t5 = (Button) view.findViewById(R.id.tecla55);
            Button t6 = (Button) view.findViewById(R.id.tecla66);
            Button t7 = (Button) view.findViewById(R.id.tecla77);

            Button t8 = (Button) view.findViewById(R.id.tecla88);
            Button t9 = (Button) view.findViewById(R.id.tecla99);
            Button t10 = (Button) view.findViewById(R.id.tecla00);

            t1.setOnClickListener(this);
            t2.setOnClickListener(this);
            t3.setOnClickListener(this);
            t4.setOnClickListener(this);
            t5.setOnClickListener(this);
            t6.setOnClickListener(this);
            t7.setOnClickListener(this);
            t8.setOnClickListener(this);
            t9.setOnClickListener(this);
            t10.setOnClickListener(this);

            // Looked up on the activity, which now shows this view. The field is neither focusable
            // nor clickable, so only the on-screen keys and code change it.
            edt = (EditText) findViewById(R.id.edt_jogo2);

            edt.setClickable(false);

            edt.setFocusable(false);

            edt.addTextChangedListener(valida);

            edt_display_jogo = (EditText) findViewById(R.id.edt_display_jogos);

            edt_display_jogo.setFocusable(false);

            edt_display_jogo.setClickable(false);

        }

        /**
         * Identity checks pick the action for each icon button; a view that matches none does
         * nothing.
         */
        public void teclaFunction(View v) {

            if (v == save) {
                salvar(v);
            } else if (v == apagar) {
                apagar(v);
            } else if (v == remove) {
                remover(v);
            } else if (v == dinheiro) {
                dinheiro(v);
            } else if (v == palpite) {
                palpite(v);
            }

        }

        /**
         * Dialog that adds a whole range of numbers as guesses. Centena uses the three-digit
         * layout and every other name uses the four-digit one. The later setCancelable(false)
         * leaves the dialog non-cancelable, so only sair or a successful save closes it.
         */
        public void telaSequenciada(final String modalidade) {

            View view = null;

            if (modalidade.equalsIgnoreCase("Centena")) {

                view = inflate.inflate(R.layout.layout_centena_cada, null);

            } else {

                view = inflate.inflate(R.layout.layout_milhar_cada, null);

            }

            view.findViewById(R.id.sair).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alerta.dismiss();

                }
            });

            final EditText m1 = (EditText) view.findViewById(R.id.bilhete_premio_numero);

            final EditText m2 = (EditText) view.findViewById(R.id.m_final);

            ((Button) view.findViewById(R.id.salvar_sequencia)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Either field empty shows Erro and keeps the dialog open.
                    if (m1.getText().toString() == null || m2.getText().toString() == null ||
                            m1.getText().toString().equals("") || m2.getText().toString().equals("")) {

                        Toast.makeText(Sale.this, "Erro!!!", Toast.LENGTH_SHORT).show();

                        return;

                    } else {

                        ArrayList<String> result = null;

                        // Any other modality name leaves result null, which is handled like an
                        // invalid range.
                        if (modalidade.equalsIgnoreCase("Milhar") || modalidade.equalsIgnoreCase("Milhar e Centena")) {


                            result = milharCada(m1.getText().toString(), m2.getText().toString());

                        } else if (modalidade.equalsIgnoreCase("Centena")) {

                            result = centenaCada(m1.getText().toString(), m2.getText().toString());

                        }

                        if (result == null || result.size() == 0) {

                            Toast.makeText(Sale.this, "Erro!!!", Toast.LENGTH_SHORT).show();

                        } else {

                            // Each number goes through inserirJogo, so numbers in the modality's
                            // cotadas are skipped one by one while the rest are added.
                            for (int i = 0; i < result.size(); ++i) {

                                inserirJogo(result.get(i));

                            }

                            alerta.dismiss();

                        }

                    }


                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(Sale.this);

            builder.setCancelable(true);

            builder.setView(view);

            builder.setTitle(null);

            builder.setCancelable(false);

            // If alerta already shows another dialog, this one is not opened.
            if (alerta == null || !alerta.isShowing()) {

                alerta = builder.create();

                alerta.show();

            }


        }

        /**
         * Lists every four-digit number from m1 to m2 inclusive, zero-padded. It returns null when
         * m2 is below m1, the span exceeds 40, or either text is not four characters. Example:
         * "0098" to "0102" gives 0098, 0099, 0100, 0101, 0102; "0000" to "0040" is the widest
         * allowed range, with 41 numbers.
         */
        public ArrayList<String> milharCada(String m1, String m2) {

            int a = 0, b = 0;

            // Parsing runs before the checks, so non-digit text throws NumberFormatException to
            // the caller.
            a = Integer.parseInt(m1);
            b = Integer.parseInt(m2);

            ArrayList<String> result = new ArrayList<>();

            if ((b - a) > 40) {

                return null;
            }

            if (a > b) {

                return null;
            }

            if (!(m1.length() == 4 && m2.length() == 4)) {

                return null;

            }

            String s = "";

            // The padding branches give each number four digits: 7 becomes "0007", 42 becomes
            // "0042", 100 becomes "0100", and 1234 stays as it is. The equality branches give the
            // same result as their neighbours.
            for (int i = a; i <= b; ++i) {

                if (i < 10) {

                    s = "000" + i;

                } else if (i == 10) {

                    s = "00" + i;

                } else if (i < 100) {

                    s = "00" + i;

                } else if (i == 100) {

                    s = "0" + i;

                } else if (i < 1000) {

                    s = "0" + i;

                } else {

                    s = (i + "");

                }

                result.add(s);

                System.out.println("m: " + s);

            }

            return result;

        }

        /**
         * Three-digit version of milharCada with the same rules: at most 41 numbers, m1 not above
         * m2, and both exactly three characters. Example: "095" to "105" gives 11 numbers, from
         * 095 to 105.
         */
        public ArrayList<String> centenaCada(String m1, String m2) {

            int a = 0, b = 0;

            a = Integer.parseInt(m1);
            b = Integer.parseInt(m2);

            ArrayList<String> result = new ArrayList<>();

            if ((b - a) > 40) {

                System.out.println("max 40");

                return null;
            }

            if (a > b) {

                System.out.println("C1 > C2");

                return null;
            }

            if (!(m1.length() == 3 && m2.length() == 3)) {

                System.out.println("Tamanho errado");

                return null;

            }

            String s = "";

            for (int i = a; i <= b; ++i) {

                if (i < 10) {

                    s = "00" + i;

                } else if (i == 10) {

                    s = "0" + i;

                } else if (i < 100) {

                    s = "0" + i;

                } else {

                    s = (i + "");

                }

                result.add(s);

                System.out.println("C: " + s);

            }

            return result;

        }

        /**
         * Back clears the guesses and returns to the step before guess entry for the current game.
         * Every other caller is a digit key, whose label is appended to edt.
         */
        @Override
        public void onClick(View v) {

            if (v == voltar) {

                palpites.clear();

                // Game types 4, 5 and 6 skipped the modality and placement steps, so back goes to
                // the draw list for them. Other types return to the placements, shown the way the
                // region uses.
                if (loterias.get(0).getTipo() == 4 || loterias.get(0).getTipo() == 5 || loterias.get(0).getTipo() == 6) {

                    buscarExtracao();

                } else {

                    if (Sale.this.vendedor.getRegiao() == 1) {

                        apresentarColocacoes(modalidade.getColocacoes());

                    } else {

                        new TelaColocacao().init();

                    }

                }

            } else {

                Button b = (Button) v;

                // Only labels "0" to "9" are appended; a button with any other label does nothing.
                if (b.getText().toString().equalsIgnoreCase("1") || b.getText().toString().equalsIgnoreCase("2")
                        || b.getText().toString().equalsIgnoreCase("3") || b.getText().toString().equalsIgnoreCase("4")
                        || b.getText().toString().equalsIgnoreCase("5") || b.getText().toString().equalsIgnoreCase("6")
                        || b.getText().toString().equalsIgnoreCase("7") || b.getText().toString().equalsIgnoreCase("8")
                        || b.getText().toString().equalsIgnoreCase("9") || b.getText().toString().equalsIgnoreCase("0")) {

                    String val = b.getText().toString();
                    edt.append(val);

                }


            }

        }

        /**
         * Does nothing without a guess. The guesses are appended to palpites_feitos, which init
         * cleared, so that list then holds only this screen's guesses.
         */
        public void salvar(View v) {

            if (palpites.size() > 0) {

                palpites_feitos.addAll(palpites);

                new addValor().init();

            }

        }

        /**
         * Fills edt with a guess made by the modality. The change runs valida, so an auto-saving
         * modality may add the guess at once.
         */
        public void palpite(View v) {

            edt.setText(modalidade.gerarPalpite());

        }

        /**
         * Adds the typed guess after two checks: it must not equal any entry of the
         * comma-separated cotadas, and validarJogo must accept it. Example: cotadas "1234,5678"
         * with "5678" typed shows Jogo Cotado and adds nothing.
         */
        public void dinheiro(View v) {


            String[] cotadas = null;

            try {

                // Any exception here, such as a missing cotadas string, is swallowed and the
                // cotadas check is skipped.
                cotadas = modalidade.getCotadas().split(",");

                for (int i = 0; i < cotadas.length; ++i) {

                    if (cotadas[i].equals(edt.getText().toString())) {

                        Toast.makeText(getApplicationContext(), "Jogo Cotado!!!", Toast.LENGTH_SHORT).show();

                        return;

                    }

                }


            } catch (Exception e) {


            }


            if (modalidade.validarJogo(edt.getText().toString())) {

                inserirJogo(edt.getText().toString());

                aumentarContador();

            } else {

                Toast.makeText(getApplicationContext(), "Jogo Invalido!!!", Toast.LENGTH_SHORT).show();

            }

        }

        /**
         * Drops the last character: substring(0, len-1) plus substring(len), which is empty.
         * setText then runs valida, which re-applies the mask to the shorter text.
         */
        public void apagar(View v) {

            if (edt.getText().length() > 0) {

                int val = this.edt.getText().toString().length() - 1;
                String nr = this.edt.getText().toString();
                String result = nr.substring(0, val) + nr.substring(val + 1);
                this.edt.setText(result);

                if (edt.getText().length() > 0) {

                    edt.setSelection(edt.getText().length() - 1);

                }

            }

        }

        /**
         * Removes the most recent guess. atualizarDisplay writes only when guesses remain, so
         * removing the last one leaves its text shown until a further press, with none left,
         * clears the field.
         */
        public void remover(View v) {

            if (palpites.size() > 0) {

                palpites.remove(palpites.size() - 1);

                atualizarDisplay();

                diminuirContador();

            } else if (palpites.size() == 0) {

                edt_display_jogo.setText("");

            }

        }

        /**
         * Reads the counter text, subtracts one and pads values below 10, so "10" becomes "09".
         * The counter text must parse as an integer; only aumentarContador and this method write
         * it.
         */
        public void diminuirContador() {

            String result = "";

            int i = Integer.parseInt(contador.getText().toString());

            --i;

            if (i < 10) {

                result = "0" + i;

            } else {

                result = String.valueOf(i);

            }

            contador.setText(result);

        }

        /**
         * Adds guess j unless it is one of the modality's cotadas. Clearing edt afterwards runs
         * valida with empty text.
         */
        public void inserirJogo(String j) {

            String[] cotadas = null;

            try {

                // Same cotadas check as in dinheiro, here also covering the range and auto-save
                // callers.
                cotadas = modalidade.getCotadas().split(",");

                for (int i = 0; i < cotadas.length; ++i) {

                    if (cotadas[i].equals(j)) {

                        Toast.makeText(getApplicationContext(), "Jogo Cotado!!!", Toast.LENGTH_SHORT).show();

                        return;

                    }

                }


            } catch (Exception e) {


            }


            palpites.add(j);

            edt.setText("");

            atualizarDisplay();

        }

        /**
         * Offers a list of counts and puts a random guess of the chosen size into edt. QuinaBrasil
         * offers 13; Quininha offers 12 to 20 and then 25 to 45 in steps of 5; Seninha offers 13
         * to 20 and then 25 to 40. For any other type the list stays empty.
         */
        public void gerarPalpitePorSelecao() {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(Sale.this);
            builderSingle.setIcon(R.drawable.rand);
            builderSingle.setTitle("Qtd de Dezenas:");
            builderSingle.setCancelable(false);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(Sale.this, android.R.layout.select_dialog_singlechoice);

            if (modalidade instanceof QuinaBrasil) {

                arrayAdapter.add("13");

            } else if (modalidade instanceof Quininha) {

                arrayAdapter.add("12");
                arrayAdapter.add("13");
                arrayAdapter.add("14");
                arrayAdapter.add("15");
                arrayAdapter.add("16");
                arrayAdapter.add("17");
                arrayAdapter.add("18");
                arrayAdapter.add("19");
                arrayAdapter.add("20");
                arrayAdapter.add("25");
                arrayAdapter.add("30");
                arrayAdapter.add("35");
                arrayAdapter.add("40");
                arrayAdapter.add("45");
            }

            if (modalidade instanceof Seninha) {

                arrayAdapter.add("13");
                arrayAdapter.add("14");
                arrayAdapter.add("15");
                arrayAdapter.add("16");
                arrayAdapter.add("17");
                arrayAdapter.add("18");
                arrayAdapter.add("19");
                arrayAdapter.add("20");
                arrayAdapter.add("25");
                arrayAdapter.add("30");
                arrayAdapter.add("35");
                arrayAdapter.add("40");

            }

            builderSingle.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The items are the count strings added above, so parseInt always sees digits.
                    int val = Integer.parseInt(arrayAdapter.getItem(which));

                    String palpite = null;

                    // Only Quininha and Seninha have generators here; for another type palpite
                    // stays null.
                    if (modalidade instanceof Quininha) {

                        palpite = Palpite.palpiteQuininha(val);

                    } else if (modalidade instanceof Seninha) {

                        palpite = Palpite.palpiteSeninha(val);

                    }

                    edt.setText(palpite);

                }
            });

            builderSingle.show();
        }

        /**
         * Joins the guesses with two spaces on each side: ["1234", "5678"] gives "  1234    5678
         * ". Nothing is written when the list is empty.
         */
        private void atualizarDisplay() {

            if (palpites.size() > 0) {

                String display = "";

                for (int i = 0; i < palpites.size(); ++i) {

                    display = display + "  " + palpites.get(i).toString() + "  ";

                }

                edt_display_jogo.setText(display);

                edt_display_jogo.setSelection(edt_display_jogo.getText().length() - 1);

            }

        }

        // Aplica a mascara da modalidade enquanto o jogo e digitado
        private final TextWatcher valida = new TextWatcher() {

            // Set just before each programmatic setText. The nested callback then records the
            // digits in old, clears the flag and returns, so the mask is not re-applied to its own
            // output.
            boolean isUpdating;
            // Digits of the last text this watcher wrote. Comparing lengths with it tells typing
            // apart from deleting.
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Works on digits only; the literal characters are rebuilt from the mask each
                // time.
                String str = unmask(s.toString());
                String mask = modalidade.getMascara();
                String maskAux = "";
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }

                int i = 0;

                // '#' marks a digit slot and any other character is a literal. A literal is
                // emitted when the text grew, or when it shrank and digits remain past this point.
                // Each digit placed is written back at once with setText, which updates old
                // through the nested call.
                for (char m : mask.toCharArray()) {

                    if ((m != '#' && str.length() > old.length()) || (m != '#' && str.length() < old.length() && str.length() != i)) {

                        maskAux += m;

                        continue;

                    }

                    // charAt past the last digit throws, which ends the loop, so the mask is
                    // filled only as far as there are digits.
                    try {

                        maskAux += str.charAt(i);

                    } catch (Exception e) {

                        break;
                    }

                    i++;

                    isUpdating = true;

                    edt.setText(maskAux);

                    edt.setSelection(edt.getText().length() - 1);

                    // Validation runs after every digit placed. An auto-saving modality therefore
                    // adds the guess as soon as the masked text is complete and valid, and
                    // inserirJogo empties edt for the next one.
                    if (modalidade.isAuto_salvamento()) {

                        if (modalidade.validarJogo(edt.getText().toString())) {

                            inserirJogo(maskAux);
                            aumentarContador();

                        }

                    }

                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        /**
         * Removes every non-digit, so "12/34" becomes "1234".
         */
        private String unmask(String s) {
            return s.replaceAll("[^0-9]*", "");
        }

        /**
         * Shows palpites.size() padded to two digits: 7 gives "07" and 12 gives "12".
         */
        public void aumentarContador() {

            String result = "";

            int i = palpites.size();

            if (i < 10) {

                result = "0" + i;

            } else {

                result = String.valueOf(i);

            }

            contador.setText(result);

        }

    }

    /**
     * LotoFacil screen. A grid of 01 to 25 comes from AdaptadorBotaoLotoFacil, with the selection
     * kept in palpite_loto_facil, and tiles m1 to m8 set the required count. salvar stores a
     * complete game as an Aposta, and finalizar sends the ticket. The screen uses the fixed
     * modalidade and colocacao set on the draw list.
     */
    public class AddJogosLotoFacil implements View.OnClickListener {

        AdaptadorBotaoLotoFacil adaptador;
        Button btn_salvar;

        private Button d1, d2, d3, d4, d5, d6, d7, d8, d9, d10, d11, d12, d13;
        private Button d14, d15, d16, d17, d18, d19, d20, d21, d22, d23, d24, d25;

        GridView gridview;

        private TextView m1;
        private TextView m2;
        private TextView m3;
        private TextView m4;
        private TextView m5;
        private TextView m6;
        private TextView m7;
        private TextView m8;

        View v;
        TextView view_jogos;

        private ArrayList<String> nums = new ArrayList<>();
        private ArrayList<TextView> numeros = new ArrayList<>();
        private ArrayList<Button> dezenas = new ArrayList<>();

        TextView qtd = null;
        EditText edt = null;
        /**
         * Number of games saved on this screen, shown in view_jogos.
         */
        int qtd_jogos = 0;

        public int getQtd_dezenas() {

            return qtd_dezenas;

        }

        public void init() {

            v = inflate.inflate(R.layout.jogos_lotofacil, null);

            setContentView(v);

            view_jogos = (TextView) v.findViewById(R.id.view_jogos);

            qtd = (TextView) v.findViewById(R.id.qtd);

            // Amount field. It starts at "0,00" and is reformatted as cents on every change.
            edt = (EditText) v.findViewById(R.id.valor44);

            edt.setText("0,00");

            // current stays "", so every non-empty change is reformatted. R, $, comma and dot are
            // stripped, the digits left are read as cents, and the result is formatted with two
            // decimals. Example: "0,00" plus 5 gives "0,005", read as 5 and shown as 0,05 under a
            // comma locale; adding 1 gives "0,051", read as 51 and shown as 0,51. The listener is
            // removed around setText so its own write does not trigger it.
            edt.addTextChangedListener(new TextWatcher() {

                private String current = "";
                private boolean isUpdating = false;

                private NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (!s.toString().equals(current)) {

                        Locale brasil = new Locale("pt", "BR");
                        edt.removeTextChangedListener(this);

                        String cleanString = s.toString().replaceAll("[R$,.]", "");
                        double parsed = Double.parseDouble(cleanString);
                        String formatted = new DecimalFormat("0.00").format((parsed / 100));
                        edt.setText(formatted);
                        edt.setSelection(formatted.length());

                        edt.addTextChangedListener(this);

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // dezenas de 01 a 25
            for (int i = 1; i <= 25; ++i) {

                if (i < 10) {

                    nums.add("0" + i);

                } else {

                    nums.add(String.valueOf(i));

                }

            }

            // Looked up on the activity, which now shows v.
            gridview = (GridView) findViewById(R.id.grid);

            adaptador = new AdaptadorBotaoLotoFacil(nums, Sale.this, qtd);

            gridview.setAdapter(adaptador);

            // Back closes the whole activity, so games saved here but not yet sent are dropped.
            v.findViewById(R.id.modalidade_btn_voltar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Sale.this.finish();

                }
            });

            m1 = (TextView) v.findViewById(R.id.m1);
            m2 = (TextView) v.findViewById(R.id.m2);
            m3 = (TextView) v.findViewById(R.id.m3);
            m4 = (TextView) v.findViewById(R.id.m4);
            m5 = (TextView) v.findViewById(R.id.m5);
            m6 = (TextView) v.findViewById(R.id.m6);
            m7 = (TextView) v.findViewById(R.id.m7);
            m8 = (TextView) v.findViewById(R.id.m8);

            m1.setOnClickListener(this);
            m2.setOnClickListener(this);
            m3.setOnClickListener(this);
            m4.setOnClickListener(this);
            m5.setOnClickListener(this);
            m6.setOnClickListener(this);
            m7.setOnClickListener(this);
            m8.setOnClickListener(this);

            // numeros lets definirQTSDezenas repaint all the tiles and find the chosen one.
            numeros.add(m1);
            numeros.add(m2);
            numeros.add(m3);
            numeros.add(m4);
            numeros.add(m5);
            numeros.add(m6);
            numeros.add(m7);
            numeros.add(m8);

            btn_salvar = (Button) v.findViewById(R.id.bbt);

            btn_salvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    salvar();

                }
            });

            v.findViewById(R.id.bbt2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finalizar();

                }
            });

        }

        /**
         * Only the count tiles use this listener, and each one passes its own label.
         */
        @Override
        public void onClick(View v1) {

            if (v1 == m1 || v1 == m2 || v1 == m3 || v1 == m4 || v1 == m5 || v1 == m6 || v1 == m7 || v1 == m8) {

                definirQTSDezenas(((TextView) v1).getText().toString());

            }

        }

        /**
         * Sets qtd_dezenas from the tile label, paints every tile black, then paints the matching
         * one red. n always comes from a tile's own label, so a match is always found.
         */
        private void definirQTSDezenas(String n) {

            int num = Integer.parseInt(n);

            qtd_dezenas = num;

            TextView selecionado = null;

            for (int i = 0; i < numeros.size(); ++i) {

                numeros.get(i).setBackgroundColor(Color.BLACK);

                if (Integer.parseInt(numeros.get(i).getText().toString()) == Integer.parseInt(n)) {

                    selecionado = numeros.get(i);

                }

            }

            selecionado.setBackgroundColor(Color.RED);

        }

        private void salvar() {

            if (edt.getText().toString() != "") {

                // Sorting compares strings. For two-digit labels like those in nums this equals
                // numeric order, with "02" before "10".
                Collections.sort(palpite_loto_facil);

                // Nothing happens unless exactly qtd_dezenas numbers are selected; a wrong count
                // shows no message.
                if (getQtd_dezenas() == palpite_loto_facil.size()) {

                    // Builds "-01-07-13", then drops the first dash to give "01-07-13".
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < palpite_loto_facil.size(); ++i) {

                        builder.append("-" + palpite_loto_facil.get(i));

                    }

                    String jogo = builder.substring(1, builder.length());

                    if (modalidade.validarJogo(jogo)) {

                        // "R$" is removed and the comma is turned into a dot, so "12,50" becomes
                        // 12.5.
                        double valor = Double.parseDouble(edt.getText().toString().replace("R$", "").replace(",", "."));

                        Toast.makeText(getApplicationContext(), "" + valor, Toast.LENGTH_SHORT).show();

                        // The game passes through palpites_feitos only to be copied into the
                        // Aposta; both lists are cleared right after.
                        palpites_feitos.add(jogo);

                        Aposta a = new Aposta();
                        a.setModalidade(modalidade);
                        a.setPalpites(copiarPalpites(palpites_feitos));
                        a.setColocacao(colocacao);
                        a.setValor(valor);
                        a.setDividir(false);
                        apostas.add(a);

                        Toast.makeText(getApplicationContext(), "Salvo", Toast.LENGTH_SHORT).show();

                        palpite_loto_facil.clear();

                        palpites_feitos.clear();

                        // Setting the same adapter again makes the grid rebuild its cells for the
                        // next game.
                        gridview.setAdapter(adaptador);

                        qtd_jogos = qtd_jogos + 1;

                        view_jogos.setText("Jogos [" + qtd_jogos + "]");

                        edt.setText("0,00");

                        qtd.setText("0");

                    }

                }

            }

        }

        /**
         * Asks for confirmation when at least one game is saved. Confirm calls enviarAposta
         * directly, without the confirmarEnvio step, so no brinde is asked for.
         */
        private void finalizar() {

            if (apostas.size() > 0) {

                View view = inflate.inflate(R.layout.layout_descartar_jogos, null);

                TextView msg = (TextView) view.findViewById(R.id.msg);

                msg.setText("Finalizar Aposta ? ");

                AlertDialog.Builder builder = new AlertDialog.Builder(Sale.this);

                builder.setTitle(null);

                builder.setCancelable(false);

                builder.setView(view);

                alerta = builder.create();

                alerta.show();

                view.findViewById(R.id.btn_cancelar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alerta.dismiss();

                    }
                });

                view.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // enviarAposta treats type 7 as a game without brinde, and the actual
                        // choice between printing and sharing is made from modo_venda.
                        enviarAposta("IMPRESSORA");

                        alerta.dismiss();

                    }
                });

            } else {

                Toast.makeText(getApplicationContext(), "Nenhum Jogo Feito", Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Placement entry for regions other than 1. The keypad types a "##/##" placement, save looks
     * it up in cols by exact text and opens AddJogos, and back returns to the modality list.
     */
    private class TelaColocacao implements View.OnClickListener {

        ImageButton save;
        Button voltar;
        Button quina;
        Button btn_surpresinha;
        ImageButton remove;
        ImageButton dinheiro;
        ImageButton apagar;

        ImageButton palpite;

        Button btn_modalidade_display;
        EditText edt;

        Button display_2;

        private void init() {

            View view = inflate.inflate(R.layout.layout_colocacao, null);

            setContentView(view);

            Button total = (Button) view.findViewById(R.id.total_geral_modalidade);
            total.setText(getTotalAtual());

            save = (ImageButton) view.findViewById(R.id.salvar_jogo2);
            voltar = (Button) view.findViewById(R.id.modalidade_btn_voltar);
            // quina and btn_surpresinha both use R.id.quina, and palpite and dinheiro both use
            // R.id.dinheiro, so each pair is one view.
            quina = (Button) view.findViewById(R.id.quina);
            btn_surpresinha = (Button) view.findViewById(R.id.quina);
            remove = (ImageButton) view.findViewById(R.id.apagar_jogo2);
            dinheiro = (ImageButton) view.findViewById(R.id.dinheiro);
            apagar = (ImageButton) view.findViewById(R.id.apagar_tecla2);
            btn_modalidade_display = (Button) view.findViewById(R.id.qtd);
            palpite = (ImageButton) view.findViewById(R.id.dinheiro);

            voltar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    buscarModalidades();


                }
            });

            btn_modalidade_display.setText("");

            Button t1 = (Button) view.findViewById(R.id.tecla11);
            Button t2 = (Button) view.findViewById(R.id.tecla22);
            Button t3 = (Button) view.findViewById(R.id.tecla33);
            Button t4 = (Button) view.findViewById(R.id.tecla44);
            Button t5 = (Button) view.findViewById(R.id.tecla55);
            Button t6 = (Button) view.findViewById(R.id.tecla66);
            Button t7 = (Button) view.findViewById(R.id.tecla77);

            Button t8 = (Button) view.findViewById(R.id.tecla88);
            Button t9 = (Button) view.findViewById(R.id.tecla99);
            Button t10 = (Button) view.findViewById(R.id.tecla00);

            t1.setOnClickListener(this);
            t2.setOnClickListener(this);
            t3.setOnClickListener(this);
            t4.setOnClickListener(this);
            t5.setOnClickListener(this);
            t6.setOnClickListener(this);
            t7.setOnClickListener(this);
            t8.setOnClickListener(this);
            t9.setOnClickListener(this);
            t10.setOnClickListener(this);

            edt = (EditText) findViewById(R.id.edt_jogo2);

            // Set before the watcher is added, so this default is not reformatted. With all four
            // digit slots filled the mask drops further digits, so remover is used before typing a
            // new placement.
            edt.setText("01/01");

            edt.setClickable(false);

            edt.setFocusable(false);

            edt.addTextChangedListener(valida);

            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            dinheiro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            apagar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            palpite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teclaFunction(v);

                }
            });

        }

        // Aplica a mascara ##/## enquanto a colocacao e digitada
        private final TextWatcher valida = new TextWatcher() {

            // Same guard as in AddJogos.valida: it is set before each setText, so the nested
            // callback only records old.
            boolean isUpdating;
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = unmask(s.toString());
                String mask = "##/##";
                String maskAux = "";
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }

                int i = 0;

                // Worked trace from an empty field: typing 1 and then 2 gives "12". Typing 3 makes
                // the text longer than old, so the '/' literal is emitted and the result is
                // "12/3"; typing 4 then gives "12/34". Deleting works backwards: "12/3" minus one
                // character is "12/", which is re-masked to "12".
                for (char m : mask.toCharArray()) {

                    if ((m != '#' && str.length() > old.length()) || (m != '#' && str.length() < old.length() && str.length() != i)) {
                        maskAux += m;
                        continue;
                    }

                    try {
                        maskAux += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }

                    i++;

                    isUpdating = true;

                    edt.setText(maskAux);

                    edt.setSelection(edt.getText().length() - 1);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        private String unmask(String s) {
            return s.replaceAll("[^0-9]*", "");
        }

        /**
         * Index of the first placement whose text equals col exactly, or -1 when none does; "1/5"
         * does not match "01/05".
         */
        private int validarColocacao(ArrayList<Colocacao> cols, String col) {

            for (int i = 0; i < cols.size(); ++i) {

                if (cols.get(i).getColocacao().equals(col)) {

                    return i;

                }

            }

            return -1;

        }

        @Override
        public void onClick(View v) {
            if (v != voltar) {

                Button b = (Button) v;

                if (b.getText().toString().equalsIgnoreCase("1") || b.getText().toString().equalsIgnoreCase("2")
                        || b.getText().toString().equalsIgnoreCase("3") || b.getText().toString().equalsIgnoreCase("4")
                        || b.getText().toString().equalsIgnoreCase("5") || b.getText().toString().equalsIgnoreCase("6")
                        || b.getText().toString().equalsIgnoreCase("7") || b.getText().toString().equalsIgnoreCase("8")
                        || b.getText().toString().equalsIgnoreCase("9") || b.getText().toString().equalsIgnoreCase("0")) {

                    String val = b.getText().toString();
                    edt.append(val);

                }


            }

        }

        /**
         * dinheiro, which is also palpite, has no action on this screen.
         */
        public void teclaFunction(View v) {

            if (v == save) {
                salvar(v);
            } else if (v == apagar) {
                apagar(v);
            } else if (v == remove) {
                remover(v);
            } else if (v == dinheiro) {

            }

        }

        /**
         * Empties the field so a new placement can be typed from the first digit.
         */
        public void remover(View v) {

            edt.setText("");

        }

        /**
         * A placement not found by exact text shows Erro and stays on this screen.
         */
        public void salvar(View v) {

            int pos = validarColocacao(cols, edt.getText().toString());

            if (pos != -1) {

                colocacao = cols.get(pos);

                new AddJogos().init();

            } else {

                Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();

            }

        }

        /**
         * Drops the last character and lets the watcher re-mask the rest: "12/34" becomes "12/3",
         * and "12/3" becomes "12".
         */
        public void apagar(View v) {

            if (edt.getText().length() > 0) {

                int val = this.edt.getText().toString().length() - 1;
                String nr = this.edt.getText().toString();
                String result = nr.substring(0, val) + nr.substring(val + 1);
                this.edt.setText(result);

                if (edt.getText().length() > 0) {

                    edt.setSelection(edt.getText().length() - 1);

                }

            }

        }


    }

    /**
     * Amount screen for the bet. Digits build a cents value in edt, validaValor refreshes the
     * total from calcularTotal, btn_divisor toggles split mode, and finalizar stores the values
     * and opens the valendo screen. The Aposta itself is created later, in finalizarAposta.
     */
    private class addValor implements View.OnClickListener {

        ImageButton finalizar;
        Button voltar;
        Button btn_colocacao;
        Button btn_qtd;
        EditText edt;
        EditText edt_display_jogo;
        ImageButton apagar;

        public int qtd;

        Button btn_total;
        Button btn_divisor;

        boolean voltando = false;
        boolean dividir = false;

        private void init() {

            // A new addValor has dividir false, so divisor is reset to match.
            divisor = false;

            View view = inflate.inflate(R.layout.layout_valor, null);

            setContentView(view);

            Button total = (Button) view.findViewById(R.id.total_geral_modalidade);
            total.setText(getTotalAtual());

            edt = (EditText) view.findViewById(R.id.edt_jogo2);
            edt.setClickable(false);
            edt.setFocusable(false);

            edt.addTextChangedListener(validaValor);

            edt_display_jogo = (EditText) findViewById(R.id.edt_display_jogos);
            edt_display_jogo.setFocusable(false);
            edt_display_jogo.setClickable(false);

            btn_total = (Button) findViewById(R.id.btn_modalidade_colocacao);

            btn_qtd = (Button) findViewById(R.id.qtd);

            voltar = (Button) view.findViewById(R.id.modalidade_btn_voltar);
            voltar.setOnClickListener(this);
            apagar = (ImageButton) view.findViewById(R.id.apagar_tecla2);

            finalizar = (ImageButton) view.findViewById(R.id.salvar_jogo2);

            btn_divisor = (Button) view.findViewById(R.id.t1);

            apagar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    apagar();
                }
            });

            finalizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finalizar();

                }
            });

            // Shows how many guesses the bet has, padded to two digits.
            if (palpites_feitos.size() < 10) {

                btn_qtd.setText("0" + palpites_feitos.size());

            } else {

                btn_qtd.setText(String.valueOf(palpites_feitos.size()));

            }

            Button t1 = (Button) view.findViewById(R.id.tecla11);
            Button t2 = (Button) view.findViewById(R.id.tecla22);
            Button t3 = (Button) view.findViewById(R.id.tecla33);
            Button t4 = (Button) view.findViewById(R.id.tecla44);
            Button t5 = (Button) view.findViewById(R.id.tecla55);
            Button t6 = (Button) view.findViewById(R.id.tecla66);
            Button t7 = (Button) view.findViewById(R.id.tecla77);

            Button t8 = (Button) view.findViewById(R.id.tecla88);
            Button t9 = (Button) view.findViewById(R.id.tecla99);
            Button t10 = (Button) view.findViewById(R.id.tecla00);

            t1.setOnClickListener(this);
            t2.setOnClickListener(this);
            t3.setOnClickListener(this);
            t4.setOnClickListener(this);
            t5.setOnClickListener(this);
            t6.setOnClickListener(this);
            t7.setOnClickListener(this);
            t8.setOnClickListener(this);
            t9.setOnClickListener(this);
            t10.setOnClickListener(this);
            btn_divisor.setOnClickListener(this);

        }

        /**
         * Reads the field as cents and refreshes the total after each change. Example: typing 1, 5
         * and 0 gives "1" shown as 0,01, then "0,015" shown as 0,15, then "0,150" shown as 1,50.
         * current stays "", so only an empty text skips the update.
         */
        private final TextWatcher validaValor = new TextWatcher() {
            private String current = "";
            private boolean isUpdating = false;

            private NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(current)) {

                    Locale brasil = new Locale("pt", "BR");
                    edt.removeTextChangedListener(this);

                    String cleanString = s.toString().replaceAll("[R$,.]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = new DecimalFormat("0.00").format((parsed / 100));
                    edt.setText(formatted);
                    edt.setSelection(formatted.length());

                    edt.addTextChangedListener(this);

                    atualizaTotal();

                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        /**
         * Turns "1,50" into 1.5 and asks the modality for the total of all guesses, using the
         * current split flag, placement and region. Index 0 of the result is the total shown.
         */
        private void atualizaTotal() {

            String string = edt.getText().toString().replaceAll("[,]", ".");

            double valor = Double.parseDouble(string);

            DecimalFormat format = new DecimalFormat("0.00");

            double[] result_t = modalidade.calcularTotal(
                    palpites_feitos, divisor, valor, colocacao, vendedor.getRegiao());

            double total = result_t[0];

            btn_total.setText(format.format(total));

        }

        /**
         * Deleting shifts the cents right: "1,50" becomes "1,5", which is read as 15 cents and
         * shown as 0,15.
         */
        public void apagar() {

            if (edt.getText().length() > 0) {

                int val = this.edt.getText().toString().length() - 1;
                String nr = this.edt.getText().toString();
                String result = nr.substring(0, val) + nr.substring(val + 1);
                this.edt.setText(result);

                if (edt.getText().length() > 0) {

                    edt.setSelection(edt.getText().length() - 1);

                }

            }

        }

        @Override
        public void onClick(View v) {

            if (v == voltar) {

                new AddJogos().init();

            } else if (v == btn_divisor) {

                alternarModoDivisor();

            } else {

                Button b = (Button) v;

                if (b.getText().toString().equalsIgnoreCase("1") || b.getText().toString().equalsIgnoreCase("2")
                        || b.getText().toString().equalsIgnoreCase("3") || b.getText().toString().equalsIgnoreCase("4")
                        || b.getText().toString().equalsIgnoreCase("5") || b.getText().toString().equalsIgnoreCase("6")
                        || b.getText().toString().equalsIgnoreCase("7") || b.getText().toString().equalsIgnoreCase("8")
                        || b.getText().toString().equalsIgnoreCase("9") || b.getText().toString().equalsIgnoreCase("0")) {

                    String val = b.getText().toString();
                    edt.append(val);

                }


            }

        }

        /**
         * Toggles split mode. dividir mirrors divisor, and finalizar copies it into
         * dividir_aposta. When switching on, btn_total shows the raw amount until the next edit
         * recomputes it.
         */
        private void alternarModoDivisor() {

            if (!dividir) {

                dividir = true;

                btn_divisor.setBackgroundResource(R.drawable.btn_remover);

                btn_divisor.setTextColor(Color.WHITE);

                Toast.makeText(getApplicationContext(), "Modo Divisor Ativado", Toast.LENGTH_SHORT).show();

                String string = edt.getText().toString();

                btn_total.setText(string);

                divisor = true;

            } else {

                dividir = false;

                btn_divisor.setBackgroundResource(R.drawable.btn_teclado);

                btn_divisor.setTextColor(Color.parseColor("#006699"));

                Toast.makeText(getApplicationContext(), "Modo Divisor Desativado", Toast.LENGTH_SHORT).show();

                String string = edt.getText().toString();

                divisor = false;

            }
        }

        /**
         * Parses the amount the same way as the other screens; an amount of 0,00 passes the check.
         * valores, valor_aposta and dividir_aposta are stored for finalizarAposta, which builds
         * the Aposta.
         */
        public void finalizar() {

            if (edt.length() > 0 && edt.getText().length() > 0) {

                double valor_final = Double.parseDouble(edt.getText().toString().replace("R$", "").replace(",", "."));

                if (valor_final >= 0) {

                    valores = modalidade.calcularTotal(palpites_feitos, divisor, valor_final,
                            colocacao, vendedor.getRegiao());

                    valor_aposta = valor_final;

                    dividir_aposta = dividir;


                    new valendo().init();

                }

            }

        }

    }


    /**
     * Screen for extra bets on related modalities. The list shows filtrarModalidades of the
     * current modality's getValendo, the count view opens excluirValendo, continue goes to
     * finalizarAposta, and back returns to the amount screen.
     */
    private class valendo {

        private void init() {

            View view = inflate.inflate(R.layout.valendo, null);

            setContentView(view);

            TextView titulo = (TextView) view.findViewById(R.id.view_modalidade);

            titulo.setText("Valendo?");

            Button voltar_modalidade = (Button) view.findViewById(R.id.modalidade_btn_voltar);

            ImageButton btn_seguir = (ImageButton) view.findViewById(R.id.salvar_jogo2);

            qtdValendo = (TextView) view.findViewById(R.id.qtd_valendo);

            qtdValendo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        excluirValendo();

                    } catch (Exception e) {

                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            });

            // Only modalities present and active both in the fetched list and in getValendo are
            // offered. With none, the list is left without an adapter.
            ArrayList<Modalidade> mods = filtrarModalidades(modalidade.getValendo());

            if (mods != null && mods.size() > 0) {

                ListView listView = (ListView) view.findViewById(R.id.lista_vale);

                listView.setAdapter(new AdaptadorValendo(Sale.this, mods));

            }

            btn_seguir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    seguir();

                }
            });

            voltar_modalidade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disabling the button means a second tap before the screen changes does
                    // nothing.
                    v.setClickable(false);

                    v.setEnabled(false);

                    // Back discards every extra bet and reopens the amount screen, which starts
                    // empty with split mode off.
                    apostas_valendo.clear();

                    new addValor().init();

                }
            });

        }

        private void seguir() {

            finalizarAposta();

        }

    }

    /**
     * Fetches placements for the extra modality m, then opens the dialog for the region. Regions
     * other than 1 and 2 do nothing.
     */
    public void salvarJogoValendo(final Modalidade m) {


        if (vendedor.getRegiao() == 1) {

            new BuscarColocacoesValendo(m, vendedor.getRegiao()).execute("");

        } else if (vendedor.getRegiao() == 2) {

            new BuscarColocacoesValendo(m, vendedor.getRegiao()).execute("");

        }


    }

    /**
     * Fetches placements for m on a background thread and opens the dialog that fits the region.
     * The spinner is shown from the constructor.
     */
    private class BuscarColocacoesValendo extends AsyncTask<String, Void, String> {

        private int regiao;
        private Modalidade m;

        public BuscarColocacoesValendo(Modalidade m, int r) {

            dialogo_buscar.show();

            this.regiao = r;

            this.m = m;

        }

        @Override
        protected String doInBackground(String... params) {

            // Uses vendedor.getRegiao() rather than the regiao field; for a task started by
            // salvarJogoValendo both hold the same value.
            return new ColocacaoUtil().getColocacoes("dffddd", m.getId(), vendedor.getRegiao(),
                    loterias.get(0).getTipo());
        }

        @Override
        protected void onPostExecute(String result) {

            dialogo_buscar.dismiss();

            // Any parse or dialog error is swallowed after the spinner is dismissed, so the user
            // simply sees no dialog.
            try {

                Type type = new TypeToken<ArrayList<Colocacao>>() {
                }.getType();

                // Parsed with a plain Gson. Region 2 types the placement; the others choose it
                // from a spinner.
                ArrayList<Colocacao> colocas = new Gson().fromJson(result, type);

                if (regiao == 2) {

                    salvarJogoValendoNORDESTE(m, colocas);

                } else {

                    salvarJogoValendoSUDESTE(m, colocas);

                }

            } catch (Exception e) {


            }

        }

    }

    /**
     * Extra-bet dialog with a placement spinner. Save builds an Aposta for m with the chosen
     * Colocacao, the amount, the split checkbox and guesses converted by the current modality's
     * getPalpitesValendo, then adds it to apostas_valendo.
     */
    private void salvarJogoValendoSUDESTE(final Modalidade m, final ArrayList<Colocacao> cols) {

        View view = inflate.inflate(R.layout.add_jogo, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(null);
        builder.setCancelable(true);
        builder.setView(view);

        final EditText edt = (EditText) view.findViewById(R.id.valor_valendo);

        // Same cents reformatting as the other amount fields; this one starts empty.
        edt.addTextChangedListener(new TextWatcher() {

            private String current = "";
            private boolean isUpdating = false;

            private NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(current)) {

                    Locale brasil = new Locale("pt", "BR");
                    edt.removeTextChangedListener(this);

                    String cleanString = s.toString().replaceAll("[R$,.]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = new DecimalFormat("0.00").format((parsed / 100));
                    edt.setText(formatted);
                    edt.setSelection(formatted.length());

                    edt.addTextChangedListener(this);


                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        final Spinner spinner_colocacao = (Spinner) view.findViewById(R.id.spinner);

        // getCols keeps the order of cols, and save looks the chosen label up again by text.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, getCols(cols));

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_colocacao.setAdapter(arrayAdapter);

        spinner_colocacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final CheckBox ch = (CheckBox) view.findViewById(R.id.checkbox_brown);

        TextView txt = (TextView) view.findViewById(R.id.text_info_add);

        txt.setText(m.getNome());

        ((Button) view.findViewById(R.id.sair_valendo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fecharAlerta();

            }
        });

        ((Button) view.findViewById(R.id.salvar_valendo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled before the attempt, so this button adds at most one bet per dialog.
                v.setEnabled(false);
                v.setClickable(false);

                try {


                    String pos = spinner_colocacao.getSelectedItem().toString();

                    int i = validarColocacao(cols, pos);

                    if (i != -1) {

                        boolean d = ch.isChecked();

                        Colocacao c = cols.get(i);

                        // An empty amount makes parseDouble throw, and the catch turns that into
                        // an Erro toast.
                        double valor = Double.parseDouble(edt.getText().toString().replace("R$", "").replace(",", "."));

                        Aposta a = new Aposta();
                        a.setModalidade(m);
                        a.setColocacao(c);
                        a.setValor(valor);
                        a.setDividir(d);

                        // The guesses come from the current modality's conversion of
                        // palpites_feitos for m.
                        a.setPalpites(modalidade.getPalpitesValendo(m, palpites_feitos));

                        apostas_valendo.add(a);

                        Toast.makeText(getApplicationContext(), "Jogo Salvo", Toast.LENGTH_LONG).show();

                        fecharAlerta();

                    } else {

                        Toast.makeText(getApplicationContext(), "Erro 8977", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Erro!!!", Toast.LENGTH_SHORT).show();


                }


            }
        });

        // If another dialog is showing, this one is built but not shown.
        if (alerta != null && alerta.isShowing()) {

            return;

        } else {

            alerta = builder.create();

            alerta.show();

        }

    }

    /**
     * Extra-bet dialog for region 2, with a typed "##/##" placement starting at "01/01" and an
     * amount starting at "0,00". Save matches the typed text against cols and adds an Aposta to
     * apostas_valendo, as the spinner version does.
     */
    private void salvarJogoValendoNORDESTE(final Modalidade m, final ArrayList<Colocacao> cols) {

        // Attaching cols gives m its placements as well.
        m.setColocacoes(cols);

        View view = inflate.inflate(R.layout.add_jogo2, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(null);
        builder.setCancelable(true);
        builder.setView(view);

        final EditText edt = (EditText) view.findViewById(R.id.valor_valendo);

        edt.setText("0,00");

        edt.addTextChangedListener(new TextWatcher() {

            private String current = "";
            private boolean isUpdating = false;

            private NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(current)) {

                    Locale brasil = new Locale("pt", "BR");
                    edt.removeTextChangedListener(this);

                    String cleanString = s.toString().replaceAll("[R$,.]", "");
                    double parsed = Double.parseDouble(cleanString);
                    String formatted = new DecimalFormat("0.00").format((parsed / 100));
                    edt.setText(formatted);
                    edt.setSelection(formatted.length());

                    edt.addTextChangedListener(this);


                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        final EditText edt_colocacao = (EditText) view.findViewById(R.id.add_colocacao2);

        edt_colocacao.setText("01/01");

        // Focus moves from the placement field down to the amount field.
        edt_colocacao.setNextFocusDownId(R.id.valor_valendo);

        // Same mask logic as TelaColocacao.valida, except that the cursor is put at the end of the
        // text.
        edt_colocacao.addTextChangedListener(new TextWatcher() {

            boolean isUpdating;
            String old = "";

            @Override
            public void onTextChanged(CharSequence s2, int start, int before, int count) {

                String str = unmask(s2.toString());
                String mask = "##/##";
                String maskAux = "";
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }

                int i = 0;

                for (char m : mask.toCharArray()) {

                    if ((m != '#' && str.length() > old.length()) || (m != '#' && str.length() < old.length() && str.length() != i)) {
                        maskAux += m;
                        continue;
                    }

                    try {
                        maskAux += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }

                    i++;

                    isUpdating = true;

                    edt_colocacao.setText(maskAux);

                    edt_colocacao.setSelection(edt_colocacao.getText().length());

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reaching five characters, the full "##/##" length, shows a short toast.
                if (s.toString().length() == 5) {

                    Toast.makeText(getApplicationContext(), "6", Toast.LENGTH_LONG).show();

                }

            }

            private String unmask(String s) {

                return s.replaceAll("[^0-9]*", "");
            }


        });


        final CheckBox ch = (CheckBox) view.findViewById(R.id.checkbox_brown);

        TextView txt = (TextView) view.findViewById(R.id.text_info_add);

        txt.setText(m.getNome());

        ((Button) view.findViewById(R.id.sair_valendo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fecharAlerta();

            }
        });

        ((Button) view.findViewById(R.id.salvar_valendo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.setEnabled(false);
                v.setClickable(false);


                try {

                    if (edt_colocacao.getText().toString() == "" || edt.getText().toString() == "") {

                        Toast.makeText(getApplicationContext(), "Erro!!! 9878", Toast.LENGTH_SHORT).show();

                        return;

                    }

                    int i = validarColocacao(cols, edt_colocacao.getText().toString());

                    if (i != -1) {

                        boolean d = ch.isChecked();

                        Colocacao c = cols.get(i);

                        double valor = Double.parseDouble(edt.getText().toString()
                                .replace("R$", "")
                                .replace(",", "."));

                        Aposta a = new Aposta();
                        a.setModalidade(m);
                        a.setColocacao(c);
                        a.setValor(valor);
                        a.setDividir(d);

                        a.setPalpites(modalidade.getPalpitesValendo(m, palpites_feitos));

                        apostas_valendo.add(a);

                        Toast.makeText(getApplicationContext(), "Jogo Salvo", Toast.LENGTH_LONG).show();

                        fecharAlerta();

                    } else {

                        Toast.makeText(getApplicationContext(), "Erro 8977", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Erro!!! " + e.getMessage(), Toast.LENGTH_SHORT).show();


                }


            }
        });

        if (alerta != null && alerta.isShowing()) {

            return;

        } else {

            alerta = builder.create();

            alerta.show();

        }

    }

    /**
     * Placement labels for the spinner, in the same order as cols.
     */
    private ArrayList<String> getCols(ArrayList<Colocacao> cols) {

        ArrayList<String> r = new ArrayList<>();

        for (int i = 0; i < cols.size(); ++i) {

            r.add(cols.get(i).getColocacao());

        }

        return r;

    }

    /**
     * First index whose placement text equals col exactly, or -1 when none does. Both extra-bet
     * dialogs use it.
     */
    private int validarColocacao(ArrayList<Colocacao> cols, String col) {

        for (int i = 0; i < cols.size(); ++i) {

            if (cols.get(i).getColocacao().equals(col)) {

                return i;

            }

        }

        return -1;

    }

    /**
     * Dismisses whatever dialog alerta points at, which is the extra-bet dialog when that one was
     * the dialog shown.
     */
    private void fecharAlerta() {

        alerta.dismiss();

    }

    /**
     * Ends the current bet. Continue adds it to apostas and returns to the modality list for
     * another bet, print adds it and opens ApresentarBilhete, and close leaves the bet unsaved.
     * The total shown includes this pending bet through getTotalTemp.
     */
    public void finalizarAposta() {

        View view = inflate.inflate(R.layout.layou_continuar_apostando, null);

        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The Aposta is built only here, from the static modality and placement, a copy of
                // palpites_feitos, and the amount fields left by addValor.
                Aposta a = new Aposta();
                a.setModalidade(modalidade);
                a.setPalpites(copiarPalpites(palpites_feitos));
                a.setColocacao(colocacao);
                a.setValor(valor_aposta);
                a.setDividir(dividir_aposta);
                apostas.add(a);
                alerta.dismiss();

                // apostas_valendo is not cleared, so extra bets from earlier rounds stay on the
                // ticket.
                buscarModalidades();

            }
        });

        view.findViewById(R.id.imprimir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    alerta.dismiss();

                    Aposta a = new Aposta();
                    a.setModalidade(modalidade);
                    a.setPalpites(copiarPalpites(palpites_feitos));
                    a.setColocacao(colocacao);
                    a.setValor(valor_aposta);
                    a.setDividir(dividir_aposta);
                    apostas.add(a);

                    // If building the review throws, the catch only dismisses the dialog, and the
                    // Aposta already added stays in apostas.
                    new ApresentarBilhete().init();

                } catch (Exception e) {

                    alerta.dismiss();

                }

            }
        });

        view.findViewById(R.id.fechar_alerta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerta.dismiss();

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(null);

        builder.setCancelable(false);

        builder.setView(view);

        TextView total_bilhete = (TextView) view.findViewById(R.id.total_bilhete);

        total_bilhete.setText(String.format("%.2f", getTotalTemp()));

        // This layout's bonus field is hidden here; confirmarEnvio asks for the bonus number
        // instead.
        EditText mb = (EditText) view.findViewById(R.id.milhar_brinde);

        mb.setVisibility(View.GONE);

        // If another dialog is showing, this one is not opened and its buttons never appear.
        if (alerta != null && alerta.isShowing()) {

            return;

        } else {

            alerta = builder.create();

            alerta.show();

        }

    }

    /**
     * Builds a throwaway Bilhete holding the extra bets, the committed bets and the pending one,
     * so getTotalBilhete can total them with the draws set. Nothing is added to apostas.
     */
    private double getTotalTemp() {

        Aposta a = new Aposta();
        a.setModalidade(modalidade);
        a.setPalpites(copiarPalpites(palpites_feitos));
        a.setColocacao(colocacao);
        a.setValor(valor_aposta);
        a.setDividir(dividir_aposta);

        Bilhete b = new Bilhete();
        b.setVendedor(vendedor);

        ArrayList<Aposta> apos = new ArrayList<>();

        apos.addAll(apostas_valendo);

        apos.addAll(apostas);

        apos.add(a);

        b.setApostas(apos);

        b.setExtracoes(loterias);

        return b.getTotalBilhete();

    }

    /**
     * With val true, sums the extra bets' calcularTotalAposta and the current bet's total, then
     * multiplies by the number of draws; with val false it returns the current bet's total alone.
     * Example: 2.00 of extras plus 3.00 over 2 draws gives 10.00. The current bet counts only when
     * at least one draw is chosen.
     */
    private double obterTotal(boolean val) {

        double total = 0;

        if (val) {

            if (apostas_valendo.size() > 0) {

                for (int i = 0; i < apostas_valendo.size(); ++i) {

                    double t = apostas_valendo.get(i).calcularTotalAposta(vendedor);

                    total += t;

                }

            }

            if (loterias.size() > 0) {

                double[] r = modalidade.calcularTotal(palpites_feitos, divisor, valor_aposta, colocacao, vendedor.getRegiao());

                total += r[0];

            }

            total *= loterias.size();

            return total;


        } else {

            if (loterias.size() > 0) {

                double[] r = modalidade.calcularTotal(palpites_feitos, divisor, valor_aposta, colocacao, vendedor.getRegiao());

                total += r[0];

            }

            return total;

        }


    }

    /**
     * Review screen built from code: a header for each draw, then for each committed bet its name,
     * its guesses and a row with placement text and total. The extra bets follow under purple
     * headers, then the brinde if there is one. The button for the other mode is hidden.
     */
    private class ApresentarBilhete {

        LinearLayout layout;
        LayoutInflater infla;
        Button btn_close;
        Button wpp_confirma;
        Button wpp_imprime;

        private void init() {

            setContentView(R.layout.view_bilhete);

            layout = (LinearLayout) findViewById(R.id.add_jogo);

            wpp_confirma = (Button) findViewById(R.id.wpp_confirma);

            wpp_imprime = (Button) findViewById(R.id.print);

            if (getModo_venda() == IMPRESSORA) {

                wpp_confirma.setVisibility(View.GONE);

            } else if (getModo_venda() == WHATSAPP) {

                wpp_imprime.setVisibility(View.GONE);

            }

            btn_close = (Button) findViewById(R.id.modalidade_btn_voltar);

            TextView title = (TextView) findViewById(R.id.view_modalidade);

            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the bet that the print button just added, so going back and printing
                    // again does not add it twice.
                    apostas.remove(apostas.size() - 1);

                    new valendo().init();

                }
            });


            String total_geral = String.format("%.2f", 0.0);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    2.0f
            );

            LinearLayout.LayoutParams wrapped = new LinearLayout.LayoutParams(

                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            wrapped.setMargins(0, 10, 0, 0);

            for (int i = 0; i < loterias.size(); ++i) {

                TextView txt_loteria = new TextView(getApplicationContext());
                txt_loteria.setLayoutParams(params);
                // The second setLayoutParams replaces the first, so headers use wrapped: full
                // width with a top margin of 10.
                txt_loteria.setLayoutParams(wrapped);
                txt_loteria.setGravity(Gravity.CENTER);
                txt_loteria.setTextColor(Color.WHITE);
                txt_loteria.setBackgroundColor(Color.parseColor("#006699"));
                txt_loteria.setTextSize(22);
                txt_loteria.setTypeface(null, Typeface.BOLD);
                txt_loteria.setText(loterias.get(i).getNome() + " " + loterias.get(i).getTurno());

                layout.addView(txt_loteria);

            }

            wpp_confirma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmarEnvio("WHATSAPP");

                }
            });

            wpp_imprime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmarEnvio("IMPRESSORA");

                }
            });

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    2.0f
            );

            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(

                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            p2.setMargins(0, 10, 0, 0);


            for (int i = 0; i < apostas.size(); ++i) {

                TextView txt_modalidade = new TextView(getApplicationContext());
                txt_modalidade.setLayoutParams(params2);
                txt_modalidade.setLayoutParams(p2);
                txt_modalidade.setGravity(Gravity.CENTER);
                txt_modalidade.setTextColor(Color.WHITE);
                txt_modalidade.setBackgroundColor(Color.parseColor("#000000"));
                txt_modalidade.setTextSize(20);
                txt_modalidade.setTypeface(null, Typeface.BOLD);
                txt_modalidade.setText(apostas.get(i).getModalidade().getNome());

                layout.addView(txt_modalidade);

                for (int j = 0; j < apostas.get(i).getPalpites().size(); ++j) {

                    String aposta = apostas.get(i).getPalpites().get(j);

                    TextView palpites = new TextView(getApplicationContext());
                    palpites.setTextSize(20);
                    palpites.setTextColor(Color.BLACK);
                    palpites.setGravity(Gravity.CENTER);
                    palpites.setTypeface(null, Typeface.BOLD);
                    palpites.setText(aposta);

                    layout.addView(palpites);

                }

                String texto_colocacao = apostas.get(i).getColocacao().getColocacao();

                double valor = 0, total = 0;

                // Index 0 is the total shown on the right; index 1 is the value written after the
                // placement.
                double[] valores = apostas.get(i).getModalidade().calcularTotal(
                        apostas.get(i).getPalpites(),
                        apostas.get(i).isDividir(),
                        apostas.get(i).getValor(),
                        apostas.get(i).getColocacao(),
                        vendedor.getRegiao()
                );
                total = valores[0];
                valor = valores[1];

                // In region 1 an undivided bet shows only its placement text. Other regions append
                // the value: "1a5" with 2.5 becomes "1a5 a 2,50", with the decimal separator set
                // by the device locale.
                if (vendedor.getRegiao() == 1) {

                    if (apostas.get(i).isDividir()) {

                        // Divided bets show the placement with a DIV mark, as in ">1a5  DIV ".
                        texto_colocacao = ">" + texto_colocacao + "  " + "DIV" + " ";

                    } else {

                        String s = String.format("%.2f", valor);

                    }

                } else {

                    if (apostas.get(i).isDividir()) {

                        texto_colocacao = ">" + texto_colocacao + "  " + "DIV" + " ";

                    } else {

                        texto_colocacao = texto_colocacao + " a " + String.format("%.2f", valor);

                    }

                }

                TextView txt_colocacao = new TextView(getApplicationContext());
                txt_colocacao.setTextSize(20);
                txt_colocacao.setTypeface(null, Typeface.NORMAL);
                txt_colocacao.setText(texto_colocacao);
                txt_colocacao.setTextColor(Color.WHITE);
                txt_colocacao.setLayoutParams(params2);

                String t2 = "";

                t2 = String.format("%.2f", total);

                TextView txt_valor = new TextView(getApplicationContext());
                txt_valor.setTextSize(20);
                txt_valor.setTypeface(null, Typeface.NORMAL);
                txt_valor.setText(t2);
                txt_valor.setTextColor(Color.WHITE);
                txt_valor.setLayoutParams(params2);
                txt_valor.setGravity(Gravity.RIGHT);

                // weightSum 4 with two children of weight 2 gives each child half of the row.
                LinearLayout horizontal = new LinearLayout(getApplicationContext());
                horizontal.setWeightSum(4);
                horizontal.setPadding(5, 5, 10, 5);
                horizontal.setLayoutParams(params2);
                horizontal.setBackgroundColor(Color.parseColor("#009933"));
                horizontal.setOrientation(LinearLayout.HORIZONTAL);
                horizontal.addView(txt_colocacao);
                horizontal.addView(txt_valor);

                layout.addView(horizontal);

            }

            // Extra bets are listed after the committed ones, with the same row layout, and their
            // value is always appended.
            for (int i = 0; i < apostas_valendo.size(); ++i) {

                TextView txt_modalidade = new TextView(getApplicationContext());
                txt_modalidade.setLayoutParams(params2);
                txt_modalidade.setLayoutParams(p2);
                txt_modalidade.setGravity(Gravity.CENTER);
                txt_modalidade.setTextColor(Color.WHITE);
                txt_modalidade.setBackgroundColor(Color.parseColor("#6600ff"));
                txt_modalidade.setTextSize(20);
                txt_modalidade.setTypeface(null, Typeface.BOLD);
                txt_modalidade.setText(apostas_valendo.get(i).getModalidade().getNome().toUpperCase());

                layout.addView(txt_modalidade);

                for (int j = 0; j < apostas_valendo.get(i).getPalpites().size(); ++j) {

                    String aposta = apostas_valendo.get(i).getPalpites().get(j);

                    TextView palpites = new TextView(getApplicationContext());
                    palpites.setTextSize(20);
                    palpites.setTextColor(Color.BLACK);
                    palpites.setGravity(Gravity.CENTER);
                    palpites.setTypeface(null, Typeface.BOLD);
                    palpites.setText(aposta);

                    layout.addView(palpites);

                }

                String texto_colocacao = apostas_valendo.get(i).getColocacao().getColocacao();

                double valor = 0, total = 0;

                double[] valores = apostas_valendo.get(i).getModalidade().calcularTotal(
                        apostas_valendo.get(i).getPalpites(),
                        apostas_valendo.get(i).isDividir(),
                        apostas_valendo.get(i).getValor(),
                        apostas_valendo.get(i).getColocacao(),
                        vendedor.getRegiao()
                );
                total = valores[0];
                valor = valores[1];

                if (apostas_valendo.get(i).isDividir()) {

                    texto_colocacao = ">" + texto_colocacao + "  " + "DIV" + " ";

                } else {

                    texto_colocacao = texto_colocacao + " a " + String.format("%.2f", valor);

                }

                TextView txt_colocacao = new TextView(getApplicationContext());
                txt_colocacao.setTextSize(20);
                txt_colocacao.setTypeface(null, Typeface.NORMAL);
                txt_colocacao.setText(texto_colocacao);
                txt_colocacao.setTextColor(Color.WHITE);
                txt_colocacao.setLayoutParams(params2);

                String t2 = "";

                t2 = String.format("%.2f", total);

                TextView txt_valor = new TextView(getApplicationContext());
                txt_valor.setTextSize(20);
                txt_valor.setTypeface(null, Typeface.NORMAL);
                txt_valor.setText(t2);
                txt_valor.setTextColor(Color.WHITE);
                txt_valor.setLayoutParams(params2);
                txt_valor.setGravity(Gravity.RIGHT);

                LinearLayout horizontal = new LinearLayout(getApplicationContext());
                horizontal.setWeightSum(4);
                horizontal.setPadding(5, 5, 10, 5);
                horizontal.setLayoutParams(params2);
                horizontal.setBackgroundColor(Color.parseColor("#009933"));
                horizontal.setOrientation(LinearLayout.HORIZONTAL);
                horizontal.addView(txt_colocacao);
                horizontal.addView(txt_valor);

                layout.addView(horizontal);

            }

            if (bilhete != null && bilhete.getBrinde() != null) {

                TextView txt_modalidade = new TextView(getApplicationContext());
                txt_modalidade.setLayoutParams(params2);
                txt_modalidade.setLayoutParams(p2);
                txt_modalidade.setGravity(Gravity.CENTER);
                txt_modalidade.setTextColor(Color.WHITE);
                txt_modalidade.setBackgroundColor(Color.parseColor("#6600ff"));
                txt_modalidade.setTextSize(20);
                txt_modalidade.setTypeface(null, Typeface.BOLD);
                txt_modalidade.setText("BRINDE...: " + bilhete.getBrinde().getJogo());

                layout.addView(txt_modalidade);

            }


        }

    }

    /**
     * Last confirmation before sending. A preview total decides whether the bonus-number field
     * shows: it is hidden below vendedor.getBrinde() and for game types 4, 5 and 6, and otherwise
     * prefilled with a random four-digit number that the user can change.
     */
    private void confirmarEnvio(final String modo) {

        Bilhete b = new Bilhete();

        b.setVendedor(vendedor);

        ArrayList<Aposta> apos = new ArrayList<>();

        apos.addAll(apostas_valendo);

        apos.addAll(apostas);

        b.setApostas(apos);

        b.setExtracoes(loterias);

        final double total = b.getTotalBilhete();

        final View vx = inflate.inflate(R.layout.layout_confirmar_cancelar, null);

        EditText edt = (EditText) vx.findViewById(R.id.milhar_brinde);

        boolean abaixo_do_brinde = total < (vendedor.getBrinde());

        boolean trevinho = loterias.get(0).getTipo() == 4 || loterias.get(0).getTipo() == 5 ||
                loterias.get(0).getTipo() == 6;

        // Example: with getBrinde() at 10.0, a 9.50 ticket hides the field and a 10.00 ticket
        // shows it. On confirm, the 10.00 ticket is sent without a brinde, since that branch needs
        // a total above 10.0.
        if (abaixo_do_brinde || trevinho) {

            edt.setVisibility(View.GONE);

        } else {

            edt.setText(gerarPalpiteBrinde());

            edt.setSelection(edt.length());

        }

        vx.findViewById(R.id.btn_cancelar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    EditText brinde = (EditText) vx.findViewById(R.id.milhar_brinde);

                    // Hiding the keyboard is best effort; any failure is ignored.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(brinde.getWindowToken(), 0);

                } catch (Exception e) {


                }


                // Cancel drops the whole ticket, the extra bets and the guesses, then restarts at
                // the draw list.
                apostas.clear();

                apostas_valendo.clear();

                palpites_feitos.clear();

                alerta.dismiss();

                buscarExtracao();

            }
        });

        vx.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerta.dismiss();

                EditText edt = (EditText) vx.findViewById(R.id.milhar_brinde);

                String nr = edt.getText().toString();

                try {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);

                } catch (Exception e) {

                }


                // Game types 4, 5 and 6 get an empty MilharBrinde, which enviarAposta then drops
                // for these types.
                boolean trevinho = loterias.get(0).getTipo() == 4 || loterias.get(0).getTipo() == 5
                        || loterias.get(0).getTipo() == 6;

                if (trevinho) {

                    brinde = new MilharBrinde(null, null, 0);

                    enviarAposta(modo);

                } else {

                    Bilhete b = new Bilhete();

                    b.setVendedor(Sale.this.vendedor);

                    ArrayList<Aposta> apos = new ArrayList<>();

                    apos.addAll(apostas_valendo);

                    apos.addAll(apostas);

                    b.setApostas(apos);

                    b.setExtracoes(loterias);

                    final double total = b.getTotalBilhete();

                    if (total > Sale.this.vendedor.getBrinde()) {

                        // A bonus number shorter than four characters only shows a toast. The
                        // dialog is already closed, so the ticket is neither sent nor cleared.
                        if (nr.length() < 4) {

                            Toast.makeText(getApplicationContext(), "Milhar com (4) Digitos", Toast.LENGTH_SHORT).show();

                        } else {

                            // enviarAposta later calls setValor on this bonus with the ticket
                            // total.
                            brinde = new MilharBrinde(nr, loterias.get(0), 100);

                            enviarAposta(modo);

                        }

                    } else {

                        brinde = null;

                        enviarAposta(modo);

                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(null);

        builder.setCancelable(false);

        builder.setView(vx);

        // Unlike most dialogs here, this one is created without checking whether alerta is
        // showing.
        alerta = builder.create();

        alerta.show();

    }

    /**
     * Four independent random digits from 0 to 9. x is a String, so each + appends a digit instead
     * of adding: 0, 4, 7 and 1 give "0471", keeping the leading zero.
     */
    private String gerarPalpiteBrinde() {

        String x = "";

        Random rd = new Random();

        x = x + rd.nextInt(10) + rd.nextInt(10) + rd.nextInt(10) + rd.nextInt(10);

        return x;

    }

    /**
     * Sends the ticket in the background. On the UI thread it then prints or shares the Bilhete
     * the server returns, or shows the error text. In every case the lists are cleared and the
     * draws are fetched again.
     */
    private class enviarBilheteAsync extends AsyncTask<String, Void, String> {

        private Bilhete b;
        private String modo;

        public enviarBilheteAsync(Bilhete b, String modo) {

            this.b = b;
            this.modo = modo;

            dialogo_buscar.show();

        }

        @Override
        protected String doInBackground(String... params) {

            return new BilheteUtil().enviarBilhete("dfffd", b);
        }

        @Override
        protected void onPostExecute(String result) {

            dialogo_buscar.dismiss();

            Bilhete recebido = null;

            try {

                // Must list the same subtypes and labels as the factory built in onCreate.
                RuntimeTypeAdapterFactory<Modalidade> dec = RuntimeTypeAdapterFactory.of(Modalidade.class, "type", true)
                        .registerSubtype(Milhar.class, "Milhar")
                        .registerSubtype(MC.class, "MC")
                        .registerSubtype(Centena.class, "Centena")
                        .registerSubtype(Dezena.class, "Dezena")
                        .registerSubtype(Grupo.class, "Grupo")
                        .registerSubtype(DuplaDeGrupo.class, "DuplaDeGrupo")
                        .registerSubtype(DuqueDeDezena.class, "DuqueDeDezena")
                        .registerSubtype(GrupoCombinado.class, "GrupoCombinado")
                        .registerSubtype(PV.class, "PV")
                        .registerSubtype(PVV.class, "PVV")
                        .registerSubtype(TernoDeDezena.class, "TernoDeDezena")
                        .registerSubtype(TernoDeGrupo.class, "TernoDeGrupo")
                        .registerSubtype(MCD.class, "MCD")
                        .registerSubtype(MD.class, "MD")
                        .registerSubtype(CD.class, "CD")
                        .registerSubtype(MM.class, "MM")
                        .registerSubtype(CC.class, "CC")
                        .registerSubtype(MMCC.class, "MMCC")
                        .registerSubtype(Loto.class, "Loto")
                        .registerSubtype(Surpresinha.class, "Surpresinha")
                        .registerSubtype(SuperMilhar.class, "SuperMilhar")
                        .registerSubtype(TDZC.class, "TDZC")
                        .registerSubtype(TDGC.class, "TDGC")
                        .registerSubtype(Quininha.class, "QUININHA")
                        .registerSubtype(QuinaBrasil.class, "QUINA BRASIL")
                        .registerSubtype(Seninha.class, "SENINHA")
                        .registerSubtype(LotoFacil.class, "LotoFacil")
                        .registerSubtype(Lotinha.class, "Lotinha");

                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(dec)
                        .create();

                // Parse failures are swallowed and leave recebido null, which sends the raw reply
                // to the error dialog.
                recebido = gson.fromJson(result, Bilhete.class);

            } catch (Exception e) {


            }

            // A parsed Bilhete counts as success, and its poule is shown in the toast.
            if (recebido != null) {

                Toast.makeText(Sale.this, "ENVIADO!" + recebido.getPoule(), Toast.LENGTH_SHORT).show();

                // The choice comes from modo_venda, not from the modo stored in this task.
                if (getModo_venda() == WHATSAPP) {

                    try {

                        recebido.compartilhar(getApplicationContext(), recebido);

                    } catch (Exception e) {

                        Toast.makeText(Sale.this, "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    palpites_feitos.clear();
                    apostas_valendo.clear();
                    palpite_loto_facil.clear();
                    apostas.clear();

                } else {

                    try {

                        if (PRINTER_SELECTED == Printer.MAQUINA_AZUL) {

                            // The printer-service path passes the sent Bilhete along with the
                            // service and callback.
                            recebido.imprimirBilhete2(b, mIPosPrinterService, callback);

                        } else if (PRINTER_SELECTED == Printer.PRINTER80) {

                            // PRINTER80 writes to saida from the RFCOMM socket; the other
                            // Bluetooth choice prints through service_print.
                            recebido.imprimirBilhete(null, saida, PRINTER_SELECTED);

                        } else {

                            recebido.imprimirBilhete(service_print, null, PRINTER_SELECTED);

                        }

                    } catch (Exception e) {

                        Toast.makeText(Sale.this, "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    palpites_feitos.clear();
                    apostas_valendo.clear();
                    palpite_loto_facil.clear();
                    apostas.clear();

                }

            }else{

                // Shows the reply text in red. The lists are cleared below anyway, so the bets are
                // not kept for a retry.
                final View vx = inflate.inflate(R.layout.alerta, null);

                ImageView imagem = (ImageView) vx.findViewById(R.id.img2);

                TextView txt = (TextView) vx.findViewById(R.id.txt2);

                Button ok = (Button) vx.findViewById(R.id.btn_confirmar);

                AlertDialog.Builder builder = new AlertDialog.Builder(Sale.this);

                builder.setTitle(null);

                builder.setCancelable(false);

                builder.setView(vx);

                alerta = builder.create();

                alerta.show();

                txt.setText("Erro: " + result);

                txt.setTextColor(Color.parseColor("#ff0000"));

                imagem.setImageResource(R.drawable.del2);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alerta.dismiss();

                    }
                });

            }

            // Runs for success and failure alike. Clearing loterias here means the next draw list
            // starts with no selection.
            apostas.clear();
            apostas_valendo.clear();
            loterias.clear();
            palpites_feitos.clear();

            palpite_loto_facil.clear();

            buscarExtracao();

        }

    }

    /**
     * Builds the final Bilhete and checks or sends it. apostas_valendo is appended into apostas
     * itself, which becomes the Bilhete's list. Game types 4 to 7 get no brinde; otherwise an
     * existing brinde gets the ticket total as its value.
     */
    private void enviarAposta(String modo) {

        // The seller object goes into the ticket without its modalities list.
        vendedor.setModalidades(null);

        Bilhete bilhete = new Bilhete();
        bilhete.setVendedor(vendedor);

        apostas.addAll(apostas_valendo);

        bilhete.setApostas(apostas);

        bilhete.setExtracoes(loterias);

        // This check also includes type 7, unlike the ones in confirmarEnvio.
        boolean trevinho = loterias.get(0).getTipo() == 4 || loterias.get(0).getTipo() == 5
                || loterias.get(0).getTipo() == 6 || loterias.get(0).getTipo() == 7;

        if (trevinho) {

            brinde = null;

            bilhete.setBrinde(null);

        } else if (brinde != null) {

            brinde.setValor(bilhete.getTotalBilhete());

            bilhete.setBrinde(brinde);

        }

        bilhete.setAposta_simples(bilhete.getAposta_simples());

        bilhete.setTotal(bilhete.getTotalBilhete());

        Gson gson1 = new Gson();

        String json = gson1.toJson(bilhete, Bilhete.class);

        // The modo argument reaches enviarBilheteAsync only on the else branch; Acumulador sends
        // with an empty modo.
        if (VERIFICA_ACUMULADO) {
            verificaAcumulado(bilhete);
        } else {
            new enviarBilheteAsync(bilhete, modo).execute("");
        }

    }

    /**
     * Asks the server whether the draws and simple bets hit blocked games. A reply of exactly
     * "true" shows a blocking alert whose OK clears the ticket and restarts. Any other reply,
     * including null, sends the ticket.
     */
    private class Acumulador extends AsyncTask<String, Void, String> {

        private Bilhete b;

        public Acumulador(Bilhete b) {

            this.b = b;

            dialogo_buscar.show();

        }

        @Override
        protected String doInBackground(String... params) {

            return new BilheteUtil().verficaAcumulado("jhjha", b.getExtracoes(), b.getAposta_simples());
        }

        @Override
        protected void onPostExecute(String result) {

            dialogo_buscar.dismiss();

            // Shows the raw reply as a short toast.
            Toast.makeText(getApplicationContext(), "rx=" + result, Toast.LENGTH_SHORT).show();

            if ("true".equals(result)) {

                final View vx = inflate.inflate(R.layout.alerta, null);

                ImageView imagem = (ImageView) vx.findViewById(R.id.img2);

                TextView txt = (TextView) vx.findViewById(R.id.txt2);

                Button ok = (Button) vx.findViewById(R.id.btn_confirmar);

                AlertDialog.Builder builder = new AlertDialog.Builder(Sale.this);

                builder.setTitle(null);

                builder.setCancelable(false);

                builder.setView(vx);

                alerta = builder.create();

                alerta.show();

                txt.setText("Existem Jogos Bloqueados!!!");
                txt.setTextColor(Color.parseColor("#ff0000"));
                imagem.setImageResource(R.drawable.del2);

                // OK drops the bets, extra bets, draws and guesses, then restarts at the draw
                // list.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        apostas.clear();
                        apostas_valendo.clear();
                        loterias.clear();
                        palpites_feitos.clear();

                        buscarExtracao();
                        alerta.dismiss();

                    }
                });

            } else {

                new enviarBilheteAsync(b, "").execute("");

            }

        }

    }

    private void verificaAcumulado(Bilhete b) {

        new Acumulador(b).execute("");

    }

    /**
     * Sets the cols list of each bet's Colocacao to null; every Aposta needs a Colocacao for this
     * to run.
     */
    private void diminuirTagsJson(Bilhete b) {

        for (int i = 0; i < b.getApostas().size(); ++i) {

            b.getApostas().get(i).getColocacao().setCols(null);

        }

    }

    /**
     * Sums the raw amounts of committed and extra bets, without multiplying by guesses or draws,
     * and formats the result with two decimals in the device locale. Example: 2.00 and 1.50 give
     * "3,50" under a comma locale.
     */
    private String getTotalAtual() {

        double total_apostas = 0, total_valendo = 0;

        for (int i = 0; i < apostas.size(); ++i) {

            total_apostas += apostas.get(i).getValor();

        }

        for (int i = 0; i < apostas_valendo.size(); ++i) {

            total_valendo += apostas_valendo.get(i).getValor();

        }

        double total = total_apostas + total_valendo;

        DecimalFormat format = new DecimalFormat("0.00");

        return format.format(total);

    }

    /**
     * New list holding the same Strings, so clearing palpites_feitos later leaves the saved bet's
     * guesses as they are.
     */
    private ArrayList<String> copiarPalpites(ArrayList<String> alvo) {

        ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < alvo.size(); ++i) {

            result.add(alvo.get(i));

        }

        return result;

    }

    /**
     * Dialog listing the extra bets. The clear button empties apostas_valendo at once, and tapping
     * an item does nothing. The dialog is not opened while another dialog is showing.
     */
    private void excluirValendo() {

        final View vx = inflate.inflate(R.layout.lista_excluir_valendo, null);

        lista_valendo = (ListView) vx.findViewById(R.id.lista_excluir_valendo);

        ((Button) vx.findViewById(R.id.sair_valendo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerta.dismiss();

            }
        });

        ((Button) vx.findViewById(R.id.fffa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                apostas_valendo.clear();

                alerta.dismiss();

            }
        });

        // The adapter gets the live apostas_valendo list and the seller.
        AdaptadorExcluirValendo adaptadorExcluirValendo = new AdaptadorExcluirValendo(Sale.this,
                apostas_valendo, Sale.this.vendedor);

        lista_valendo.setAdapter(adaptadorExcluirValendo);

        lista_valendo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(null);
        builder.setCancelable(true);
        builder.setView(vx);

        if (alerta != null && alerta.isShowing()) {

            return;

        } else {

            alerta = builder.create();

            alerta.show();

        }

    }

    /**
     * Only matters on the Printer.PRINTER80 path, the only one that opens the socket. A dropped
     * socket is reconnected, and the activity finishes when no stream is available or the socket
     * is still not connected.
     */
    @Override
    protected void onRestart() {

        super.onRestart();

        if (socket != null) {

            if (!socket.isConnected()) {

                try {

                    socket.connect();

                    try {

                        saida = socket.getOutputStream();

                    } catch (IOException e) {

                        Log.e("erro", "Erro no fluxo (OUT)", e);

                    }

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Impressora Desconectada... " + e.getMessage(), Toast.LENGTH_SHORT).show();

                }

                if (saida == null || !socket.isConnected()) {

                    super.finish();

                }

            }

        }

    }

    /**
     * Releases the printer when the activity goes away: stops the BluetoothService connection,
     * unbinds the printer service and its status receiver, and closes the RFCOMM socket.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (service_print != null) {

            service_print.stop();

        }

        // callback is set only on the IPos path, which bound the service and registered the
        // status receiver.
        if (callback != null) {

            unbindService(connectService);

            unregisterReceiver(IPosPrinterStatusListener);

        }

        try {

            if (socket != null) {

                socket.close();

            }

        } catch (IOException e) {

        }

    }

    /**
     * Stays null unless the PRINTER80 branch of conectar creates it; onDestroy closes it.
     */
    private BluetoothSocket socket = null;

    /**
     * Created on the main thread with the default looper, so its messages run on the UI thread.
     * Only what == 1 is handled, keyed by arg1.
     */
    private final Handler manipulador = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                switch (msg.arg1) {

                    // arg1 1 runs verificarImpressora, which shows the retry screen unless
                    // service_print reports state 3.
                    case 1:

                        verificarImpressora();

                        break;

                    case 3:

                        // Re-reads the state rather than trusting arg1; only a confirmed state 3
                        // starts the sale in printer mode.
                        if (service_print.getState() == 3) {

                            buscarExtracao();

                            setModo_venda(IMPRESSORA);

                        } else {

                            verificarImpressora();

                        }

                        break;

                }


            }

        }

    };

}
