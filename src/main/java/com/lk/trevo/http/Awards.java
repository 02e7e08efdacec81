/*
 * Lets a seller pick a date from a server list, download that date's Premio records, print them,
 * and confirm a payout by code and start date. onCreate reads the stored printer type. The two
 * Bluetooth types get a dialog of paired devices: an RFCOMM socket for PRINTER80, a
 * BluetoothService otherwise. Any other value binds the IPos printer service and listens for its
 * status broadcasts. Once a printer is reached, or the user continues without one, buscarDatas
 * loads the date list, apresentaDatas shows it, BuscarPremioPorData decodes the records and
 * apresentaPremios offers printing and payout. The screens share datas, premios, data1, modo_venda
 * and the single alerta field.
 */
package com.lk.trevo.http;

import Utils.BytesUtil;
import Utils.HandlerUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.DataUtil;
import cnx.PremioUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import trv.CC;
import trv.CD;
import trv.Centena;
import trv.Dezena;
import trv.DuplaDeGrupo;
import trv.DuqueDeDezena;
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
import trv.Modalidade;
import trv.PV;
import trv.PVV;
import trv.Premio;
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
 * Each screen is swapped in with setContentView on this one activity, so the back buttons move
 * between screens by calling the screen builders again rather than by finishing and relaunching
 * activities.
 */
public class Awards extends Activity implements Imprimivel {

    public static final String DEVICE_NAME = "look_app";
    public static final String TOAST = "toast";
    public static final int WHATSAPP = 1;
    public static final int IMPRESSORA = 2;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    private boolean conectado = false;
    private static final byte ESC = 27;
    /**
     * Static, so the value chosen in onCreate outlives the instance and is shared by every Awards
     * instance in the process. It picks the print branch in apresentaPremios and the connect
     * branch in the device dialog.
     */
    private static int PRINTER_SELECTED = Printer.PRINTER58;
    private BluetoothService service_print;
    private String impressora;
    private OutputStream saida;
    private BluetoothDevice remote;
    private BluetoothAdapter adp;
    private int REQUEST_ENABLE_BT = 3;
    private static final int SCANNER = 10;
    /**
     * Starts at 0, which is neither WHATSAPP nor IMPRESSORA. The print button only checks for "not
     * WHATSAPP", so the PRINTER58 path, which never sets IMPRESSORA, can still print.
     */
    private int modo_venda;

    PrinterConfig config;

    byte[] sublinhado = new byte[]{ESC, '!', (byte) 0b00100000};
    byte[] negrito = new byte[]{ESC, '!', 0};
    byte[] modo_duplo = new byte[]{ESC, '!', (byte) 0b00010000};
    byte[] modo_duplo2 = new byte[]{ESC, '!', (byte) 0b00001000};

    private final int PRINTER_NORMAL = 0;
    /**
     * Holds the last status read from the IPos service. getPrinterStatus returns this cached value
     * unchanged when the remote call throws.
     */
    private int printerStatus = PRINTER_NORMAL;
    /**
     * Left null on the Bluetooth paths. onDestroy uses a non-null callback as the sign that the
     * IPos service was bound and the status receiver registered.
     */
    private IPosPrinterCallback callback = null;
    private BluetoothSocket socket = null;

    private ArrayList<Premio> premios;
    private ArrayList<String> datas;
    private Vendedor vendedor;

    private IPosPrinterService mIPosPrinterService;
    private final String PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION";
    private final String PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION";
    private final String PRINTER_PAPEREXISTS_ACTION = "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION";
    private final String PRINTER_THP_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION";
    private final String PRINTER_THP_NORMALTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION";
    private final String PRINTER_MOTOR_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION";
    private final String PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION";
    private final String PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION = "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION";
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
    /**
     * Bound only on the IPos path in onCreate. When the service arrives with status PRINTER_NORMAL
     * (0), the date list is fetched and the mode becomes IMPRESSORA. Any other status leaves the
     * activity on its current view until a later broadcast or user action.
     */
    private ServiceConnection connectService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);
            if (PRINTER_NORMAL == getPrinterStatus()) {
                buscarDatas();
                setModo_venda(IMPRESSORA);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIPosPrinterService = null;
        }
    };
    /**
     * Turns each printer-service broadcast into a zero-delay message on handler, so the handling
     * in iHandlerIntent runs on the handler's thread rather than inside onReceive. Actions not
     * matched here fall through to MSG_TEST.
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
            } else {
                handler.sendEmptyMessageDelayed(MSG_TEST, 0);
            }
        }
    };
    /**
     * Only three message codes have an effect. Paper, busy, temperature-normal, print-complete and
     * MSG_TEST messages arrive but are ignored. MSG_IS_NORMAL refreshes the cached printerStatus.
     */
    private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
        @Override
        public void handlerIntent(Message msg) {
            switch (msg.what) {
                case MSG_IS_NORMAL:
                    getPrinterStatus();
                    break;
                case MSG_MOTOR_HIGH_TEMP:
                    // retry printer init after the motor cools down (3 minutes)
                    handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 180 * 1000);
                    break;
                case MSG_MOTOR_HIGH_TEMP_INIT_PRINTER:
                    printerInit();
                    break;
            }
        }
    };
    private HandlerUtils.MyHandler handler;
    private LayoutInflater inflate;
    private AlertDialog alerta;
    private ProgressDialog dialogo_buscar;
    private TextView info;
    private Button conn;
    private Button vender;
    private Button voltar;
    Button btn;
    /**
     * Date chosen in the date list, with slashes turned into dashes. It is kept on the activity
     * because the later print buttons in apresentaPremios pass it to Premio.imprimir and
     * imprimir2.
     */
    private String data1;

    // arg1 carries the BluetoothService connection state
    private final Handler manipulador = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // State 1 runs verificarImpressora. That check sees a state other than 3 and replaces
            // the view with the retry screen. State 3 starts the date download, with getState
            // re-read so a state changed after the message was sent is not acted on.
            if (msg.what == MESSAGE_STATE_CHANGE) {
                if (msg.arg1 == 1) {
                    verificarImpressora();
                } else if (msg.arg1 == 3 && service_print.getState() == 3) {
                    buscarDatas();
                }
            }
        }
    };

    /**
     * Queues a fixed sample page on the thread pool so the blocking AIDL calls stay off the UI
     * thread. It sets print depth 10, prints text lines at font sizes 16 to 48, then a
     * left-aligned QR code, then twelve 384-dot raw lines built by BytesUtil.initLine1. The final
     * printerPerformPrint(160) is what makes the service print what was queued and feed paper. A
     * RemoteException part way through only logs, so the earlier lines may already be queued.
     */
    public void printText() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mIPosPrinterService.setPrinterPrintDepth(10, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Carlos Mendes\n", "ST", 48, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Carlos Mendes\n", "ST", 32, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("      欢迎使智能POS机数据终端\n", "ST", 24, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("智能POS 数据终端 智能POS\n", "ST", 32, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);
                    mIPosPrinterService.printSpecifiedTypeText("#POS POS ipos POS POS POS POS ipos POS POS ipos#\n", "ST", 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.PrintSpecFormatText("开启打印测试\n", "ST", 32, 1, callback);
                    mIPosPrinterService.printSpecifiedTypeText("-------------------------------*", "ST", 24, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行16号字体\n", "ST", 16, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行24号字体\n", "ST", 24, callback);
                    mIPosPrinterService.PrintSpecFormatText("这是一行24号字体\n", "ST", 24, 2, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行32号字体\n", "ST", 32, callback);
                    mIPosPrinterService.PrintSpecFormatText("这是一行32号字体\n", "ST", 32, 2, callback);
                    mIPosPrinterService.printSpecifiedTypeText("这是一行48号字体\n", "ST", 48, callback);
                    mIPosPrinterService.printSpecifiedTypeText("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234\n", "ST", 16, callback);
                    mIPosPrinterService.printSpecifiedTypeText("abcdefghijklmnopqrstuvwxyz56789\n", "ST", 24, callback);
                    mIPosPrinterService.printSpecifiedTypeText("κρχκμνκλρκνκνμρτυφ\n", "ST", 24, callback);
                    mIPosPrinterService.setPrinterPrintAlignment(0, callback);
                    mIPosPrinterService.printQRCode("http://www.baidu.com\n", 10, 1, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    mIPosPrinterService.printBlankLines(1, 16, callback);
                    for (int i = 0; i < 12; i++) {
                        mIPosPrinterService.printRawData(BytesUtil.initLine1(384, i), callback);
                    }
                    mIPosPrinterService.PrintSpecFormatText("打印测试完成\n", "ST", 32, 1, callback);

                    mIPosPrinterService.printSpecifiedTypeText("**********END***********\n\n", "ST", 32, callback);
                    mIPosPrinterService.printerPerformPrint(160, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setModo_venda(int modo) {
        this.modo_venda = modo;
    }

    /**
     * Runs on the thread pool like the other service calls. It is reached from the
     * motor-temperature retry message in iHandlerIntent.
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
     * Synchronous remote call on the calling thread. onServiceConnected and the MSG_IS_NORMAL
     * handler both call it, and their result is compared against PRINTER_NORMAL (0).
     */
    public int getPrinterStatus() {
        try {
            printerStatus = mIPosPrinterService.getPrinterStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return printerStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A device without a Bluetooth adapter cannot use any of the three printer paths' setup
        // here, so the activity closes before inflating anything.
        adp = BluetoothAdapter.getDefaultAdapter();
        if (adp == null) {
            super.finish();
            return;
        }
        // Asks the system to turn Bluetooth on, then continues setup without waiting for the
        // answer.
        if (!adp.isEnabled()) {
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBT, REQUEST_ENABLE_BT);
        }
        // The Vendedor passed by the caller supplies the id, numero, nome and tipo_premiacao used
        // by the fetch, confirm and prize-list steps below.
        vendedor = (Vendedor) getIntent().getSerializableExtra("vendedor");
        // One spinner dialog is reused by every background task. The step that starts a task shows
        // it and that task's onPostExecute dismisses it.
        dialogo_buscar = new ProgressDialog(this);
        dialogo_buscar.setTitle(null);
        dialogo_buscar.setMessage("Processando Dados...");
        dialogo_buscar.setIndeterminate(true);
        dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        inflate = getLayoutInflater();

        config = new PrinterConfig(this);
        String configurada = config.read();
        // An empty stored setting is replaced by Printer.PRINTER58, both in storage and in memory. A
        // non-empty value must parse as an int, otherwise parseInt throws and onCreate stops here.
        if ("".equals(configurada)) {
            config.write(String.valueOf(Printer.PRINTER58));
            PRINTER_SELECTED = Printer.PRINTER58;
        } else {
            PRINTER_SELECTED = Integer.parseInt(configurada);
        }


        // Both Bluetooth printer types share the paired-device dialog. Every other stored value,
        // including MAQUINA_AZUL, takes the IPos service path below.
        if (PRINTER_SELECTED == Printer.PRINTER80 || PRINTER_SELECTED == Printer.PRINTER58)
            this.conectar();
        else {
            handler = new HandlerUtils.MyHandler(iHandlerIntent);
            // Empty implementation: print results reported by the service are not acted on.
            callback = new IPosPrinterCallback.Stub() {
                @Override
                public void onRunResult(final boolean isSuccess) throws RemoteException {
                }

                @Override
                public void onReturnString(final String value) throws RemoteException {
                }
            };
            Intent intent = new Intent();
            intent.setPackage("com.iposprinter.iposprinterservice");
            intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
            // BIND_AUTO_CREATE starts the printer service if it is not running. The date list for
            // this path is only fetched once onServiceConnected reports a normal status.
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

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so batteryLevelReceiver fires right
            // after registration with the current level. It is registered only on the IPos path.
            IntentFilter filtroBateria = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryLevelReceiver, filtroBateria);
        }


    }

    /**
     * Shows a non-cancelable dialog listing bonded devices. Picking one connects according to
     * PRINTER_SELECTED. "seguir" continues in WHATSAPP mode with no printer, and "fecha" closes
     * the activity.
     */
    private void conectar() {
        View view = this.inflate.inflate(R.layout.selecionar_impressora, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setCancelable(false);
        builder.setView(view);
        final ArrayList<BluetoothDevice> devices = getDevices();
        ListView devices_view = (ListView) view.findViewById(R.id.lista);
        AdaptadorImpressora adap = new AdaptadorImpressora(getApplicationContext(), devices);
        devices_view.setAdapter(adap);
        // Returns before creating a second dialog when one is already on screen. The adapter and
        // list built above are then discarded.
        if (this.alerta != null && this.alerta.isShowing()) {
            return;
        }

        this.alerta = builder.create();
        this.alerta.show();
        Button whatsapp = (Button) view.findViewById(R.id.whatsapp);
        whatsapp.setVisibility(View.GONE);
        Button fecha = (Button) view.findViewById(R.id.fecha_alerta2);
        Button seguir = (Button) view.findViewById(R.id.seguir);
        fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
                finish();
            }
        });
        // WHATSAPP mode makes the print button in apresentaPremios a no-op, so this path only
        // browses dates and prizes.
        seguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setModo_venda(WHATSAPP);
                alerta.dismiss();
                buscarDatas();
            }
        });

        devices_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // PRINTER80 opens its own RFCOMM socket and keeps its OutputStream in saida,
                    // which Premio.imprimir later writes to. The UUID is the standard Serial Port
                    // Profile identifier.
                    if (PRINTER_SELECTED == Printer.PRINTER80) {
                        BluetoothDevice bd = devices.get(i);
                        UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                        socket = bd.createRfcommSocketToServiceRecord(MY_UUID);
                        try {
                            // connect blocks until the link is up or fails. On failure the socket
                            // is closed and the exception text is shown, leaving the dialog open
                            // so another device can be tried.
                            socket.connect();
                            try {
                                saida = socket.getOutputStream();
                                alerta.dismiss();
                                buscarDatas();
                                setModo_venda(IMPRESSORA);
                            } catch (IOException e) {
                                Log.e("erro", "Erro", e);
                            }
                        } catch (Exception e) {
                            socket.close();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For the other Bluetooth type, connection runs inside BluetoothService.
                        // Its outcome arrives later through manipulador, which fetches the dates
                        // on state 3 or shows the retry screen on state 1. The dialog is dismissed
                        // immediately, before that outcome is known.
                        final BluetoothDevice bd = devices.get(i);
                        service_print = new BluetoothService(Awards.this, manipulador, bd.getName());
                        service_print.connect(bd);
                        impressora = "BlueTooth Printer";
                        alerta.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Não foi possivel Conectar", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the bonded set into a list so the adapter and the click handler can address devices
     * by position. The list is empty when nothing is paired.
     */
    private ArrayList<BluetoothDevice> getDevices() {

        Set<BluetoothDevice> paireddevices = adp.getBondedDevices();
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        for (BluetoothDevice bt : paireddevices) {
            devices.add(bt);
        }
        return devices;
    }

    private void verificarImpressora() {
        // Any state other than 3 swaps the whole content view for a retry screen. Retry restores a
        // base layout and reopens the device dialog, and exit closes the activity.
        if (service_print.getState() != 3) {

            View view = inflate.inflate(R.layout.buscar_impressora_novamente, null);
            Button button = (Button) view.findViewById(R.id.tentar_conectar);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setContentView(R.layout.layout_autentica);
                    conectar();
                }
            });
            Button sair = (Button) view.findViewById(R.id.sair2);
            sair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Toast.makeText(this, "Impressora não conectada", Toast.LENGTH_LONG).show();
            setContentView(view);
        }
    }

    /**
     * Each call starts a fresh download. It is used both for the first load and to return to the
     * date list after a payout confirmation or from the payout screen.
     */
    private void buscarDatas() {
        dialogo_buscar.show();
        new AssyncBuscaDatas().execute();
    }

    /**
     * Rebuilds the date list screen from the datas field without refetching, which is how the
     * prize list's back button and the print branches return here.
     */
    public void apresentaDatas() {
        setContentView(R.layout.layout_premios);
        ListView lista = findViewById(R.id.lista_datas_premios);
        AdaptadorData adaptador = new AdaptadorData(this, datas);
        lista.setDivider(null);
        lista.setAdapter(adaptador);
        TextView chamada = findViewById(R.id.text_chamada);
        chamada.setText("Premios");
        Button btnBuscar = findViewById(R.id.baixar2);
        btnBuscar.setVisibility(View.GONE);
        Button btnVoltar = findViewById(R.id.premios_btn_voltar);

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // service_print is null unless the PRINTER58-style Bluetooth path was used, hence
                // the check before stopping it.
                if (service_print != null) {
                    service_print.stop();
                }
                finish();
            }
        });
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String data = datas.get(i);
                // Slashes become dashes and edges are trimmed, so an entry "x/y/z " is stored as
                // "x-y-z". data1 is written before the confirm dialog appears, so it changes even
                // if the user cancels.
                data1 = data.replace("/", "-").trim();
                View inf = inflate.inflate(R.layout.layout_descartar_jogos, null);
                TextView msg = inf.findViewById(R.id.msg);
                msg.setText("Deseja buscar Bilhetes ? " + data);
                AlertDialog.Builder alert = new AlertDialog.Builder(Awards.this);
                alert.setTitle(null);
                alert.setCancelable(false);
                alert.setView(inf);
                // Overwrites the shared alerta field, so the cancel and confirm handlers act on
                // this dialog. Any earlier reference is lost.
                alerta = alert.create();
                alerta.show();
                inf.findViewById(R.id.btn_cancelar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerta.dismiss();
                    }
                });
                inf.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            alerta.dismiss();
                            buscarPremio(data1);
                        } catch (Exception e) {
                            Toast.makeText(Awards.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The task's constructor shows the spinner itself, so no show call is needed here.
     */
    private void buscarPremio(String data) {
        new BuscarPremioPorData(data).execute("");
    }

    /**
     * Shows the records in premios. The "baixar2" payout button is hidden when the seller's
     * tipo_premiacao is 1 and opens baixarPremio otherwise. The "baixar" button prints according
     * to PRINTER_SELECTED.
     */
    private void apresentaPremios() {
        setContentView(R.layout.layout_premios_listagem);
        ListView lista = findViewById(R.id.lista_datas_premios);
        AdaptadorPremio adaptador = new AdaptadorPremio(this, premios);
        lista.setAdapter(adaptador);
        Button voltar;
        voltar = findViewById(R.id.premios_btn_voltar);
        Button b = findViewById(R.id.baixar2);
        if (vendedor.getTipo_premiacao() == 1) {
            b.setVisibility(View.GONE);
        } else {
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baixarPremio();
                }
            });
        }

        voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apresentaDatas();
            }
        });
        Button btn = findViewById(R.id.baixar);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In WHATSAPP mode the button does nothing. In the last branch, nothing happens
                // either unless service_print reports state 3, and the view stays on the prize
                // list.
                if (getModo_venda() != WHATSAPP) {
                    if (PRINTER_SELECTED == Printer.MAQUINA_AZUL) {
                        // MAQUINA_AZUL prints through the bound IPos service and its callback. The
                        // two Bluetooth branches below pass either the socket stream or the
                        // BluetoothService, with the other argument null.
                        Premio.imprimir2(premios, mIPosPrinterService, callback, vendedor, data1);
                        apresentaDatas();
                    } else if (PRINTER_SELECTED == Printer.PRINTER80) {
                        try {
                            // Exceptions from printing are discarded. Both Bluetooth branches
                            // return to the date list whether or not printing succeeded.
                            Premio.imprimir(premios, null, vendedor, data1, saida, PRINTER_SELECTED);
                        } catch (Exception e) {
                        }
                        apresentaDatas();
                    } else {
                        if (service_print.getState() == 3) {
                            try {
                                Premio.imprimir(premios, service_print, vendedor, data1, null, PRINTER_SELECTED);
                            } catch (Exception e) {
                            }
                            apresentaDatas();
                        }
                    }
                }
            }
        });
    }

    public int getModo_venda() {
        return this.modo_venda;
    }

    /**
     * Payout screen: a code field and a start-date button whose label holds the chosen date. The
     * confirm button reads that label back as the date value.
     */
    private void baixarPremio() {
        setContentView(R.layout.layout_baixar_premio);
        final EditText edit = findViewById(R.id.btn_print_relatorio);
        Button btn = findViewById(R.id.baixar);
        final Button btnDataInicio = findViewById(R.id.data_inicio);
        btnDataInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date in the America/Sao_Paulo time zone rather than
                // the device's default zone.
                Calendar gc = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
                int ano = gc.get(Calendar.YEAR);
                int mes = gc.get(Calendar.MONTH);
                int dia = gc.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog diag = new DatePickerDialog(Awards.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // The picker's month is zero-based like GregorianCalendar's, so the pair
                        // can be passed straight through. The yyyy-MM-dd text written to the
                        // button is what confirmarPremio later sends.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        //Set Calendar object to the date selected by the user
                        Date dataSelecionada = new GregorianCalendar(selectedYear, selectedMonth, selectedDay).getTime();
                        btnDataInicio.setText(sdf.format(dataSelecionada));
                    }
                }, ano, mes, dia);
                diag.setTitle("Selecione Data inicial");
                diag.show();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String codebar = edit.getText().toString();
                String data_inicio = btnDataInicio.getText().toString();
                // Nothing happens while either the code or the button label is empty. No message
                // is shown.
                if (!codebar.isEmpty() && !data_inicio.isEmpty()) {
                    confirmarPremio(data_inicio, codebar);
                }
            }
        });
        Button voltar = findViewById(R.id.premios_btn_voltar);
        voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns by refetching the date list from the server, not by redrawing the cached
                // one.
                buscarDatas();
            }
        });

    }

    /**
     * Repeats the empty checks so a direct call with empty values starts no request and shows no
     * spinner.
     */
    private void confirmarPremio(String data, String codebar) {
        if (!"".equals(data) && !"".equals(codebar)) {
            dialogo_buscar.show();
            (new confirmaPremioASSY(data, codebar)).execute("");
        }


    }

    /**
     * Only the PRINTER80 path sets socket. When it is no longer connected on return, a reconnect
     * and a new stream are tried, and the activity closes if either is still missing.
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
                // saida is checked as well because getOutputStream may fail after a successful
                // connect, leaving no stream to print with.
                if (saida == null || !socket.isConnected()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (service_print != null)
            service_print.stop();
        // callback exists only on the IPos path, which bound the service and registered the
        // status receiver.
        if (callback != null) {
            unbindService(connectService);
            unregisterReceiver(IPosPrinterStatusListener);
        }
        // Close errors are ignored because the activity is already being torn down.
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
    }

    /**
     * Unregisters itself on the first delivery, so the level is checked once per registration. For
     * example, level 12 of scale 100 gives 12, which is 15 or less, so a toast appears and the
     * activity closes. A missing extra gives -1 and is skipped by the guards, which also keep a
     * zero scale out of the division.
     */
    BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            int rawlevel = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            if (rawlevel >= 0 && scale > 0 && (rawlevel * 100) / scale <= 15) {
                Toast.makeText(Awards.this, "Bateria Fraca <15%", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    /**
     * Downloads the records for one date. The date is the dash-formatted data1, and the seller id
     * comes from vendedor.
     */
    private class BuscarPremioPorData extends AsyncTask<String, Void, String> {
        private String data;

        public BuscarPremioPorData(String data) {
            Awards.this.dialogo_buscar.show();

            this.data = data;
        }


        @Override
        protected String doInBackground(String... strings) {
            // The first argument is a fixed string passed through to PremioUtil unchanged.
            return new PremioUtil().getPremio("kjkj", Awards.this.vendedor.getId(), data);
        }

        @Override
        protected void onPostExecute(String json) {
            dialogo_buscar.dismiss();
            if (json != null) {
                // Each Modalidade in the JSON is chosen by its "type" field, and a label must
                // match a registered name exactly, including case and spaces, as in "QUINA
                // BRASIL". With the third argument true, the type field is kept on the decoded
                // object instead of being stripped. A missing or unregistered label makes Gson
                // throw during fromJson.
                RuntimeTypeAdapterFactory<Modalidade> decs = RuntimeTypeAdapterFactory.of(Modalidade.class, "type", true)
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
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(decs).create();
                Type listType = new TypeToken<ArrayList<Premio>>() {
                }.getType();
                // Replaces the previous list. A JSON "null" body would decode to null here and
                // reach the prize adapter.
                premios = gson.fromJson(json, listType);
                apresentaPremios();

            } else {
                // A null response is the only case reported as no records. Network or server
                // failures inside PremioUtil end up here too if they return null.
                AlertDialog.Builder alt = new AlertDialog.Builder(Awards.this);
                alt.setTitle("ATENÇÃO");
                alt.setCancelable(true);
                alt.setMessage("Nenhum Premio Encontrado");
                alerta = alt.create();
                alerta.show();
            }
        }

    }

    /**
     * Sends a payout confirmation for one code and start date and shows the server's answer. Its
     * own data1 field shadows the activity's data1 and holds the yyyy-MM-dd start date.
     */
    private class confirmaPremioASSY extends AsyncTask<String, Void, String> {
        private String data1, codebar;
        private String identificacao;

        public confirmaPremioASSY(String data, String codebar) {

            this.data1 = data;
            this.codebar = codebar;
            // Built from the seller as number, dash, name. Numero 12 and nome "X" give "12-X".
            identificacao = vendedor.getNumero() + "-" + vendedor.getNome();
        }

        protected String doInBackground(String... login) {
            // The fixed string and the constant 1 are passed through to PremioUtil as given. The
            // seller id is sent as well.
            return new PremioUtil().confirmarPremio("99819", codebar, data1, 1, identificacao, vendedor.getId());
        }

        protected void onPostExecute(String p) {
            dialogo_buscar.dismiss();
            // The raw response is toasted before the dialog, so the user also sees "true" on
            // success.
            Toast.makeText(getApplicationContext(), p, Toast.LENGTH_LONG).show();
            // Only the exact text "true" counts as confirmed. Any other response is shown as the
            // error text. Both outcomes go back to the date list through buscarDatas.
            if ("true".equals(p)) {
                // Both branches build the same layout. Only the text, its color and the icon
                // differ: green "Confirmado!" for success, the server's text in red otherwise.
                View view1 = inflate.inflate(R.layout.alerta, null, false);
                ImageView ico = view1.findViewById(R.id.img2);
                TextView txt = view1.findViewById(R.id.txt2);
                Button btn = view1.findViewById(R.id.btn_confirmar);
                AlertDialog.Builder alt = new AlertDialog.Builder(Awards.this);
                alt.setTitle(null);
                alt.setCancelable(false);
                alt.setView(view1);
                alerta = alt.create();
                alerta.show();
                txt.setText("Confirmado!");
                txt.setTextColor(Color.parseColor("#00cc66"));
                ico.setImageResource(R.drawable.ch2);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buscarDatas();
                        alerta.dismiss();
                    }
                });
            } else {

                View view1 = inflate.inflate(R.layout.alerta, null, false);
                ImageView ico = view1.findViewById(R.id.img2);
                TextView txt = view1.findViewById(R.id.txt2);
                Button btn = view1.findViewById(R.id.btn_confirmar);
                AlertDialog.Builder alt = new AlertDialog.Builder(Awards.this);
                alt.setTitle(null);
                alt.setCancelable(false);
                alt.setView(view1);
                alerta = alt.create();
                alerta.show();
                txt.setText(p);
                txt.setTextColor(Color.parseColor("#ff0000"));
                ico.setImageResource(R.drawable.del2);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buscarDatas();
                        alerta.dismiss();
                    }
                });
            }
        }
    }


    /**
     * Downloads the list of selectable dates as a JSON array of strings. A null result shows
     * "Erro" and leaves the current view in place.
     */
    private class AssyncBuscaDatas extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The argument is a fixed string passed through to DataUtil unchanged.
            return new DataUtil().getDatas("ddss");
        }

        @Override
        protected void onPostExecute(String result) {
            dialogo_buscar.dismiss();
            if (result != null) {
                Gson gson = new Gson();
                Type tipo = new TypeToken<ArrayList<String>>() {
                }.getType();
                // Replaces datas before apresentaDatas builds its adapter, so the list and its
                // click positions always refer to the latest download.
                datas = gson.fromJson(result, tipo);
                apresentaDatas();
            } else {
                Toast.makeText(Awards.this, "Erro", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
