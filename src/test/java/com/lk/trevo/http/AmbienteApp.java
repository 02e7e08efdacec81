package com.lk.trevo.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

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
        if (servidor != null) servidor.parar();
    }

    /** A network failure: the server stops answering until religarServidor or the next test. */
    protected static void derrubarServidor() {
        servidor.parar();
        servidor = null;
    }

    protected static void religarServidor() throws Exception {
        servidor = ServidorSubstituto.iniciar(8080);
    }

    @Before
    public void prepararAmbiente() throws Exception {
        if (servidor == null) religarServidor();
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

    /** The visible texts under a view, one per line. */
    protected static String textos(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(textos(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Idles the main looper until the condition holds (a Bluetooth connection runs on its own thread). */
    protected static void ate(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 1000 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(10);
            esperar();
        }
        assertTrue(condicao.getAsBoolean());
    }

    /** Drains, on its own thread, what the app writes to a Bluetooth socket (its pipe holds 1 KB). */
    protected static ByteArrayOutputStream lerBluetooth(Object socket) {
        InputStream sink = shadowOf((BluetoothSocket) socket).getOutputStreamSink();
        ByteArrayOutputStream lido = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            byte[] b = new byte[512];
            try {
                for (int n; (n = sink.read(b)) > 0; ) synchronized (lido) { lido.write(b, 0, n); }
            } catch (Exception fim) {
            }
        });
        t.setDaemon(true);
        t.start();
        return lido;
    }

    protected static String esperarTexto(ByteArrayOutputStream lido, String esperado) throws InterruptedException {
        String s = "";
        for (int i = 0; i < 1000 && !s.contains(esperado); i++) {
            Thread.sleep(10);
            synchronized (lido) { s = new String(lido.toByteArray(), StandardCharsets.UTF_8); }
        }
        assertTrue("impresso: " + s, s.contains(esperado));
        return s;
    }

    /** A field the screen keeps to itself (the Bluetooth socket or service it opened). */
    protected static Object campo(Object dono, String nome) throws Exception {
        return campo(dono, dono.getClass(), nome);
    }

    protected static Object campo(Object dono, Class<?> classe, String nome) throws Exception {
        for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(dono);
            } catch (NoSuchFieldException outra) {
            }
        }
        throw new NoSuchFieldException(nome);
    }
}
