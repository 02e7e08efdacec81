/*
 * Holds the seller's identity, region, Pix settings, limits and cotação and modalidade lists.
 * Apart from setModalidades, the class only reads its fields, so they keep the values the object
 * was built or deserialized with.
 */
package trv;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The seller tied to this device, as the server sends it. It travels between screens as the
 * Serializable extra "vendedor".
 */
public class Vendedor implements Serializable {

    private int id;
    /**
     * Printed with nome on the results header, as "Agente: numero - nome" by Resultado.imprimir
     * and without the spaces by imprimir2.
     */
    private String numero;
    private String nome;
    /**
     * Quininha.filtrarApostas passes this to calcularTotal as regiao, though Quininha's total does
     * not use it.
     */
    private int regiao;
    private String versao;
    private String habiltar_pix;
    private String cpf;
    private double max_deposito;
    private double max_saque;
    private String tipo_chave_pix;
    private String chave_pix;
    private double brinde;
    private int cancelamentos;
    private boolean reimprimir;
    private int tipo_premiacao;
    private ArrayList<Cotacao> cotacoes;
    private ArrayList<Modalidade> modalidades;

    public int getId() {
        return id;
    }

    public String getNumero() {
        return numero;
    }

    public String getNome() {
        return nome;
    }

    public int getRegiao() {
        return regiao;
    }

    public String getVersao() {
        return versao;
    }

    public String getHabiltar_pix() {
        return habiltar_pix;
    }

    public String getCpf() {
        return cpf;
    }

    public double getMax_deposito() {
        return max_deposito;
    }

    public double getMax_saque() {
        return max_saque;
    }

    public String getTipo_chave_pix() {
        return tipo_chave_pix;
    }

    public String getChave_pix() {
        return chave_pix;
    }

    public double getBrinde() {
        return brinde;
    }

    public int getCancelamentos() {
        return cancelamentos;
    }

    public boolean isReimprimir() {
        return reimprimir;
    }

    public int getTipo_premiacao() {
        return tipo_premiacao;
    }

    public ArrayList<Cotacao> getCotacoes() {
        return cotacoes;
    }

    /**
     * The list replaces the old one as given.
     */
    public void setModalidades(ArrayList<Modalidade> modalidades) {
        this.modalidades = modalidades;
    }
}
