package trv;

import java.io.Serializable;

/**
 * The bonus milhar attached to a ticket: the number, the draw it plays on, its quota and the
 * ticket value that earned it.
 */
public class MilharBrinde implements Serializable {

    private String jogo;
    private Extracao extracao;
    private int cota;
    private double valor;

    public MilharBrinde(String jogo, Extracao extracao, int cota) {
        this.jogo = jogo;
        this.extracao = extracao;
        this.cota = cota;
    }

    public String getJogo() {
        return jogo;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
