package com.pix;

import trv.Vendedor;

/**
 * A PIX withdrawal request of the seller, and its state as the server reports it.
 */
public class SaquePix {

    private String id;
    private String id2;
    private String valor;
    private double value;
    private Vendedor vendedor;
    private String cpf;
    private String pix_key_type;
    private String pix_key;
    private String status;
    private String data;
    private Erro erro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId2() {
        return id2;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getPix_key_type() {
        return pix_key_type;
    }

    public void setPix_key_type(String pix_key_type) {
        this.pix_key_type = pix_key_type;
    }

    public String getPix_key() {
        return pix_key;
    }

    public void setPix_key(String pix_key) {
        this.pix_key = pix_key;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public Erro getErro() {
        return erro;
    }
}
