package com.lk.trevo.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the code of the chosen printer between runs. read() gives the literal "" when none is
 * stored.
 */
public class PrinterConfig {

    private final SharedPreferences preferencias;

    public PrinterConfig(Context context) {
        preferencias = context.getSharedPreferences("impressora", Context.MODE_PRIVATE);
    }

    public String read() {
        return preferencias.getString("codigo", "");
    }

    public void write(String codigo) {
        preferencias.edit().putString("codigo", codigo).commit();
    }
}
