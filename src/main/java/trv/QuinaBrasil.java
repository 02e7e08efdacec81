package trv;

import java.util.ArrayList;

/**
 * Quina Brasil: played like Quininha (same numbers 01 to 80, printing, returns and bets), but a
 * game holds exactly 13 numbers, the only quantity Sale offers it. It extends Quininha so that
 * every "instanceof Quininha" branch (random palpites, returns on the ticket and the PDF) covers
 * it too.
 */
public class QuinaBrasil extends Quininha {

    public QuinaBrasil(int id, String nome, boolean status, String m, boolean ap, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, m, ap, colocacoes);
        setType("QUINA BRASIL");
    }

    public QuinaBrasil(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes);
        setType("QUINA BRASIL");
    }

    public QuinaBrasil() {
        setType("QUINA BRASIL");
    }

    /**
     * Quininha's rules, restricted to 13 numbers.
     */
    @Override
    public boolean validarJogo(String palpite) {
        return palpite.split("-").length == 13 && super.validarJogo(palpite);
    }
}
