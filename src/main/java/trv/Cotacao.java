package trv;

import java.io.Serializable;

/**
 * A payout multiplier of the seller.
 */
public class Cotacao implements Serializable {

    private int id;
    private String nome;
    private double cota;

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public double getCota() {
        return cota;
    }
}
