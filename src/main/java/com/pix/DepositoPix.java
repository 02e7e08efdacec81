package com.pix;

import trv.Vendedor;

/**
 * A PIX deposit charge: sent with the typed amount, answered with its txid and copy-and-paste code.
 */
public class DepositoPix {

    private String id;
    private String cpf;
    private String data;
    private String qr_code;
    private String valor;
    private Vendedor vendedor;

    public String getId() {
        return id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getData() {
        return data;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }
}
