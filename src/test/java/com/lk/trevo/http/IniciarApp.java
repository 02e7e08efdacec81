/*
 * Runs the app once under Robolectric, starting from TelaAutentica and following each activity a
 * screen starts until a screen starts none, then writes the visible texts of that last screen to
 * standard output. The ServidorSubstituto on port 8080, the device id, the printer binding and an
 * inline AsyncTask executor are all in place before the first activity is built, so a screen that
 * uses them while it starts finds them ready. The server is stopped at the end only when this run
 * started it.
 */
package com.lk.trevo.http;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iposprinter.iposprinterservice.ImpressoraSubstituta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.BindException;

import servidor.ServidorSubstituto;

/**
 * Starts the app in its host: the LAUNCHER activity of the manifest against the stand-in server
 * (started here unless it already runs), with the device id of the property "dispositivo", the
 * POS printer stand-in bound for printer code 3; then prints the screen it lands on.
 * Not a test: run it with mvn -q test -Dtest=IniciarApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ServidorSubstituto servidor = null;
        try {
            // A BindException means the port is already taken, so servidor stays null: the run
            // talks to whatever already listens there and leaves it running.
            servidor = ServidorSubstituto.iniciar(8080);
        } catch (BindException jaRodando) {
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Set before any activity exists, so a screen that reads ANDROID_ID sees the property's
        // value, or "dispositivo-teste" when the property is unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("dispositivo", "dispositivo-teste"));
        // Binding to this component name connects to an ImpressoraSubstituta built on System.out,
        // so machine-printer output ends up in the console.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.iposprinter.iposprinterservice", "IPosPrintService"),
                new ImpressoraSubstituta(System.out));
        // Runs each AsyncTask body inline on the calling thread, so its result is posted by the
        // time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // The activity class is named explicitly on the next line; this intent only supplies what
        // the launcher would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity tela = Robolectric.buildActivity(TelaAutentica.class, intent).setup().get();
        // Runs the work the start posted, so any activity it starts is recorded before the loop
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent proxima;
        // getNextStartedActivity removes the intent it returns, so each pass moves one screen
        // forward, and the loop ends on the screen that starts nothing.
        while ((proxima = shadowOf(tela).getNextStartedActivity()) != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> classe = Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window, so the decor view has children to walk.
            tela = Robolectric.buildActivity(classe, proxima).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Tela: " + tela.getClass().getSimpleName());
        mostrar(tela.getWindow().getDecorView(), "  ");
        if (servidor != null) {
            servidor.parar();
        }
    }

    /**
     * Depth-first walk that prints each visible TextView with non-empty text. A hidden view also
     * hides its whole subtree. The indent is passed on unchanged, so every line gets the same two
     * spaces.
     */
    private static void mostrar(View v, String recuo) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(recuo + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                mostrar(((ViewGroup) v).getChildAt(i), recuo);
            }
        }
    }
}
