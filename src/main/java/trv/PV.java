/*
 * Defines the PV modalidade, whose games are dash-separated dezenas from 01 to 25 that get
 * expanded into duplas for betting. validarJogo checks a game's text. calcularTotal derives the
 * charged total and a unit value from the vendor's region, the colocacao and the number of games
 * or duplas. filtrarApostas divides that total back down in getValorCalulado and emits one
 * ApostaSimples per extracao, game, dupla and column. gerarPalpite builds a random two-dezena
 * game, and imprimir lays games out on one line broken at most once.
 */
package trv;

import java.util.ArrayList;
import java.util.Random;

public class PV extends Modalidade {



    /**
     * Builds a fresh list of four modalidades on every call, all with the same arguments; for PV
     * and PVV these mean active status, a five-dezena mask, no auto-save and null colocacoes.
     */
    @Override
    public ArrayList<Modalidade> getValendo() {
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(
                new DuplaDeGrupo(
                        DUPLA_GRUPO, "Dupla de Grupo",
                        true,"##-##-##-##-##",
                        false,
                        null
                )
        );
        modalidades.add(
                new DuqueDeDezena(
                        DUQUE_DEZENA, "Duque de Dezena",
                        true,"##-##-##-##-##",
                        false,
                        null
                )
        );

        modalidades.add(
                new PV(
                        PASSE_VAI, "Passe Vai (PS)",
                        true,"##-##-##-##-##",
                        false,
                        null
                )
        );
        modalidades.add(
                new PVV(
                        PASSE_VAI_VEM, "Passe Vai Vem (PC)",
                        true,"##-##-##-##-##",
                        false,
                        null
                )
        );
        return modalidades;
    }

    /**
     * Returns a new list with every palpite in the same order and ignores the modalidade, so
     * changing the result leaves the caller's list untouched.
     */
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade modalidade, ArrayList<String> palpites) {
        ArrayList<String> palpitesValendo = new ArrayList<>();
        palpitesValendo.addAll(palpites);
        return palpitesValendo;
    }

    /**
     * Each constructor sets the type, a multiplicador of 1 and centred printing after the
     * superclass runs, so these values replace whatever the superclass set.
     */
    public PV(int id, String nome, boolean status, String mascara, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mascara, auto_salvamento, colocacoes,true);
        setType("PV");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public PV(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, true);
        setType("PV");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    public PV() {
        setType("PV");
        setMultiplicador(1);
        setImprimir_centro(true);
    }

    /**
     * Returns {charged total, unit value}. Example for region 1 without "1a2-1a5" and without
     * continua_grupo: valor 5, 2 games and 1 column give a total of 10 and a unit of 5. In
     * doubles, an empty jogos list or zero duplas gives Infinity or NaN rather than an exception.
     */
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean continua_grupo, double valor, Colocacao colocacao, int regiao) {
        double total = 0;
        double unitario = 0;
        if (regiao == 1){
            if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")){
                if (continua_grupo){
                    // Here valor already is the whole charge, so it is returned unchanged, and the
                    // unit also halves the amount before dividing by the columns.
                    total = valor / jogos.size() / getMultiplicador() / 2;
                    unitario = total / colocacao.getCols().length;
                }else {
                    // A per-game value becomes the whole charge, so the division on the next line
                    // gives the per-game value back.
                    valor = valor*jogos.size();
                    total = valor / jogos.size() / getMultiplicador() / 2;
                    unitario = total / colocacao.getCols().length;
                }
            }else {
                if (continua_grupo){
                    total = valor / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                }else {
                    valor = valor*jogos.size();
                    total = valor / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                }
            }
        }else {
            if (continua_grupo){
                total = valor / getQtdDuplas(jogos) / colocacao.getCols().length;
                unitario = total / getMultiplicador();
            }else {
                // Outside region 1 without continua_grupo, valor is per dupla and column, so it is
                // kept as the unit before being overwritten; 3 duplas, 2 columns and valor 1
                // charge 6.
                unitario = valor;
                valor = getQtdDuplas(jogos) * valor * colocacao.getCols().length * getMultiplicador();
            }
        }
        double[] valores = new double[2];
        valores[0] = valor;
        valores[1] = unitario;
        return valores;
    }

    /**
     * Two numbers from numeroAleatorio(1, 25) are zero-padded to two digits and joined by "-", so
     * 7 and 19 give "07-19"; nothing here stops both from being equal.
     */
    @Override
    public String gerarPalpite() {
        Random r = new Random();
        int Result = numeroAleatorio(1, 25);

        int Result2 = numeroAleatorio(1, 25);

        String results = null;
        String results2 = null;

        if(Result < 10){
            results = "0" + String.valueOf(Result);
        }else {
            results = String.valueOf(Result);
        }

        if(Result2 < 10){
            results2 = "0" + String.valueOf(Result2);
        }else {
            results2 = String.valueOf(Result2);
        }

        if(results == "00"){
            results = "04";
        }else if (results2 == "00"){
            results2 = "19";
        }

        return results + "-" + results2;
    }

    /**
     * True only for the text "021"; the ignore-case compare changes nothing for digits, and a null
     * argument throws NullPointerException.
     */
    @Override
    public boolean verificaCotada(String s) {
        if (s.equalsIgnoreCase("021")){
            return true;
        }
        return false;
    }

    /**
     * A game needs at least four digits once "-" is removed, an even digit count, and every
     * segment from 1 to 25. "03-25" passes, "3-25" fails on odd length, and "0325" fails because
     * it reads as 325. A non-numeric or empty segment is refused too.
     */
    @Override
    public boolean validarJogo(String jogo) {

        int size = jogo.replace("-","").length();
        if (size < 4){
            return false;
        }else {
            if (size % 2 != 0){
                return false;
            }
        }

        // split drops trailing empty strings, so "03-25-" yields two segments and passes, while a
        // leading or doubled dash leaves an empty segment that the digit regex refuses.
        String[] dezenas = jogo.split("-");

        if (dezenas != null){
            for (int i = 0; i < dezenas.length; i++){
                if (!dezenas[i].matches("\\d+")){
                    return false;
                }
                // Leading zeros are accepted, so "0003-25" passes as 3 and 25; a digit run too
                // long for an int throws NumberFormatException instead of returning false.
                int numero = Integer.parseInt(dezenas[i]);
                if (numero > 25){
                    return false;
                }else {
                    if (numero == 0){
                        return false;
                    }
                }
            }
        }else {
            return false;
        }

        return true;
    }

    /**
     * With five-character games such as "07-19", each slot takes 7 characters, so index 23 is the
     * dash of the fourth game and the line breaks inside that game.
     */
    @Override
    public String imprimir(ArrayList<String> apostas) {
        return getPrintJogo(formatar(apostas,2),23);
    }

    /**
     * Every game, the last included, is followed by space blanks; an empty list gives "".
     */
    private String formatar(ArrayList<String> jogos, int space){
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < jogos.size(); i++){

            str.append(jogos.get(i));
            for (int e = 0; e < space; e++){
                str.append(" ");
            }
        }
        return str.toString();
    }

    /**
     * The newline goes before the character at index aqui, which is kept. Strings of aqui
     * characters or fewer come back unchanged.
     */
    private String getPrintJogo(String jogo, int aqui){
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < jogo.length(); i++){
            if (i == aqui){
                str.append('\n').append(jogo.charAt(i));
            }else {
                str.append(jogo.charAt(i));
            }
        }
        return str.toString();
    }

    /**
     * Returns 0 whatever the apostas or flag.
     */
    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> apostas, boolean continua_paralelo) {
        return 0;
    }

    /**
     * Bets number extracoes times the duplas of every game times the columns; for example, 2
     * extracoes, one game of 3 duplas and 2 columns make 12 bets, all carrying the same valor_x.
     */
    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracoes, Modalidade modalidade, ArrayList<String> jogos, double valor, boolean continua_paralelo, Colocacao colocacao, Vendedor vendedor) {
        ArrayList<ApostaSimples> apostas = new ArrayList<>();

        double total_valor = calcularTotal(jogos,continua_paralelo,valor,colocacao,vendedor.getRegiao())[0];
        // The total from calcularTotal is divided here by the dupla count over all games, whereas
        // calcularTotal's region-1 branch divides by the game count.
        double valor_x = getValorCalulado(getQtdDuplas(jogos),total_valor,continua_paralelo,colocacao,vendedor.getRegiao());

        for (int i = 0; i < extracoes.size(); i++){
            for (int j = 0; j < jogos.size(); j++){
                ArrayList<String> jogos_duplas = Dupla.getJogosDesmenbrado(jogos.get(j));
                for (int w = 0; w < jogos_duplas.size(); w++){
                    for (int k = 0; k < colocacao.getCols().length; k++){
                        ApostaSimples apostaSimples = new ApostaSimples();
                        apostaSimples.setColocacao(colocacao.getCols()[k]);
                        apostaSimples.setValor(valor_x);
                        apostaSimples.setPalpite(jogos_duplas.get(w));
                        apostaSimples.setModalidade(modalidade);
                        apostaSimples.setExtracao(extracoes.get(i));
                        apostas.add(apostaSimples);
                    }
                }
            }
        }

        return apostas;
    }

    /**
     * Turns the charged total into the value stored on each bet. In region 1 without "1a2-1a5", a
     * total of 20 over 2 duplas and 1 column gives 10. Outside region 1 both flags divide by qtd,
     * multiplicador and the columns. A qtd of 0 gives Infinity or NaN.
     */
    private double getValorCalulado(int qtd, double valor, boolean continua_paralelo, Colocacao colocacao, int regiao){
        double resultado = valor;
        double result = 0;

        if (regiao == 1){
            if (continua_paralelo){
                if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")){
                    resultado = valor / qtd / getMultiplicador();
                    result = resultado / colocacao.getCols().length;
                }else {
                    result = resultado / qtd / getMultiplicador() / colocacao.getCols().length;
                }
            }else {
                // Without continua_paralelo the region-1 result ignores the multiplicador, which
                // makes no difference while it stays at the 1 set by the constructors.
                if (colocacao.getColocacao().equalsIgnoreCase("1a2-1a5")){
                    resultado = valor / qtd;
                    result = resultado / colocacao.getCols().length;
                }else {
                    result = resultado / qtd / colocacao.getCols().length;
                }
            }
        }else {
            if (continua_paralelo){
                result = resultado / qtd / getMultiplicador() / colocacao.getCols().length;
            }else {
                result = resultado / qtd / getMultiplicador() / colocacao.getCols().length;
            }
        }

        return result;
    }

    /**
     * Sums Dupla.getJogosDesmenbradoQtd over the games; an empty list gives 0.
     */
    private int getQtdDuplas(ArrayList<String> ternos){
        int qtd = 0;
        for (int i = 0; i < ternos.size(); i++){
            qtd += Dupla.getJogosDesmenbradoQtd(ternos.get(i));
        }
        return qtd;
    }

}
