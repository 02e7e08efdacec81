/*
 * Describes one flat bet entry: a single palpite, one colocacao column as a string, a value, its
 * modality and its extraction. CC builds these with the empty constructor and setters, one for
 * each extraction, expanded palpite and column.
 */
package trv;

import com.google.gson.annotations.SerializedName;

public class ApostaSimples {



    @SerializedName("extracao")
    private Extracao extracao;

    @SerializedName("modalidade")
    private Modalidade modalidade;


    @SerializedName("palpite")
    private String palpite;


    /**
     * Holds one column string taken from Colocacao.getCols(), not a Colocacao object.
     */
    @SerializedName("colocacao")
    private String colocacao;


    @SerializedName("valor")
    private double valor;



    /**
     * Leaves extracao null until setExtracao is called.
     */
    public ApostaSimples(Modalidade modalidade, String palpite, String colocacao, double valor) {
        this.modalidade = modalidade;
        this.palpite = palpite;
        this.colocacao = colocacao;
        this.valor = valor;
    }

    public ApostaSimples() {

    }


    public Modalidade getModalidade() {
        return modalidade;
    }

    public void setModalidade(Modalidade modalidade) {
        this.modalidade = modalidade;
    }

    public String getPalpite() {
        return palpite;
    }

    public void setPalpite(String palpite) {
        this.palpite = palpite;
    }

    public String getColocacao() {
        return colocacao;
    }

    public void setColocacao(String colocacao) {
        this.colocacao = colocacao;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public Extracao getExtracao() {
        return extracao;
    }

    public void setExtracao(Extracao extracao) {
        this.extracao = extracao;
    }
}
