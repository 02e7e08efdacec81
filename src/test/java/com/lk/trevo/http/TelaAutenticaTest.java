/*
 * Starts TelaAutentica from the launcher intent with a set ANDROID_ID and checks that it opens
 * TelaErro showing "Sem conexão com o servidor" and that ID.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TelaAutenticaTest {

    @After
    public void limpar() {
        // Drops the executor override so later tests get the default AsyncTask behaviour.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void semServidorOLancadorMostraTelaErroComOMotivo() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "sem-servidor");
        // Background work runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent lancador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity tela = Robolectric.buildActivity(TelaAutentica.class, lancador).setup().get();
        // Delivers the results posted to the main looper, which start the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(TelaErro.class.getName(), proxima.getComponent().getClassName());
        TelaErro erro = Robolectric.buildActivity(TelaErro.class, proxima).setup().get();
        assertEquals("Sem conexão com o servidor", ((TextView) erro.findViewById(R.id.msg_erro)).getText().toString());
        // The error screen shows the same ID set on the device above.
        assertEquals("sem-servidor", ((TextView) erro.findViewById(R.id.imei)).getText().toString());
    }
}
