/*
 * Shows a seller's ticket dates, loads the tickets for a chosen date, and lets each ticket be
 * printed, shared or cancelled. onCreate reads the stored printer type from PrinterConfig. For
 * PRINTER80 or PRINTER58 it opens a picker of paired Bluetooth devices: PRINTER80 writes through
 * an RFCOMM socket stream, PRINTER58 goes through a BluetoothService. Any other type binds the
 * IPos printer service and listens for its status broadcasts. Each path ends in buscarDatas, and
 * modo_venda (IMPRESSORA or WHATSAPP) then decides whether imprimirBlhete prints. Dialogs share
 * the single alerta field, and the fetch tasks share the dialogo_buscar spinner.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cnx.BilheteUtil;
import cnx.DataUtil;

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
import java.util.Set;
import java.util.UUID;

import trv.Bilhete;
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
 * The public ticket actions imprimirBlhete, compartilharBilhete and cancelar each take one Bilhete
 * and rely on the printer and mode state set during the connection flow.
 */
public class Tickets extends Activity implements Imprimivel{


	
	byte sublinhado[] = new byte[]{0x1B,0x21,0x20};
	byte negrito[] = new byte[]{0x1B,0x21,0x00};
	byte [] modo_duplo = new byte[]{0x1B,0x21,0x10};
	byte [] modo_duplo2 = new byte[]{0x1B,0x21,0x08};
	private static final byte ESC = 0x1B;
	

	/**
	 * Default Bluetooth adapter; when it is null, onCreate finishes the activity before any
	 * printer setup, including on the IPos path.
	 */
	private BluetoothAdapter adp;
	private ArrayList<String> datas;
	/**
	 * Maps the "type" field of each JSON modality to a registered Modalidade subtype; gson uses it
	 * when ticket lists are decoded.
	 */
	private RuntimeTypeAdapterFactory<Modalidade> dec;
	private Gson gson;
	/**
	 * One spinner shared by the ticket and cancel tasks, whose constructors show it and whose
	 * onPostExecute dismisses it.
	 */
	private ProgressDialog dialogo_buscar;
	/**
	 * Holds the most recently created dialog. Every dialog overwrites it, so each dismiss handler
	 * closes whatever alerta holds at click time.
	 */
	private AlertDialog alerta;
	private LayoutInflater inflate;
	Button btn;
	private Vendedor vendedor;
	/**
	 * The chosen date with every "/" turned into "-" and trimmed, so "a/b/c " becomes "a-b-c".
	 */
	private String data1;
	private HandlerUtils.MyHandler handler;
	private String impressora;
	/**
	 * Non-null only after a device is picked on the PRINTER58 path. It is stopped by the dates
	 * screen's back button and in onDestroy.
	 */
	private BluetoothService service_print;
	PrinterConfig config;
	
	
	/**
	 * Static, so it outlives one activity instance within the process, but each onCreate
	 * overwrites it from the stored config.
	 */
	private static int PRINTER_SELECTED = Printer.PRINTER58;
	public static final int WHATSAPP =1;
	public static final int IMPRESSORA =2;
	
	/**
	 * Starts at 0, which is neither mode; imprimirBlhete treats every value other than WHATSAPP as
	 * a request to print.
	 */
	private int modo_venda;
	
	private final int PRINTER_NORMAL = 0;

	/**
	 * Last status read from the IPos service. It keeps its previous value when the remote call
	 * fails.
	 */
	private int printerStatus = PRINTER_NORMAL;	
	/**
	 * Set in onServiceConnected and cleared on disconnect. It stays null on both Bluetooth paths.
	 */
	private IPosPrinterService mIPosPrinterService;
	
	/**
	 * Created only on the IPos path; both callback methods ignore the results they receive.
	 */
	private IPosPrinterCallback callback = null;
	
	
	/**
	 * Broadcast actions that IPosPrinterStatusListener compares against to choose a MSG_ code.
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
	 * Message codes posted by the status receiver. iHandlerIntent acts only on MSG_IS_NORMAL and
	 * on the two motor-temperature codes.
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
	 * Queues a fixed test page on the thread pool, so the binder calls leave the calling thread
	 * free. It uses depth 10, text at sizes 16 to 48, a QR code and twelve raw lines, then calls
	 * printerPerformPrint. A RemoteException skips every call after the failing one.
	 */
	public void printText() {

        ThreadPoolManager.getInstance().executeTask(new Runnable() {

			@Override
			public void run() {
				try {
					int i;
					mIPosPrinterService.setPrinterPrintDepth(10, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Lucas Moreira\n","ST",48, callback);
                    mIPosPrinterService.printSpecifiedTypeText("    Lucas Moreira\n","ST",32, callback);
                    mIPosPrinterService.printBlankLines(1, 8, callback);				
            		mIPosPrinterService.printSpecifiedTypeText("      欢迎使智能POS机数据终端\n","ST",24, callback);
            		mIPosPrinterService.printBlankLines(1, 8, callback);								
            		mIPosPrinterService.printSpecifiedTypeText("智能POS 数据终端 智能POS\n","ST",32, callback);

            		mIPosPrinterService.printBlankLines(1, 8, callback);								
            		mIPosPrinterService.printSpecifiedTypeText("#POS POS ipos POS POS POS POS ipos POS POS ipos#\n","ST",16, callback);
            		
            		mIPosPrinterService.printBlankLines(1, 16, callback);
            		mIPosPrinterService.printBlankLines(1, 16, callback);
            		
            		mIPosPrinterService.PrintSpecFormatText("开启打印测试\n", "ST", 32, 1, callback);
            		mIPosPrinterService.printSpecifiedTypeText("-------------------------------*","ST",24, callback);
            		
            		mIPosPrinterService.printSpecifiedTypeText("这是一行16号字体\n","ST",16, callback);
            		mIPosPrinterService.printSpecifiedTypeText("这是一行24号字体\n","ST",24, callback);
            		mIPosPrinterService.PrintSpecFormatText("这是一行24号字体\n", "ST", 24, 2, callback);
            		mIPosPrinterService.printSpecifiedTypeText("这是一行32号字体\n","ST",32, callback);
            		mIPosPrinterService.PrintSpecFormatText("这是一行32号字体\n", "ST", 32, 2, callback);
            		mIPosPrinterService.printSpecifiedTypeText("这是一行48号字体\n","ST",48, callback);
            		
            		mIPosPrinterService.printSpecifiedTypeText("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234\n","ST",16, callback);
            		mIPosPrinterService.printSpecifiedTypeText("abcdefghijklmnopqrstuvwxyz56789\n","ST",24, callback);
            		mIPosPrinterService.printSpecifiedTypeText("κρχκμνκλρκνκνμρτυφ\n","ST",24, callback);

            		mIPosPrinterService.setPrinterPrintAlignment(0, callback);
            		
            		mIPosPrinterService.printQRCode("http://www.baidu.com\n", 10, 1, callback);
            		mIPosPrinterService.printBlankLines(1, 16, callback);
            		mIPosPrinterService.printBlankLines(1, 16, callback);
            		// Each pass sends one raw line from BytesUtil.initLine1 with width 384 and the
            		// loop index, for indexes 0 through 11.
            		for(i = 0; i< 12; i++){
            			mIPosPrinterService.printRawData(BytesUtil.initLine1(384, i), callback);
            		}
            		
            		mIPosPrinterService.PrintSpecFormatText("打印测试完成\n", "ST", 32, 1, callback);
            		mIPosPrinterService.printSpecifiedTypeText("**********END***********\n\n","ST",32, callback);
                    mIPosPrinterService.printerPerformPrint(160, callback);
                 
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});

    }
	

		
	/**
	 * Reinitialises the printer on a pool thread. The handler calls it three minutes after a
	 * motor-overheat broadcast.
	 */
	public void printerInit(){
		
		ThreadPoolManager.getInstance().executeTask(new Runnable() {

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
	 * Makes a synchronous binder call on the caller's thread. Only RemoteException is caught, so
	 * the service must already be bound. On that exception it returns the previous status.
	 */
	public int getPrinterStatus(){

					try {
						printerStatus = mIPosPrinterService.getPrinterStatus();
					} catch (RemoteException e) {
						e.printStackTrace();
					}		

		return printerStatus;
	}
	
	
	
	
	/**
	 * Output stream of the RFCOMM socket; imprimirBlhete writes to it for PRINTER80.
	 */
	private OutputStream saida;
	private BluetoothSocket socket = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_autentica);
		// The seller passed by the caller; its id goes into every ticket request and its cotacoes
		// into sharing.
		vendedor=(Vendedor) getIntent().getSerializableExtra("vendedor");

		
		dialogo_buscar= new ProgressDialog(this);
		
		dialogo_buscar.setTitle("Aguarde");
		dialogo_buscar.setMessage("Processando Dados...");
		dialogo_buscar.setIndeterminate(true);
		dialogo_buscar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		

		
		adp = BluetoothAdapter.getDefaultAdapter();
		if (adp == null){

		super.finish();
		return;
		}
		
		// Each label must equal the "type" value in the JSON exactly, including case and spaces,
		// as in "QUINA BRASIL". The true argument keeps the type field in the JSON that reaches
		// the subtype adapter.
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
		// Only ticket lists need this factory-aware instance; the date list is plain strings and
		// is parsed with a fresh Gson.
		gson = new GsonBuilder().registerTypeAdapterFactory(dec).create();
		inflate = getLayoutInflater();
		

	

		// Asks the user to enable Bluetooth but does not wait for the answer; setup continues at
		// once.
		if(!adp.isEnabled()){

			Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);

		} 
		
	config = new PrinterConfig(this);
		
	// An empty value means no printer type was ever stored.
	String configurada = config.read();
	
	// On first run "2" is saved for later launches while PRINTER58 is used now.
	if("".equals(configurada)){
		config.write("2");
		
		PRINTER_SELECTED = Printer.PRINTER58;
	}else{
		// Text that is not a number throws NumberFormatException here, and nothing in onCreate
		// catches it.
		PRINTER_SELECTED = Integer.parseInt(configurada);
	}
	
	
	// The two Bluetooth printer types go through the device picker; any other stored value uses
	// the IPos service.
	if(PRINTER_SELECTED == Printer.PRINTER80 || PRINTER_SELECTED == Printer.PRINTER58){
		
		conectar();
		
	}else{
		
		
		// Status messages posted by the receiver are routed through this handler to
		// iHandlerIntent.
		handler = new HandlerUtils.MyHandler(iHandlerIntent);
		callback = new IPosPrinterCallback.Stub() {

			@Override
			public void onRunResult(final boolean isSuccess)
					throws RemoteException {
			}

			@Override
			public void onReturnString(final String value)
					throws RemoteException {
			}
		};
		// Explicit intent by package and action. BIND_AUTO_CREATE starts the service if needed,
		// and the dates are loaded later in onServiceConnected, not here.
		Intent intent = new Intent();
		intent.setPackage("com.iposprinter.iposprinterservice");
		intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
		this.bindService(intent, connectService, Context.BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter();
		filter.addAction(PRINTER_NORMAL_ACTION);
		filter.addAction(PRINTER_PAPERLESS_ACTION);
		filter.addAction(PRINTER_PAPEREXISTS_ACTION);
		filter.addAction(PRINTER_THP_HIGHTEMP_ACTION);
		filter.addAction(PRINTER_THP_NORMALTEMP_ACTION);
		filter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION);
		filter.addAction(PRINTER_BUSY_ACTION);

		this.registerReceiver(IPosPrinterStatusListener, filter);
	
		  // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right after
		  // registering.
		  IntentFilter batFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		    registerReceiver(batteryLevelReceiver, batFilter);
	}
	
	}
	
	
	public int getModo_venda() {
		return modo_venda;
	}


	public void setModo_venda(int modo_venda) {
		this.modo_venda = modo_venda;
	}


	/**
	 * Once bound, the service loads the dates only if the printer reports PRINTER_NORMAL. Any
	 * other status leaves the base layout with nothing further started.
	 */
	private ServiceConnection connectService = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);

			
			if(getPrinterStatus() == PRINTER_NORMAL){
				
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
	 * Maps each printer broadcast to a MSG_ code posted with zero delay, so the work runs in the
	 * handler rather than in onReceive. A null action is ignored, and an unknown action becomes
	 * the no-op MSG_TEST.
	 */
	private BroadcastReceiver IPosPrinterStatusListener = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if(action.equals(PRINTER_NORMAL_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0);
			}else if(action.equals(PRINTER_PAPERLESS_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0);
			}else if(action.equals(PRINTER_BUSY_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_IS_BUSY, 0);
			}else if(action.equals(PRINTER_PAPEREXISTS_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_PAPER_EXISTS, 0);
			}else if (action.equals(PRINTER_THP_HIGHTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0);
			}else if(action.equals(PRINTER_THP_NORMALTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL, 0);
			}else if (action.equals(PRINTER_MOTOR_HIGHTEMP_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP, 0);
			}else if(action.equals(PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION)){
				handler.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE, 0);
			}else{
				handler.sendEmptyMessageDelayed(MSG_TEST, 0);
			}
			
		}};
		
		
	
		
		/**
		 * Only MSG_IS_NORMAL (refresh printerStatus) and the overheat pair lead to any action;
		 * every other code is ignored.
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
				case MSG_MOTOR_HIGH_TEMP: 
					// re-initialise the printer three minutes after a motor overheat
					handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 3*60*1000);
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
		 * Runs a one-off battery check, since it unregisters itself on the first delivery. For
		 * example, raw 14 with scale 100 gives 14 and raw 30 with scale 200 gives 15; both are at
		 * most 15, so the activity shows a toast and finishes. A missing level or a zero scale
		 * leaves level at -1, and nothing happens.
		 */
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		      context.unregisterReceiver(this);
		      int rawlevel = intent.getIntExtra("level", -1);
		      int scale = intent.getIntExtra("scale", -1);
		      int level = -1;
		      if (rawlevel >= 0 && scale > 0) {
		        level = rawlevel * 100 / scale;
		        
		        if(level <= 15){
		        	Toast.makeText(Tickets.this, "Bateria Fraca <15%", Toast.LENGTH_LONG).show();
		        	Tickets.this.finish();
		        }
		        
		      }
		    
		    }
		};
	
	/**
	 * Request code sent with the enable-Bluetooth intent.
	 */
	private int REQUEST_ENABLE_BT = 3;

	
	
	/**
	 * Builds a non-cancelable picker of paired devices. "fecha" closes the activity. "seguir"
	 * skips printing by setting WHATSAPP mode and loading the dates. Tapping a device connects to
	 * it.
	 */
	private void conectar(){
		

		View x = inflate.inflate(R.layout.selecionar_impressora, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setCancelable(false);
		builder.setView(x);
		
		Button whatsapp = (Button) x.findViewById(R.id.whatsapp);
		// The picker's own WhatsApp button is hidden; "seguir" is the way to continue without a
		// printer.
		whatsapp.setVisibility(View.GONE);
		
		Button fecha = (Button) x.findViewById(R.id.fecha_alerta2);
		Button seguir = (Button) x.findViewById(R.id.seguir);
		
		fecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alerta.dismiss();
				finish();
				
			}
		});
		
		
		
		seguir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setModo_venda(WHATSAPP);
				alerta.dismiss();
			    buscarDatas();
				
			}
		});
	
		
		// The same list backs the adapter and the click handler, so a click position indexes the
		// device shown at that row.
		final ArrayList<BluetoothDevice> devices = getDevices();
		
		ListView lista = (ListView) x.findViewById(R.id.lista);
		lista.setAdapter(new AdaptadorImpressora(getApplicationContext(), devices));
		
		// When the dialog held in alerta is already showing, it returns before showing a second
		// picker or attaching the item listener.
		if(alerta != null){
			if(alerta.isShowing()){
				return;
			
			}
		}
		alerta = builder.create();
		alerta.show();
		
		
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try{
				
					// PRINTER80 opens an RFCOMM socket directly. connect() blocks until it
					// connects or throws.
					if(PRINTER_SELECTED == Printer.PRINTER80){
						
						BluetoothDevice device = devices.get(position);
						
						
						UUID uuid = UUID
								.fromString("00001101-0000-1000-8000-00805F9B34FB"); 
						
						 socket = device.createRfcommSocketToServiceRecord(uuid);
								
								try {
										socket.connect();
										try {
											
											// On success the stream is kept for printing, the
											// picker closes, the dates load and the mode becomes
											// IMPRESSORA.
											saida = socket.getOutputStream();
											
											
											alerta.dismiss();
											
											 buscarDatas();
											
											 setModo_venda(IMPRESSORA);
										} catch (IOException e) {
											
											Log.e("erro", "Erro", e);
										}
									
								} catch (Exception e) {
									
									// socket stays non-null after close, so onRestart will try to
									// connect it again.
									socket.close();
									// If close itself throws, the outer catch runs instead. It
									// shows the generic toast and calls verificarImpressora, which
									// finds no service_print on this path.
									Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
								
								}
						
						
					}else{
				

				// PRINTER58 path: manipulador is handed to the service here, and that handler
				// loads the dates on a connected-state message.
				BluetoothDevice device = devices.get(position);
				service_print = new BluetoothService(Tickets.this, manipulador, device.getName());
				service_print.connect(device);
				
				impressora = "BlueTooth Printer";
				
				

				alerta.dismiss();
					}
				}catch(Exception e){
					
					Toast.makeText(getApplicationContext(), "Não foi possivel Conectar", Toast.LENGTH_SHORT).show();
					 verificarImpressora();
				}
			}

		});
		
		
	}
	
	
	/**
	 * Copies the bonded-device set into a list so rows have fixed positions. The list is empty
	 * when nothing is paired.
	 */
	private ArrayList<BluetoothDevice> getDevices(){
		
		Set<BluetoothDevice> pareados = adp.getBondedDevices();
		ArrayList<BluetoothDevice> lista= new ArrayList<BluetoothDevice>();
		
		
		for (BluetoothDevice objeto : pareados) {
			lista.add(objeto);
		}
		
		return lista;
	}
	
	
	
	/**
	 * Fetches the date list in the background and parses it as a JSON array of strings. A null
	 * reply shows "Erro" and leaves the screen unchanged.
	 */
	private class AssyncBuscaDatas extends AsyncTask<String, Void, String> {

		
		@Override
		protected String doInBackground(String... data) {
			
			return new DataUtil().getDatas("ddss");
		}

		protected void onPostExecute(String dados){
			
			dialogo_buscar.dismiss();
			
			if(dados != null){
				

				datas = new Gson().fromJson(dados, new TypeToken<ArrayList<String>>(){}.getType());
			
				apresentaDatas();
				
			}else{
				Toast.makeText(Tickets.this, "Erro", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Each call starts a new fetch. It runs after the service binds, after a socket or service
	 * connects, from "seguir", and after a cancel is confirmed.
	 */
	private void buscarDatas(){
		new AssyncBuscaDatas().execute("");
	}
	
	
	/**
	 * When there is no service (the socket path) or it is not in state 3, this replaces the whole
	 * content view with a retry screen. Retry restores the base layout before reopening the picker.
	 */
	private void verificarImpressora() {
	
		
			// 3: printer connected
			if(service_print == null || service_print.getState()!= 3){
				
				View x = inflate.inflate(R.layout.buscar_impressora_novamente, null);
				

				Button btn = (Button) x.findViewById(R.id.tentar_conectar);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						setContentView(R.layout.layout_autentica);
						conectar();

					}
				});

				Button sair= (Button)x.findViewById(R.id.sair2);
				sair.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
													
					}
				});
				
				
				Toast.makeText(this, "Impressora não conectada", Toast.LENGTH_LONG).show();
				setContentView(x);
	
			}
			
	}
	
	/**
	 * Replaces the content with the date list. Back stops any print service and finishes. A tap
	 * stores data1 and asks for confirmation before fetching that date's tickets. The ticket
	 * screen's return button calls it again, re-rendering from the cached datas without a new
	 * fetch.
	 */
	public void apresentaDatas(){
		
		setContentView(R.layout.layout_premios);
		
		ListView lista_datas = (ListView) findViewById(R.id.lista_datas_premios);
		AdaptadorData adaptador = new AdaptadorData(this, datas);
		
		lista_datas.setDivider(null);
		lista_datas.setAdapter(adaptador);
		
		
		TextView text = (TextView) findViewById(R.id.text_chamada);
		text.setText("Bilhetes");
		
		
		Button btn = (Button) findViewById(R.id.premios_btn_voltar);
		
		Button baixar = (Button) findViewById(R.id.baixar2);
		baixar.setVisibility(View.GONE);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(service_print != null){
					service_print.stop();
				}
				finish();
				
			}
		});


		lista_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String data = datas.get(position);
				
				data1 = data.replace("/", "-").trim();
				
				View x = inflate.inflate(R.layout.layout_descartar_jogos, null);
				((TextView) x.findViewById(R.id.msg)).setText("Deseja buscar Bilhetes ? "+data);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Tickets.this);
				builder.setTitle(null);
				builder.setCancelable(false);
				builder.setView(x);
				alerta = builder.create();
				alerta.show();
				
				
				x.findViewById(R.id.btn_cancelar).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alerta.dismiss();
						
					}
				});
				
				x.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						try{
						alerta.dismiss();
						
					    	 // Reads the data1 field, so the fetch uses the date from the most
					    	 // recent tap.
					    	 buscarBilhetes(data1);
						
						
						}catch(Exception e){
							Toast.makeText(getApplicationContext(), e.getMessage(), 
									Toast.LENGTH_LONG).show();
						}
					}
				});
			}
			
		});
		
		
		
	}
	
	
	private void buscarBilhetes(String data){
		
		new buscarBlheteAssy(data).execute("");
		
	}
	
	/**
	 * Its constructor runs on the UI thread and shows the spinner before the request starts. The
	 * request sends "1891", the dashed date and the seller id.
	 */
	private class buscarBlheteAssy extends AsyncTask<String, Void, String>{
		private String data;
		public buscarBlheteAssy(String data){
			
			dialogo_buscar.show();
			this.data = data;
			
		}
		
		@Override
		protected String doInBackground(String... data2) {
		
			
			return new BilheteUtil().buscarBilhetePorData("1891", data.replace("/", "-"),  vendedor.getId());
		}
		
		@Override
		protected void onPostExecute(String jogos){
			
			dialogo_buscar.dismiss();
			
			// A null or empty reply shows a cancelable "Nenhum Bilhete Encontrado" dialog and
			// keeps bilhetes as it was.
			if(jogos == null || jogos.isEmpty()){
				AlertDialog.Builder dialogo = new AlertDialog.Builder(Tickets.this);
		    	dialogo.setTitle("ATENÇÃO");
		    	dialogo.setCancelable(true);
		    	dialogo.setMessage("Nenhum Bilhete Encontrado");
		    	
		    	alerta = dialogo.create();
		    	alerta.show();
				
			}else{
				
				
				try{
					
				
				Type type = new TypeToken<ArrayList<Bilhete>>(){}.getType();
				
				try{
				// Each element's "type" picks its Modalidade subtype through dec. If parsing
				// fails, the assignment never happens, so bilhetes keeps its old contents and an
				// "Erro" toast appears.
				bilhetes = gson.fromJson(jogos, type);

				
			
				
				apresentarBilhetes();
				
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Erro" +e.getMessage(), 
							Toast.LENGTH_LONG).show();
				}
				
				
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Erro" +e.getMessage(), 
							Toast.LENGTH_LONG).show();
				}
			
			}
		}
		
	}
	/**
	 * Starts empty and is replaced whole on each successful parse, never merged.
	 */
	private ArrayList<Bilhete> bilhetes = new ArrayList<Bilhete>();
	
	/**
	 * Shows the ticket list, passing the seller and the current mode to the adapter. Return goes
	 * back to the cached date list.
	 */
	private void  apresentarBilhetes(){
		
		// The inflated view becomes the content view before findViewById is called below, so that
		// lookup finds baixar2 in this layout.
		View x =  	inflate.inflate(R.layout.layout_premios, null);
		setContentView(x);
		
		ListView lista_bilhetes = (ListView) x.findViewById(R.id.lista_datas_premios);
		lista_bilhetes.setAdapter( new AdaptadorBilhete(this, bilhetes,vendedor, getModo_venda()));
		
		
		TextView text = (TextView) x.findViewById(R.id.text_chamada);
		text.setText("Bilhetes");
		
		Button baixar = (Button) findViewById(R.id.baixar2);
		baixar.setVisibility(View.GONE);
	
		Button retornar = (Button) x.findViewById(R.id.premios_btn_voltar);
		retornar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				apresentaDatas();
				
			}
		});

	}
	
	
/**
 * Sends a cancel request for one poule with the seller id. Only the exact reply "true" counts as
 * success; null or any other text shows the error dialog.
 */
private class  cancelarBilheteAssy extends AsyncTask<String, Void, String>{
		
		private String poule;
		public cancelarBilheteAssy(String poule){
			
			dialogo_buscar.show();
			this.poule = poule;
			
			
		}
		
		@Override
		protected String doInBackground(String... data2) {
			
			
			return new BilheteUtil().cancelarBilhete("1891",poule,vendedor.getId());
			
		}
		
		@Override
		protected void onPostExecute(String resposta){
		
			
			
			dialogo_buscar.dismiss();
			
			if(resposta!=null && resposta.equals("true")){
				
				try{
					
					View y = inflate.inflate(R.layout.alerta, null);
					ImageView check2 = (ImageView) y.findViewById(R.id.img2);
					TextView msg2 = (TextView) y.findViewById(R.id.txt2);
					Button btn2 = (Button) y.findViewById(R.id.btn_confirmar);
					
					AlertDialog.Builder builder2 = new AlertDialog.Builder(Tickets.this);
					builder2.setTitle(null);
					builder2.setCancelable(false);  
					builder2.setView(y);
					
					alerta = builder2.create();
					alerta.show();
					
					
					msg2.setText("Cancelado!");
					msg2.setTextColor(Color.parseColor("#00cc66"));
					
					check2.setImageResource(R.drawable.ch2);
					
					btn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// After a successful cancel, OK reloads the dates, so the user lands
							// on the refreshed date list.
							buscarDatas();
							alerta.dismiss();
						}
					});
					
					
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Erro" +e.getMessage(), 
							Toast.LENGTH_LONG).show();
				}
				
				
			}else{
				
				View y = inflate.inflate(R.layout.alerta, null);
				ImageView erro = (ImageView) y.findViewById(R.id.img2);
				TextView mensagem_erro = (TextView) y.findViewById(R.id.txt2);
				Button btn2 = (Button) y.findViewById(R.id.btn_confirmar);
				
				AlertDialog.Builder builder2 = new AlertDialog.Builder(Tickets.this);
				builder2.setTitle(null);
				builder2.setCancelable(false);  
				builder2.setView(y);
				
				alerta = builder2.create();
				alerta.show();
				
				
				mensagem_erro.setText("Erro!");
				mensagem_erro.setTextColor(Color.parseColor("#ff0000"));
				
				erro.setImageResource(R.drawable.del2);
				
				
				
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					
						alerta.dismiss();
					}
				});
				
				
			}
			
		}
		
	}


/**
 * Does nothing in WHATSAPP mode. MAQUINA_AZUL prints through the IPos service and callback,
 * PRINTER80 through the socket stream, and any other type through service_print, only when its
 * state is 3. Print exceptions are swallowed.
 */
public void imprimirBlhete(Bilhete b){

	if(getModo_venda() != WHATSAPP){
	
		if(PRINTER_SELECTED == Printer.MAQUINA_AZUL){
			
			b.imprimirBilhete2(b,mIPosPrinterService,callback);
			
		}else if(PRINTER_SELECTED == Printer.PRINTER80){

			try {
				b.imprimirBilhete(null, saida, PRINTER_SELECTED);
			} catch (Exception e) {
			}
				
		}else{
			if(service_print.getState() == 3){
				try {
					b.imprimirBilhete(service_print, null, PRINTER_SELECTED);
				} catch (Exception e) {
				}
			}
		}
	}
  }


/**
 * The Compartilha constructor is given the app context, the ticket, the seller's cotacoes and the
 * ticket's banca name; no reference to it is kept.
 */
public void compartilharBilhete(Bilhete b){

new Compartilha(getApplicationContext(), b, vendedor.getCotacoes(), b.getNome_banca());
}

	
	/**
	 * Asks for confirmation showing the ticket's poule; confirming starts cancelarBilheteAssy for
	 * that poule.
	 */
	public void cancelar(final Bilhete b){
		

		final View x = inflate.inflate(R.layout.layout_descartar_jogos, null);
		
		((TextView) x.findViewById(R.id.msg)).setText("Deseja cancelar o Bilhete ? "+b.getPoule());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setCancelable(false);
		builder.setView(x);
		alerta = builder.create();
		alerta.show();
		
		
		x.findViewById(R.id.btn_cancelar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alerta.dismiss();
				
			}
		});
		
		x.findViewById(R.id.btn_confirmar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try{
				alerta.dismiss();
				
				new cancelarBilheteAssy(b.getPoule()).execute("");
				
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), e.getMessage(), 
							Toast.LENGTH_LONG).show();
				}
			}
		});
	    
	}
	
	
	/**
	 * Applies only to the RFCOMM path, where socket is set. If reconnecting fails or no stream is
	 * obtained, the activity closes.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Only a socket that exists but is disconnected is retried; the IPos and PRINTER58 paths
		// leave socket null and skip this.
		if(socket!= null && !socket.isConnected()){
			
		
			try{
					socket.connect();
					
					try {
						saida = socket.getOutputStream();
					
					} catch (IOException e) {
						Log.e("erro", "Erro no fluxo (OUT)",e);
					}
			}catch(Exception e){
				
				Toast.makeText(getApplicationContext(), "Impressora Desconectada... "+e.getMessage(), Toast.LENGTH_SHORT).show();
		
			}
			// saida may still hold a stream from an earlier connection, so isConnected is checked
			// as well before deciding to finish.
			if(saida == null || socket.isConnected() == false ){
				
				finish();
			}
		
		}
	}

	
	/**
	 * Created during construction on the main thread, so it handles messages on the main looper.
	 * For state 3 it re-reads service_print.getState() instead of trusting arg1. If the state has
	 * changed since the message was posted, the retry screen appears. Other arg1 values, and other
	 * what codes, are ignored.
	 */
	private final Handler manipulador = new Handler(){

	    @Override
	    public void handleMessage(Message msg) {
	    	
	    	// what 1: connection state changed; arg1 3: connected
	    	 if (msg.what == 1) {
                 switch (msg.arg1) {
                 case 3:
                	 if(service_print.getState() == 3){
                		 buscarDatas();
                		 setModo_venda(IMPRESSORA);
                	 }else{
                		 verificarImpressora();
                	 }
                	 break;
                 case 1:
                	 verificarImpressora();
                     break;
                 }
                }
  
	    }
	};

	/**
	 * Stops any print service, releases the IPos binding and receiver, and closes any socket.
	 * Close errors are ignored because the activity is ending.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(service_print != null){
		service_print.stop();
		}
		// callback exists only on the IPos path, which bound the service and registered the
		// status receiver.
		if(callback != null){
			unbindService(connectService);
			unregisterReceiver(IPosPrinterStatusListener);
		}
		try {
			if(socket != null){
				socket.close();
			}
		} catch (IOException e) {
		}
		
	}
	

}
