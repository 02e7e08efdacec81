/*
 * Implements the Centena modality, which keeps each guess whole and emits one simple bet per
 * extraction, guess and placement column. calcularTotal applies the same region and placement
 * formulas as CD, but with a multiplier of 1, so no share is halved between sub-bets.
 * filtrarApostas either builds a first-column-weighted stake array for region 1 spread placements
 * or takes the uniform stake from calcularTotal. Generation, validation and the related-modality
 * mapping mirror CD. Ticket layout differs, breaking the line every 30 characters.
 */
package trv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Centena extends Modalidade implements Serializable {

    // Retorna as modalidades que estão valendo para esta modalidade
    @Override
    public ArrayList<Modalidade> getValendo() {
        // Returns four fresh instances with Centena first, then CD, Dezena and a CC instance; only
        // the CC one has auto_salvamento false.
        ArrayList<Modalidade> modalidades = new ArrayList<>();
        modalidades.add(new Centena(CENTENA, "Centena", true, "###", true, null));
        modalidades.add(new CD(CENTENA_DEZENA, "Centena Dez", true, "###", true, null));
        modalidades.add(new Dezena(DEZENA, "Dezena", true, "##", true, null));
        modalidades.add(new CC(CENTENA_INVERTIDA, "Centena Invertida", true, "####", false, null));
        return modalidades;
    }

    // Converte os palpites para a modalidade valendo (a dezena usa os dois últimos dígitos)
    @Override
    public ArrayList<String> getPalpitesValendo(Modalidade valendo, ArrayList<String> palpites) {
        // Only a target named "Dezena", ignoring case, cuts guesses to their last two characters,
        // so "123" becomes "23"; any other target gets a copy of the list.
        ArrayList<String> jogos = new ArrayList<>();
        if (valendo.getNome().equalsIgnoreCase("Dezena")) {
            for (int i = 0; i < palpites.size(); i++) {
                jogos.add(palpites.get(i).substring(palpites.get(i).length() - 2));
            }
        } else {
            jogos.addAll(palpites);
        }
        return jogos;
    }

    /**
     * Multiplier 1 means calcularTotal's division by getMultiplicador() leaves the shares
     * unchanged.
     */
    public Centena(int id, String nome, boolean status, String mask, boolean auto_salvamento, ArrayList<Colocacao> colocacoes) {
        super(id, nome, status, mask, auto_salvamento, colocacoes, false);
        this.setType("Centena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    public Centena(int id, String nome, ArrayList<Colocacao> colocacoes) {
        super(id, nome, colocacoes, false);
        this.setType("Centena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    public Centena() {
        this.setType("Centena");
        this.setMultiplicador(1);
        this.setImprimir_centro(false);
    }

    // Calcula o valor total e o unitário do jogo
    @Override
    public double[] calcularTotal(ArrayList<String> jogos, boolean dividir, double value, Colocacao colocacao, int regiao) {
        // Same formulas as CD with multiplier 1. In a spread placement with value 10, two guesses,
        // dividir and five columns: total = 10/2/1/2 = 2.5 and unitario = 0.625. In an even
        // placement with value 12, two guesses and three columns: total = unitario = 2. Outside
        // region 1 without dividir, one unit with three guesses and two columns gives value 6.
        double[] array = null;
        double total = 0.0;
        double unitario = 0.0;
        if (regiao == 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {
                if (dividir) {
                    total = value / jogos.size() / getMultiplicador() / 2.0;
                    unitario = total / (colocacao.getCols().length - 1);
                } else {
                    value = jogos.size() * value;
                    total = value / jogos.size() / getMultiplicador() / 2.0;
                    unitario = total / (colocacao.getCols().length - 1);
                }
            } else {
                if (dividir) {
                    total = value / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                } else {
                    value = jogos.size() * value;
                    total = value / jogos.size() / colocacao.getCols().length;
                    unitario = total / getMultiplicador();
                }
            }
        } else {
            if (!dividir) {
                unitario = value;
                value = jogos.size() * value * colocacao.getCols().length * getMultiplicador();
            } else {
                total = value / jogos.size() / colocacao.getCols().length;
                unitario = total / getMultiplicador();
            }
        }
        array = new double[2];
        array[0] = value;
        array[1] = unitario;
        return array;
    }

    // Gera o palpite do jogo aleatoriamente
    @Override
    public String gerarPalpite() {
        // Three independent digits, "000" to "999", with a new Random on every call.
        Random rand = new Random();
        return String.valueOf("" + rand.nextInt(10) + rand.nextInt(10) + rand.nextInt(10));
    }

    /**
     * True only for "021" ignoring case; null throws NullPointerException.
     */
    @Override
    public boolean verificaCotada(String jogo) {
        if (jogo.equalsIgnoreCase("021")) {
            return true;
        }
        return false;
    }

    // Valida o número do palpite
    @Override
    public boolean validarJogo(String jogo) {
        // Any string of three or more characters passes; the characters themselves are not
        // checked.
        if (jogo.length() >= 3) {
            return true;
        }
        return false;
    }

    // Formata as apostas para impressão
    @Override
    public String imprimir(ArrayList<String> jogos) {
        // Three-digit guesses take five characters each, so a break every 30 characters puts six
        // guesses per line.
        String print = formatar(jogos, 2);
        return getPrintJogo(print, 30);
    }

    // Junta os jogos separados por espaços
    private String formatar(ArrayList<String> jogos, int col) {
        // Every guess is followed by col spaces, the last included.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < jogos.size(); i++) {
            builder.append(jogos.get(i));
            for (int j = 0; j < col; j++) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    // Insere uma quebra de linha a cada limite de caracteres
    private String getPrintJogo(String origem, int limite) {
        // Unlike CD's version, this keeps every character and inserts '\n' before each multiple of
        // limite. A 70-character string gets breaks before indexes 30 and 60.
        final StringBuilder builder = new StringBuilder();

        int limitetotal = limite;

        for (int i = 0; i < origem.length(); i++) {

            if (i == limitetotal) {
                builder.append('\n');
                limitetotal += limite;
                builder.append(origem.charAt(i));

            } else {
                builder.append(origem.charAt(i));

            }
        }
        return builder.toString();
    }

    @Override
    public ArrayList<ApostaSimples> filtrarApostas(ArrayList<Extracao> extracaos, Modalidade modalidade, ArrayList<String> jogos, double value, boolean dividir, Colocacao colocacao, Vendedor vendedor){
        // Emits one ApostaSimples per extraction, guess and column, using the whole guess and the
        // modalidade argument passed in, so the list holds extractions × guesses × columns
        // entries.
        ArrayList<ApostaSimples> apostas = new ArrayList<>();
        if (vendedor.getRegiao() == 1) {
            if (colocacao.getColocacao().equalsIgnoreCase("1-1a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a5")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a6")
                    || colocacao.getColocacao().equalsIgnoreCase("1-1a7")
                    || colocacao.getColocacao().equalsIgnoreCase("1-2a7")) {

                if (dividir) {
                    // Halving with multiplier 1: value 40, two guesses and six columns give
                    // principal = 40/2/1/2 = 10, demais = 2 and array = {10,2,2,2,2,2}.
                    double principal = value / jogos.size() / getMultiplicador() / 2.0;
                    int total = colocacao.getCols().length - 1;
                    double demais = principal / total;
                    double[] array = null;
                    // One slot per column for five to eight columns, so array[j] matches the
                    // column index below.
                    if (total == 4) {
                        array = new double[5];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;                    
                    }
                    if (total == 5) {
                        array = new double[6];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;                    
                    }
                    if (total == 6) {
                        array = new double[7];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                    }
                    if (total == 7) {
                        array = new double[8];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                        array[7] = demais;
                    }

                    for (int k = 0; k < extracaos.size(); k++) {
                        for (int i = 0; i < jogos.size(); i++) {

                            for (int j = 0; j < colocacao.getCols().length; j++) {

                                ApostaSimples aposta = new ApostaSimples();
                                aposta.setColocacao(colocacao.getCols()[j]);
                                aposta.setValor(array[j]);
                                // The guess is stored as given, not trimmed, unlike CD, which
                                // slices it into three- and two-character parts.
                                aposta.setPalpite(jogos.get(i));
                                aposta.setModalidade(modalidade);
                                aposta.setExtracao(extracaos.get(k));

                                apostas.add(aposta);
                            }
                        }
                    }
                } else {
                    // The numerator and divisor cancel, so principal is value/2 per guess whatever
                    // the guess count.
                    double principal = (jogos.size() * value) / jogos.size() / getMultiplicador() / 2.0;
                    int total = colocacao.getCols().length - 1;
                    double demais = principal / total;

                    double[] array = null;
                    if (total == 4) {
                        array = new double[5];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                    }
                    if (total == 5) {
                        array = new double[6];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                    }
                    if (total == 6) {
                        array = new double[7];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                    }
                    if (total == 7) {
                        array = new double[8];
                        array[0] = principal;
                        array[1] = demais;
                        array[2] = demais;
                        array[3] = demais;
                        array[4] = demais;
                        array[5] = demais;
                        array[6] = demais;
                        array[7] = demais;
                    }

                    for (int k = 0; k < extracaos.size(); k++) {

                        for (int i = 0; i < jogos.size(); i++) {

                            for (int j = 0; j < colocacao.getCols().length; j++) {

                                ApostaSimples aposta = new ApostaSimples();
                                aposta.setColocacao(colocacao.getCols()[j]);
                                aposta.setValor(array[j]);
                                aposta.setPalpite(jogos.get(i));
                                aposta.setModalidade(modalidade);
                                aposta.setExtracao(extracaos.get(k));

                                apostas.add(aposta);
                            }
                        }
                    }
                }
            } else {
                // Other region 1 placements give every bet calcularTotal's uniform unitario.
                double[] controle = calcularTotal(jogos, dividir, value, colocacao, vendedor.getRegiao());
                double valorFiltrado = controle[1];

                for (int k = 0; k < extracaos.size(); k++) {
                    for (int i = 0; i < jogos.size(); i++) {

                        for (int j = 0; j < colocacao.getCols().length; j++) {

                            ApostaSimples aposta = new ApostaSimples();
                            aposta.setColocacao(colocacao.getCols()[j]);
                            aposta.setValor(valorFiltrado);
                            aposta.setPalpite(jogos.get(i));
                            aposta.setModalidade(modalidade);
                            aposta.setExtracao(extracaos.get(k));

                            apostas.add(aposta);
                        }
                    }
                }
            }
        } else {
            // Outside region 1 all placements use unitario; without dividir that equals the
            // entered value.
            double[] controle = calcularTotal(jogos, dividir, value, colocacao, vendedor.getRegiao());
            double valorFiltrado = controle[1];
            for (int k = 0; k < extracaos.size(); k++) {
                for (int i = 0; i < jogos.size(); i++) {                              
                    for (int j = 0; j < colocacao.getCols().length; j++) {
                        ApostaSimples aposta = new ApostaSimples();
                        aposta.setColocacao(colocacao.getCols()[j]);
                        aposta.setValor(valorFiltrado);
                        aposta.setPalpite(jogos.get(i));
                        aposta.setModalidade(modalidade);
                        aposta.setExtracao(extracaos.get(k));
                        apostas.add(aposta);
                    }                                  
                }                       
            }                
    
        }       
        return apostas;
    }

    /**
     * Always returns 0 and ignores both arguments.
     */
    @Override
    public double calcularTotalParaFinalizar(ArrayList<String> jogos, boolean dividir){     
        return 0.00;
    }

}
