/*
 * Carries one bet as Gson reads and writes it: ids, modality, colocacao, palpites, stake, the
 * dividir flag and a nested list of Aposta. Pricing is not done here. The two calcular methods
 * pass palpites, dividir, valor, colocacao and the seller's region to the modality's
 * calcularTotal, and each keeps one slot of the two-element array it returns.
 */
package trv;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Aposta implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("id_bilhete")
    private int id_bilhete;


    @SerializedName("uuid")
    private String uuid;

    @SerializedName("modalidade")
    private Modalidade modalidade;

    @SerializedName("colocacao")
    private Colocacao colocacao;

    @SerializedName("dividir")
    private boolean dividir;

    @SerializedName("valor")
    private double valor;


    @SerializedName("palpites")
    private ArrayList<String> palpites;


    @SerializedName("valendo")
    private boolean valendo;



    @SerializedName("apostas_valendo")
    private ArrayList<Aposta> apostas_valendo;


    private boolean ganho = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_bilhete() {
        return id_bilhete;
    }

    public void setId_bilhete(int id_bilhete) {
        this.id_bilhete = id_bilhete;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Modalidade getModalidade() {
        return modalidade;
    }

    public void setModalidade(Modalidade modalidade) {
        this.modalidade = modalidade;
    }

    public Colocacao getColocacao() {
        return colocacao;
    }

    public void setColocacao(Colocacao colocacao) {
        this.colocacao = colocacao;
    }

    public boolean isGanho() {
        return ganho;
    }

    public void setGanho(boolean ganho) {
        this.ganho = ganho;
    }

    public ArrayList<String> getPalpites() {
        return palpites;
    }

    public void setPalpites(ArrayList<String> palpites) {
        this.palpites = palpites;
    }

    public boolean isDividir() {
        return dividir;
    }

    public void setDividir(boolean dividir) {
        this.dividir = dividir;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    /**
     * Slot 0 is the total charged. With a CC modality outside region 1 and dividir off, a stake of
     * 2 on palpites expanding to 6 entries over 5 columns gives 2*6*5*1 = 60. Needs modalidade and
     * v non-null.
     */
    public double calcularTotalAposta(Vendedor v){
        return modalidade.calcularTotal(palpites,dividir,valor,colocacao,v.getRegiao())[0];
    }

    /**
     * Slot 1 is the per-unit amount, 2 in the case above. It runs calcularTotal again, so calling
     * both methods computes twice.
     */
    public double calcularTotalUNTAposta(Vendedor v){
        return modalidade.calcularTotal(palpites,dividir,valor,colocacao,v.getRegiao())[1];
    }

    public boolean isValendo() {
        return valendo;
    }

    public void setValendo(boolean valendo) {
        this.valendo = valendo;
    }

    public ArrayList<Aposta> getApostas_valendo() {
        return apostas_valendo;
    }

    public void setApostas_valendo(ArrayList<Aposta> apostas_valendo) {
        this.apostas_valendo = apostas_valendo;
    }
}
