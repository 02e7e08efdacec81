/*
 * Runs the same search over all 10000 four-digit strings. buscar returns those whose four digits
 * can each be matched to a different digit of the given game, so "1123" yields its twelve distinct
 * orderings. The constructor fills the table before any search.
 */
package trv;

import java.util.ArrayList;

public class GeradorMM {
  private String[] jogos;
  private String jogo;
  
  public GeradorMM(String jogo) {
    this.jogo = jogo;
    this.jogos = new String[10000];
    gerar();
  }
  
  public void gerar() {
    for (int a = 0; a <= 9999; a++) {
      String n = String.valueOf(a);
      if (n.length() < 4) {
        // Pads on the left, so 42 becomes "0042" and each entry sits at the index of its own
        // value.
        while (n.length() < 4)
          n = "0" + n; 
      } else {
        n = String.valueOf(a);
      } 
      this.jogos[a] = n;
    } 
  }
  
  public ArrayList<String> buscar() {
    ArrayList<String> result = new ArrayList<>();
    for (int a = 0; a < this.jogos.length; a++) {
      String jogo = this.jogos[a];
      // Four is reached only when every digit of the candidate found its own match in the game.
      if (comparar(this.jogo, jogo) == 4)
        result.add(jogo); 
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
  
  public ArrayList<String> get(String jogo) {
    ArrayList<String> jogos = new ArrayList<>();
    for (int a = 0; a < jogo.length(); a++) {
      char d = jogo.charAt(a);
      jogos.add(String.valueOf(d));
    } 
    return jogos;
  }
}
