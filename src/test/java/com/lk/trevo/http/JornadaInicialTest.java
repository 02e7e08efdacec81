package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JornadaInicialTest extends AmbienteApp {

    @Test
    public void dispositivoConhecidoChegaAoMenuComOVendedor() {
        TelaAutentica tela = Robolectric.buildActivity(TelaAutentica.class).setup().get();
        esperar();
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(TelaInicial.class.getName(), proxima.getComponent().getClassName());
        TelaInicial menu = Robolectric.buildActivity(TelaInicial.class, proxima).setup().get();
        assertEquals("101 - VENDEDOR TESTE", ((TextView) menu.findViewById(R.id.apresenta)).getText().toString());
    }
}
