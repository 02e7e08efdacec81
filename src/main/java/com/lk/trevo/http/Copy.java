/*
 * Lets a seller load an existing ticket by its number, pair it with newly chosen extractions and
 * submit it, then print or share the result. onCreate picks a printer path from the stored config:
 * either paired Bluetooth devices listed by conectar, or a bound IPos printer service whose status
 * broadcasts reach handler. Each path opens the Teclado keypad once a printer is ready or WhatsApp
 * is chosen. From there the flow is BuscarBilhete, BuscarLoterias and apresentarLoterias,
 * apresentarBilhete, confirmarEnvio, enviarAposta, and then enviarBilheteAsync, which prints or
 * shares and returns to the keypad. bilhete_copiado and loterias carry the ticket and the chosen
 * extractions between these screens.
 */
package com.lk.trevo.http;

import Utils.BytesUtil;
import Utils.HandlerUtils;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.BilheteUtil;
import cnx.ExtracaoUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import trv.ApostaSimples;
import trv.Bilhete;
import trv.CC;
import trv.CD;
import trv.Centena;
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
 * Each screen in the flow replaces the whole content view through setContentView, so all screen
 * state lives in the activity fields rather than in the views.
 */
public final class Copy extends Activity implements Imprimivel {
	/**
	 * One spinner dialog is shared by every AsyncTask here: each task's constructor shows it and
	 * its onPostExecute dismisses it, so tasks must be created on the UI thread.
	 */
	private ProgressDialog dialogo_buscar;
	/**
	 * Default Bluetooth adapter; onCreate finishes the activity when it is null, so getDevices can
	 * dereference it without a check.
	 */
	private BluetoothAdapter adp;
	byte[] sublinhado = { ESC, 33, (byte) 32 };
	byte[] negrito = { ESC, 33, (byte) 0 };
	byte[] modo_duplo = { ESC, 33, (byte) 0x10 };
	byte[] modo_duplo2 = { ESC, 33, (byte) 0x08 };

	private final int PRINTER_NORMAL = 0;
	/**
	 * Holds the last status read by getPrinterStatus; because a RemoteException leaves it
	 * unchanged, a failed read returns the previous value, which starts as PRINTER_NORMAL.
	 */
	private int printerStatus = PRINTER_NORMAL;
	/**
	 * Set only on the IPos path in onCreate; onDestroy uses its non-null value to decide whether
	 * to unbind the service and unregister the status receiver.
	 */
	private IPosPrinterCallback callback = null;
	/**
	 * Broadcast actions matched in IPosPrinterStatusListener; all except the task-complete action
	 * are added to the filter registered in onCreate.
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
	 * Message codes that the status receiver posts to handler; iHandlerIntent switches on them on
	 * the UI thread.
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
	/**
	 * Assigned in onServiceConnected and cleared on disconnect; printText, printerInit and
	 * getPrinterStatus dereference it directly, so they need the service to be bound.
	 */
	private IPosPrinterService mIPosPrinterService;


	private BluetoothSocket socket;
	private Gson gson;
	/**
	 * The same list instance is handed to AdaptadorExtracao3.setExtracoes and then read by the
	 * next button, confirmarEnvio and enviarAposta, so it is cleared with clear() rather than
	 * replaced, which keeps that shared link.
	 */
	private ArrayList<Extracao> loterias = new ArrayList<Extracao>();
	private Vendedor vendedor;
	/**
	 * Ticket loaded by BuscarBilhete; later screens change its extractions, gift and total, and
	 * enviarBilheteAsync sets it back to null after each submit.
	 */
	private Bilhete bilhete_copiado;
	/**
	 * Either WHATSAPP or IMPRESSORA; it decides which confirm button apresentarBilhete shows and
	 * whether enviarBilheteAsync shares or prints.
	 */
	private int modo_venda;
	private static final byte ESC = 0x1B;
	private LayoutInflater inflate;
	private AlertDialog alerta;
	private static final int WHATSAPP = 1;
	private static final int IMPRESSORA = 2;
	private MilharBrinde brinde;
	/**
	 * Output stream of the raw RFCOMM socket, used only when PRINTER_SELECTED is PRINTER80.
	 */
	private OutputStream saida;
	/**
	 * Connection object for the non-PRINTER80 Bluetooth path; it reports its progress back through
	 * manipulador.
	 */
	private BluetoothService service_print;
	/**
	 * Polymorphic Gson factory that picks a Modalidade subclass from the JSON "type" label; a
	 * label missing from the list cannot be deserialized.
	 */
	private RuntimeTypeAdapterFactory<Modalidade> dec;
	PrinterConfig config;
	Button btn;
	private String impressora;
	private HandlerUtils.MyHandler handler;
	private int REQUEST_ENABLE_BT = 3;
	/**
	 * Static, so the printer choice read in onCreate stays in the class across activity instances;
	 * any value other than PRINTER80 or PRINTER58 selects the IPos service path.
	 */
	private static int PRINTER_SELECTED = Printer.PRINTER58;

	private ServiceConnection connectService = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The keypad opens only when the first status read returns PRINTER_NORMAL; for any
			// other status the screen stays on the initial layout.
			mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);
			if(getPrinterStatus() == PRINTER_NORMAL){
				new Teclado().init();
				setModo_venda(IMPRESSORA);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIPosPrinterService = null;
		}
	};

	/**
	 * 定义打印机状态改变广播
	 */
	private BroadcastReceiver IPosPrinterStatusListener = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null action is ignored. Each known action becomes a zero-delay message to handler
			// so that the work runs on the UI thread; any other action posts MSG_TEST.
			String action = intent.getAction();
			if (action == null)
				return;
			if(action.equals(PRINTER_NORMAL_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_IS_NORMAL,0);
			}else if(action.equals(PRINTER_PAPERLESS_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_PAPER_LESS,0);
			}else if(action.equals(PRINTER_BUSY_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_IS_BUSY,0);
			}else if(action.equals(PRINTER_PAPEREXISTS_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_PAPER_EXISTS,0);
			}else if(action.equals(PRINTER_THP_HIGHTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP,0);
			}else if(action.equals(PRINTER_THP_NORMALTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL,0);
			}else if(action.equals(PRINTER_MOTOR_HIGHTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP,0);
			}else if(action.equals(PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE,0);
			}else{
				handler.sendEmptyMessageDelayed(MSG_TEST,0);
			}
		}

	};

	/**
	 * 使用Handler给UI线程发送信息
	 */
	private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
		@Override
		public void handlerIntent(Message msg) {
			// Only three codes do anything: MSG_IS_NORMAL rereads the status, MSG_MOTOR_HIGH_TEMP
			// schedules a delayed reinit, and MSG_MOTOR_HIGH_TEMP_INIT_PRINTER runs printerInit.
			// Every other code is a no-op.
			switch (msg.what) {
			case MSG_TEST:
				break;
			case MSG_IS_NORMAL:
				getPrinterStatus();
				break;
			case MSG_IS_BUSY:
				break;
			case MSG_PAPER_LESS:
				break;
			case MSG_PAPER_EXISTS:
				break;
			case MSG_THP_HIGH_TEMP:
				break;
			case MSG_THP_TEMP_NORMAL:
				break;
			case MSG_MOTOR_HIGH_TEMP:
				// reinitialise the printer after three minutes of motor overheating
				handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER,
						180000L);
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
	 * 打印测试页
	 */
	public void printText() {
		// Runs on the thread pool because every call is a remote binder call. A single try block
		// wraps the whole sequence, so one RemoteException stops all the calls after it.
		ThreadPoolManager.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					mIPosPrinterService.setPrinterPrintDepth(10, callback);
					mIPosPrinterService.printSpecifiedTypeText("    Joao Exemplo\n", "ST", 48, callback);
					mIPosPrinterService.printSpecifiedTypeText("    Joao Exemplo\n", "ST", 32, callback);
					mIPosPrinterService.printBlankLines(1, 8, callback);
					mIPosPrinterService.printSpecifiedTypeText(
							"      \u6b22\u8fce\u4f7f\u667a\u80fdPOS\u673a\u6570\u636e\u7ec8\u7aef\n", "ST", 24,
							callback);
					mIPosPrinterService.printBlankLines(1, 8, callback);
					mIPosPrinterService.printSpecifiedTypeText(
							"\u667a\u80fdPOS \u6570\u636e\u7ec8\u7aef \u667a\u80fdPOS\n", "ST", 32, callback);
					mIPosPrinterService.printBlankLines(1, 8, callback);
					mIPosPrinterService.printSpecifiedTypeText(
							"#POS POS ipos POS POS POS POS ipos POS POS ipos#\n", "ST", 16, callback);
					mIPosPrinterService.printBlankLines(1, 16, callback);
					mIPosPrinterService.printBlankLines(1, 16, callback);
					mIPosPrinterService.PrintSpecFormatText("\u5f00\u542f\u6253\u5370\u6d4b\u8bd5\n", "ST", 32, 1,
							callback);
					mIPosPrinterService.printSpecifiedTypeText("-------------------------------*", "ST", 24,
							callback);
					mIPosPrinterService.printSpecifiedTypeText("\u8fd9\u662f\u4e00\u884c16\u53f7\u5b57\u4f53\n",
							"ST", 16, callback);
					mIPosPrinterService.printSpecifiedTypeText("\u8fd9\u662f\u4e00\u884c24\u53f7\u5b57\u4f53\n",
							"ST", 24, callback);
					mIPosPrinterService.PrintSpecFormatText("\u8fd9\u662f\u4e00\u884c24\u53f7\u5b57\u4f53\n",
							"ST", 24, 2, callback);
					mIPosPrinterService.printSpecifiedTypeText("\u8fd9\u662f\u4e00\u884c32\u53f7\u5b57\u4f53\n",
							"ST", 32, callback);
					mIPosPrinterService.PrintSpecFormatText("\u8fd9\u662f\u4e00\u884c32\u53f7\u5b57\u4f53\n",
							"ST", 32, 2, callback);
					mIPosPrinterService.printSpecifiedTypeText("\u8fd9\u662f\u4e00\u884c48\u53f7\u5b57\u4f53\n",
							"ST", 48, callback);
					mIPosPrinterService.printSpecifiedTypeText("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234\n", "ST", 16,
							callback);
					mIPosPrinterService.printSpecifiedTypeText("abcdefghijklmnopqrstuvwxyz56789\n", "ST", 24,
							callback);
					mIPosPrinterService.printSpecifiedTypeText(
							"\u03ba\u03c1\u03c7\u03ba\u03bc\u03bd\u03ba\u03bb\u03c1\u03ba\u03bd\u03ba\u03bd\u03bc\u03c1\u03c4\u03c5\u03c6\n",
							"ST", 24, callback);
					mIPosPrinterService.setPrinterPrintAlignment(0, callback);
					mIPosPrinterService.printQRCode("http://www.baidu.com\n", 10, 1, callback);
					mIPosPrinterService.printBlankLines(1, 16, callback);
					mIPosPrinterService.printBlankLines(1, 16, callback);
					// Sends twelve raw lines, each built by BytesUtil.initLine1 with the loop
					// index as its second argument.
					for (int i = 0; i < 12; i++) {
						mIPosPrinterService.printRawData(BytesUtil.initLine1(384, i), callback);
					}
					mIPosPrinterService.PrintSpecFormatText("\u6253\u5370\u6d4b\u8bd5\u5b8c\u6210\n", "ST", 32, 1,
							callback);
					mIPosPrinterService.printSpecifiedTypeText("**********END***********\n\n", "ST", 32,
							callback);
					// Issued last, after every content call in the sequence.
					mIPosPrinterService.printerPerformPrint(160, callback);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 打印机初始化
	 */
	public void printerInit(){
		// Posted to the thread pool so that the binder call stays off the UI thread; handler calls
		// it after the delayed motor-overheat message.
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
	 * 打印机状态查询
	 */
	public int getPrinterStatus(){
		// Runs on the caller's thread, unlike printText and printerInit.
		try {
			printerStatus = mIPosPrinterService.getPrinterStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return printerStatus;
	}
	/**
	 * 电池电量监听广播
	 */
	BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregisters itself on first delivery, so the check runs only once.
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so it is delivered as soon as the
			// receiver is registered.
			context.unregisterReceiver(this);
			int rawLevel = intent.getIntExtra("level", -1);
			int scale = intent.getIntExtra("scale", -1);
			// Missing extras give -1 and skip the check. Level 14 with scale 100 gives 14, and
			// level 30 with scale 200 gives 15; both are at most 15, so a toast is shown and the
			// activity closes.
			if (rawLevel >= 0 && scale > 0 && (rawLevel * 100) / scale <= 15)
			{
				Toast.makeText(Copy.this, "Bateria Fraca <15%", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};
	public int getModo_venda() {
		return modo_venda;
	}

	public void setModo_venda(int modo_venda) {
		this.modo_venda = modo_venda;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_autentica);
		// The seller passed by the caller; later steps read its id, gift setting and region, and
		// attach it to the loaded ticket.
		vendedor = (Vendedor) super.getIntent().getSerializableExtra("vendedor");
		dialogo_buscar = new ProgressDialog(this);
		dialogo_buscar.setTitle("Aguarde");
		dialogo_buscar.setMessage("Processando Dados...");
		dialogo_buscar.setIndeterminate(true);
		dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The third argument keeps the "type" field in the JSON. BuscarBilhete builds an identical
		// factory, so both lists must stay the same.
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
		// This instance parses the server's reply in enviarBilheteAsync.
		gson = new GsonBuilder().registerTypeAdapterFactory(dec).create();

		inflate = getLayoutInflater();
		// Printing is the default mode; only the WhatsApp button in conectar switches it.
		setModo_venda(IMPRESSORA);
		adp = BluetoothAdapter.getDefaultAdapter();
		// With no adapter, the activity finishes and returns so that no printer setup runs.
		if (adp == null) {
			super.finish();
			return;
		}
		// The enable request runs asynchronously; onCreate goes on without waiting for the user's
		// answer.
		if (!adp.isEnabled()) {
			Intent enableBluetooth = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
		}
		config = new PrinterConfig(this);
		String conf = config.read();
		// An empty config is written as "2" and PRINTER58 is used for this run. Any other stored
		// text is parsed as an int, so non-numeric text would throw here.
		if("".equals(conf))
		{
			config.write("2");
			PRINTER_SELECTED = Printer.PRINTER58;
		}else{
			PRINTER_SELECTED = Integer.parseInt(conf);
		}
		// PRINTER80 and PRINTER58 go through the Bluetooth device picker. Every other value takes
		// the IPos path, which sets up handler, a no-op callback, the service binding and both
		// receivers.
		if(PRINTER_SELECTED == Printer.PRINTER80 || PRINTER_SELECTED == Printer.PRINTER58){
			conectar();

		}else{
			handler = new HandlerUtils.MyHandler(iHandlerIntent);
			// Both callbacks ignore their results, so print outcomes are never reported back to
			// this screen.
			callback = new IPosPrinterCallback.Stub() {
				@Override
				public void onRunResult(final boolean isSuccess) throws RemoteException {
				}

				@Override
				public void onReturnString(final String value) throws RemoteException {
				}
			};
			/**
			 * 绑定打印机服务
			 */
			Intent intent = new Intent();
			intent.setPackage("com.iposprinter.iposprinterservice");
			intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
			// The binding completes asynchronously; the keypad appears from onServiceConnected.
			bindService(intent, connectService,  BIND_AUTO_CREATE);
			/**
			 * 注册打印机状态接收监听广播
			 */
			IntentFilter printerStatusFilter = new IntentFilter();
			printerStatusFilter.addAction(PRINTER_NORMAL_ACTION);
			printerStatusFilter.addAction(PRINTER_PAPERLESS_ACTION);
			printerStatusFilter.addAction(PRINTER_PAPEREXISTS_ACTION);
			printerStatusFilter.addAction(PRINTER_THP_HIGHTEMP_ACTION);
			printerStatusFilter.addAction(PRINTER_THP_NORMALTEMP_ACTION);
			printerStatusFilter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION);
			printerStatusFilter.addAction(PRINTER_BUSY_ACTION);

			registerReceiver(IPosPrinterStatusListener, printerStatusFilter);

			/**
			 * 注册电池电量状态监听广播
			 */
			IntentFilter battertLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// The battery receiver is registered only on the IPos path, so the low-battery check
			// never runs for Bluetooth printers.
			registerReceiver(batteryLevelReceiver, battertLevelFilter);			

		}

	}

	/**
	 * Shows a dialog that cannot be cancelled and lists the bonded devices. The close button
	 * finishes the activity, the WhatsApp button opens the keypad without any printer, and the
	 * continue button is hidden.
	 */
	private void conectar() {
		View convertView = inflate.inflate(
				R.layout.selecionar_impressora, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(null);
		alert.setCancelable(false);
		alert.setView(convertView);
		Button btn = (Button) convertView.findViewById(R.id.fecha_alerta2);
		Button whatsapp = (Button)convertView.findViewById(R.id.whatsapp);
		Button continuar = (Button) convertView
				.findViewById(R.id.seguir);
		continuar.setVisibility(convertView.GONE);

		// -- Button's Listener
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alerta.dismiss();
				finish();
			}

		});
		whatsapp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setModo_venda(WHATSAPP);
				alerta.dismiss();
				new Teclado().init();
			}

		});
		// The same list object backs the adapter and the click handler, so a clicked position
		// indexes the right device.
		final ArrayList<BluetoothDevice> devices = getDevices();
		// -- END OF Button's Listener
		ListView lv = (ListView) convertView.findViewById(R.id.lista);
		lv.setAdapter(new AdaptadorImpressora(getApplicationContext(),
				devices));
		
		// If a picker is already showing, the method returns before attaching the item listener,
		// leaving the new, unshown view inert.
		if (alerta != null) {
			if (alerta.isShowing()) {
				return;
			} else {
				alerta = alert.create();
				alerta.show();
			}
		} else {
			alerta = alert.create();
			alerta.show();
		}

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				try{
				// PRINTER80 connects a raw RFCOMM socket on the UI thread and opens the keypad
				// once it has the stream. A failed connect closes the socket and shows the error
				// text.
				if (PRINTER_SELECTED == Printer.PRINTER80) {
					// -- Obter device que foi selecionado.
					BluetoothDevice device = devices.get(position);
					UUID uuid = UUID
							.fromString("00001101-0000-1000-8000-00805F9B34FB");
					// The socket uses a fixed service UUID through
					// createRfcommSocketToServiceRecord.
					socket = device.createRfcommSocketToServiceRecord(uuid);
					try {
						socket.connect();
						try {
							saida = socket.getOutputStream();
							alerta.dismiss();
							new Teclado().init();
							setModo_venda(IMPRESSORA);
						} catch (IOException e) {
							Log.e("erro", "Erro", e);
						}
					} catch (Exception ex) {
						socket.close();
						Toast.makeText(getApplicationContext(),
								ex.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// -- Obter device que foi selecionado.
					BluetoothDevice device = devices.get(position);
					// The connect call does not open the keypad itself; manipulador opens it when
					// the service reports state 3.
					service_print = new BluetoothService(Copy.this, manipulador,device.getName());
					service_print.connect(device);
					impressora = "BlueTooth Printer";
					alerta.dismiss();

				}
			} catch (Exception e) {
				// Reached when socket.close or the service setup throws; verificarImpressora then
				// shows the retry screen, because service_print is null or not connected.
				Toast.makeText(getApplicationContext(),
						"Não foi possivel Conectar", Toast.LENGTH_SHORT)
						.show();
				verificarImpressora();
			}

			}
		});

	}

	/**
	 * Shows the retry screen, whose retry button restores the start layout and reopens the picker
	 * and whose exit button finishes the activity.
	 */
	private void verificarImpressora() {
		// state 3: printer connected; the raw socket path has no service_print
		if (service_print == null || service_print.getState() != 3) {
			View v = inflate.inflate(R.layout.buscar_impressora_novamente,
					null);
			Button btn = (Button) v.findViewById(R.id.tentar_conectar);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setContentView(R.layout.layout_autentica);
					conectar();
				}

			});
			Button sair = (Button) v.findViewById(R.id.sair2);
			sair.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}

			});
			Toast.makeText(this, "Impressora não conectada",
					Toast.LENGTH_LONG).show();
			setContentView(v);
		}

	}

	/** 
	* 获取蓝牙设备
	*/
	
	private ArrayList<BluetoothDevice> getDevices() {
		// Lists only devices that are already bonded, with no discovery; the list follows the
		// set's iteration order.
		Set<BluetoothDevice> devices = adp.getBondedDevices();
		ArrayList<BluetoothDevice> dvs = new ArrayList<BluetoothDevice>();
		for (BluetoothDevice bluetoothDevice : devices) {
			dvs.add(bluetoothDevice);
		}
		return dvs;
	}
	
	/**
	 * The BuscarLoterias constructor shows the spinner, so this must be called on the UI thread.
	 */
	private void buscarLoteria(String numero) {
		new BuscarLoterias().execute("");
	}

	private class BuscarLoterias extends AsyncTask<String, Void, String> {

		public BuscarLoterias() {
			dialogo_buscar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Fetches the extraction list as a JSON string for the seller's id.
			return new ExtracaoUtil().getExtracao("1221", vendedor.getId());
		}

		@Override
		protected void onPostExecute(String result) {
			dialogo_buscar.dismiss();
			// An empty reply, a null reply or a parse failure all show "Nenhuma Extração" and
			// close the activity.
			if (result != null && !result.isEmpty()) {
				Gson gson = new Gson();
				Type lc = new TypeToken<ArrayList<Extracao>>() {
				}.getType();
				try {
					ArrayList<Extracao> minhatodas = gson.fromJson(result, lc);
					apresentarLoterias(minhatodas);
				} catch (Exception e) {
					Toast.makeText(Copy.this, "Nenhuma Extração", Toast.LENGTH_SHORT)
					.show();
					finish();
				}
			} else {
				Toast.makeText(Copy.this, "Nenhuma Extração", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}

	}

	/**
	 * Keeps, in their original order, the extractions whose getTipo equals that of e. For tipos
	 * [1, 2, 1] and an e with tipo 1, the result holds items 0 and 2.
	 */
	private ArrayList<Extracao> formatarExtracoes(
			ArrayList<Extracao> todasExtracoes, Extracao e) {
		ArrayList<Extracao> retorno = new ArrayList<Extracao>();
		for (int i = 0; i < todasExtracoes.size(); i++) {
			if (e.getTipo() == todasExtracoes.get(i).getTipo()) {
				retorno.add(todasExtracoes.get(i));
			}
		}
		return retorno;
	}

	private void apresentarLoterias(final ArrayList<Extracao> lts) {

		// Needs a loaded ticket with at least one extraction, because the filter type comes from
		// its first extraction.
		ArrayList<Extracao> extracoes = formatarExtracoes(lts,
				bilhete_copiado.getExtracoes().get(0));
		Toast.makeText(getApplicationContext(),
				"Selecione as Extrações(máximo 6) e clique em PROXIMO",
				Toast.LENGTH_SHORT).show();
		// Clearing the list, rather than replacing it, keeps the instance that the adapter
		// receives next.
		loterias.clear();
		View loteriaview = inflate.inflate(R.layout.layout_lista_loterias3,
				null);
		AdaptadorExtracao3 adapterExtracao = new AdaptadorExtracao3(this,
				extracoes);
		adapterExtracao.setExtracoes(loterias);
		setContentView(loteriaview);
		ListView lista = (ListView) findViewById(R.id.lista_loteria3);
		lista.setDivider(null);
		lista.setAdapter(adapterExtracao);
		// Going back returns to the keypad without resetting bilhete_copiado; the next search
		// overwrites it.
		loteriaview.findViewById(R.id.modalidade_btn_voltar2)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Teclado().init();
					}
				});
		loteriaview.findViewById(R.id.total_geral_modalidade3)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ticket moves on only when at least one extraction was chosen; this
						// is also what lets confirmarEnvio and enviarAposta read loterias.get(0).
						if (loterias.size() > 0) {
							bilhete_copiado.setExtracoes(loterias);
							new apresentarBilhete().init();
						}

					}
				});

		lista.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				final Extracao extracao = lts.get(position);

			}
		});
	}

	private void confirmarEnvio(String modo) {
		final View vx = inflate.inflate(R.layout.layout_confirmar_cancelar, null);
		EditText milharBrindeEDT = (EditText)vx.findViewById(R.id.milhar_brinde);

		// The gift field is shown, prefilled with a random number, only when the seller's gift is
		// above 0 and at most 80. A value of 50 shows it, while 100 or 0 hides it.
		double brindeVendedor = vendedor.getBrinde();
		if(brindeVendedor > 0)
		{
			if(80 < vendedor.getBrinde()){
				milharBrindeEDT.setVisibility(View.GONE);
			}else{
				milharBrindeEDT.setText(gerarPalpiteBrinde());
				milharBrindeEDT.setSelection(milharBrindeEDT.length());
			}
		}else{
			milharBrindeEDT.setVisibility(View.GONE);
		}
		vx.findViewById(R.id.btn_cancelar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the keyboard is best effort; any exception is swallowed so the dialog
				// still closes.
				try {
					final EditText milharBrindeEDT = (EditText)vx.findViewById(R.id.milhar_brinde);
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(milharBrindeEDT.getWindowToken(), 0); 
				} catch (Exception e) {
				}
				alerta.dismiss();
				new Teclado().init();		
			}
		});
		vx.findViewById(R.id.btn_confirmar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alerta.dismiss();
				final EditText milharBrindeEDT = (EditText)vx.findViewById(R.id.milhar_brinde);
				final String milharBrinde = milharBrindeEDT.getText().toString();
				// A gift number shown goes on the ticket in place of the old ticket's one.
				if (milharBrindeEDT.getVisibility() == View.VISIBLE) {
					// The value 100 is provisional: enviarAposta replaces it with getTotalBilhete,
					// or removes the gift entirely for tipo 4, 5 or 6.
					bilhete_copiado.setBrinde(new MilharBrinde(milharBrinde, loterias.get(0), 100));
				}
				try {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(milharBrindeEDT.getWindowToken(), 0); 
				} catch (Exception e) {
				}
				
				enviarAposta();
			}
		});
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(null);
		ad.setCancelable(false);
		ad.setView(vx);
		alerta = ad.create();
		alerta.show();
	}

	/**
	 * Builds four independent digits from 0 to 9 and keeps leading zeros, so "0473" is a possible
	 * result among 10000.
	 */
	private String gerarPalpiteBrinde() {
		Random rand = new Random();
		String milhar = "";
		milhar = milhar + rand.nextInt(10);
		milhar = milhar + rand.nextInt(10);
		milhar = milhar + rand.nextInt(10);
		milhar = milhar + rand.nextInt(10);
		return milhar;
	}

	private void enviarAposta() {
		// The seller object attached to the ticket has its modalidades set to null before the
		// ticket is sent.
		vendedor.setModalidades(null);
		bilhete_copiado.setExtracoes(loterias);
		// The type of the first chosen extraction decides the gift: tipo 4, 5 or 6 removes it;
		// otherwise an existing gift takes the ticket total as its value, so a 12.50 ticket gives
		// the gift a value of 12.50.
		if (loterias.get(0).getTipo() == 4
				|| loterias.get(0).getTipo() == 5
				|| loterias.get(0).getTipo() == 6) {
			brinde = null;
			bilhete_copiado.setBrinde(null);
		} else {
			if (bilhete_copiado.getBrinde() != null) {
				bilhete_copiado.setBrinde(bilhete_copiado.getBrinde());
				bilhete_copiado.getBrinde().setValor(bilhete_copiado.getTotalBilhete());
				bilhete_copiado.setBrinde(bilhete_copiado.getBrinde());
			} else {
				bilhete_copiado.setBrinde(null);
			}
		}
		
		// The stored total is recomputed from the ticket's content just before sending.
		bilhete_copiado.setTotal(bilhete_copiado.getTotalBilhete());
		ArrayList<ApostaSimples> aposta_simples = bilhete_copiado
				.getAposta_simples();
		bilhete_copiado.setAposta_simples(aposta_simples);
		String bilhete = new Gson().toJson(bilhete_copiado, Bilhete.class);
		new enviarBilheteAsync(bilhete_copiado).execute("");
	}

	/**
	 * Created as a field with no explicit Looper, so it binds to the thread that builds the
	 * activity and runs on the UI thread.
	 */
	private final Handler manipulador = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the connection state reported by BluetoothService
			if (msg.what == 1) {
				// arg1 1 shows the retry screen. arg1 3 checks the state again before opening the
				// keypad in print mode. Other values are ignored.
				switch (msg.arg1) {
				case 1:
					verificarImpressora();
					break;
				case 3:
					if(service_print.getState() == 3){
						setModo_venda(IMPRESSORA);
						new Teclado().init();
					}else{
						verificarImpressora();
					}
					break;
				}
			}
		}

	}; 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the BluetoothService connection when one was made, unbinds the printer service
		// and its status receiver on the IPos path (the only one that sets callback), and closes
		// the raw socket in socket.
		if(service_print!=null){
			service_print.stop();
		}
		if(callback!=null){
			unbindService(connectService);
			unregisterReceiver(IPosPrinterStatusListener);
		}
		try {
			if(socket!=null){
				socket.close();
			}
		} catch (IOException e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the raw-socket path is reconnected on return. If there is still no stream or
		// no link afterwards, the activity closes.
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
					Toast.makeText(getApplicationContext(),
							"Impressora Desconectada... "+e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				if ((saida == null) || !socket.isConnected()) {
					finish();
				}
			}
		}
	}

	/**
	 * Numeric keypad for typing a ticket number. Each init inflates a fresh layout and a new
	 * Teclado instance, so earlier input is never kept.
	 */
	private class Teclado implements OnClickListener {
		ImageButton save, remove, dinheiro, apagar;
		Button voltar;
		EditText edt;

		public void init() {

			View layoutJornada = inflate.inflate(R.layout.layout_repetir, null);
			setContentView(layoutJornada);

			save = (ImageButton) layoutJornada.findViewById(R.id.salvar_jogo2);
			voltar = (Button) layoutJornada
					.findViewById(R.id.modalidade_btn_voltar);
			remove = (ImageButton) layoutJornada
					.findViewById(R.id.apagar_jogo2);

			dinheiro = (ImageButton) layoutJornada.findViewById(R.id.dinheiro);
			apagar = (ImageButton) layoutJornada
					.findViewById(R.id.apagar_tecla2);
			voltar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the BluetoothService link is stopped here; the raw socket is closed
					// later by onDestroy.
					if (service_print != null) {
						service_print.stop();						
					}
					finish();
				}
			});

			save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					teclaFunction(v);
				}
			});

			Button num_1 = (Button) layoutJornada.findViewById(R.id.tecla11);
			Button num_2 = (Button) layoutJornada.findViewById(R.id.tecla22);
			Button num_3 = (Button) layoutJornada.findViewById(R.id.tecla33);
			Button num_4 = (Button) layoutJornada.findViewById(R.id.tecla44);
			Button num_5 = (Button) layoutJornada.findViewById(R.id.tecla55);
			Button num_6 = (Button) layoutJornada.findViewById(R.id.tecla66);
			Button num_7 = (Button) layoutJornada.findViewById(R.id.tecla77);
			Button num_8 = (Button) layoutJornada.findViewById(R.id.tecla88);
			Button num_9 = (Button) layoutJornada.findViewById(R.id.tecla99);
			Button num_0 = (Button) layoutJornada.findViewById(R.id.tecla00);

			num_1.setOnClickListener(this);
			num_2.setOnClickListener(this);
			num_3.setOnClickListener(this);
			num_4.setOnClickListener(this);
			num_5.setOnClickListener(this);
			num_6.setOnClickListener(this);
			num_7.setOnClickListener(this);
			num_8.setOnClickListener(this);
			num_9.setOnClickListener(this);
			num_0.setOnClickListener(this);
			// Looked up through the activity, which works only because layoutJornada was just set
			// as the content view. Making it unclickable and unfocusable keeps the soft keyboard
			// away, so digits arrive only from the buttons.
			edt = (EditText) findViewById(R.id.edt_jogo2);
			edt.setClickable(false);
			edt.setFocusable(false);
			apagar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					apagar(v);
				}
			});
		}

		public void teclaFunction(View v) {
			if (v == save) {
				salvar(v);
			} else if (v == apagar) {
				apagar(v);
			} else if (v == remove) {
				remover(v);
			}
		}

		public void remover(View v) {
			edt.setText("");

		}

		public void apagar(View v) {
			// Drops the last character: for "1234", tamanho is 3, so substring(0, 3) plus
			// substring(4) gives "123".
			if (edt.getText().length() > 0) {
				int tamanho = edt.getText().toString().length() - 1;
				String c = edt.getText().toString();
				String edite1 = c.substring(0, tamanho) + c.substring(tamanho + 1);
				edt.setText(edite1);
				if (edt.getText().length() > 0) {
					edt.setSelection(edt.getText().length() - 1);
				}
			}

		}

		public void salvar(View v) {
			// An empty field is ignored; otherwise the typed digits are used as the ticket number.
			if (edt.getText().length() > 0) {
				String bilhete = edt.getText().toString();
				new BuscarBilhete(bilhete).execute("");
			}

		}

		@Override
		public void onClick(View v) {

			if (v == voltar) {
				finish();
			} else {
				// The cast holds because only the ten digit buttons use this listener; a label
				// from "0" to "9" is appended to the field.
				Button btn = (Button) v;
				if (btn.getText().toString().equalsIgnoreCase("1")
						|| btn.getText().toString().equalsIgnoreCase("2")
						|| btn.getText().toString().equalsIgnoreCase("3")
						|| btn.getText().toString().equalsIgnoreCase("4")
						|| btn.getText().toString().equalsIgnoreCase("5")
						|| btn.getText().toString().equalsIgnoreCase("6")
						|| btn.getText().toString().equalsIgnoreCase("7")
						|| btn.getText().toString().equalsIgnoreCase("8")
						|| btn.getText().toString().equalsIgnoreCase("9")
						|| btn.getText().toString().equalsIgnoreCase("0")) {
					String valor = btn.getText().toString();
					edt.append(valor);
				}

			}
		}
	}
	
	/**
	 * Fetches the ticket whose number was typed. On success it keeps the ticket in bilhete_copiado, attaches
	 * the current seller, and moves on to choosing extractions.
	 */
	private class BuscarBilhete extends AsyncTask<String, Void, String> {
		/**
		 * Ticket number typed on the keypad; it is sent with the search and passed on to
		 * buscarLoteria.
		 */
		private String numero;

		public BuscarBilhete(String num) {
			dialogo_buscar.show();
			numero = num;
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Returns the ticket as a JSON string, or null or empty when nothing is found.
			return new BilheteUtil().buscarBilhetePorId("1221", numero);
		}

		@Override
		protected void onPostExecute(String result) {
			dialogo_buscar.dismiss();
			if (result != null && !result.isEmpty()) {
				// Rebuilds the same subtype factory as onCreate and overwrites the dec field; the
				// two lists must list the same labels.
				dec = RuntimeTypeAdapterFactory.of(Modalidade.class, "type", true)
						.registerSubtype(Milhar.class, "Milhar")
						.registerSubtype(MC.class, "MC")
						.registerSubtype(Centena.class, "Centena")
						.registerSubtype(Dezena.class, "Dezena")
						.registerSubtype(Grupo.class, "Grupo")
						.registerSubtype(DuplaDeGrupo.class, "DuplaDeGrupo")
						.registerSubtype(DuqueDeDezena.class, "DuqueDeDezena")
						.registerSubtype(GrupoCombinado.class,
								"GrupoCombinado")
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
				Gson gson = new GsonBuilder().registerTypeAdapterFactory(dec)
						.create();

				bilhete_copiado = gson.fromJson(result, Bilhete.class);
				// A JSON null literal yields null here, which leaves the user on the keypad with
				// no message.
				if (bilhete_copiado != null) {
					bilhete_copiado.setVendedor(vendedor);
					buscarLoteria(numero);
				}
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(Copy.this);
				alert.setTitle("Erro");
				alert.setMessage("Erro ao Buscar Bilhete");
				alert.create().show();
			}

		}

	}

	/**
	 * Submits the ticket. Whatever the result, it then clears bilhete_copiado and loterias and returns to the
	 * keypad.
	 */
	private class enviarBilheteAsync extends AsyncTask<String, Void, String> {
		/**
		 * The ticket to submit, captured when the task is created.
		 */
		Bilhete b;

		public enviarBilheteAsync(Bilhete bilhete) {
			b = bilhete;
			dialogo_buscar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return new BilheteUtil().enviarBilhete("dfffd", b);
		}

		@Override
		protected void onPostExecute(String result) {
			dialogo_buscar.dismiss();
			Bilhete bm = null;
			try {
				// Gson returns null for a null string, so a missing reply skips output but still
				// resets the flow below.
				bm = gson.fromJson(result, Bilhete.class);
			} catch (Exception e) {
				Toast.makeText(Copy.this, "Erro!"+ e.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			if (bm != null) {
				Toast.makeText(Copy.this, "ENVIADO!"+bm.getPoule(), Toast.LENGTH_SHORT).show();
				// WhatsApp mode shares the returned ticket. Otherwise MAQUINA_AZUL prints through
				// the IPos service, PRINTER80 through the raw socket stream, and any other printer
				// through service_print.
				if (getModo_venda() == WHATSAPP) {
					bm.compartilhar(getApplicationContext(), bm);
				} else {
						try {
							if (PRINTER_SELECTED == Printer.MAQUINA_AZUL) {
								bm.imprimirBilhete2(bm, mIPosPrinterService, callback);
							} else if((PRINTER_SELECTED == Printer.PRINTER80)){
								bm.imprimirBilhete(null, saida, PRINTER_SELECTED);
							}else{
								bm.imprimirBilhete(service_print, null, PRINTER_SELECTED);
							}
						} catch (Exception e) {
							Toast.makeText(Copy.this, "Erro: "+ e.getMessage(),
									Toast.LENGTH_SHORT).show();
							Log.e("IMPRESSORA", String.valueOf(e.getMessage()));
						}

					}

			}
			// Reset after every submit, successful or not, so that the next search starts with no
			// ticket and no extractions.
			bilhete_copiado = null;
			loterias.clear();
			new Teclado().init();

		}

	}

	/**
	 * Review screen that lists the copied ticket's extractions and bets, with their placement and
	 * value, before confirmation.
	 */
	private class apresentarBilhete {

		Button btn_close, wpp_confirma, wpp_imprime;
		LayoutInflater infla;
		LinearLayout layout;

		public void init() {

			setContentView(R.layout.view_bilhete);
			layout = (LinearLayout) findViewById(R.id.add_jogo);
			wpp_confirma = (Button) findViewById(R.id.wpp_confirma);
			wpp_imprime = (Button) findViewById(R.id.print);
			// Only the confirm button for the current mode stays visible.
			if (getModo_venda() == IMPRESSORA) {
				wpp_confirma.setVisibility(View.GONE);
			} else if (getModo_venda() == WHATSAPP) {
				wpp_imprime.setVisibility(View.GONE);
			}
			btn_close = (Button) findViewById(R.id.modalidade_btn_voltar);
			final TextView view_modalidade = (TextView) findViewById(R.id.view_modalidade);

			btn_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					new Teclado().init();
				}
			});

			String valorx = String.format("%.2f", 0.0);
			LinearLayout.LayoutParams trTitParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
			LinearLayout.LayoutParams trTitParams2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			trTitParams2.setMargins(0, 10, 0, 0);
			// The second setLayoutParams call replaces the first, so each header gets the 10-pixel
			// top margin and no weight.
			for (int i = 0; i < bilhete_copiado.getExtracoes().size(); i++) {
				TextView tv = new TextView(getApplicationContext());
				tv.setLayoutParams(trTitParams);
				tv.setLayoutParams(trTitParams2);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(Color.parseColor("#006699"));
				tv.setTextSize(22);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setText(bilhete_copiado.getExtracoes().get(i).getNome() + " "
						+ bilhete_copiado.getExtracoes().get(i).getTurno());
				layout.addView(tv);
			}

			wpp_confirma.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmarEnvio("WHATSAPP");

				}
			});

			wpp_imprime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmarEnvio("IMPRESSORA");
				}
			});

			LinearLayout.LayoutParams trParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);

			LinearLayout.LayoutParams trParams2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			trParams2.setMargins(0, 10, 0, 0);

			for (int i = 0; i < bilhete_copiado.getApostas().size(); i++) {
				TextView tv = new TextView(getApplicationContext());
				tv.setLayoutParams(trParams);
				tv.setLayoutParams(trParams2);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(Color.parseColor("#000000"));
				tv.setTextSize(20);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setText(bilhete_copiado.getApostas().get(i).getModalidade().getNome());
				layout.addView(tv);
				for (int cc = 0; cc < bilhete_copiado.getApostas().get(i).getPalpites()
						.size(); cc++) {
					String palpitex = bilhete_copiado.getApostas().get(i).getPalpites()
							.get(cc);
					TextView tvx = new TextView(getApplicationContext());
					tvx.setTextSize(20);
					tvx.setTextColor(Color.BLACK);
					tvx.setGravity(Gravity.CENTER);
					tvx.setTypeface(null, Typeface.BOLD);
					tvx.setText(palpitex);
					layout.addView(tvx);

				}
				// In region 1, only divided bets are marked "DIV". In other regions, a bet that is
				// not divided gets its unit value appended: placement "1/5" with valorUni 2.5
				// becomes "1/5  2.50", using the default locale's decimal separator.
				String colocacao = bilhete_copiado.getApostas().get(i).getColocacao()
						.getColocacao();
				double valorUni = bilhete_copiado.getApostas().get(i)
						.calcularTotalUNTAposta(vendedor);
				double valor = bilhete_copiado.getApostas().get(i).calcularTotalAposta(vendedor);
				if (vendedor.getRegiao() == 1) {
					if (bilhete_copiado.getApostas().get(i).isDividir()) {
						colocacao = ">" + colocacao + "  DIV";
					}
				} else {
					if (bilhete_copiado.getApostas().get(i).isDividir()) {
						colocacao = ">" + colocacao + "  DIV";
					} else {
						colocacao = colocacao + "  "
								+ String.format("%.2f", valorUni);
					}

				}
				TextView txt_colocacao = new TextView(getApplicationContext());
				txt_colocacao.setTextSize(20);
				txt_colocacao.setTypeface(null, Typeface.NORMAL);
				txt_colocacao.setText(colocacao);
				txt_colocacao.setTextColor(Color.WHITE);
				txt_colocacao.setLayoutParams(trParams);
				String valorx2 = String.format("%.2f", valor);
				TextView txt_valor = new TextView(getApplicationContext());
				txt_valor.setTextSize(20);
				txt_valor.setTypeface(null, Typeface.NORMAL);
				txt_valor.setText(valorx2);
				txt_valor.setTextColor(Color.WHITE);
				txt_valor.setLayoutParams(trParams);
				txt_valor.setGravity(Gravity.RIGHT);
				// With a weight sum of 4 and two children of weight 2 each, the placement and the
				// value each take half of the row.
				LinearLayout horizontal = new LinearLayout(getApplicationContext());
				horizontal.setWeightSum(4f);
				horizontal.setPadding(5, 5, 10, 5);
				horizontal.setLayoutParams(trParams);
				horizontal.setBackgroundColor(Color.parseColor("#009933"));
				horizontal.setOrientation(LinearLayout.HORIZONTAL);
				horizontal.addView(txt_colocacao);
				horizontal.addView(txt_valor);

				layout.addView(horizontal);
			}

		}
	}

}
