package com.lk.trevo.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import trv.Vendedor;

/**
 * The printer set-up of Result and Report, as Awards does it: the stored printer code 1 or 2 asks
 * for a paired Bluetooth printer (1 a raw socket, 2 BluetoothService), or "seguir" goes on without
 * one; any other code binds the POS machine's printer service. Once ready, iniciar() runs.
 */
public abstract class TelaImpressora extends Activity {

    protected Vendedor vendedor;
    protected int codigo;
    protected boolean semImpressora;
    protected BluetoothService service_print;
    protected OutputStream saida;
    protected IPosPrinterService mIPosPrinterService;
    protected IPosPrinterCallback callback;
    private BluetoothSocket socket;
    private AlertDialog alerta;

    protected abstract void iniciar();

    private final ServiceConnection conexao = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);
            try {
                if (mIPosPrinterService.getPrinterStatus() == 0) {
                    iniciar();
                }
            } catch (RemoteException e) {
                Toast.makeText(TelaImpressora.this, "Impressora não conectada", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIPosPrinterService = null;
        }
    };

    private final Handler manipulador = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.arg1 == 3 && service_print.getState() == 3) {
                iniciar();
            } else if (msg.what == 1 && msg.arg1 == 1) {
                Toast.makeText(TelaImpressora.this, "Impressora não conectada", Toast.LENGTH_LONG).show();
                conectar();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
        if (adp == null) {
            super.finish();
            return;
        }
        vendedor = (Vendedor) getIntent().getSerializableExtra("vendedor");
        setContentView(R.layout.layout_autentica);
        PrinterConfig config = new PrinterConfig(this);
        if ("".equals(config.read())) {
            config.write(String.valueOf(Printer.PRINTER58));
        }
        codigo = Integer.parseInt(config.read());
        if (codigo == Printer.PRINTER80 || codigo == Printer.PRINTER58) {
            conectar();
        } else {
            callback = new IPosPrinterCallback.Stub() {
                @Override
                public void onRunResult(boolean isSuccess) {
                }

                @Override
                public void onReturnString(String value) {
                }
            };
            Intent intent = new Intent();
            intent.setPackage("com.iposprinter.iposprinterservice");
            intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
            bindService(intent, conexao, Context.BIND_AUTO_CREATE);
        }
    }

    private void conectar() {
        View view = getLayoutInflater().inflate(R.layout.selecionar_impressora, null);
        final ArrayList<BluetoothDevice> devices = new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        ListView lista = (ListView) view.findViewById(R.id.lista);
        lista.setAdapter(new AdaptadorImpressora(getApplicationContext(), devices));
        view.findViewById(R.id.whatsapp).setVisibility(View.GONE);
        alerta = new AlertDialog.Builder(this).setCancelable(false).setView(view).create();
        alerta.show();
        view.findViewById(R.id.fecha_alerta2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.seguir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                semImpressora = true;
                alerta.dismiss();
                iniciar();
            }
        });
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                BluetoothDevice device = devices.get(i);
                try {
                    if (codigo == Printer.PRINTER80) {
                        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        socket.connect();
                        saida = socket.getOutputStream();
                        alerta.dismiss();
                        iniciar();
                    } else {
                        service_print = new BluetoothService(TelaImpressora.this, manipulador, device.getName());
                        service_print.connect(device);
                        alerta.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Não foi possivel Conectar", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (service_print != null) {
            service_print.stop();
        }
        if (mIPosPrinterService != null) {
            unbindService(conexao);
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }
}
