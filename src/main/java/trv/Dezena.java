package trv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plain dezena: a palpite is the last two digits of a prize number. Totals, bets and printing are
 * Centena's; only the palpite's length, its random pick and the valendo list are its own.
 */
public class Dezena extends Centena implements Serializable {

    // Only the dezena itself can be played again as "valendo"
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        return modalidades;
    }

    // Palpites are already dezenas, so they pass unchanged, in a new list
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade valendo, ArrayList<String> palpites) {
        return new ArrayList<>(palpites);
    }

    public Dezena(int id, String nome, boolean status, String mask, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mask, auto_salvamento, colocacoes);
        this.setType("Dezena");
    }

    public Dezena(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes);
        this.setType("Dezena");
    }

    public Dezena() {
        this.setType("Dezena");
    }

    // Gera o palpite do jogo aleatoriamente: two digits, 00 to 99
    @Override
    public String gerarPalpite() {
        Random rand = new Random();
        return "" + rand.nextInt(10) + rand.nextInt(10);
    }

    // Cotadas come from the server's list (getCotadas), which Sale checks itself
    @Override
    public boolean verificaCotada(String jogo) {
        return false;
    }

    // Valida o número do palpite: at least two characters, as Centena checks three
    @Override
    public boolean validarJogo(String jogo) {
        return jogo.length() >= 2;
    }
}
