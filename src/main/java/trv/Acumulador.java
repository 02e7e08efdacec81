/*
 * Groups a list of Extracao and a list of ApostaSimples under the Gson keys "extracoes" and
 * "apostas", with getters and setters that replace either list whole.
 */
package trv;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Acumulador {


    @SerializedName("extracoes")
    private ArrayList<Extracao> extracoes;

    @SerializedName("apostas")
    private ArrayList<ApostaSimples> apostas;

    /**
     * Stores both list references as given, so later changes to either list show through the
     * getters.
     */
    public Acumulador(ArrayList<Extracao> extracoes , ArrayList<ApostaSimples> apostas) {
        this.extracoes = extracoes;
        this.apostas = apostas;
    }

    public ArrayList<Extracao> getExtracoes() {
        return extracoes;
    }

    public void setExtracoes(ArrayList<Extracao> extraces) {
        this.extracoes = extraces;
    }



    public ArrayList<ApostaSimples> getApostas() {
        return apostas;
    }

    public void setApostas(ArrayList<ApostaSimples> apostas) {
        this.apostas = apostas;
    }
}
