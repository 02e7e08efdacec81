package trv;

import java.io.Serializable;

/**
 * A draw open for sale. tipo: 1 = 1a5, 2 = 1a7, 3 = 1a10, 4 = Quina Brasil, 5 = Quininha,
 * 6 = Seninha, 7 = LotoFacil.
 */
public class Extracao implements Serializable {

    private int id;
    private String nome;
    private String turno;
    private int tipo;

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getTurno() {
        return turno;
    }

    public int getTipo() {
        return tipo;
    }
}
