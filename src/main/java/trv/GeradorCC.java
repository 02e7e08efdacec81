/*
 * Finds every three-digit string from 000 to 999 whose digits can all be matched, each to a
 * different digit of the given game. The constructor fills the candidate table through gerar, so
 * buscar can be called right away. For a three-digit game this gives its distinct orderings: "112"
 * yields 112, 121 and 211.
 */
package trv;

import java.util.ArrayList;

public class GeradorCC {
    private String[] jogos;
    private String jogo;

    public GeradorCC(String jogo) {
        jogos = new String[1000];
        this.jogo = jogo;
        gerar();
    }

    public void gerar() {
        for (int a = 0; a <= 999; a++) {
            String n = String.valueOf(a);
            if (n.length() < 3){
                // Pads with zeros on the left, so each index holds its own number in three digits;
                // 7 becomes "007".
                while(n.length() < 3) {
                    n = "0" + n;
                }
            } else {
                n = String.valueOf(a);
            }
            jogos[a] = n;
        }
    }

    public ArrayList<String> buscar() {
        ArrayList<String> result = new ArrayList<>();
        for (int a = 0; a < jogos.length; a++) {
            String jogo = jogos[a];
            // Three is the highest count possible, since each candidate has three digits; a game
            // with fewer than three digits matches nothing.
            if (comparar(this.jogo, jogo) == 3) {
                result.add(jogo);
            } 
        }
        return result;
    }

    // Conta quantos dígitos de j1 aparecem em j2, cada dígito de j2 usado uma só vez
    private int comparar(String j1, String j2) {
        ArrayList<String> jogo1 = get(j1);
        ArrayList<String> jogo2 = get(j2);
        int acertos = 0;
        for (int a = 0; a < jogo1.size(); a++) {
            for (int b = 0; b < jogo2.size(); b++) {
                if (jogo1.get(a).equalsIgnoreCase(jogo2.get(b))) {
                    acertos++;
                    jogo2.remove(b);
                    break;
                }
            }
        }
        return acertos;
    }

    private ArrayList<String> get(String jogo) {
        ArrayList<String> jogos = new ArrayList<>();
        for (int a = 0; a < jogo.length(); a++) {
            char d = jogo.charAt(a);
            jogos.add(String.valueOf(d));
        }
        return jogos;
    }
}
