/*
 * Static helpers for random lottery guesses: gerarNumeroAleatorio gives an int from min to max
 * inclusive, and the palpite methods draw two-digit strings until qtd distinct ones are collected,
 * joined by "-".
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class Palpite {

    /**
     * The range size is (max - min) + 1; min greater than max makes nextInt throw.
     */
    public static int gerarNumeroAleatorio(int min,int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static String palpiteQuininha(int qtd) {
        ArrayList<String> nros =  new ArrayList<>();
        String r = "";
         // Accepts only 02 to 79 with leading zeros kept, and stops only at exactly qtd values, so
         // qtd must lie between 1 and 78.
         do {
             String nro = "";
             nro += String.valueOf("" + gerarNumeroAleatorio(0,9) + gerarNumeroAleatorio(0,9));
             if (!nros.contains(nro) && Integer.parseInt(nro) < 80 && Integer.parseInt(nro) > 1) {
                 nros.add(nro);
                 r += nro + "-";
             }
         } while (nros.size() != qtd);
        // drops the trailing separator
        int ultimo = r.toString().length() - 1;
        // For example, "05-42-" becomes "05-42".
        return r.toString().substring(0,ultimo) + r.toString().substring(ultimo + 1);
    }

    /**
     * Limited to 02 through 59, so qtd must lie between 1 and 58.
     */
    public static String palpiteSeninha(int qtd) {
        ArrayList<String> nros =  new ArrayList<>();
        String r = "";
        do {
            String nro = "";
            nro += String.valueOf("" + gerarNumeroAleatorio(0,9) + gerarNumeroAleatorio(0,9));
            if (!nros.contains(nro) && Integer.parseInt(nro) < 60 && Integer.parseInt(nro) > 1) {
                nros.add(nro);
                r += nro + "-";
            }
        } while (nros.size() != qtd);
        // drops the trailing separator
        int ultimo = r.toString().length() - 1;
        return r.toString().substring(0,ultimo) + r.toString().substring(ultimo + 1);
    }

}
