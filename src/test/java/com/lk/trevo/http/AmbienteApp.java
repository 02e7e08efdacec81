package com.lk.trevo.http;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.iposprinter.iposprinterservice.ImpressoraSubstituta;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import cnx.VendedorDAO;
import servidor.ServidorSubstituto;
import trv.Vendedor;

/**
 * What the app's tests share: the stand-in server on 127.0.0.1:8080 with fresh data for each test,
 * this device's id, AsyncTasks run as they are started, and the printers the app can use.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AmbienteApp {

    protected static final String DISPOSITIVO = "dispositivo-teste";
    private static ServidorSubstituto servidor;
    protected Application app;
    /** What the POS machine's printer stand-in printed. */
    protected final ByteArrayOutputStream impresso = new ByteArrayOutputStream();

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        servidor = ServidorSubstituto.iniciar(8080);
    }

    @AfterClass
    public static void pararServidor() {
        servidor.parar();
    }

    @Before
    public void prepararAmbiente() throws Exception {
        servidor.recarregar();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DISPOSITIVO);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void limparAmbiente() {
        ShadowPausedAsyncTask.reset();
    }

    protected static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clicar(View v) {
        v.performClick();
        esperar();
    }

    protected Vendedor vendedor(String dispositivo) {
        return VendedorDAO.buscarVendedor(dispositivo);
    }

    protected <T extends Activity> T abrir(Class<T> tela, Vendedor v) {
        Intent intent = new Intent(app, tela).putExtra("vendedor", v);
        T activity = Robolectric.buildActivity(tela, intent).setup().get();
        esperar();
        return activity;
    }

    protected void escolherImpressora(int codigo) {
        new PrinterConfig(app).write(String.valueOf(codigo));
    }

    /** A paired Bluetooth printer, for printer codes 1 and 2. */
    protected BluetoothDevice impressoraBluetooth() {
        BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adaptador).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Impressora");
        shadowOf(adaptador).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** The POS machine's printer service (code 3), bound to the stand-in that prints into impresso. */
    protected void maquinaAzul() {
        escolherImpressora(Printer.MAQUINA_AZUL);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.iposprinter.iposprinterservice", "IPosPrintService"),
                new ImpressoraSubstituta(new PrintStream(impresso, true)));
    }
}
