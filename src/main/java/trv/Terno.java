/*
 * Splits a dash-separated palpite into tokens and expands it into every three-token combination,
 * keeping token order. getJogosDesmenbrado returns these ternos and getJogosDesmenbradoQtd counts
 * them with the same loops, so both agree. Helpers sort tokens and rejoin them with a delimiter.
 */
package trv;

import java.util.ArrayList;
import java.util.Arrays;

public class Terno {

    public static ArrayList<String> getJogosDesmenbrado(String aposta) {

        //dezenas
        String[] dezenas = aposta.split("-");
        ArrayList<String> permutacoes = new ArrayList<>();


        int index = 0;

        // index is set to i + 1 before the inner loops, so each pass advances i by one and ii
        // starts just after i.
        for (int i = 0; i < dezenas.length; i = index) {
            index = i + 1;
            int proximo;
            for (int ii = index; ii < dezenas.length; ii = proximo) {
                proximo = ii + 1;

                // Indices stay strictly increasing, so no position repeats: "01-02-03-04" gives 4
                // ternos, n tokens give n(n-1)(n-2)/6, and fewer than three give none.
                for (int iii = proximo; iii < dezenas.length; iii++) {
                    String saida = "";
                    saida = dezenas[i] + "-" + dezenas[ii] + "-" + dezenas[iii];
                    permutacoes.add(saida);
                }

            }


        }
        return permutacoes;
    }

    public static int getJogosDesmenbradoQtd(String aposta) {
        //dezenas
        String[] dezenas = aposta.split("-");
        ArrayList<String> permutacoes = new ArrayList<>();

        //para calcular total de jogos
        int total = 0;


        int index = 0;
        for (int i = 0; i < dezenas.length; i = index) {
            index = i + 1;
            int proximo;
            for (int ii = index; ii < dezenas.length; ii = proximo) {
                proximo = ii + 1;

                for (int iii = proximo; iii < dezenas.length; iii++) {
                    String saida = "";
                    saida = dezenas[i] + "-" + dezenas[ii] + "-" + dezenas[iii];
                    permutacoes.add(saida);
                    // Equals the size of getJogosDesmenbrado's list for the same input.
                    total++;
                }

            }

        }
        return total;
    }

    private static String ordenarJogo(String str, String intervalo) {
        String[] vet = str.split(intervalo);
        // The sort is lexicographic, so "2" sorts after "10"; equal-width two-digit tokens sort
        // numerically.
        Arrays.sort(vet);
        return join(vet, intervalo);
    }

    public static String join(String[] s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            builder.append(s[i]);
            // The delimiter goes only between tokens, never after the last; a null delimiter joins
            // them with nothing between.
            if (delimiter != null && i < s.length - 1)
                builder.append(delimiter);
        }
        return builder.toString();
    }

}
