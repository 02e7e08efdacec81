package trv;

import java.io.Serializable;

/**
 * A placement: its label (e.g. "1a5", "1-1a5" or "01/05") and the prize positions it covers.
 */
public class Colocacao implements Serializable {

    private int id;
    private String colocacao;
    private int tipo;
    private String[] cols;

    public Colocacao(int id, String colocacao, int tipo, String[] cols) {
        this.id = id;
        this.colocacao = colocacao;
        this.tipo = tipo;
        this.cols = cols;
    }

    public String getColocacao() {
        return colocacao;
    }

    public String[] getCols() {
        return cols;
    }

    public void setCols(String[] cols) {
        this.cols = cols;
    }
}
