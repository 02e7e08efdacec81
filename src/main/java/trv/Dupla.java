package trv;

import java.util.ArrayList;

/**
 * Expands a dash-separated game such as "01-05-13" into its duplas, the pair counterpart of
 * Terno. PV, PVV, DuplaDeGrupo and DuqueDeDezena register one bet per dupla.
 */
public class Dupla {

    /**
     * Returns every combination of two positions in input order, C(n,2) of them. "01-05-13" gives
     * "01-05", "01-13" and "05-13"; fewer than two numbers give an empty list. Repeated numbers
     * are not merged.
     */
    public static ArrayList<String> getJogosDesmenbrado(String aposta) {
        String[] dezenas = aposta.split("-");
        ArrayList<String> duplas = new ArrayList<>();
        for (int i = 0; i < dezenas.length; i++) {
            for (int j = i + 1; j < dezenas.length; j++) {
                duplas.add(dezenas[i] + "-" + dezenas[j]);
            }
        }
        return duplas;
    }

    /**
     * Counts the same combinations, n(n-1)/2, so 5 numbers give 10. An empty string splits into
     * one token and gives 0.
     */
    public static int getJogosDesmenbradoQtd(String aposta) {
        int n = aposta.split("-").length;
        return n * (n - 1) / 2;
    }

}
