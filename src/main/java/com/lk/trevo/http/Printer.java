package com.lk.trevo.http;

import java.util.ArrayList;

/**
 * The kinds of printer the app drives: an 80 mm Bluetooth printer through a raw socket, a 58 mm
 * Bluetooth printer through BluetoothService, and the POS machine's built-in printer service.
 */
public class Printer {

    public static final int PRINTER80 = 1;
    public static final int PRINTER58 = 2;
    public static final int MAQUINA_AZUL = 3;

    private final int codigo;
    private final String nome;
    private final int image;

    private Printer(int codigo, String nome, int image) {
        this.codigo = codigo;
        this.nome = nome;
        this.image = image;
    }

    /**
     * Every printer, the selected one first.
     */
    public static ArrayList<Printer> getPrinters(int selecionada) {
        ArrayList<Printer> printers = new ArrayList<Printer>();
        printers.add(new Printer(PRINTER80, "Bluetooth 80mm", R.drawable.blu));
        printers.add(new Printer(PRINTER58, "Bluetooth 58mm", R.drawable.blu));
        printers.add(new Printer(MAQUINA_AZUL, "Impressora da Maquina", R.drawable.maquina_azul));
        for (int i = 0; i < printers.size(); i++) {
            if (printers.get(i).getCodigo() == selecionada) {
                printers.add(0, printers.remove(i));
            }
        }
        return printers;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public int getImage() {
        return image;
    }
}
