/*
 * Abstract base for betting modes: it holds each mode's settings (id, name, status, input mask,
 * auto-save flag, placements, type, multiplicador, print flag and cotadas text). It also declares
 * the operations each mode must supply to validate, generate, price and print guesses, and to
 * expand them into ApostaSimples records. Subclasses such as Milhar set type and multiplicador in
 * their constructors, and the integer constants serve as mode ids.
 */
package trv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public abstract class Modalidade implements Serializable {

    /**
     * Mode ids run from 1 to 27 with no gaps or repeats; Milhar.getValendo passes them as the id
     * of each configuration it builds.
     */
    public static final int MILHAR = 1;
    public static final int CENTENA = 2;
    public static final int DEZENA = 3;
    public static final int GRUPO = 4;
    public static final int DUPLA_GRUPO = 5;
    public static final int TERNO_GRUPO = 6;
    public static final int DUQUE_DEZENA = 7;
    public static final int TERNO_DEZENA = 8;
    public static final int GRUPO_COMBINADO = 9;
    public static final int PASSE_VAI = 10;
    public static final int PASSE_VAI_VEM = 11;
    public static final int MILHAR_CENTENA = 12;
    public static final int MLHAR_CENTENA_DEZENA = 13;
    public static final int MILHAR_DEZENA = 14;
    public static final int MILHAR_INVERTIDA = 15;
    public static final int CENTENA_INVERTIDA = 16;
    public static final int MC_INVERTIDA = 17;
    public static final int LOTO = 18;
    public static final int SURPRESINHA = 19;
    public static final int TDZ_CRUZADO = 20;
    public static final int TDG_CRUZADO = 21;
    public static final int SUPER_MILHAR = 22;
    public static final int CENTENA_DEZENA = 23;
    public static final int QUININHA = 24;
    public static final int SENINHA = 25;
    public static final int QUINA_BRASIL = 26;
    public static final int LOTO_FACIL = 27;

    private int id;
    private String nome;
    private boolean status;
    private String mascara;
    private boolean auto_salvamento;
    /**
     * Holds the list reference it is given, so changes made through the list passed in, or through
     * the one getColocacoes returns, are seen here.
     */
    private ArrayList<Colocacao> colocacoes;
    private String cotadas;
    private String type;
    /**
     * Stays 0 unless a constructor or setMultiplicador sets it; Milhar divides stakes by it and so
     * sets it to 1.
     */
    private int multiplicador;
    private boolean imprimir_centro; // qual tipo de impressão

    public Modalidade(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes, boolean imprimir_centro) {
        this.id = id;
        this.nome = nome;
        this.status = status;
        this.mascara = mascara;
        this.auto_salvamento = auto_salvamento;
        this.colocacoes = colocacoes;
        this.imprimir_centro = imprimir_centro;
    }

    /**
     * Leaves status and auto_salvamento false, and mascara and type null, until a setter or
     * subclass fills them.
     */
    public Modalidade(int id, String nome, ArrayList<Colocacao> colocacoes, boolean imprimir_centro) {
        this.id = id;
        this.nome = nome;
        this.colocacoes = colocacoes;
        this.imprimir_centro = imprimir_centro;
    }

    /**
     * Sets type directly but leaves status false, imprimir_centro false and multiplicador 0.
     */
    public Modalidade(int id, String nome, ArrayList<Colocacao> colocacoes, String type) {
        this.id = id;
        this.nome = nome;
        this.colocacoes = colocacoes;
        this.type = type;
    }

    /**
     * Takes status and type but no placements, so colocacoes stays null.
     */
    public Modalidade(int id, String nome, boolean status, String type) {
        this.id = id;
        this.nome = nome;
        this.status = status;
        this.type = type;
    }

    /**
     * Every field keeps its Java default (0, false or null) until it is set.
     */
    public Modalidade() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMascara() {
        return mascara;
    }

    public void setMascara(String mascara) {
        this.mascara = mascara;
    }

    public boolean isAuto_salvamento() {
        return auto_salvamento;
    }

    public void setAuto_salvamento(boolean auto_salvamento) {
        this.auto_salvamento = auto_salvamento;
    }

    public ArrayList<Colocacao> getColocacoes() {
        return colocacoes;
    }

    public void setColocacoes(ArrayList<Colocacao> colocacoes) {
        this.colocacoes = colocacoes;
    }

    public abstract boolean verificaCotada(String jogo);

    public abstract boolean validarJogo(String jogo);

    public abstract String gerarPalpite();

    /**
     * Returns a two-element array with the total first and the value per placement col second,
     * which is how Milhar implements it and how filtrarApostas reads it.
     */
    public abstract double[] calcularTotal(ArrayList<String> array, boolean dividit_valor, double valor, Colocacao colocacao, int regiao);

    public abstract double calcularTotalParaFinalizar(ArrayList<String> array, boolean dividit_valor);

    public abstract String imprimir(ArrayList<String> array);

    /**
     * The modalidade argument is the one stored on each record, and it need not be this instance.
     */
    public abstract ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> palpite, double valor, boolean dividit_valor, Colocacao colocacao, Vendedor vendedor);

    public abstract ArrayList<Modalidade> getValendo();

    public abstract ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> palpites_do_jogo);

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMultiplicador() {
        return multiplicador;
    }

    public void setMultiplicador(int multiplicador) {
        this.multiplicador = multiplicador;
    }

    public boolean getImprimir_centro() {
        return imprimir_centro;
    }

    public void setImprimir_centro(boolean imprimir_centro) {
        this.imprimir_centro = imprimir_centro;
    }

    public String getCotadas() {
        return cotadas;
    }

    public void setCotadas(String cotadas) {
        this.cotadas = cotadas;
    }

    /**
     * Returns a value from min to max inclusive: min 1 and max 6 give nextInt(6) + 1, so 1 to 6.
     * If max is less than min the bound is zero or negative and nextInt throws
     * IllegalArgumentException.
     */
    public int numeroAleatorio(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
